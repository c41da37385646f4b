/*
 * Binds a SIM card device by its code, which comes either from a QR code in a camera photo or from
 * the text box. Both paths end in onCodeRead, which writes the code into the MachineBean passed as
 * "deviceData" and sends it through DeviceManager.bundlingDevice while a progress dialog shows. A
 * reply with code 200 opens the device list with CLEAR_TOP and closes this screen. Any other
 * outcome stays here with a toast.
 */
package com.soltalio.searchdevice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soltalio.devicehttp.entity.EmptyEntity;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.model.MachineBean;
import com.soltalio.devicehttp.util.DeviceManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.utils.MessageTools;

/**
 * 扫码绑定（SIM 卡设备）："deviceData" 为要绑定的型号。设备上的二维码即设备编号：从拍下的二维码图片中
 * 识别，或照着码下的编号输入，然后以该编号绑定，成功后回到我的设备。
 */
public class CaptureActivity extends DeviceBaseActivity {

    /**
     * Request code that ties the camera result back to this screen in onActivityResult.
     */
    private static final int REQUEST_PHOTO = 301;
    /**
     * Null when the caller gave no "deviceData"; onCodeRead then refuses to bind.
     */
    private MachineBean deviceBean;
    private EditText etCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_capture);
        initTitle("扫码绑定");
        deviceBean = (MachineBean) getIntent().getSerializableExtra("deviceData");
        etCode = (EditText) findViewById(R.id.et_device_code);
        Button btnScan = (Button) findViewById(R.id.btn_scan);
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an output Uri, ACTION_IMAGE_CAPTURE returns only a small thumbnail
                // Bitmap in the "data" extra, which is what onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
            }
        });
        Button btnBind = (Button) findViewById(R.id.btn_capture_bind);
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed text is trimmed, so a code of only spaces counts as empty.
                onCodeRead(etCode.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each condition guards the next: a cancelled capture, a missing Intent or extras, or a
        // "data" extra that is not a Bitmap is ignored with no message.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null
                && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            String code = decode((Bitmap) data.getExtras().get("data"));
            if (code == null) {
                MessageTools.showToast(this, "未识别到二维码，请重新拍摄或输入设备编号");
            } else {
                // The code is put in the box before binding, so after a failed bind the user can
                // press bind again without taking another photo.
                etCode.setText(code);
                onCodeRead(code);
            }
        }
    }

    /** 图片中的二维码文字，识别不出时为 null */
    static String decode(Bitmap bitmap) {
        // Copies every pixel as an ARGB int with row stride w into the array RGBLuminanceSource
        // reads; a 160x120 thumbnail gives 19,200 entries.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        try {
            // HybridBinarizer turns luminance into black and white before QRCodeReader looks for a
            // QR code. Any exception, such as no code found or a checksum or format error, becomes
            // null.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    private void onCodeRead(String code) {
        if (TextUtils.isEmpty(code)) {
            MessageTools.showToast(this, "请扫描或输入设备编号");
            return;
        }
        if (deviceBean == null) {
            MessageTools.showToast(this, "数据异常");
            return;
        }
        // The bean from the Intent is changed in place, so each attempt overwrites the code of the
        // previous one.
        deviceBean.setDeviceCode(code);
        // Each of the three callbacks closes the dialog as its first step.
        showDialog();
        DeviceManager.bundlingDevice(this, deviceBean, new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object data) {
                closeDialog();
                // The reply is cast to String and parsed as EmptyEntity; only its code field
                // decides between success and "绑定失败".
                EmptyEntity entity = new Gson().fromJson((String) data, EmptyEntity.class);
                if (entity.code == 200) {
                    MessageTools.showToast(CaptureActivity.this, "绑定成功");
                    Intent intent = new Intent(CaptureActivity.this, MyDeviceActivity.class);
                    // If MyDeviceActivity is already in the task, the screens above it are closed
                    // instead of a second copy being stacked on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    MessageTools.showToast(CaptureActivity.this, "绑定失败");
                }
            }

            @Override
            public void onFailure(String message) {
                closeDialog();
                MessageTools.showToast(CaptureActivity.this, message);
            }

            @Override
            public void onError(Exception e) {
                closeDialog();
                // Connection errors show a fixed message rather than the exception text.
                MessageTools.showToast(CaptureActivity.this, "连接失败");
            }
        });
    }
}
