/*
 * Lets the user pick an area from a three-level hierarchy that is fetched one level at a time, and
 * returns the chosen name and code to the caller. initView requests the top level using the
 * intent's "code" extra. A group click loads that group's children into the expandable list, and a
 * child click loads its third level and shows it in a popup. Each request carries the level and
 * positions in effect when it was made, and onPostExecute uses them to decide where the reply
 * goes. When a level comes back empty, or a leaf is picked, backLstAct ends the activity with the
 * result.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.ThreeLevelParentAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.LastGroup;
import com.tortalix.pregnancyandroid.model.SecondLastGroup;
import com.tortalix.pregnancyandroid.model.ThreeLastGroup;
import com.tortalix.pregnancyandroid.util.SPKEYS;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.view.MyCommonView;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThreeLevelSelectActivity extends BaseActivity {


    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.list)
    ExpandableListView mListView;

    /**
     * A new adapter is created on every top-level reply; the field stays null until the first one
     * succeeds.
     */
    private ThreeLevelParentAdapter adapter;

    /**
     * Top-level groups. Each holds its loaded second level, and each of those holds its loaded
     * third level.
     */
    private List<ThreeLastGroup> mShowList;
    /**
     * Tells onPostExecute which level the reply belongs to: 0 is the top list, 1 the children of
     * group `groups`, and 2 the third level under child `childPos`. These must be set before req,
     * which keeps them with the request for its reply.
     */
    private int currentLevel = 0;

    private List<SecondLastGroup> mSecondList = new ArrayList<>();

    private MyPopupWindow myPopupWindow = null;

    @Override
    protected int layoutResId() {
        return R.layout.activity_select_province;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        tvActionTitle.setText("选择地区");
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int hasPos, long l) {
                // Returning true consumes the click. The reply for this child either returns it
                // directly or opens a popup of its third level.
                childPos = hasPos;
                currentLevel = 2;
                // i indexes the top-level group and hasPos the child within it.
                String code = mShowList.get(i).getSecondLastGroups().get(hasPos).getCode();
                req(code, URLUtils.URZCITY);
                return true;
            }
        });
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int hasPos, long l) {
                currentLevel = 1;
                groups = hasPos;
                // Children are fetched only while the group has none stored; once set, later
                // clicks just toggle expansion.
                if (mShowList.get(hasPos).getSecondLastGroups().size() < 1) {
                    String code = mShowList.get(hasPos).getCode();
                    req(code, URLUtils.URZCITY);
                }
                // sign holds the position of the one expanded group, or -1 for none. For example,
                // with group 2 open, clicking 2 collapses it, while clicking 4 collapses 2 and
                // opens 4.
                if (sign == -1) {
                    // 展开被选的group
                    mListView.expandGroup(hasPos);
                    // 设置被选中的group置于顶端
                    mListView.setSelectedGroup(hasPos);
                    sign = hasPos;
                } else if (sign == hasPos) {
                    mListView.collapseGroup(sign);
                    sign = -1;
                } else {
                    // 收缩以前的group
                    mListView.collapseGroup(sign);
                    // 展开被选的group
                    mListView.expandGroup(hasPos);
                    // 设置被选中的group置于顶端
                    mListView.setSelectedGroup(hasPos);
                    sign = hasPos;
                }
                adapter.notifyDataSetChanged();
                // Returning true stops the list's own expand and collapse, so only the toggling
                // above applies.
                return true;
            }
        });
        String code = getIntent().getStringExtra("code");
        // currentLevel is still 0 here, so this reply fills the top list.
        req(code, URLUtils.URZCITY);
    }

    /**
     * Set only by the group click listener, and reset to -1 when that group collapses.
     */
    private int sign = -1;
    private int groups = -1;
    private int childPos = -1;

    @OnClick(R.id.ll_action_left)
    public void onClick() {
        finish();
    }

    /**
     * Opens the progress dialog, which onPostExecute closes, and sends code as the pCode
     * parameter.
     */
    private void req(String code, String url) {
        openProDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("pCode", code);
        new AreaListTask(map, url).execute();
    }

    private class AreaListTask extends BaseAsyncTask {
        /**
         * Field initializers run when the task is constructed, which freezes the level and
         * positions. A later click that changes the outer fields therefore does not redirect this
         * reply.
         */
        private final int level = currentLevel;
        private final int group = groups;
        private final int child = childPos;

        public AreaListTask(Map<String, String> map, String aUrL) {
            super(map, aUrL);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            closeProDialog();
            // A null result only closes the dialog: there is no toast, no list refresh and no
            // superclass call.
            if (null != result) {
                // Only success 0 is treated as data; any other value shows a retry toast.
                if (result.getInteger("success") == 0) {
                    try {
                        String data = result.getString("data");
                        if (level == 0) {
                            mShowList = JSON.parseArray(data, ThreeLastGroup.class);
                            adapter = new ThreeLevelParentAdapter(oThis, mShowList);
                            mListView.setAdapter(adapter);
                        } else if (level == 1) {
                            // A group with no sublevel, signalled by null data or an empty list,
                            // is itself the selection and is returned at once.
                            if (data == null) {
                                backLstAct(mShowList.get(group).getName(), mShowList.get(group).getCode());
                            } else {
                                mSecondList = JSON.parseArray(data, SecondLastGroup.class);
                                if (mSecondList == null || mSecondList.size() < 1) {
                                    backLstAct(mShowList.get(group).getName(), mShowList.get(group).getCode());
                                } else {
                                    mShowList.get(group).setSecondLastGroups(mSecondList);
                                    // Expands only if this group is still the open one. If the
                                    // user switched groups while waiting, the children are stored
                                    // but stay collapsed.
                                    if (group == sign) {
                                        mListView.expandGroup(group);
                                    }
                                }
                            }
                        } else if (level == 2) {
                            // Joins the group and child names with no separator; for example,
                            // group X and child Y give XY.
                            String name = mShowList.get(group).getName() + mShowList.get(group).getSecondLastGroups().get(child).getName();
                            String code = mShowList.get(group).getSecondLastGroups().get(child).getCode();
                            if (data == null) {
                                backLstAct(name, code);
                            } else {
                                final List<LastGroup> mLastList = JSON.parseArray(data, LastGroup.class);
                                if (mLastList == null || mLastList.size() < 1) {
                                    backLstAct(name, code);
                                } else {
                                    mShowList.get(group).getSecondLastGroups().get(child).setLastGroups(mLastList);
                                    clickShowWindows(name, mLastList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure or a bad position is logged and the reply dropped, but
                        // the list is still refreshed below.
                        Log.e(e.getMessage());
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // the first request may fail before any adapter exists
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                super.onPostExecute(result);
            }
        }
    }


    /**
     * Dismisses any popup still held before building a new one, so the field refers to at most
     * one.
     */
    private void clickShowWindows(final String parentName, final List<LastGroup> mLastList) {
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }
        // Names are listed in the same order as mLastList, so the picked pos indexes both.
        String[] strGender = new String[mLastList.size()];
        for (int i = 0, len = mLastList.size(); i < len; i++) {
            strGender[i] = mLastList.get(i).getName();
        }
        MyCommonView commonView = new MyCommonView(this, strGender, new MyCommonView.BackComImpl() {
            @Override
            public void BackData(int pos, String city) {
                myPopupWindow.dismiss();
                // Returns the parent's joined name plus the picked leaf's name, together with the
                // leaf's own code.
                String name = parentName + mLastList.get(pos).getName();
                String code = mLastList.get(pos).getCode();
                backLstAct(name, code);
            }
        });
        myPopupWindow = new MyPopupWindow(this, tvActionTitle, commonView.initView());
    }


    /**
     * Every selection path ends here, always with result code SPKEYS.TWO_LEVEL_MENU and the extras
     * name and code; the back button finishes without calling this.
     */
    private void backLstAct(String name, String code) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("code", code);
        setResult(SPKEYS.TWO_LEVEL_MENU, intent);
        finish();
    }

}
