/*
 * Shows a two-level place list. Each CheckCityFirstInfo is a group labelled by its getDzmc text,
 * and the entries of its getSecondList are the children, labelled the same way. Group rows are
 * recycled through a holder stored as the view's tag, while child rows are inflated anew on each
 * call.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.CheckCityFirstInfo;

import java.util.List;

public class CheckCityExpandAdapter extends BaseExpandableListAdapter {

    private List<CheckCityFirstInfo> mProList;
    private Context context;

    public CheckCityExpandAdapter(Context pContext, List<CheckCityFirstInfo> pDataList) {
        context = pContext;
        mProList = pDataList;
    }

    @Override
    public int getGroupCount() {
        return mProList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose second list is empty shows no children when expanded.
        return mProList.get(groupPosition).getSecondList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mProList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mProList.get(groupPosition).getSecondList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions. hasStableIds returns false, so the list does not rely on them
        // staying fixed when the data changes.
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
        ViewGroupHolder viewGroupHolder;
        // The holder is created once per inflated group view and found again through the tag when
        // the view is recycled.
        if (convertView == null) {
            viewGroupHolder = new ViewGroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_first, null);

            viewGroupHolder.tv_province_name = (TextView) convertView.findViewById(R.id.tv_province_name);

            convertView.setTag(viewGroupHolder);
        } else {
            viewGroupHolder = (ViewGroupHolder) convertView.getTag();
        }
        // Set on every call because a recycled row still shows another group's name.
        viewGroupHolder.tv_province_name.setText(mProList.get(groupPosition).getDzmc());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows are not recycled: a new view and holder are inflated each time.
        ViewChildHolder viewChildHolder = new ViewChildHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.item_city_expand_second, null);
        viewChildHolder.tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
        viewChildHolder.tv_city_name.setText(mProList.get(groupPosition).getSecondList().get(childPosition).getDzmc());
        return view;
    }

    static class ViewGroupHolder {
        public TextView tv_province_name;
    }

    static class ViewChildHolder {
        public TextView tv_city_name;
    }

}
