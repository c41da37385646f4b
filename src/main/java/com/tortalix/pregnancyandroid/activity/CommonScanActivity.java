/*
 * Scans a barcode or QR code from the camera, or from one image picked from the gallery, and acts
 * on the decoded text. initView builds the ScanManager with this activity as its listener, and
 * results arrive through scanResult. That method tests the text against prefixes in a fixed order
 * (web link, recharge card, device pairing, high-risk enrollment, screening scene, sid/code
 * payload). It then either opens another screen or posts a request, whose callback closes the
 * progress dialog and reports the outcome. onResume and onPause forward to the ScanManager, and
 * the rescan button re-arms scanning once a result is shown.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.Result;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.http.Client;
import com.tortalix.pregnancyandroid.http.response.SceneResponse;
import com.tortalix.pregnancyandroid.model.BlueDeviceBean;
import com.tortalix.pregnancyandroid.model.HighRisk;
import com.tortalix.pregnancyandroid.model.RobotQrBean;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.scanner.zxing.ScanListener;
import com.tortalix.scanner.zxing.ScanManager;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码
 */
public final class CommonScanActivity extends BaseActivity implements ScanListener, View.OnClickListener {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    /**
     * Passed unchanged to the ScanManager, so the title and hint chosen in initView must match the
     * code types the manager accepts.
     */
    private int scanMode;
    Button rescan;
    TextView iv_light;
    TextView tv_scan_result;
    ImageView scan_image;
    ScanManager scanManager;
    /**
     * Holds the card secret between the scan and the confirm click, because the dialog's listener
     * reads it later instead of capturing a local copy.
     */
    private String password;
    TextView scan_hint;

    SurfaceView scanPreview = null;
    View scanContainer;
    View scanCropView;
    ImageView scanLine;
    TextView qrcode_ic_back;
    TextView qrcode_g_gallery;
    ImageView authorize_return;
    private static final int WHAT_DID_SEND_FAIL = 2;
    private static final int WHAT_DID_REG_SUCC = 3;
    private static final int WHAT_DID_REG_SUCC2 = 4;

    @Override
    protected int layoutResId() {
        return R.layout.activity_scan_code;
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        oThis.finish();
    }

    @Override
    public void initView() {
        // A missing extra defaults to 768, the "all codes" mode, so a caller that sends nothing
        // gets the combined title and hint. An unlisted value leaves the layout's default texts in
        // place but still reaches the ScanManager.
        scanMode = getIntent().getIntExtra("ScanMode", 768);
        rescan = (Button) findViewById(R.id.service_register_rescan);
        scan_image = (ImageView) findViewById(R.id.scan_image);
        scan_hint = (TextView) findViewById(R.id.scan_hint);
        switch (scanMode) {
            case 256: // 条形码
                tvActionTitle.setText(R.string.scan_barcode_title);
                scan_hint.setText(R.string.scan_barcode_hint);
                break;
            case 512: // 二维码
                tvActionTitle.setText(R.string.scan_qrcode_title);
                scan_hint.setText(R.string.scan_qrcode_hint);
                break;
            case 768: // 全部
                tvActionTitle.setText(R.string.scan_allcode_title);
                scan_hint.setText(R.string.scan_allcode_hint);
                break;
        }
        scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
        scanContainer = findViewById(R.id.capture_container);
        scanCropView = findViewById(R.id.capture_crop_view);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        qrcode_g_gallery = (TextView) findViewById(R.id.qrcode_g_gallery);
        qrcode_g_gallery.setOnClickListener(this);
        qrcode_ic_back = (TextView) findViewById(R.id.qrcode_ic_back);
        qrcode_ic_back.setOnClickListener(this);
        iv_light = (TextView) findViewById(R.id.iv_light);
        iv_light.setOnClickListener(this);
        rescan.setOnClickListener(this);
        // Must run after every view above is found, because the manager is given the preview,
        // container, crop view and scan line directly.
        scanManager = new ScanManager(this, scanPreview, scanContainer,
                scanCropView, scanLine, scanMode, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        scanManager.onResume();
        // Hides the rescan button and the last decoded image each time the screen returns, so that
        // startScan() stays a no-op until a new result arrives.
        rescan.setVisibility(View.INVISIBLE);
        scan_image.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        scanManager.onPause();
    }

    @Override
    public void scanResult(Result rawResult, Bundle bundle) {
        // The decoded snapshot is only shown when the manager has stopped scanning. The bitmap is
        // copied into a mutable ARGB_8888 one before display.
        if (!scanManager.isScanning()) {
            rescan.setVisibility(View.VISIBLE);
            scan_image.setVisibility(View.VISIBLE);
            Bitmap barcode = null;
            byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
            if (compressedBitmap != null) {
                barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
            }
            scan_image.setImageBitmap(barcode);
        }
        // Shown again regardless of the branch above, so the rescan button is always visible after
        // a result.
        rescan.setVisibility(View.VISIBLE);
        scan_image.setVisibility(View.VISIBLE);
        String result = rawResult.getText();
        Log.d(tag, result);
        // Branch order matters: contains() is tested first, so any text holding a web scheme
        // anywhere, even one starting with "recharge", is treated as a link and handed to valUser
        // before the activity closes.
        if (result.contains("http://") || result.contains("https://")) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("url", rawResult.getText());
            MyApplication.getInstance().valUser(oThis, map);
            oThis.finish();
        } else if (result.startsWith("recharge")) {
            // The face value lies between the 8-character "recharge" prefix and the first space.
            // For "recharge50 ABC", ss is 10, so ydz is "50" and password is " ABC", which keeps
            // its leading space until trim() before sending.
            int ss = result.indexOf(" ");
            final String ydz = result.substring(8, ss);
            password = result.substring(ss);
            if (MyApplication.getInstance().isLogin()) {
                MessageUtils.showMsgDialogClick(oThis, "充值卡面值：" + ydz + "",
                        "是否充值", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                openProDialog("");
                                reqYD(password.trim(), MyApplication.getInstance().getUser_2().getId(), URLUtils.URLSYB);
                            }
                        }, null);
            } else {
                MessageUtils.showMsgDialogClick(oThis, "是否立即登录？", "该功能需要登陆后才能使用", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(oThis, LoginActivity.class);
                        startActivity(intent);
                        AnimUtils.inRightOutleft(oThis);
                    }
                }, null);
            }
        } else if (result.startsWith("kangtai://")) {
            // Drops the 10-character scheme prefix and parses the rest as device JSON, which
            // ScanContecActivity receives as the "deviceBean" extra.
            String data = result.substring(10, result.length());
            BlueDeviceBean blueDeviceBean = JSONObject.parseObject(data, BlueDeviceBean.class);
            Intent intent = new Intent(application, ScanContecActivity.class);//扫码连接蓝牙
            intent.putExtra("deviceBean", blueDeviceBean);
            startActivity(intent);
            this.finish();
        }else if (result.startsWith("highRisk://")) {
            if (!MyApplication.getInstance().isLogin()) {
                startActivity(new Intent(oThis, LoginActivity.class));
            } else {
                String str = result.substring(11, result.length());
                HighRisk highRisk = JSON.parseObject(str,HighRisk.class);
                openProDialog("");
                reqCheck(MyApplication.getInstance().getUser_2().getId(), highRisk, URLUtils.URL_CHECK_HIGH_RISK);
            }

        }
        else if (result.startsWith("screen://") && result.contains("apply")) {
            if (!MyApplication.getInstance().isLogin()) {
                startActivity(new Intent(oThis, LoginActivity.class));
            } else {
                String str = result.substring(9, result.length());
                JSONObject jsonObject = JSON.parseObject(str);
                openProDialog("");
                Client.getInstance().apply(MyApplication.getInstance().getUser_2().getId(), jsonObject.getJSONObject("apply").getString("scene"),
                        new com.tortalix.pregnancyandroid.http.Callback() {
                            @Override
                            public void onSuccess(String data) {
                                closeProDialog();
                                SceneResponse response = JSON.parseObject(data, SceneResponse.class);
                                // A success value of 0 with a non-empty data list opens the first
                                // entry's entrance URL in WebActivity. Success with an empty list
                                // leaves the screen open with no message.
                                if (response.success == 0) {
                                    if (!response.data.isEmpty()) {
                                        Intent intent = new Intent(oThis, WebActivity.class);
                                        intent.putExtra("url", response.data.get(0).entranceURL);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    MessageUtils.showMsgDialog(oThis, response.err);
                                }
                            }

                            @Override
                            public void onError(String message) {
                                closeProDialog();
                                ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                            }
                        });
            }
        } else if (result.contains("sid") && result.contains("code")) {
            RobotQrBean robotQrBean;
            try {
                // Text that only happens to contain "sid" and "code" but is not valid JSON ends
                // the handling silently here.
                robotQrBean = new Gson().fromJson(result, RobotQrBean.class);
            } catch (JsonSyntaxException e) {
                return;
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("sid", robotQrBean.getSid());
            map.put("code", robotQrBean.getCode());
            // Sends the logged-in user's id, mobile and name together with the scanned sid and
            // code.
            map.put("userid", MyApplication.getInstance().getUser_2().getId() + "");
            map.put("mobile", MyApplication.getInstance().getUser_2().getMobile());
            map.put("name", MyApplication.getInstance().getUser_2().getName());
            Log.i("tljrobotQrBean", "robotQrBean:" + new Gson().toJson(map));
            new BaseAsyncTask(map, "https://scan-service.example:9091/scan/scanQRCode") {
                @Override
                protected void onPostExecute(JSONObject jsonObject) {
                    super.onPostExecute(jsonObject);
                    Log.i("tljrobotQrBean", "jsonObject:" + new Gson().toJson(jsonObject));
                    if (jsonObject != null) {
                        // An error value of 0 shows the server message and closes the screen; any
                        // other value shows the message and stays for another scan.
                        if (jsonObject.getInteger("error") == 0) {
                            Toast.makeText(oThis, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(oThis, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        closeProDialog();
                        Toast.makeText(oThis, "服务器连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
    }

    /**
     * Posts the user id and a scene value and closes the progress dialog when the request
     * finishes; the response is not inspected further.
     */
    void req(int gravidaID, String scene, String url) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("scene", scene);
        new BaseAsyncTask(map, url) {

            @Override
            protected void onPostExecute(com.alibaba.fastjson.JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
            }

        }.execute();
    }

    /**
     * Redeems a recharge card: it posts the trimmed secret and the user id. Success shows a
     * centered toast and closes the screen, and a server failure shows its "err" text in a dialog.
     */
    void reqYD(String password, int gravidaID, String url) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("password", password);
        map.put("gravidaID", String.valueOf(gravidaID));
        new BaseAsyncTask(map, url) {

            @Override
            protected void onPostExecute(com.alibaba.fastjson.JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                // A null result means the request got no usable response, which is reported as a
                // connection failure.
                if (result != null)
                    if (result.getInteger("success") == 0) {
                        MessageUtils.showMsgToastCenter(oThis, "充值成功");
                        oThis.finish();
                    } else {
                        MessageUtils.showMsgDialog(oThis, result.getString("err"));
                    }
                else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }

        }.execute();
    }

    /**
     * Posts the user id and the scanned hospital id. On success it opens HighRiskJoinActivity,
     * preferring the first server record and falling back to the scanned object when the returned
     * list is empty.
     */
    void reqCheck(int gravidaID, HighRisk highRisk, String url) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("hospitalID", String.valueOf(highRisk.getHospitalID()));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(com.alibaba.fastjson.JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (result != null)
                    if (result.getInteger("success") == 0) {
                        //成功返回一个数组
                        List<HighRisk> list = JSON.parseArray(result.getString("data"), HighRisk.class);
                        Intent intent = new Intent(oThis, HighRiskJoinActivity.class);
                        if (!list.isEmpty()) {
                            intent.putExtra("highRisk", list.get(0));
                        } else {
                            intent.putExtra("highRisk", highRisk);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        MessageUtils.showMsgDialog(oThis, result.getString("err"));
                    }
                else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }

        }.execute();
    }

    void startScan() {
        // Acts only while the rescan button is visible, that is after a result was shown, which
        // keeps reScan() from running during an active scan.
        if (rescan.getVisibility() == View.VISIBLE) {
            rescan.setVisibility(View.INVISIBLE);
            scan_image.setVisibility(View.GONE);
            scanManager.reScan();
        }
    }

    @Override
    public void scanError(Exception e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();

        // Besides the toast, errors whose message starts with the camera prefix hide the preview
        // surface. A null message skips that check but still reaches the toast.
        if (e.getMessage() != null && e.getMessage().startsWith("相机")) {
            scanPreview.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_register_rescan:
                startScan();
                break;
            case R.id.iv_light:
                scanManager.switchLight();
                break;
            case R.id.qrcode_ic_back:
                finish();
                break;
            case R.id.qrcode_g_gallery:
                showPictures(PHOTOREQUESTCODE);
                break;
        }
    }

    /**
     * Used as the switch label in onActivityResult. A final field with a constant initializer is a
     * compile-time constant, so the case label is valid even though it is declared below its first
     * use.
     */
    final int PHOTOREQUESTCODE = 1111;

    /**
     * Limits the picker to one image (camera allowed), which is why onActivityResult reads only
     * index 0 of the returned paths.
     */
    public void showPictures(int requestCode) {
        Album.album(oThis)
                .toolBarColor(getResources().getColor(R.color.text_pink2))
                .statusBarColor(getResources().getColor(R.color.text_pink2))
                .navigationBarColor(getResources().getColor(R.color.text_pink2))
                .title("相册")
                .selectCount(1)
                .columnCount(2)
                .camera(true)
                .start(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, so nothing is scanned in that
        // case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The chosen file path goes to scanningImage, which decodes it outside the camera
                // preview and reports through the same scanResult/scanError callbacks.
                case PHOTOREQUESTCODE:
                    // 获取选择器返回的数据
                    ArrayList<String> mPathList = Album.parseResult(data);
                    //开始扫码
                    scanManager.scanningImage(mPathList.get(0));
                    break;
            }
        }
    }
}
