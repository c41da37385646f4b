/*
 * Shows nine photo slots for family members from the MCHead passed in the intent, and lets the
 * user replace any of them with a cropped square picture. A slot click opens an album-or-camera
 * sheet. The result goes to the cropper, and the cropped file is shown in the slot and stored in
 * the ImageView's tag. Saving uploads every tagged file to the OSS bucket under "mc/", copies the
 * new file names into a clone of the MCHead and posts it to the server. On success the server's
 * record replaces the local one, a bus event is sent and the tags are cleared.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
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
import com.tortalix.pregnancyandroid.model.HCResp;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.PictureUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.util.UUIDGenerator;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumWrapper;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Slot i in ivs, tvs and the three request-code arrays is always the same person, in the order
 * maba, baba, mama, bama, ma, ba, brother, baby, sister.
 */
public class FamilyTreeActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    /**
     * An ImageView's tag holds the local path of a newly cropped picture that has not yet been
     * saved; null means the slot is unchanged.
     */
    @BindViews({R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9})
    List<ImageView> ivs;
    /**
     * Placeholder labels, hidden once their slot has a picture.
     */
    @BindViews({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9})
    List<TextView> tvs;

    private final static int CAMERA_MABA = 3021;
    private final static int CAMERA_BABA = 3022;
    private final static int CAMERA_MAMA = 3023;
    private final static int CAMERA_BAMA = 3024;
    private final static int CAMERA_MA = 3025;
    private final static int CAMERA_BA = 3026;
    private final static int CAMERA_BRO = 3027;
    private final static int CAMERA_BABY = 3028;
    private final static int CAMERA_SIS = 3029;

    private final static int PHOTO_MABA = 3031;
    private final static int PHOTO_BABA = 3032;
    private final static int PHOTO_MAMA = 3033;
    private final static int PHOTO_BAMA = 3034;
    private final static int PHOTO_MA = 3035;
    private final static int PHOTO_BA = 3036;
    private final static int PHOTO_BRO = 3037;
    private final static int PHOTO_BABY = 3038;
    private final static int PHOTO_SIS = 3039;

    private final static int CROP_MABA = 3041;
    private final static int CROP_BABA = 3042;
    private final static int CROP_MAMA = 3043;
    private final static int CROP_BAMA = 3044;
    private final static int CROP_MA = 3045;
    private final static int CROP_BA = 3046;
    private final static int CROP_BRO = 3047;
    private final static int CROP_BABY = 3048;
    private final static int CROP_SIS = 3049;

    /**
     * Each array is ascending, so onActivityResult can find a slot with Arrays.binarySearch. For
     * example, CROP_BA (3046) is at index 5, which is the sixth ImageView. Reordering these
     * arrays, or the constants, breaks that lookup.
     */
    private int[] requsetCodeCamera = new int[]{CAMERA_MABA, CAMERA_BABA, CAMERA_MAMA, CAMERA_BAMA, CAMERA_MA, CAMERA_BA, CAMERA_BRO, CAMERA_BABY, CAMERA_SIS};
    private int[] requsetCodePhoto = new int[]{PHOTO_MABA, PHOTO_BABA, PHOTO_MAMA, PHOTO_BAMA, PHOTO_MA, PHOTO_BA, PHOTO_BRO, PHOTO_BABY, PHOTO_SIS};
    private int[] requsetCodeCrop = new int[]{CROP_MABA, CROP_BABA, CROP_MAMA, CROP_BAMA, CROP_MA, CROP_BA, CROP_BRO, CROP_BABY, CROP_SIS};

    /**
     * The bucket is looked up once, when the activity is constructed, from the application-wide
     * OSS service.
     */
    private OSSService ossService = MyApplication.ossService;
    private OSSBucket bucket = MyApplication.ossService.getOssBucket("yoyub");

    private MCHead mcHead;

    @Override
    protected int layoutResId() {
        return R.layout.activity_family_tree;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("家庭树");
        tvActionRight.setText("保存");

        // The caller must supply a serializable MCHead under "mcHead"; it is used directly without
        // a null check.
        mcHead = (MCHead) getIntent().getSerializableExtra("mcHead");
        // Stored values are bare file names; the "mc/" prefix in the load URL matches the object
        // key used when uploading.
        String[] url = new String[]{
                mcHead.getMabaUrl(),
                mcHead.getBabaUrl(),
                mcHead.getMamaUrl(),
                mcHead.getBamaUrl(),
                mcHead.getMaUrl(),
                mcHead.getBaUrl(),
                mcHead.getBrotherUrl(),
                mcHead.getBabyUrl(),
                mcHead.getSisterUrl(),
        };

        for (int i = 0; i < url.length; i++) {
            if (!TextUtils.isEmpty(url[i])) {
                // Only slots with a stored name are loaded, scaled down to at most 200x200. Their
                // labels are hidden and their tags stay null, so an unchanged picture is not
                // uploaded again.
                Picasso.with(oThis)
                        .load("http://media.example/mc/" + url[i])
                        .resize(200, 200)
                        .onlyScaleDown()
                        .into(ivs.get(i));
                tvs.get(i).setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_action_right)
    void onClickSave() {
        // Collects tagged paths by slot index; untagged slots stay null and are skipped by the
        // upload loop.
        final String[] paths = new String[9];
        for (int i = 0; i < ivs.size(); i++) {
            if (ivs.get(i).getTag() != null) {
                paths[i] = (String) ivs.get(i).getTag();
            }
        }
        new AsyncTask<Void, Integer, Boolean>() {
            // filenames is filled on the background thread and read in onPostExecute, which runs
            // after doInBackground has finished.
            String[] filenames = new String[9];

            @Override
            protected Boolean doInBackground(Void... params) {
                // Slots are uploaded one after another. The first OSSException makes the whole
                // task return false, so no save request is sent.
                for (int i = 0; i < paths.length; i++) {
                    if (!TextUtils.isEmpty(paths[i])) {
                        String filePath = paths[i];
                        try {
                            // The name is the current date, an underscore, a full UUID and an
                            // extension. A source path ending in ".png" gets ".png"; any other
                            // path gets ".jpg".
                            String newFileName = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date())
                                    + "_" + UUIDGenerator.getFullUUID()
                                    + (filePath.endsWith(".png") ? ".png" : ".jpg");
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            Bitmap bitmap = PictureUtil.getSmallBitmap(filePath);
                            // The picture is scaled by PictureUtil and then always encoded as JPEG
                            // at quality 50 before upload.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                            byte[] dataToUpload = baos.toByteArray();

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
                if (!aBoolean) {
                    Toast.makeText(oThis, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Working on a clone leaves the activity's mcHead untouched until the
                        // server confirms the save. Slots with no new file keep their old names.
                        MCHead m = (MCHead) mcHead.clone();
                        for (int i = 0; i < filenames.length; i++) {
                            if (!TextUtils.isEmpty(filenames[i])) {
                                // The case numbers follow the slot order of ivs.
                                switch (i) {
                                    case 0:
                                        m.setMabaUrl(filenames[i]);
                                        break;
                                    case 1:
                                        m.setBabaUrl(filenames[i]);
                                        break;
                                    case 2:
                                        m.setMamaUrl(filenames[i]);
                                        break;
                                    case 3:
                                        m.setBamaUrl(filenames[i]);
                                        break;
                                    case 4:
                                        m.setMaUrl(filenames[i]);
                                        break;
                                    case 5:
                                        m.setBaUrl(filenames[i]);
                                        break;
                                    case 6:
                                        m.setBrotherUrl(filenames[i]);
                                        break;
                                    case 7:
                                        m.setBabyUrl(filenames[i]);
                                        break;
                                    case 8:
                                        m.setSisterUrl(filenames[i]);
                                        break;
                                }
                            }
                        }
                        // The save request is sent only after every selected picture has uploaded.
                        openProDialog("");
                        reqSave(m, URLUtils.URL_HC_SAVE_HEAD);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    @OnClick({R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9})
    void onClick(View view) {
        // indexOf gives the slot position 0 to 8 because ivs holds exactly the nine clickable
        // views.
        final int index = ivs.indexOf(view);
        showActionDialog(index);
    }


    /**
     * The sheet cannot be dismissed by back or an outside touch. Each item starts a picker whose
     * request code encodes the slot index.
     */
    void showActionDialog(final int index) {
        new ActionSheetDialog(oThis)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("从相册选取", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                selectPicFromLocal(requsetCodePhoto[index]);
                            }
                        })
                .addSheetItem("相机拍摄", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                selectPicFromCamera(requsetCodeCamera[index]);
                            }
                        }).show();
    }


    /**
     * 拍照获取图片
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void selectPicFromCamera(int requsetCodeCamera) {
        // If the storage check fails, a toast is shown and no camera is started.
        if (!CommonUtils.isExitsSdcard()) {
            String st = getResources().getString(R.string.sd_card_does_not_exist);
            Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT).show();
            return;
        }
        Album.camera(oThis)
                .requestCode(requsetCodeCamera)
                .start();
    }

    /**
     * 从图库获取图片
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void selectPicFromLocal(int requsetCodePhoto) {
        ((AlbumWrapper) Album.album(oThis)
                .toolBarColor(getResources().getColor(R.color.text_pink2))
                .statusBarColor(getResources().getColor(R.color.text_pink2))
                .navigationBarColor(getResources().getColor(R.color.text_pink2))
                .title("相册")
                .selectCount(1)
                .columnCount(2)
                .camera(true))
                .start(requsetCodePhoto);
    }

    /**
     * Crops to a 1:1 square no larger than 500x500 at quality 90, writing into DCIM/crop. The
     * result comes back to onActivityResult under the given crop code.
     */
    public void cropPic(int requsetCodeCrop, String path) {
        if (!CommonUtils.isExitsSdcard()) {
            final String msg = "SD卡不存在，不能裁剪图片";
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/crop";
        Durban.with(this)
                .title("")
                .statusBarColor(getResources().getColor(R.color.text_pink2))
                .toolBarColor(getResources().getColor(R.color.text_pink2))
                .navigationBarColor(getResources().getColor(R.color.text_pink2))
                .inputImagePaths(path)
                .outputDirectory(dir)
                .maxWidthHeight(500, 500)
                .aspectRatio(1, 1)
                .compressFormat(0)
                .compressQuality(90)
                .gesture(3)
                .controller(
                        Controller.newBuilder()
                                .enable(true)
                                .rotation(true)
                                .rotationTitle(true)
                                .scale(true)
                                .scaleTitle(true)
                                .build())
                .requestCode(requsetCodeCrop)
                .start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or failed are ignored, so the slot keeps its previous picture
        // and tag.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_MABA:
                case CAMERA_BABA:
                case CAMERA_MAMA:
                case CAMERA_BAMA:
                case CAMERA_MA:
                case CAMERA_BA:
                case CAMERA_BRO:
                case CAMERA_BABY:
                case CAMERA_SIS:
                    // Only the first path is used; the album picker is limited to one selection.
                    ArrayList<String> paths = Album.parseResult(data);
                    // Maps the camera code back to its slot, then restarts the flow with that
                    // slot's crop code. For example, CAMERA_BABY gives index 7 and CROP_BABY.
                    int index = Arrays.binarySearch(requsetCodeCamera, requestCode);
                    cropPic(requsetCodeCrop[index], paths.get(0));
                    break;

                case PHOTO_MABA:
                case PHOTO_BABA:
                case PHOTO_MAMA:
                case PHOTO_BAMA:
                case PHOTO_MA:
                case PHOTO_BA:
                case PHOTO_BRO:
                case PHOTO_BABY:
                case PHOTO_SIS:
                    paths = Album.parseResult(data);
                    index = Arrays.binarySearch(requsetCodePhoto, requestCode);
                    cropPic(requsetCodeCrop[index], paths.get(0));
                    break;

                case CROP_MABA:
                case CROP_BABA:
                case CROP_MAMA:
                case CROP_BAMA:
                case CROP_MA:
                case CROP_BA:
                case CROP_BRO:
                case CROP_BABY:
                case CROP_SIS:
                    ArrayList<String> output = Durban.parseResult(data);
                    index = Arrays.binarySearch(requsetCodeCrop, requestCode);
                    // The cropped file is shown at once. Its path in the tag is what onClickSave
                    // later picks up for upload.
                    Picasso.with(oThis)
                            .load(new File(output.get(0)))
                            .resize(200, 200)
                            .onlyScaleDown()
                            .into(ivs.get(index));
                    ivs.get(index).setTag(output.get(0));
                    tvs.get(index).setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Sends the whole MCHead as JSON in the "cardJson" field; the progress dialog opened by the
     * caller is closed when the response arrives.
     */
    void reqSave(MCHead mcHead, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("cardJson", JSON.toJSONString(mcHead));
        new BaseAsyncTask(map, url) {

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // A success value of 0 means the save worked. The first HCResp in the "data"
                    // array then supplies the new basic record, which also becomes the source for
                    // the next clone.
                    if (jsonObject.getInteger("success") == 0) {
                        HCResp hcResp = JSON.parseArray(jsonObject.getString("data"), HCResp.class).get(0);
                        FamilyTreeActivity.this.mcHead = hcResp.getBasic();
                        // Other screens subscribed to the bus receive the full HCResp under
                        // "ON_HCRESP_UPDATE".
                        BusProvider.getBus().post(new BusEvent("ON_HCRESP_UPDATE", hcResp));
                        Toast.makeText(oThis, "保存成功", Toast.LENGTH_SHORT).show();

                        // Clearing the tags marks every slot as saved, so a second save does not
                        // upload the same files again.
                        for (int i = 0; i < ivs.size(); i++) {
                            ivs.get(i).setTag(null);
                        }
                    } else {
                        // On a server-side failure the server's "err" text is shown, and the tags
                        // are kept so the user can retry.
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null response is treated as a connection failure; the tags are kept.
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();

    }
}
