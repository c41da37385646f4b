/*
 * Lets the user pick a manual template and build a new manual from it. init sets up the action bar
 * and requests the template list for the current user's id. A successful reply fills a new
 * MCTemplateAdapter. The "创建" action reads the adapter's checked index and sends a build request
 * with that template's id. On success it posts ON_ADD_HC, opens the first returned MCHead in
 * MCActivity if there is one, and finishes. Each request opens a progress dialog that
 * onPostExecute closes first, whatever the outcome. A failed request shows either the server's err
 * text or a connection-failure toast.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.MCTemplateAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.model.MCTemplate;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择模板新建管理手册
 * 模板列表来自 URL_HC_TEMPLATE，选中一个后用 URL_HC_BUILD 新建，成功后通知手册列表刷新（ON_ADD_HC）并打开新手册。
 */
public class MCTemplateActivity extends BaseActivity {

    private TextView tvActionTitle;
    private TextView tvActionRight;
    private ListView lv;
    /**
     * Stays null until a template reply succeeds; onClickBuild treats null the same as an empty
     * list.
     */
    private MCTemplateAdapter adapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_mc_template;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle = (TextView) findViewById(R.id.tv_action_title);
        tvActionRight = (TextView) findViewById(R.id.tv_action_right);
        lv = (ListView) findViewById(R.id.lv);

        tvActionTitle.setText("选择手册");
        tvActionRight.setText("创建");
        tvActionRight.setVisibility(View.VISIBLE);

        findViewById(R.id.ll_action_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvActionRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBuild();
            }
        });

        // The dialog is closed at the start of the reply handler, on success and on failure alike.
        openProDialog("");
        reqTemplates(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_HC_TEMPLATE);
    }

    void onClickBuild() {
        // Guards against building before the list has loaded, or when the server returned no
        // templates.
        if (adapter == null || adapter.getCount() == 0) {
            Toast.makeText(oThis, "没有可用的手册模板", Toast.LENGTH_SHORT).show();
            return;
        }
        int index = adapter.getCheckedIndex();
        // Rejects a checked index outside the list, such as a negative value or one at or beyond
        // getCount().
        if (index < 0 || index >= adapter.getCount()) {
            Toast.makeText(oThis, "请选择一个手册模板", Toast.LENGTH_SHORT).show();
            return;
        }
        MCTemplate mcTemplate = adapter.getItem(index);
        openProDialog("创建中");
        // The template id is sent as text because every request parameter in the map is a String.
        reqBuild(MyApplication.getInstance().getUser_2().getId(), String.valueOf(mcTemplate.getId()), URLUtils.URL_HC_BUILD);
    }

    void reqTemplates(int gravidaID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        // onPostExecute runs on the main thread, so it can update the list and show toasts
        // directly.
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // A success value of 0 means the request worked; any other value means the
                    // reply's err field holds the message shown to the user.
                    if (jsonObject.getInteger("success") == 0) {
                        List<MCTemplate> templates = JSON.parseArray(jsonObject.getString("data"), MCTemplate.class);
                        // A new adapter is built for each reply, so any earlier selection is
                        // reset.
                        adapter = new MCTemplateAdapter(oThis, templates);
                        lv.setAdapter(adapter);
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    void reqBuild(int gravidaID, String templateID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("templateID", templateID);
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        List<MCHead> mcHeads = JSON.parseArray(jsonObject.getString("data"), MCHead.class);
                        // The refresh event is posted before the activity closes, so the manual
                        // list updates even when the reply holds no MCHead.
                        BusProvider.getBus().post(new BusEvent("ON_ADD_HC"));
                        // Only the first returned head is opened; an empty or missing data array
                        // opens nothing but still finishes.
                        if (mcHeads != null && !mcHeads.isEmpty()) {
                            startActivity(new Intent(oThis, MCActivity.class).putExtra("mcHead", mcHeads.get(0)));
                        }
                        // Closes the picker, so the new MCActivity, when it was started, sits
                        // directly above the screen that opened the picker.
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
