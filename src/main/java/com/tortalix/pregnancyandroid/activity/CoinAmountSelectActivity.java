/*
 * Fetches the list of coin rules from the server, shows it, and returns the tapped rule to the
 * caller as result "coinRule" with RESULT_OK. The progress dialog is opened before the request and
 * closed when the reply arrives. Backing out without a choice finishes the screen without setting
 * a result.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.CoinRuleAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.CoinRule;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.List;
import java.util.Map;

public class CoinAmountSelectActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.bug_coin_lv)
    ListView bug_coin_lv;
    /**
     * Replaced by a new adapter each time a successful reply arrives.
     */
    private CoinRuleAdapter coinRuleAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_coin_amount_select;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("购买数量");
        // The CoinRule is read from the row's tag under R.id.tag_coin_rule, so the adapter must
        // set that tag on each row view. The incoming intent is reused as the result, so the
        // caller's own extras come back along with "coinRule".
        bug_coin_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CoinRule coinRule = (CoinRule) view.getTag(R.id.tag_coin_rule);
                Intent intent = getIntent();
                intent.putExtra("coinRule", coinRule);
                oThis.setResult(RESULT_OK, intent);
                oThis.finish();
            }
        });
        // Opened here and closed first thing in CoinRuleListTask.onPostExecute.
        openProDialog("");
        req(URLUtils.URLCOINSL);
    }


    /**
     * Event
     */

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        // Only the back path calls AnimUtils.inLeftOutRight. Finishing after a selection skips it.
        AnimUtils.inLeftOutRight(oThis);
        oThis.finish();
    }

    /**
     * http
     */
    private void req(String url) {
        // A null map means the request carries no parameters.
        CoinRuleListTask task = new CoinRuleListTask(null, url);
        task.execute();
    }

    /**
     * 内部类
     */
    private class CoinRuleListTask extends BaseAsyncTask {
        public CoinRuleListTask(Map<String, String> map, String url) {
            super(map, url);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // Runs before any check, so the dialog closes even when the result is null.
            closeProDialog();
            super.onPostExecute(result);
            if (result != null) {
                // 0 means success. Otherwise the server's "err" text is shown and the list is left
                // as it was.
                if (result.getInteger("success") == 0) {
                    String ret = result.getString("data");
                    List<CoinRule> list = JSON.parseArray(ret, CoinRule.class);
                    coinRuleAdapter = new CoinRuleAdapter(oThis, list);
                    bug_coin_lv.setAdapter(coinRuleAdapter);
                } else {
                    Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
