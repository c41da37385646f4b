/*
 * Plain bean for one favorite record linking a user to a topic. All fields are Integer wrappers,
 * so a missing value is null. Unboxing a null activity throws, so compare it with 1 after a null
 * check or through Integer.valueOf(1).equals(activity).
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 话题收藏记录：收藏、取消收藏都返回这条记录，activity 为 1 表示已收藏。
 */
@SuppressWarnings("serial")
public class CommunityCollection implements Serializable {
    private Integer id;    //收藏记录ID
    private Integer communityID;    //话题ID
    private Integer gravidaID;    //收藏人ID
    private Integer activity;    //状态：1 已收藏，0 已取消

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCommunityID() {
        return communityID;
    }

    public void setCommunityID(Integer communityID) {
        this.communityID = communityID;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

    public Integer getActivity() {
        return activity;
    }

    public void setActivity(Integer activity) {
        this.activity = activity;
    }

}
