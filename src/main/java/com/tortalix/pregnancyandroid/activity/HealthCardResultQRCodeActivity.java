/*
 * Looks up the user's health card and shows its health ID as text and as a QR code. On creation
 * req sends the user's gravida ID, hospital ID and card ID number, and HealthCardInquiryTask
 * parses the first returned HealthCardMessage. When that health ID is empty, an "under review"
 * message is shown and encoded in place of an ID. Any call to finish opens MainActivity before
 * this screen closes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.HealthCardMessage;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.zxing.QRCodeImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthCardResultQRCodeActivity extends BaseActivity {
    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.im_QRCode)
    ImageView imQRCode;
    @BindView(R.id.tv_health_card)
    TextView tvHealthCard;

    private HealthCardMessage mHealthCarddMessage;

    @Override
    protected int layoutResId() {
        return R.layout.activity_health_card_qr_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup starts at creation, and its progress dialog is closed by HealthCardInquiryTask when
        // the result arrives.
        req(URLUtils.URL_INQUIRY_HEALTH_CARD);
    }

    //生成二维码
    private void setQRImg(String codeString) {
        // The text shown is also the QR payload: an empty or missing health ID falls back to the
        // under-review message, otherwise the ID itself is encoded.
        String context = "保健卡信息审核中！";
        if (StringUtil.isEmpty(codeString)) {
            context = "保健卡信息审核中！";
        } else {
            context = codeString;
        }
        tvHealthCard.setText(context);
        // A null bitmap means encoding failed; the text view is still updated, but no image is
        // set.
        Bitmap bitmap = QRCodeImage.create2DCode(context);
        if (bitmap == null) {
            MessageUtils.showToast(this, "生成名片二维码失败！");
        } else {
            imQRCode.setImageBitmap(bitmap);
            if (bitmap != null) {
                try {
                    bitmap.isRecycled();
                } catch (Exception e) {
                    Log.e(tag, e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvActionTitle.setText("孕妇保健卡");
    }

    /**
     * Runs the inquiry and decides the screen's content from the server's answer; it relies on req
     * having opened the progress dialog.
     */
    private class HealthCardInquiryTask extends BaseAsyncTask {

        public HealthCardInquiryTask(Map<String, String> map, String url) {
            super(map, url);
        }

        @Override
        protected void onPostExecute(JSONObject resultObject) {
            // A null result skips all parsing and super.onPostExecute, yet still reaches
            // closeProDialog below.
            if (resultObject != null) {
                int success = resultObject.getInteger("success");
                if (success == 0) {
                    try {
                        String data = resultObject.getString("data");
                        // Parsing sits inside the try, so malformed data produces the same failure
                        // dialog as an empty list.
                        List<HealthCardMessage> list = JSON.parseArray(data, HealthCardMessage.class);
                        if (list != null && list.size() > 0) {
                            mHealthCarddMessage = list.get(0);
                            String healthID = mHealthCarddMessage.getHealthId();
                            setQRImg(healthID);
                        } else {
                            MessageUtils.showMsgDialog(oThis, "获取保健卡信息失败！");
                        }
                    } catch (Exception e) {
                        com.activeandroid.util.Log.e(e.getMessage());
                        MessageUtils.showMsgDialog(oThis, "获取保健卡信息失败！");
                    }

                } else {
                    // A non-zero success value is reported as a connection failure rather than
                    // with any server error text.
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(resultObject);
            }
            closeProDialog();
        }

    }

    /**
     * The three request values come from the current user; the IDs are stringified by
     * concatenation with an empty string.
     */
    private void req(String url) {
        openProDialog("");
        Map<String, String> map = new HashMap<>();
        Gravida gravida = application.getUser_2();
        map.put("gravidaID", "" + gravida.getId());
        map.put("hospitalID", "" + gravida.getInternalHospitalID());
        map.put("idCardNo", gravida.getHealthCardIdNo());
        new HealthCardInquiryTask(map, url).execute();
    }

    @OnClick(R.id.ll_action_left)
    public void onClick() {
        finish();
    }

    /**
     * The back arrow and any other finish call both pass through here, so leaving this screen
     * always starts MainActivity first.
     */
    @Override
    public void finish() {
        startActivity(new Intent(oThis, MainActivity.class));
        super.finish();
    }
}
