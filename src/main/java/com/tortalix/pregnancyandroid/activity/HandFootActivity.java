/*
 * Lets the user view and edit a child record's hand photo, foot photo and three text summaries,
 * then save them. init fills the screen from an MCChildren passed in the intent; tapping an image
 * opens a sheet for album or camera, and onActivityResult shows the chosen file and keeps its
 * local path in that ImageView's tag. Saving uploads each tagged image to object storage on a
 * background thread, then sends a copy of the record with the new file names and edited text
 * through reqSaveChild. On server success the returned record replaces mcChildren, an update event
 * is posted on the bus, and the tags are cleared.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.dialog.ActionSheetDialog;
import com.tortalix.pregnancyandroid.model.MCChildren;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.PictureUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.util.UUIDGenerator;
import com.yanzhenjie.album.Album;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HandFootActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.et_hand)
    EditText etHand;
    @BindView(R.id.et_foot)
    EditText etFoot;
    @BindView(R.id.et_name_origin)
    EditText etNameOrigin;
    @BindView(R.id.iv_hand)
    ImageView ivHand;
    @BindView(R.id.iv_foot)
    ImageView ivFoot;
    /**
     * The record as last loaded or saved; it is only replaced once the server confirms a save,
     * with the record it returns.
     */
    private MCChildren mcChildren;
    private OSSService ossService = MyApplication.ossService;
    /**
     * Two request codes per image: PHOTO_HAND and CAMERA_HAND both lead onActivityResult to
     * ivHand, and PHOTO_FOOT and CAMERA_FOOT both lead to ivFoot.
     */
    private static final int PHOTO_HAND = 3021;
    private static final int PHOTO_FOOT = 3022;
    private static final int CAMERA_HAND = 3023;
    private static final int CAMERA_FOOT = 3024;
    /**
     * Bucket taken once from the application-wide service; onClickSave stores every upload in it
     * under the "mc/" key prefix.
     */
    private OSSBucket bucket = MyApplication.ossService.getOssBucket("yoyub");

    @Override
    protected int layoutResId() {
        return R.layout.activity_hand_foot;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("小手小脚");
        tvActionRight.setText("保存");
        // The rest of init reads from this record, so the intent must carry it under "mcChildren".
        mcChildren = (MCChildren) getIntent().getSerializableExtra("mcChildren");
        // A null or empty summary is shown as empty text.
        etHand.setText(TextUtils.isEmpty(mcChildren.getHandSummary()) ? "" : mcChildren.getHandSummary());
        etFoot.setText(TextUtils.isEmpty(mcChildren.getFootSummary()) ? "" : mcChildren.getFootSummary());
        etNameOrigin.setText(TextUtils.isEmpty(mcChildren.getNameSummary()) ? "" : mcChildren.getNameSummary());

        // A remote image is loaded only when the record holds a stored name; otherwise the view
        // keeps its layout image. With onlyScaleDown, a picture smaller than 210x280 is not
        // enlarged.
        if (!TextUtils.isEmpty(mcChildren.getHandUrl())) {
            Picasso.with(oThis).load("http://images.example/mc/" + mcChildren.getHandUrl()).resize(210, 280).onlyScaleDown().placeholder(R.drawable.hand).into(ivHand);
        }
        if (!TextUtils.isEmpty(mcChildren.getFootUrl())) {
            Picasso.with(oThis).load("http://images.example/mc/" + mcChildren.getFootUrl()).resize(210, 280).onlyScaleDown().placeholder(R.drawable.foot).into(ivFoot);
        }

    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.ll_action_right)
    void onClickSave() {
        // Slot 0 is the hand and slot 1 the foot; a slot stays null when no new picture was
        // chosen, and that side is skipped. The tags are read here, on the UI thread, before the
        // background work starts.
        final String[] paths = new String[2];
        if (ivHand.getTag() != null) {
            paths[0] = (String) ivHand.getTag();
        }
        if (ivFoot.getTag() != null) {
            paths[1] = (String) ivFoot.getTag();
        }
        new AsyncTask<Void, Integer, Boolean>() {
            // Parallel to paths; a slot gets a name only after its upload completes, and
            // onPostExecute reads it.
            String[] filenames = new String[2];

            @Override
            protected Boolean doInBackground(Void... params) {
                // Hand is uploaded before foot, and the first OSSException ends the loop with
                // false, so no record is sent to the server even if the hand image had already
                // been uploaded.
                for (int i = 0; i < paths.length; i++) {
                    if (!TextUtils.isEmpty(paths[i])) {
                        String filePath = paths[i];
                        try {
                            // The name is the date in MyTimeUtil.yyyy_MM_dd form, an underscore, a
                            // UUID, then ".jpg" to match the JPEG bytes below. The UUID
                            // keeps repeated uploads on the same day from colliding.
                            String newFileName = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date()) + "_" + UUIDGenerator.getFullUUID() + ".jpg";
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The picture is shrunk by PictureUtil and then JPEG-compressed at
                            // quality 50 before upload.
                            Bitmap bitmap = PictureUtil.getSmallBitmap(filePath);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                            byte[] dataToUpload = baos.toByteArray();

                            // The object key is "mc/" plus the name, the same prefix init uses to
                            // load images, so the record keeps only the bare name.
                            OSSData data = ossService.getOssData(bucket, "mc/" + newFileName);
                            data.setData(dataToUpload, "image/jpeg");
                            data.upload();
                            filenames[i] = newFileName;
                        } catch (OSSException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                closeProDialog();
                super.onPostExecute(aBoolean);
                // On failure the tags are left in place, so pressing save again retries with the
                // same pictures.
                if (!aBoolean) {
                    Toast.makeText(oThis, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Changes go into a clone so mcChildren stays as it was until the server
                        // confirms. For example, if only a foot picture was picked, filenames is
                        // {null, name}, so c keeps the old hand name and takes the new foot name.
                        MCChildren c = mcChildren.clone();
                        c.setId(mcChildren.getId());
                        c.setHandUrl(mcChildren.getHandUrl());
                        c.setFootUrl(mcChildren.getFootUrl());
                        for (int i = 0; i < filenames.length; i++) {
                            if (!TextUtils.isEmpty(filenames[i])) {
                                if (i == 0) {
                                    c.setHandUrl(filenames[i]);
                                } else if (i == 1) {
                                    c.setFootUrl(filenames[i]);
                                }
                            }
                        }
                        // The three summaries are always taken from the edit fields, even when no
                        // image changed.
                        c.setHandSummary(etHand.getText().toString());
                        c.setFootSummary(etFoot.getText().toString());
                        c.setNameSummary(etNameOrigin.getText().toString());
                        // The progress dialog opened here is closed in reqSaveChild's
                        // onPostExecute.
                        openProDialog("");
                        reqSaveChild(c, URLUtils.URL_HC_SAVE_CHILD);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();

    }

    @OnClick(R.id.iv_hand)
    void onClickIvHand() {
        showActionDialog(PHOTO_HAND, CAMERA_HAND);
    }

    @OnClick(R.id.iv_foot)
    void onClickIvFoot() {
        showActionDialog(PHOTO_FOOT, CAMERA_FOOT);
    }

    /**
     * Neither option can be dismissed by cancel or by an outside touch; the two request codes are
     * final so the listeners can pass them on.
     */
    void showActionDialog(final int requestCodePhoto, final int requestCodeCamera) {
        new ActionSheetDialog(oThis).builder().setCancelable(false).
                setCanceledOnTouchOutside(false).
                addSheetItem("从相册选取", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                selectPicFromLocal(requestCodePhoto);
                            }
                        }).
                addSheetItem("相机拍摄", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        selectPicFromCamera(requestCodeCamera);
                    }
                }).show();
    }

    /**
     * Without external storage a toast is shown and the camera is not started.
     */
    public void selectPicFromCamera(int requestCode) {
        if (!CommonUtils.isExitsSdcard()) {
            String st = getResources().getString(
                    R.string.sd_card_does_not_exist);
            Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Album.camera(oThis) // Camera function.
                .requestCode(requestCode).start();
    }

    /**
     * 从图库获取图片
     */
    public void selectPicFromLocal(int requestCode) {
        // Single-picture picker with its own camera option; the result returns to onActivityResult
        // under requestCode.
        Album.album(oThis)
                .toolBarColor(getResources().getColor(R.color.text_pink2)) // Toolbar color.
                .statusBarColor(getResources().getColor(R.color.text_pink2)) // StatusBar color.
                .navigationBarColor(getResources().getColor(R.color.text_pink2)) // NavigationBar color.
                .title("相册") // Title.
                .selectCount(1)  // Choose 1 picture.
                .columnCount(2)  // Number of columns.
                .camera(true) // Is there a camera function in the code.
                .start(requestCode); // Image selection.
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so after a cancel the image and tag stay as they were.
        if (resultCode == RESULT_OK) { // 回调成功。
            if (requestCode == CAMERA_HAND || requestCode == PHOTO_HAND) {
                // Parse path.
                ArrayList<String> pathList = Album.parseResult(data);
                // Only the first path is used, since one picture is selected; the path stored as
                // tag is what onClickSave later uploads.
                Picasso.with(oThis).load(new File(pathList.get(0))).resize(210, 280).onlyScaleDown().placeholder(R.drawable.hand).into(ivHand);
                ivHand.setTag(pathList.get(0));
            } else if (requestCode == CAMERA_FOOT || requestCode == PHOTO_FOOT) {
                // Parse path.
                ArrayList<String> pathList = Album.parseResult(data);
                Picasso.with(oThis).load(new File(pathList.get(0))).resize(210, 280).onlyScaleDown().placeholder(R.drawable.foot).into(ivFoot);
                ivFoot.setTag(pathList.get(0));
            }
        }
    }


    void reqSaveChild(MCChildren mcChildren, String url) {
        Map<String, String> map = new HashMap<String, String>();
        // The whole record is sent as one JSON string in the "childrenJson" field.
        map.put("childrenJson", JSON.toJSONString(mcChildren));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {//connect success
                    // A success value of 0 means saved; "data" is parsed as a JSON array of
                    // records and its first element is kept.
                    if (jsonObject.getInteger("success") == 0) {
                        MCChildren m = JSON.parseArray(jsonObject.getString("data"), MCChildren.class).get(0);
                        HandFootActivity.this.mcChildren = m;
                        Toast.makeText(oThis, "保存成功", Toast.LENGTH_SHORT).show();
                        BusProvider.getBus().post(new BusEvent("ON_MC_CHILD_UPDATE"));
                        // With the tags cleared, saving again without picking new pictures uploads
                        // nothing and keeps the names from the returned record.
                        ivHand.setTag(null);
                        ivFoot.setTag(null);
                    } else {
                        // Any other success value shows the server's "err" text.
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
