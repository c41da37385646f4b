/*
 * Subclass of VaccineGroupAdapter whose only change is in the constructor: it sends showIvRight
 * true and accepts a nullable childrenID.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.VaccineGroup;

import java.util.List;

/**
 * 健康档案卡片上的疫苗计划（MCStackAdapter）：与 VaccineGroupAdapter 相同的分组行，
 * 打开的疫苗详情保留"疫苗计划"入口。childrenID 为空时按 0 处理。
 */
public class VaccineGroupAdapter2 extends VaccineGroupAdapter {

    public VaccineGroupAdapter2(Context ctx, List<VaccineGroup> list, Integer childrenID) {
        // The null check must come before unboxing, or converting a null Integer to int would
        // throw.
        super(ctx, list, childrenID == null ? 0 : childrenID, true);
    }
}
