/*
 * Bean holding a picked place as names plus coordinates. The coordinates are primitive doubles, so
 * an unset value reads 0.0, and a location with no coordinates cannot be told apart from one at
 * latitude 0, longitude 0.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 发帖、评论时附带的位置，以 JSON 串放进 location 字段。
 */
@SuppressWarnings("serial")
public class CommunityLocation implements Serializable {
    private String province;    //省
    private String city;    //市
    /**
     * Address and place name are free text, and nothing here checks that they match the
     * coordinates.
     */
    private String address;    //详细地址
    private String poiName;    //地点名称
    private double longitude;    //经度
    private double latitude;    //纬度

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

}
