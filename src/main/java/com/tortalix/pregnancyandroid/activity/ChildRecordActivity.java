/*
 * Groups the MCAction records passed in the intent extra "mcActions" by action sub type and shows
 * one list row per group. Groups appear in the order their sub type is first seen, and each group
 * keeps its records in their original order.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.ChildRecordGroupAdapter;
import com.tortalix.pregnancyandroid.model.ChildRecordGroup;
import com.tortalix.pregnancyandroid.model.MCAction;

import java.util.ArrayList;
import java.util.List;

public class ChildRecordActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.lv)
    ListView lv;

    @Override
    protected int layoutResId() {
        return R.layout.activity_child_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("育儿记录");
        @SuppressWarnings("unchecked")
        List<MCAction> mcActions = (List<MCAction>) getIntent().getSerializableExtra("mcActions");
        List<ChildRecordGroup> list = new ArrayList<>();
        // For each record, scans the existing groups for one with the same sub type. Example: sub
        // types [3,1,3,2] give groups 3:[a,c], 1:[b], 2:[d].
        for(int i = 0; i < mcActions.size(); i ++)
        {
            boolean isJia = true;
            for(int j = 0; j < list.size(); j ++)
            {
                if(mcActions.get(i).getActionSubType()==list.get(j).type)
                {
                    list.get(j).list.add(mcActions.get(i));
                    isJia = false;
                    break;
                }
            }
            // isJia remains true only when no existing group matched. A new group is then started
            // with this record as its sole member.
            if(isJia)
            {
                ChildRecordGroup childRecordGroup = new ChildRecordGroup();
                childRecordGroup.type = mcActions.get(i).getActionSubType();
                List<MCAction> lMcActions = new ArrayList<>();
                lMcActions.add(mcActions.get(i));
                childRecordGroup.list = lMcActions;
                list.add(childRecordGroup);
            }

        }
        // The adapter receives the finished groups once. The list is not rebuilt while the screen
        // is shown.
        ChildRecordGroupAdapter adapter = new ChildRecordGroupAdapter(oThis,list);
        lv.setAdapter(adapter);

    }




    /**
     * ==================Event====================
     */

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

}
