/*
 * Shows one doctor's profile, counts and prices, and starts the two paid services: a text
 * consultation and an in-person visit. init binds the views and click handlers, then calls show,
 * which fills them from the Doctor extra. In show, nvl turns missing text into empty strings and
 * zero turns missing numbers into 0. Each purchase goes through checkLogin, a confirm dialog
 * naming the price, and a progress dialog. The matching request closes that dialog and, on
 * success, opens the next screen with the first record from data. The comments row opens the
 * doctor's review list by id.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Doctor;
import com.tortalix.pregnancyandroid.model.FaceHead;
import com.tortalix.pregnancyandroid.model.InquiryHead;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医生详情
 * 显示医生信息，可购买图文咨询、预约面诊、查看全部评价。
 * extra "doctor"（Doctor）。
 */
public class DoctorDetailActivity extends BaseActivity {

    /**
     * Read once from the intent in init and never replaced; every handler reads its id, prices and
     * names.
     */
    private Doctor doctor;

    private TextView tvActionTitle;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvTitle;
    private TextView tvDepartment;
    private TextView tvHospital;
    private TextView tvSummary;
    private TextView tvInquiryCount;
    private TextView tvFaceCount;
    private TextView tvCommentCount;
    private TextView tvInquiryPrice;
    private TextView tvFacePrice;

    @Override
    protected int layoutResId() {
        return R.layout.activity_doctor_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        doctor = (Doctor) getIntent().getSerializableExtra("doctor");

        tvActionTitle = (TextView) findViewById(R.id.tv_action_title);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDepartment = (TextView) findViewById(R.id.tv_department);
        tvHospital = (TextView) findViewById(R.id.tv_hospital);
        tvSummary = (TextView) findViewById(R.id.tv_summary);
        tvInquiryCount = (TextView) findViewById(R.id.tv_inquiry_count);
        tvFaceCount = (TextView) findViewById(R.id.tv_face_count);
        tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        tvInquiryPrice = (TextView) findViewById(R.id.tv_inquiry_price);
        tvFacePrice = (TextView) findViewById(R.id.tv_face_price);
        // The three rows are only needed for their click handlers, so they stay local.
        RelativeLayout rlAllComments = (RelativeLayout) findViewById(R.id.rl_all_comments);
        RelativeLayout rlInquiry = (RelativeLayout) findViewById(R.id.rl_inquiry);
        RelativeLayout rlFace = (RelativeLayout) findViewById(R.id.rl_face);

        findViewById(R.id.ll_action_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlAllComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as an int extra named doctorID.
                startActivity(new Intent(oThis, DoctorCommentsActivity.class).putExtra("doctorID", doctor.getId().intValue()));
                AnimUtils.inRightOutleft(oThis);
            }
        });
        rlInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickInquiry();
            }
        });
        rlFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFace();
            }
        });

        show();
    }

    private void show() {
        tvActionTitle.setText("医生详情");
        // An empty photo name shows the default image directly; otherwise the same image is the
        // placeholder while loading and the fallback on error.
        if (!TextUtils.isEmpty(doctor.getHeadPhoto())) {
            Picasso.with(oThis).load("http://oss.example/headPhoto/" + doctor.getHeadPhoto())
                    .placeholder(R.drawable.ddf).error(R.drawable.ddf).into(ivHead);
        } else {
            ivHead.setImageResource(R.drawable.ddf);
        }
        tvName.setText(nvl(doctor.getDoctorName()));
        tvTitle.setText(nvl(doctor.getTitleName()));
        tvDepartment.setText(nvl(doctor.getDepartmentName()));
        tvHospital.setText(nvl(doctor.getHospitalName()));
        tvSummary.setText(nvl(doctor.getSummary()));
        // Missing counts print as 0, e.g. a null inquiry count gives '咨询 0次'.
        tvInquiryCount.setText("咨询 " + zero(doctor.getInquiryCount()) + "次");
        tvFaceCount.setText("面诊 " + zero(doctor.getFaceCount()) + "次");
        tvCommentCount.setText("评价(" + zero(doctor.getCommentCount()) + ")");
        tvInquiryPrice.setText(zero(doctor.getTextServicePrice()) + "孕豆/次");
        tvFacePrice.setText(zero(doctor.getFaceServicePrice()) + "孕豆/次");
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }

    /**
     * Unboxes with null mapped to 0, so show and the dialogs never fail on a missing number.
     */
    private static int zero(Integer i) {
        return i == null ? 0 : i;
    }

    /**
     * Opens the login screen and returns false for a guest; callers stop when it returns false.
     */
    private boolean checkLogin() {
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, LoginActivity.class));
            AnimUtils.inRightOutleft(oThis);
            return false;
        }
        return true;
    }

    /**
     * 图文咨询
     */
    void onClickInquiry() {
        if (!checkLogin()) {
            return;
        }
        // The dialog only quotes the price; the request that follows sends just the user and
        // doctor ids.
        MessageUtils.showMsgDialogClick(oThis, "图文咨询", "本次咨询需支付" + zero(doctor.getTextServicePrice()) + "孕豆，确定购买吗？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closed first thing in reqBuyInquiry's callback, whatever the outcome.
                        openProDialog("购买中");
                        reqBuyInquiry(MyApplication.getInstance().getUser_2().getId(), doctor.getId(), URLUtils.URLTDGMWZ);
                    }
                }, null);
    }

    /**
     * 预约面诊
     */
    void onClickFace() {
        if (!checkLogin()) {
            return;
        }
        MessageUtils.showMsgDialogClick(oThis, "预约面诊", "预约面诊需支付" + zero(doctor.getFaceServicePrice()) + "孕豆，确定预约吗？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProDialog("预约中");
                        reqFaceOrder(MyApplication.getInstance().getUser_2().getId(), doctor.getId(), URLUtils.URLFACE);
                    }
                }, null);
    }

    /**
     * 购买医生的图文咨询，data[0] 为新建的咨询
     */
    void reqBuyInquiry(int gravidaID, int doctorID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("doctorID", String.valueOf(doctorID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    // success 0 means the purchase went through; a server error is shown as a
                    // dialog with its err text.
                    if (result.getInteger("success") == 0) {
                        List<InquiryHead> heads = JSON.parseArray(result.getString("data"), InquiryHead.class);
                        if (heads != null && !heads.isEmpty()) {
                            // 新建的咨询还没有主诉，先去填写
                            startActivity(new Intent(oThis, StartInquiryActivity.class).putExtra("inquiryHead", heads.get(0)));
                            AnimUtils.inRightOutleft(oThis);
                        }
                    } else {
                        MessageUtils.showMsgDialog(oThis, result.getString("err"));
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 面诊下单，data[0] 为新建的面诊，之后填写主诉和上门地址（MainSuitActivity，flag "1"）
     */
    void reqFaceOrder(int gravidaID, int doctorID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("doctorID", String.valueOf(doctorID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        List<FaceHead> faceHeads = JSON.parseArray(result.getString("data"), FaceHead.class);
                        if (faceHeads != null && !faceHeads.isEmpty()) {
                            FaceHead faceHead = faceHeads.get(0);
                            Intent intent = new Intent(oThis, MainSuitActivity.class);
                            Bundle bundle = new Bundle();
                            // Everything except id is passed as a string; flag and flagAddress are
                            // both '1'.
                            bundle.putInt("id", faceHead.getId());
                            bundle.putString("flag", "1");
                            bundle.putString("flagAddress", "1");
                            // userId carries the doctor's mobile number, empty when missing.
                            bundle.putString("userId", nvl(doctor.getMobile()));
                            bundle.putString("userName", nvl(doctor.getDoctorName()));
                            bundle.putString("doctorID", String.valueOf(doctor.getId()));
                            // assistantID is put only when the doctor has one, so the next screen
                            // finds no key instead of the text 'null'.
                            if (doctor.getAssistantID() != null) {
                                bundle.putString("assistantID", String.valueOf(doctor.getAssistantID()));
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                            AnimUtils.inRightOutleft(oThis);
                        }
                    } else {
                        MessageUtils.showMsgDialog(oThis, result.getString("err"));
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
