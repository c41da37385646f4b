/*
 * Supplies two levels of nested data to an ExpandableListView. Each ThreeLastGroup in the list is
 * a group row showing its name. Each entry of its getSecondLastGroups list is a child row, cast to
 * SecondLastGroup, showing that name. Group rows reuse convertView with a tag holder, while child
 * rows are inflated anew on every call. Counts and lookups index into the shared lists with no
 * null checks, so every group needs a non-null inner list.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.SecondLastGroup;
import com.tortalix.pregnancyandroid.model.ThreeLastGroup;

import java.util.List;

/**
 * 三级联动适配器
 */
public class ThreeLevelParentAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ThreeLastGroup> mParents;

    public ThreeLevelParentAdapter(Context context, List<ThreeLastGroup> dataList) {
        this.context = context;
        this.mParents = dataList;
    }

    @Override
    public int getGroupCount() {
        return mParents.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A ThreeLastGroup whose getSecondLastGroups returns null makes this throw a
        // NullPointerException.
        return mParents.get(i).getSecondLastGroups().size();
    }

    @Override
    public Object getGroup(int i) {
        return mParents.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mParents.get(i).getSecondLastGroups().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // IDs are positions and hasStableIds is false, so an ID identifies a row only until the
        // list changes. Child IDs also repeat across groups.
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
        viewGroupHolder.tv_province_name.setText(mParents.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, ViewGroup viewGroup) {
        // convertView is not used, so each call costs one layout inflation, and the holder is
        // dropped once the text is set.
        final ViewChildHolder viewChildHolder = new ViewChildHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.item_city_expand_second, null);
        viewChildHolder.tv_city_name = view.findViewById(R.id.tv_city_name);
        viewChildHolder.tv_city_name.setText(((SecondLastGroup) mParents.get(i).getSecondLastGroups().get(i1)).getName());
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
