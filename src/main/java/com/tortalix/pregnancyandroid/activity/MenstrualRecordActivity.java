/*
 * Edits the health items recorded for one day. init reads the date and the items already recorded
 * from extras, keeps their item ids, and requests the full item list. When the list arrives,
 * showItems fills a multiple-choice list and ticks each row whose id was recorded. Submit builds
 * one record per ticked row and sends the whole set with the date, so unticking a row removes that
 * item. On success it posts ON_COMMIT_MENS_RECORD with the saved list and finishes. Row index i in
 * lvItems always matches index i in items, and both showItems and checkedItems rely on that.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.MenstrualHealthSubsidiary;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 经期记录：某一天的健康项目（痛经、白带异常……）。
 * extra "occurDate"（yyyy-MM-dd HH:mm:ss）是记录的日期，"menstrualHealthSubsidiaries"
 * （List&lt;MenstrualHealthSubsidiary&gt;，可为 null）是这一天已经记下的项目。
 * 项目列表从 URL_MENSHEAL_ITEM 取（data 为 [{itemID, itemName}]），已记下的项目打勾；
 * 保存时把勾选的项目整体提交到 URL_COMMIT_MENSRECORD（替换这一天的记录），
 * 成功后发 ON_COMMIT_MENS_RECORD，数据是这一天现在的记录列表，经期管理页据此刷新。
 */
public class MenstrualRecordActivity extends BaseActivity {

    private TextView tvActionTitle;
    private TextView tvDate;
    private ListView lvItems;
    private Button btnSubmit;

    /**
     * The full extra value is kept for the request and for each record, even though only its date
     * part is shown.
     */
    private String occurDate;
    /** 进入时这一天已记下的项目ID，项目列表加载后据此打勾。 */
    private final Set<Integer> recordedItemIDs = new HashSet<>();
    /** 可记录的健康项目（只用到 itemID、itemName）。 */
    private final List<MenstrualHealthSubsidiary> items = new ArrayList<>();
    /**
     * Holds only the row labels; each row's item id stays in items at the same index.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_menstrual_record;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle = (TextView) findViewById(R.id.tv_action_title);
        tvDate = (TextView) findViewById(R.id.tv_date);
        lvItems = (ListView) findViewById(R.id.lv_items);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        tvActionTitle.setText("经期记录");
        findViewById(R.id.ll_action_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit();
            }
        });

        // For example, yyyy-MM-dd HH:mm:ss is shown as yyyy-MM-dd. A value shorter than 10
        // characters is shown whole, and null shows as empty text.
        occurDate = getIntent().getStringExtra("occurDate");
        // 只显示日期部分 yyyy-MM-dd
        tvDate.setText(occurDate != null && occurDate.length() >= 10 ? occurDate.substring(0, 10) : occurDate);

        // The extra may be absent, in which case nothing is ticked. Entries without an item id are
        // skipped, so the set never holds null.
        List<MenstrualHealthSubsidiary> recorded = (List<MenstrualHealthSubsidiary>) getIntent().getSerializableExtra("menstrualHealthSubsidiaries");
        if (recorded != null) {
            for (MenstrualHealthSubsidiary m : recorded) {
                if (m.getItemID() != null) {
                    recordedItemIDs.add(m.getItemID());
                }
            }
        }

        // The adapter starts empty so the list exists before the reply arrives; rows are added
        // later by showItems.
        adapter = new ArrayAdapter<String>(oThis, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        // Multiple-choice mode is what makes the list keep a separate checked state for each row,
        // which setItemChecked and isItemChecked use.
        lvItems.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvItems.setAdapter(adapter);

        openProDialog("");
        reqItems(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_MENSHEAL_ITEM);
    }

    private void showItems() {
        // Rebuilds the rows in the same order as items, so row i still refers to items.get(i).
        adapter.clear();
        for (MenstrualHealthSubsidiary item : items) {
            adapter.add(item.getItemName());
        }
        adapter.notifyDataSetChanged();
        // Clears ticks left from an earlier load; the loop then sets every row explicitly, ticked
        // or not.
        lvItems.clearChoices();
        for (int i = 0; i < items.size(); i++) {
            // An item whose id is null is never in the set, so its row stays unticked.
            lvItems.setItemChecked(i, recordedItemIDs.contains(items.get(i).getItemID()));
        }
    }

    /** 勾选的项目，带上孕妇ID和日期，作为这一天的记录。 */
    private List<MenstrualHealthSubsidiary> checkedItems(int gravidaID) {
        // Example: with items [A id 1, B id 2, C id 3] and rows 0 and 2 ticked, this returns
        // records for ids 1 and 3, each carrying the gravida id and the full occurDate. With no
        // rows ticked it returns an empty list, which clears the day.
        List<MenstrualHealthSubsidiary> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (lvItems.isItemChecked(i)) {
                MenstrualHealthSubsidiary m = new MenstrualHealthSubsidiary();
                m.setGravidaID(gravidaID);
                m.setItemID(items.get(i).getItemID());
                m.setItemName(items.get(i).getItemName());
                m.setOccurDate(occurDate);
                list.add(m);
            }
        }
        return list;
    }

    void onClickSubmit() {
        // This check also covers a failed item request, because items stays empty until a
        // successful reply arrives.
        if (items.isEmpty()) {
            // 项目没加载出来时不提交，免得把这一天的记录清空
            Toast.makeText(oThis, "暂无可记录的项目", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(occurDate)) {
            Toast.makeText(oThis, "记录日期不明", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user id is read at submit time and used both in the request and in every record.
        int gravidaID = MyApplication.getInstance().getUser_2().getId();
        openProDialog("");
        reqCommit(gravidaID, occurDate, checkedItems(gravidaID), URLUtils.URL_COMMIT_MENSRECORD);
    }

    /**
     * 取可记录的健康项目列表。
     */
    void reqItems(int gravidaID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (null != jsonObject) {
                    if (jsonObject.getInteger("success") == 0) {
                        List<MenstrualHealthSubsidiary> list = JSON.parseArray(jsonObject.getString("data"), MenstrualHealthSubsidiary.class);
                        // The list is cleared before refilling, so a repeated reply does not
                        // duplicate rows. A null data array leaves items empty, and submit is then
                        // refused.
                        items.clear();
                        if (list != null) {
                            items.addAll(list);
                        }
                        showItems();
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 提交这一天的记录（勾选的项目，可为空表示这一天没有记录），服务器返回这一天保存后的记录。
     */
    void reqCommit(int gravidaID, String occurDate, final List<MenstrualHealthSubsidiary> checked, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("occurDate", occurDate);
        // All ticked records travel as one JSON array, so an empty selection is sent as "[]".
        map.put("itemsJson", JSON.toJSONString(checked));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (null != jsonObject) {
                    if (jsonObject.getInteger("success") == 0) {
                        List<MenstrualHealthSubsidiary> saved = JSON.parseArray(jsonObject.getString("data"), MenstrualHealthSubsidiary.class);
                        if (saved == null) {
                            // 服务器没回记录时，以提交的为准
                            saved = checked;
                        }
                        Toast.makeText(oThis, "保存成功", Toast.LENGTH_SHORT).show();
                        // Subscribers receive either the server's saved list or, if the server
                        // returned none, the submitted one.
                        BusProvider.getBus().post(new BusEvent(BusEvent.ON_COMMIT_MENS_RECORD, saved));
                        // The screen closes only after a successful save; on an error it stays
                        // open so the user can retry.
                        finish();
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
