/*
 * Binds doctor rows and adds a distance label from the doctor's last reported location to the
 * current position. On every bind, distanceText resolves the current position, parses the doctor's
 * location JSON and runs the haversine formula in distance. If either side is unknown, null is
 * passed to setTextOrHide for the distance view. The saved preferences are read on every bind
 * while the constructor's LatLng is missing or 0,0.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.Doctor;
import com.tortalix.pregnancyandroid.view.CircleImageView;

import java.util.List;

/**
 * 专家列表（DoctorListFragment）：头像、姓名、科室职称、医院、擅长、咨询次数和图文咨询价格，
 * 以及医生最后位置（lastLocationJson，{"lat":..,"lon":..}）到当前位置的距离。
 * 当前位置用构造时给的 latLng；没有（或是定位失败的 0,0）时读 BaseActivity 定位后存下的 latitude/longitude，
 * 所以列表先于定位显示时，定位到了以后 notifyDataSetChanged 也能算出距离。
 * 每行以 R.id.tag_doctor 带上自己的 Doctor，列表点击从这里取。
 */
public class DoctorAdapter extends BaseAdapter<Doctor> {

    private static final double EARTH_RADIUS_METERS = 6371000d;

    private LatLng latLng;

    public DoctorAdapter(Context ctx, List<Doctor> list, LatLng latLng) {
        super(ctx, list);
        this.latLng = latLng;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_doctor, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Doctor doctor = getItem(position);
        holder.tv_name.setText(nonNull(doctor.getDoctorName()));
        holder.tv_job.setText(nonNull(doctor.getDepartmentName()) + "  " + nonNull(doctor.getTitleName()));
        holder.tv_hospital.setText(nonNull(doctor.getHospitalName()));
        holder.tv_summary.setText(TextUtils.isEmpty(doctor.getSummary()) ? "" : "擅长：" + doctor.getSummary());
        // A null inquiry count is shown as 0.
        holder.tv_count.setText(String.format("咨询 %d 次", doctor.getInquiryCount() == null ? 0 : doctor.getInquiryCount()));
        // A null price leaves the price text empty.
        holder.tv_price.setText(doctor.getTextServicePrice() == null ? "" : doctor.getTextServicePrice() + "孕豆/次");

        setTextOrHide(holder.tv_distance, distanceText(doctor.getLastLocationJson()));

        loadHead(holder.iv_head, DOCTOR_HEAD_URL, doctor.getHeadPhoto());

        // The doctor is stored under a separate tag key, so it does not replace the ViewHolder
        // kept by setTag(holder).
        convertView.setTag(R.id.tag_doctor, doctor);
        return convertView;
    }

    /**
     * 例如 850 米显示 "850m"，12345 米显示 "12.3km"；任一位置未知时返回 null。
     */
    private String distanceText(String lastLocationJson) {
        // The current position is resolved again on every call, so a location saved later is
        // picked up by the next bind.
        LatLng here = currentLocation();
        LatLng there = parseLocation(lastLocationJson);
        if (here == null || there == null) {
            return null;
        }
        double meters = distance(here, there);
        if (meters < 1000) {
            // Math.round returns a long, which matches %d. For example, 849.6 m is shown as 850m.
            return String.format("%dm", Math.round(meters));
        }
        // Exactly 1000 m is shown as 1.0km. String.format uses the default locale here, so the
        // decimal separator can be a comma.
        return String.format("%.1fkm", meters / 1000);
    }

    private LatLng currentLocation() {
        // 0,0 是定位失败时的坐标，当作没有定位
        if (latLng != null && (latLng.latitude != 0 || latLng.longitude != 0)) {
            return latLng;
        }
        SharedPreferences sp = ctx.getSharedPreferences("WinningSoftPregnancyCommon", Context.MODE_PRIVATE);
        try {
            // Coordinates are stored as strings. A malformed value throws NumberFormatException
            // and is treated as no location.
            double latitude = Double.parseDouble(sp.getString("latitude", "0"));
            double longitude = Double.parseDouble(sp.getString("longitude", "0"));
            // 0,0 是没有定位时的默认值
            if (latitude == 0 && longitude == 0) {
                return null;
            }
            return new LatLng(latitude, longitude);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static LatLng parseLocation(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject location = JSON.parseObject(json);
            // The short keys lat and lon are tried first, then latitude and longitude. A value
            // missing under both keys gives null, which the check below rejects.
            Double latitude = location.containsKey("lat") ? location.getDouble("lat") : location.getDouble("latitude");
            Double longitude = location.containsKey("lon") ? location.getDouble("lon") : location.getDouble("longitude");
            if (latitude == null || longitude == null) {
                return null;
            }
            return new LatLng(latitude, longitude);
        } catch (Exception e) {
            // 格式不对就当作位置未知
            return null;
        }
    }

    /**
     * 球面距离（米），半正矢公式。
     */
    static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.longitude - a.longitude);
        // h is the haversine term. Points one degree of latitude apart give about 111.2 km.
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // min(1, sqrt(h)) keeps the argument of asin within range when rounding pushes it just
        // above 1.
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    class ViewHolder {
        CircleImageView iv_head;
        TextView tv_name, tv_job, tv_hospital, tv_summary, tv_count, tv_price, tv_distance;

        ViewHolder(View v) {
            iv_head = (CircleImageView) v.findViewById(R.id.iv_head);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_job = (TextView) v.findViewById(R.id.tv_job);
            tv_hospital = (TextView) v.findViewById(R.id.tv_hospital);
            tv_summary = (TextView) v.findViewById(R.id.tv_summary);
            tv_count = (TextView) v.findViewById(R.id.tv_count);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            tv_distance = (TextView) v.findViewById(R.id.tv_distance);
        }
    }
}
