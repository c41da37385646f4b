/*
 * Shows a stack of six cards filled from health content fetched for the record passed in under the
 * intent extra "mcHead". init sends the first request. Each successful response builds the adapter
 * once and only swaps its data afterwards. Bus events either push new content straight into the
 * adapter or trigger a fresh request. While a card is expanded, the preview action is hidden and
 * Back collapses the card instead of leaving.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopeer.cardstack.CardStackView;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.MCStackAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.HCResp;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MCActivity extends BaseActivity implements CardStackView.ItemExpendListener {
    @BindView(R.id.csv)
    CardStackView csv;
    private MCHead mcHead;
    private MCStackAdapter adapter;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;

    @Override
    protected int layoutResId() {
        return R.layout.activity_mc;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("母子健康手册");
        tvActionRight.setText("手册预览");
        csv.setItemExpendListener(this);
        csv.setNumBottomShow(0);
        csv.setDuration(200);
        // The caller must supply an MCHead under "mcHead", because init, onClickRight and
        // onBusEvent all read its id.
        mcHead = (MCHead) getIntent().getSerializableExtra("mcHead");
        // The dialog opened here is closed at the start of the request's onPostExecute.
        openProDialog("");
        reqGetHC(mcHead.getId(), URLUtils.URL_HC_CONTENT);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.tv_action_right)
    void onClickRight() {
        Intent intent = new Intent(oThis, WebActivity.class);
        intent.putExtra("url", URLUtils.getMcPreviewURL(mcHead.getId()));
        intent.putExtra("title", "");
        intent.putExtra("titleShow", true);
        startActivity(intent);
    }

    @Override
    public void onItemExpend(boolean expend) {
        // The preview action shows only while no card is expanded, so it cannot open over an
        // expanded card.
        tvActionRight.setVisibility(expend ? View.GONE : View.VISIBLE);
    }

    /**
     * Posts cardID to url on a background task and handles the JSON reply on the main thread. It
     * is used both for the first load and for each refresh triggered by a bus event.
     */
    void reqGetHC(final int cardID, String url) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cardID", String.valueOf(cardID));
        new BaseAsyncTask(paramMap, url) {
            @Override
            protected void onPostExecute(JSONObject respObj) {
                // Closing the dialog first makes it go away on every outcome, including a null
                // reply.
                closeProDialog();
                super.onPostExecute(respObj);
                if (respObj != null) {
                    // A success value of 0 means the data field holds a JSON array; any other
                    // value shows the reply's err text.
                    if (respObj.getInteger("success") == 0) {
                        List<HCResp> hcList = JSON.parseArray(respObj.getString("data"), HCResp.class);
                        // Only the first element is used, so data must hold at least one item.
                        HCResp hcResp = hcList.get(0);
                        // The adapter is built on the first successful reply only; later replies
                        // reuse it, so the stack stays in place and only its content changes.
                        if (adapter == null) {
                            // Cards 1 to 6 are laid out, all drawing on the same HCResp; the card
                            // at position 5 is then given a listener that closes the activity.
                            adapter = new MCStackAdapter(oThis, csv, Arrays.asList(1, 2, 3, 4, 5, 6), hcResp);
                            csv.setAdapter(adapter);
                            adapter.resetOnClickListener(5, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                        } else {
                            adapter.setHcResp(hcResp);
                        }
                    } else {
                        Toast.makeText(oThis, respObj.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null reply means the request produced no JSON, which is reported as a
                    // connection failure.
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // This event carries the new HCResp itself, so no request is made, but the adapter must
        // already exist from an earlier successful reply.
        if (busEvent.getCode().equals("ON_HCRESP_UPDATE")) {
            adapter.setHcResp((HCResp) busEvent.getData());
        } else if (busEvent.getCode().equals("ON_GRAVIDA_INFO_CHANGED") ||
                busEvent.getCode().equals("ON_COMMIT_VACCINE_PLAN") || busEvent.getCode().equals("ON_MC_CHILD_UPDATE") ||
                busEvent.getCode().equals("ON_JOIN_PLAN_CHANGED") || busEvent.getCode().equals("ON_SAVE_BABY")) {
            // Each of these events makes the content stale, so it is fetched again and fed into
            // the existing adapter.
            reqGetHC(mcHead.getId(), URLUtils.URL_HC_CONTENT);
        }
    }

    @Override
    public void onBackPressed() {
        // With a card expanded, Back only collapses it; a second Back then leaves the activity.
        if (csv.isExpending()) {
            csv.clearSelectPosition();
        } else {
            super.onBackPressed();
        }
    }

}
