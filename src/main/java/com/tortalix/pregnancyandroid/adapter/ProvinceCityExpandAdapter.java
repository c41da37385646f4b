/*
 * Feeds an ExpandableListView with two levels of data. Each SecondLastGroup in the supplied list
 * is a group row showing its name. The entries of its getLastGroups list are child rows, cast to
 * LastGroup, showing theirs. Counts and lookups index straight into the shared lists, so the outer
 * list and every inner list must be non-null, and positions outside them throw. IDs are plain
 * positions and hasStableIds is false, so they change whenever the list is reordered.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.LastGroup;
import com.tortalix.pregnancyandroid.model.SecondLastGroup;

import java.util.List;

public class ProvinceCityExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Kept by reference, so later changes the caller makes to this list are what the next count
     * and view calls read.
     */
    private List<SecondLastGroup> mProList;

    public ProvinceCityExpandAdapter(Context context, List<SecondLastGroup> dataList) {
        this.context = context;
        this.mProList = dataList;
    }

    @Override
    public int getGroupCount() {
        return mProList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return mProList.get(i).getLastGroups().size();
    }

    @Override
    public Object getGroup(int i) {
        return mProList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mProList.get(i).getLastGroups().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Position doubles as ID. Child IDs restart at 0 in every group, so children (0,0) and
        // (1,0) both get ID 0.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        final ViewGroupHolder viewGroupHolder;
        if (convertView == null) {
            viewGroupHolder = new ViewGroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_first, null);
            viewGroupHolder.tv_province_name = convertView.findViewById(R.id.tv_province_name);
            convertView.setTag(viewGroupHolder);
        } else {
            viewGroupHolder = (ViewGroupHolder) convertView.getTag();
        }
        viewGroupHolder.tv_province_name.setText(mProList.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, ViewGroup viewGroup) {
        // This ignores convertView and inflates a fresh child row on every call. ViewChildHolder
        // only groups the TextView locally and is never stored as a tag.
        final ViewChildHolder viewChildHolder = new ViewChildHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.item_city_expand_second, null);
        viewChildHolder.tv_city_name = view.findViewById(R.id.tv_city_name);
        viewChildHolder.tv_city_name.setText(((LastGroup) mProList.get(i).getLastGroups().get(i1)).getName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    static class ViewGroupHolder {
        public TextView tv_province_name;
    }

    static class ViewChildHolder {
        public TextView tv_city_name;
    }
}
