/*
 * Shows a home-visit verification code as text and as a QR image. init binds the views, reads the
 * code from the launching intent, and draws the code with QRCodeImage. A missing or empty code
 * shows a placeholder and leaves the image empty. A failed bitmap keeps the text and shows a
 * toast.
 */
package com.tortalix.pregnancyandroid.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.zxing.QRCodeImage;

/**
 * 面诊上门验证码
 * 医生上门时扫描这里显示的二维码确认服务。extra "verificationCode"（String）。
 */
public class verificationCodeActivity extends BaseActivity {

    private TextView tvActionTitle;
    private ImageView ivQrCode;
    private TextView tvCode;

    @Override
    protected int layoutResId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle = (TextView) findViewById(R.id.tv_action_title);
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvActionTitle.setText("上门验证码");

        String verificationCode = getIntent().getStringExtra("verificationCode");
        // The method returns early here, so no QR bitmap is built from an empty code and no
        // failure toast appears.
        if (TextUtils.isEmpty(verificationCode)) {
            tvCode.setText("暂无验证码");
            return;
        }
        tvCode.setText("验证码：" + verificationCode);
        // The image encodes the raw code only, without the label prefix used in the text view.
        Bitmap bitmap = QRCodeImage.create2DCode(verificationCode);
        if (bitmap == null) {
            MessageUtils.showToast(oThis, "生成二维码失败！");
        } else {
            ivQrCode.setImageBitmap(bitmap);
        }
    }

    void onClickBack() {
        finish();
    }
}
