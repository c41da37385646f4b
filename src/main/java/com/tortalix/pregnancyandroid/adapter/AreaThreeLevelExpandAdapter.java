/*
 * Shows a three-level area tree. The outer list has one group per ThreeLastGroup, and each group
 * has exactly one child row. That child row holds a nested ExpandableListView driven by
 * SecondSelectListAdapter over the group's second-level entries. Clicks inside the nested list are
 * sent as messages to the Handler given to the constructor: what 101 for a second-level entry that
 * has no third-level items, and what 102 for a third-level item. Every group and child view is
 * inflated anew; convertView is never reused.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.ThreeLastGroup;

import java.util.List;

public class AreaThreeLevelExpandAdapter extends BaseExpandableListAdapter {

    private List<ThreeLastGroup> mThreeLastGroups;
    private Context context;
    private int groups = -1;
    private Handler mHandler;
    /**
     * childAdapter and childView are overwritten on every getChildView call, so they refer only to
     * the most recently built child row.
     */
    private SecondSelectListAdapter childAdapter;
    ViewChildHolder childView;

    public AreaThreeLevelExpandAdapter(Context pContext, List<ThreeLastGroup> pDataList, Handler mHandler) {
        context = pContext;
        mThreeLastGroups = pDataList;
        this.mHandler = mHandler;
    }

    @Override
    public int getGroupCount() {
        return mThreeLastGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's single child is the whole nested list, so childPosition is always 0 in the
        // calls below.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mThreeLastGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With childPosition 0 this returns the first second-level entry. It throws if that
        // group's second-level list is empty.
        return mThreeLastGroups.get(groupPosition).getSecondLastGroups().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        ViewGroupHolder viewGroupHolder = new ViewGroupHolder();
        // A fresh holder and view are made on each call; the holder is not kept as a tag.
        View view = LayoutInflater.from(context).inflate(R.layout.item_expand_first, null);

        viewGroupHolder.tv_province_name = (TextView) view.findViewById(R.id.tv_province_name);

        viewGroupHolder.tv_province_name.setText(mThreeLastGroups.get(groupPosition).getName());

        return view;
    }

    @Override
    public View getChildView(final int parentPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        childView = new ViewChildHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.item_expand_area_second, null);
        childView.mChildListView = (ExpandableListView) view.findViewById(R.id.e_child_listView);
        // Each child row gets its own adapter over the parent group's second-level list.
        // Collapsing and re-expanding a group therefore rebuilds the nested list with nothing
        // expanded.
        childAdapter = new SecondSelectListAdapter(context, mThreeLastGroups.get(parentPosition).getSecondLastGroups());
        childView.mChildListView.setAdapter(childAdapter);
        // A one-element array lets the anonymous listener update the index of the open nested
        // group; -1 means none is open. Each child row has its own copy.
        final int[] secondSign = {-1};
        childView.mChildListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Keeps at most one nested group open. For example: click 2 with none open, and 2
                // is expanded and stored. Click 2 again, and it collapses and -1 is stored. Click
                // 4 while 2 is open, and 2 collapses, 4 expands and 4 is stored.
                if (secondSign[0] == -1) {
                    parent.expandGroup(groupPosition);
                    parent.setSelectedGroup(groupPosition);
                    secondSign[0] = groupPosition;
                } else if (secondSign[0] == groupPosition) {
                    parent.collapseGroup(secondSign[0]);
                    secondSign[0] = -1;
                } else {
                    parent.collapseGroup(secondSign[0]);
                    parent.expandGroup(groupPosition);
                    secondSign[0] = groupPosition;
                }
                // Only a second-level entry with an empty third-level list sends message 101,
                // carrying its code in obj and its nested position in arg1.
                if (mThreeLastGroups.get(parentPosition).getSecondLastGroups().get(groupPosition).getLastGroups().size() < 1) {
                    if (groups != groupPosition) {
                        String code = mThreeLastGroups.get(parentPosition).getSecondLastGroups().get(groupPosition).getCode();
                        Message msg = new Message();
                        msg.obj = code;
                        msg.arg1 = groupPosition;
                        msg.what = 101;
                        mHandler.sendMessage(msg);
                    }
                }
                // Returning false leaves the click unconsumed, so ExpandableListView's own
                // group-click handling runs after this.
                return false;
            }
        });
        childView.mChildListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Message 102 carries only the nested group and child positions. The receiver must
                // resolve the item from its own copy of the data.
                Message message = new Message();
                message.arg1 = groupPosition;
                message.arg2 = childPosition;
                message.what = 102;
                mHandler.sendMessage(message);
                return false;
            }
        });
        return view;
    }

    static class ViewGroupHolder {
        public TextView tv_province_name;
    }

    static class ViewChildHolder {
        public ExpandableListView mChildListView;
    }
}
