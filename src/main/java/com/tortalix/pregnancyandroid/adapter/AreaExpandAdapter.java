/*
 * Backs a two-level province and city expandable list whose second level is filled on demand.
 * Provinces come from the constructor. Each group's cities are stored in a SparseArray keyed by
 * group position through setChildList, and isChildListNull lets the caller decide whether a
 * request is still needed. Until a list is stored, getChildrenCount reports zero, so an expanded
 * group shows no rows and getChild is not asked for that group.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.Area;

import java.util.List;

/**
 * 省-市两级选择（SelectCityActivity）。省份一开始就有，某个省的城市在第一次点开时才请求，
 * 请求回来后由 setChildList 放进来；还没放进来的省没有子项。
 */
public class AreaExpandAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The caller's list is kept as given, and a null list gives zero groups.
     */
    private List<Area> provinces;
    /** 组位置 -> 该省的城市；没有请求过的组不在里面 */
    private SparseArray<List<Area>> cities = new SparseArray<>();

    public AreaExpandAdapter(Context context, List<Area> provinces) {
        this.context = context;
        this.provinces = provinces;
    }

    /**
     * 该省的城市是否还没有请求过。
     */
    public boolean isChildListNull(int groupPosition) {
        return cities.get(groupPosition) == null;
    }

    /**
     * This replaces any earlier list for the group. Passing null makes the group count as not yet
     * requested again. The adapter does not refresh itself, so the caller must call
     * notifyDataSetChanged for the rows to appear.
     */
    public void setChildList(int groupPosition, List<Area> list) {
        cities.put(groupPosition, list);
    }

    @Override
    public int getGroupCount() {
        return provinces != null ? provinces.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty stored list also gives zero rows, but isChildListNull then returns false, so
        // that province is not treated as unrequested.
        List<Area> list = cities.get(groupPosition);
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return provinces.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cities.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder holder;
        if (convertView == null) {
            holder = new ViewGroupHolder();
            // The row is inflated with a null parent, so the layout parameters declared on the
            // row's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_first, null);
            holder.tv_province_name = (TextView) convertView.findViewById(R.id.tv_province_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewGroupHolder) convertView.getTag();
        }
        // The reused holder is rebound on every call, so a recycled row never keeps another
        // province's dzmc.
        holder.tv_province_name.setText(provinces.get(groupPosition).dzmc);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChildHolder holder;
        if (convertView == null) {
            holder = new ViewChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_expand_second, null);
            holder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewChildHolder) convertView.getTag();
        }
        holder.tv_city_name.setText(cities.get(groupPosition).get(childPosition).dzmc);
        return convertView;
    }

    static class ViewGroupHolder {
        public TextView tv_province_name;
    }

    static class ViewChildHolder {
        public TextView tv_city_name;
    }
}
