/*
 * Shows a disclaimer text passed in by the caller and reports the user's choice. Refuse and agree
 * each post an event to the shared Otto bus and close the screen, so the listener decides what
 * follows. req sends the user and license ids to a server URL and closes with RESULT_OK when the
 * reply reports success 0.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.UMLicense;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;

import java.util.HashMap;
import java.util.Map;

public class FetalHeartAgreementActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Read from the launching intent in init; its content is the text shown.
     */
    UMLicense umLicense;

    @Override
    protected int layoutResId() {
        return R.layout.activity_fetal_heart_agreement;
    }


    @OnClick(R.id.ll_action_left)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("免责申明");
        umLicense = (UMLicense) getIntent().getSerializableExtra("uMLicense");
        // The intent must carry a UMLicense under "uMLicense", or this throws
        // NullPointerException. Each carriage return becomes a newline, so "a\r\nb" shows as "a",
        // a blank line, then "b".
        tvAgreement.setText(umLicense.getContent().replaceAll("\r", "\n"));
    }

    @OnClick(R.id.btn_refuse)
    void onClickRefuse() {
        // Posts ON_DISAGREE_FETAL to bus subscribers; they handle the refusal after this screen
        // closes.
        BusProvider.getBus().post(new BusEvent("ON_DISAGREE_FETAL"));
        finish();
    }

    @OnClick(R.id.btn_agree)
    void onClickAgree() {
        // Agreement is reported the same way, as the ON_AGREE_FETAL event, not through setResult.
        BusProvider.getBus().post(new BusEvent("ON_AGREE_FETAL"));
        finish();
    }

    /**
     * Sends gravidaID and licenseID as strings to url in the background; the reply is handled on
     * the main thread in onPostExecute.
     */
    void req(int gravidaID, int licenseID, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("gravidaID", String.valueOf(gravidaID));
        params.put("licenseID", String.valueOf(licenseID));

        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject jsonResult) {
                // The progress dialog is closed first so it never stays open, whichever branch
                // follows.
                FetalHeartAgreementActivity.this.closeProDialog();
                super.onPostExecute(jsonResult);
                if (null != jsonResult) {
                    // A success value of 0 means accepted; any other value shows the server's err
                    // text.
                    int code = jsonResult.getInteger("success");
                    if (code == 0) {
                        FetalHeartAgreementActivity.this.setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(oThis, jsonResult.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result is treated as a failed connection.
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
