package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.util.AnimUtils;

/**
 * 用户协议 / 隐私政策
 * extra "from"："1" 显示《孕乐宝协议》，"2" 显示《隐私政策》。
 */
public class AgreementActivity extends BaseActivity {

    public static final String FROM_AGREEMENT = "1";//用户协议
    public static final String FROM_PRIVACY = "2";//隐私政策

    private TextView tvActionTitle;
    private TextView tvContent;

    @Override
    protected int layoutResId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle = (TextView) findViewById(R.id.tv_action_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.ll_action_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String from = getIntent().getStringExtra("from");
        if (FROM_PRIVACY.equals(from)) {
            tvActionTitle.setText("隐私政策");
            tvContent.setText(getString(R.string.privacy_policy_content));
        } else {
            // 没有传或传"1"都显示用户协议
            tvActionTitle.setText("孕乐宝协议");
            tvContent.setText(getString(R.string.user_agreement_content));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 打开时用的是从下往上的动画，关闭时同样处理
        AnimUtils.InDownOutDown(oThis);
    }
}
