/*
 * Shows the details of one face-service appointment, passed as a serializable FaceHead under the
 * "faceHead" intent extra. init fills the views from the record. Its state decides the main
 * button's label and whether the edit icon and the close-summary section are shown. onClickTv then
 * acts on that label text, so the label also serves as the screen's mode. The edit icon opens
 * MainSuitActivity with the record id. A bus subscription rewrites the title and address in place
 * when an UPDATE_FACE_SERVICE_CONTENT event arrives with a Map payload.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.FaceHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.view.CircleImageView;

import java.util.Map;

/**
 * 面务详情
 */
public class FaceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_hospitalName)
    TextView tvHospitalName;
    @BindView(R.id.tv)
    TextView tvBtn;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_action_right)
    ImageView tvRight;
    @BindView(R.id.tv_close_summary)
    TextView tvCloseSummary;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.ll_close_summary)
    LinearLayout llCloseSummary;

    /**
     * Set in init from the intent extra and read by every click handler, so init must run before
     * any click.
     */
    private FaceHead faceHead;

    @Override
    protected int layoutResId() {
        return R.layout.activity_face;
    }

    /**
     * 初始化页面
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Visible by default. The branches below hide it for states 2 to 4, and a state outside 1
        // to 4 leaves it visible, with the button label and close-summary section left at their
        // layout defaults.
        tvRight.setImageResource(R.drawable.edit);
        tvRight.setVisibility(View.VISIBLE);
        faceHead = (FaceHead) getIntent().getSerializableExtra("faceHead");
        // States 1 and 2 both show the QR-code label and differ only in the edit icon. States 3
        // and 4 pick the rate-now or view-rating label by whether a comment date is set, and only
        // state 4 shows the close summary. For example, state 4 with an empty comment date gives
        // the rate-now label, no edit icon and a visible close summary.
        if (faceHead.getState() == 1) {
            tvBtn.setText("展示二维码");
            tvRight.setVisibility(View.VISIBLE);
            llCloseSummary.setVisibility(View.GONE);
        } else if (faceHead.getState() == 2) {
            tvBtn.setText("展示二维码");
            tvRight.setVisibility(View.GONE);
            llCloseSummary.setVisibility(View.GONE);
        } else if (faceHead.getState() == 3) {
            if (TextUtils.isEmpty(faceHead.getCommentDate())) {
                tvBtn.setText("立即评价");
            } else {
                tvBtn.setText("查看评价");
            }
            tvRight.setVisibility(View.GONE);
            llCloseSummary.setVisibility(View.GONE);
        } else if (faceHead.getState() == 4) {
            if (TextUtils.isEmpty(faceHead.getCommentDate())) {
                tvBtn.setText("立即评价");
            } else {
                tvBtn.setText("查看评价");
            }
            tvRight.setVisibility(View.GONE);
            llCloseSummary.setVisibility(View.VISIBLE);
        }
        tvName.setText(faceHead.getDoctorName());
        // Department and title are joined with one space; a null part would appear as the text
        // "null" through string concatenation.
        tvJob.setText(faceHead.getDepartmentName() + " " + faceHead.getTitleName());
        tvHospitalName.setText(faceHead.getHospitalName());
        tvSummary.setText(faceHead.getSummary());

        // The destination is parsed as a JSON object, and only its "address" entry is displayed.
        JSONObject jsonObject = JSON.parseObject(faceHead.getDestination());
        tvAddress.setText(jsonObject.getString("address"));
        tvTitle.setText(faceHead.getTitle());
        // A photo is loaded only when a file name is present; the ddf drawable is both the
        // placeholder and the error image.
        if (!TextUtils.isEmpty(faceHead.getDoctorHeadPhoto())) {
            Picasso.with(oThis).load("http://oss.example/headPhoto/" + faceHead.getDoctorHeadPhoto()).placeholder(R.drawable.ddf).error(R.drawable.ddf).into(ivHead);
        }
        //关闭面务摘要
        if (!TextUtils.isEmpty(faceHead.getCloseSummary())) {
            tvCloseSummary.setText(faceHead.getCloseSummary());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回
     */
    @OnClick(2131755224)
    void onClickBack() {
        finish();
    }

    /**
     * 展示二维码、立即评价、查看评价
     */
    @OnClick(R.id.tv)
    void onClickTv() {
        // The label set in init selects the action, so these strings must match the ones set there
        // exactly; any other label does nothing.
        if (tvBtn.getText().equals("展示二维码")) {
            Intent intent = new Intent(oThis, verificationCodeActivity.class);
            Bundle bundle = new Bundle();//创建Bundle对象
            bundle.putString("verificationCode", faceHead.getVerificationCode());
            intent.putExtras(bundle);
            startActivity(intent);
            AnimUtils.inRightOutleft(oThis);
        } else if (tvBtn.getText().equals("立即评价")) {
            Intent intent = new Intent(oThis, CommentActivity.class);
            Bundle bundle = new Bundle();//创建Bundle对象
            bundle.putSerializable("faceHead", faceHead);
            intent.putExtras(bundle);
            startActivity(intent);
            AnimUtils.inRightOutleft(oThis);
            // Only this branch finishes the activity after starting the next screen.
            finish();
        } else if (tvBtn.getText().equals("查看评价")) {
            Intent intent = new Intent(oThis, CommentDetailActivity.class);
            Bundle bundle = new Bundle();//创建Bundle对象
            bundle.putSerializable("faceHead", faceHead);
            intent.putExtras(bundle);
            startActivity(intent);
            AnimUtils.inRightOutleft(oThis);
        }
    }

    /**
     * 修改
     */
    @OnClick(R.id.iv_action_right)
    void onClickEdit() {
        Intent intent = new Intent(oThis, MainSuitActivity.class);
        Bundle bundle = new Bundle();//创建Bundle对象
        // The edit screen gets only the record id and the flag "1", not the whole FaceHead.
        bundle.putInt("id", faceHead.getId());
        bundle.putString("flag", "1");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 监听面务内容更新事件
     */
    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // Only events with this code and a Map payload are handled, and all others are ignored.
        // The update is posted with runOnUiThread because Otto delivers events on the posting
        // thread. The map's "content" replaces the title and its "address" replaces the address,
        // but faceHead itself is not changed, so later clicks still use the original record.
        if (busEvent.getCode().equals("UPDATE_FACE_SERVICE_CONTENT")) {
            if (busEvent.getData() instanceof Map) {
                final Map map = (Map) busEvent.getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTitle.setText((String) map.get("content"));
                        tvAddress.setText((String) map.get("address"));
                    }
                });
            }
        }

    }
}
