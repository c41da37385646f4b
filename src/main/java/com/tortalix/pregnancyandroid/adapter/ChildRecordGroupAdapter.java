/*
 * Renders each ChildRecordGroup as one list row holding a title and a stack of action rows.
 * getView builds a fresh MCActionAdapter over the group's actions and asks it for each row view
 * without recycling. Each row is added to the group's LinearLayout with a click that goes to
 * MCStackAdapter.onClickMCAction. Nested rows are recreated on every bind, so the work grows with
 * the number of actions in the group.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.ChildRecordGroup;
import com.tortalix.pregnancyandroid.model.MCAction;

import java.util.List;

/**
 * 育儿记录（ChildRecordActivity）：按行动子类型分组，每组一个标题，下面是该组的健康行动，
 * 行的样式与档案卡片上的行动相同；点一个行动交给 MCStackAdapter.onClickMCAction 打开。
 */
public class ChildRecordGroupAdapter extends BaseAdapter<ChildRecordGroup> {

    public ChildRecordGroupAdapter(Context ctx, List<ChildRecordGroup> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_child_record_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChildRecordGroup group = getItem(position);
        holder.tv_group_title.setText(groupTitle(group.type));

        // 每次绑定都按这一组重建行动行，复用的组不会留下上一组的行动
        holder.ll_actions.removeAllViews();
        // A group with a null action list shows only its title.
        if (group.list != null) {
            MCActionAdapter rows = new MCActionAdapter(ctx, group.list);
            for (int i = 0; i < rows.getCount(); i++) {
                final MCAction action = rows.getItem(i);
                // Passing null as convertView forces a new view, because these rows live inside
                // the group row and are never recycled by the list.
                View row = rows.getView(i, null, holder.ll_actions);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MCStackAdapter.onClickMCAction(ctx, action);
                    }
                });
                holder.ll_actions.addView(row);
            }
        }
        return convertView;
    }

    /**
     * 子类型的组标题：分娩医院的记录，以及第 1、2、5 次随访的记录。
     */
    private static String groupTitle(int type) {
        // The group type is matched against the MCAction sub-type constants. Any other value falls
        // under the catch-all title.
        switch (type) {
            case MCAction.SUB_TYPE_BORN:
                return "分娩医院";
            case MCAction.SUB_TYPE_1ST:
                return "第1次随访";
            case MCAction.SUB_TYPE_2ND:
                return "第2次随访";
            case MCAction.SUB_TYPE_5TH:
                return "第5次随访";
            default:
                return "其他记录";
        }
    }

    class ViewHolder {
        TextView tv_group_title;
        LinearLayout ll_actions;

        ViewHolder(View v) {
            tv_group_title = (TextView) v.findViewById(R.id.tv_group_title);
            ll_actions = (LinearLayout) v.findViewById(R.id.ll_actions);
        }
    }
}
