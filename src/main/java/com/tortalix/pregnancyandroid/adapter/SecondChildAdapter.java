/*
 * Adapts a list of SecondLastGroup items for an ExpandableListView. Each group row shows the
 * group's name, and each child row shows the name of one LastGroup from that group's getLastGroups
 * list. Both kinds of row reuse convertView when one is given and keep their holder in the view's
 * tag. The group count and the child count treat a null list as empty. getChildView and
 * getGroupView still index directly, so they rely on the counts to keep positions in range.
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

/**
 * 市-区
 */
public class SecondChildAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<SecondLastGroup> mChilds;

    public SecondChildAdapter(Context context, List<SecondLastGroup> childs) {
        mContext = context;
        mChilds = childs;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null inner list counts as 0 children, so a group with no list shows no child rows.
        return mChilds.get(groupPosition).getLastGroups() != null ?
                mChilds.get(groupPosition).getLastGroups().size() : 0;
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Returns the child's toString rather than its name. It returns null when the inner list
        // is null or empty, but an index past the end of a non-empty list still throws.
        return mChilds.get(groupPosition).getLastGroups() != null
                && mChilds.get(groupPosition).getLastGroups().size() > 0 ?
                ((LastGroup) mChilds.get(groupPosition).getLastGroups().get(childPosition)).toString()
                : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ChildHolder childView;
        if (convertView == null) {
            childView = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_expand_second, null);
            childView.childChildTV = convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(childView);
        } else {
            childView = (ChildHolder) convertView.getTag();
        }
        // There is no null check here; the cast and lookup rely on getChildrenCount having
        // reported at least childPosition + 1 children for this group.
        childView.childChildTV.setText(((LastGroup) mChilds.get(groupPosition).getLastGroups().get(childPosition)).getName());
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A null or empty outer list yields null for any position instead of throwing, which
        // matches getGroupCount returning 0 for a null list.
        return (mChilds != null && mChilds.size() > 0)
                ? mChilds.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return mChilds != null ? mChilds.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_first, null);
            holder = new GroupHolder();
            holder.childGroupTV = convertView.findViewById(R.id.tv_province_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.childGroupTV.setText(mChilds.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        private TextView childGroupTV;
    }

    class ChildHolder {
        private TextView childChildTV;
    }
}
