/*
 * Edits one baby's profile and saves it to the server. At start the form is filled from a
 * GravidaChildren passed in the "gravidaChildren" intent extra, or else gets a default nickname,
 * gender and today's date. Dialogs and wheel pop-ups write the user's choices into the form's text
 * views, and those views are the form's state: save reads the labels back and maps them to codes.
 * A head photo goes from the camera or gallery through CropImageActivity, is shrunk,
 * JPEG-compressed and uploaded to the OSS bucket, and the uploaded object name is kept in
 * fileName. On save the form is copied into a new or cloned record and posted as JSON; a
 * successful reply refreshes the form, posts an "ON_SAVE_BABY" bus event and closes the screen.
 */
package com.tortalix.pregnancyandroid.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.dialog.ActionSheetDialog;
import com.tortalix.pregnancyandroid.dialog.DateDialog;
import com.tortalix.pregnancyandroid.dialog.EditTextDialog;
import com.tortalix.pregnancyandroid.dialog.SexDialog;
import com.tortalix.pregnancyandroid.model.GravidaChildren;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.PictureUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.util.UUIDGenerator;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;
import com.tortalix.pregnancyandroid.view.WheelViewStringArray;
import com.tortalix.pregnancyandroid.view.WheelViewWeekDay;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SaveBabyActivity extends BaseActivity {

    @BindView(R.id.tv_action_left)
    TextView tvActionLeft;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.iv_action_right)
    ImageView ivActionRight;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_born_week)
    TextView tvBornWeek;
    @BindView(R.id.tv_born_mode)
    TextView tvBornMode;
    @BindView(R.id.tv_born_no)
    TextView tvBornNo;
    @BindView(R.id.et_id_no)
    EditText etIdNo;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_prove_no)
    EditText etProveNo;
    @BindView(R.id.et_born_location)
    EditText etBornLocation;
    @BindView(R.id.et_born_org)
    EditText etBornOrg;

    /**
     * Both fields read MyApplication.ossService when the activity object is constructed, so that
     * service must exist before this activity is created; the bucket is looked up once and reused
     * by every upload.
     */
    private OSSService ossService = MyApplication.ossService;
    private OSSBucket bucket = MyApplication.ossService.getOssBucket("yoyub");

    /**
     * At most one wheel pop-up is tracked; each wheel handler dismisses the previous one before
     * making a new one, and the pop-up's own buttons reset this to null.
     */
    private MyPopupWindow myPopupWindow = null;
    /**
     * Labels for the born-mode wheel; save and refreshUI map these same two strings to born-mode
     * codes 0 and 1, so the text must match theirs exactly.
     */
    private String[] bornModes = {"顺产", "剖腹产"};
    /**
     * Birth-order choices for the born-number wheel; the chosen string is stored on the record as
     * is.
     */
    private String[] strNo = {"1", "2", "3", "4", "5"};

    /**
     * Request codes told apart in onActivityResult: gallery pick, crop and camera (declared
     * further down) must stay distinct.
     */
    private static final int CAMERA_CROP_DATA = 3022;
    private static final int PHOTO_PICKED_WITH_DATA = 3021;

    /**
     * Record being edited, or null when none was passed in; onClickSave uses null to build a new
     * record instead of cloning this one.
     */
    private GravidaChildren gravidaChildren;

    @Override
    protected int layoutResId() {
        return R.layout.activity_save_baby;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("我的宝宝");

        gravidaChildren = (GravidaChildren) getIntent().getSerializableExtra("gravidaChildren");
        // Without an incoming record the form starts with a default nickname, the gender label
        // that save maps to 1 and today's date, so the three fields onClickSave insists on are
        // already filled.
        if (gravidaChildren != null) {
            refreshUI(gravidaChildren);
        } else {
            tvNickname.setText("宝贝");
            tvGender.setText("小王子");
            tvBirthday.setText(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date()));
        }
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    /**
     * Saving needs a logged-in user because save reads the user's id; otherwise the login screen
     * opens and nothing is sent. Nickname, birthday and gender are then checked in that order, and
     * only the first empty one is reported.
     */
    @OnClick(R.id.tv_action_right)
    void onClickSave() {
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(tvNickname.getText().toString())) {
            Toast.makeText(oThis, "请填写宝宝昵称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tvBirthday.getText().toString())) {
            Toast.makeText(oThis, "请填写宝宝生日", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tvGender.getText().toString())) {
            Toast.makeText(oThis, "请选择宝宝性别", Toast.LENGTH_SHORT).show();
        } else {
            // An existing record is cloned rather than changed in place, so a failed save leaves
            // gravidaChildren as loaded; if cloning throws, the stack trace is printed and nothing
            // is sent.
            if (gravidaChildren == null) {
                GravidaChildren childern = new GravidaChildren();
                save(childern);
            } else {
                try {
                    GravidaChildren childern = gravidaChildren.clone();
                    save(childern);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the form into childern, overwriting each field it sets, then opens the progress
     * dialog and sends the record through req.
     */
    void save(GravidaChildren childern) {
        childern.setGravidaID(MyApplication.getInstance().getUser_2().getId());
        // The shown day is parsed with the day-only pattern and re-formatted with the pattern that
        // adds hours, minutes and seconds; refreshUI later keeps only the first ten characters, so
        // the form shows the day again.
        childern.setBirthday(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss, MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, tvBirthday.getText().toString())));
        childern.setNick(tvNickname.getText().toString());
        // The gender label maps to sex 0 or 1; a label matching neither leaves the sex already on
        // the record, which for a clone is the loaded value.
        if ("小公主".equals(tvGender.getText().toString())) {
            childern.setSex(0);
        } else if ("小王子".equals(tvGender.getText().toString())) {
            childern.setSex(1);
        }
        // fileName is set only after a successful upload, so without one the record keeps the
        // photo name it already had.
        if (!TextUtils.isEmpty(fileName)) {
            childern.setHeadPhoto(fileName);
        }
        // An empty or unknown born-mode label leaves the record's born mode unchanged.
        if ("顺产".equals(tvBornMode.getText().toString())) {
            childern.setBornMode(0);
        } else if ("剖腹产".equals(tvBornMode.getText().toString())) {
            childern.setBornMode(1);
        }
        // These values are copied even when empty, so clearing a field sends an empty string
        // rather than keeping the old value.
        childern.setBornWeight(tvWeight.getText().toString());
        childern.setBornHeight(tvHeight.getText().toString());
        childern.setBornWeek(tvBornWeek.getText().toString());
        childern.setIdNo(etIdNo.getText().toString());
        childern.setAddress(etAddress.getText().toString());
        childern.setProveNo(etProveNo.getText().toString());
        childern.setBornNo(tvBornNo.getText().toString());
        childern.setBornLocation(etBornLocation.getText().toString());
        childern.setBornOrganization(etBornOrg.getText().toString());

        // The progress dialog opened here is closed in req's onPostExecute.
        openProDialog("");
        req(childern, URLUtils.URL_SAVE_CHILD);
    }

    /**
     * Fills the form from gc field by field, skipping null or empty values so they leave what the
     * form already shows; it runs at start and again with the record the server returns.
     */
    void refreshUI(GravidaChildren gc) {
        if (!TextUtils.isEmpty(gc.getNick())) {
            tvNickname.setText(gc.getNick());
        }
        if (!TextUtils.isEmpty(gc.getHeadPhoto())) {
            // The photo is loaded by object name from the same "headPhoto/" prefix that sendImage
            // uploads under.
            Picasso.with(oThis).load("http://photos.example/headPhoto/" + gc.getHeadPhoto()).into(ivHead);
        }
        // Sex and born-mode codes other than 0 or 1 leave the labels unchanged.
        if (gc.getSex() != null) {
            if (gc.getSex() == 0) {
                tvGender.setText("小公主");
            } else if (gc.getSex() == 1) {
                tvGender.setText("小王子");
            }
        }
        if (gc.getBornMode() != null) {
            if (gc.getBornMode() == 0) {
                tvBornMode.setText("顺产");
            } else if (gc.getBornMode() == 1) {
                tvBornMode.setText("剖腹产");
            }
        }
        if (!TextUtils.isEmpty(gc.getBornHeight())) {
            tvHeight.setText(gc.getBornHeight());
        }
        if (!TextUtils.isEmpty(gc.getBornWeight())) {
            tvWeight.setText(gc.getBornWeight());
        }
        if (!TextUtils.isEmpty(gc.getBirthday())) {
            // The first ten characters are the yyyy-MM-dd part, the same form onClickBirthday
            // writes; a stored value beginning 2020-05-01 is shown as 2020-05-01.
            tvBirthday.setText(gc.getBirthday().substring(0, 10));
        }
        if (!TextUtils.isEmpty(gc.getBornWeek())) {
            tvBornWeek.setText(gc.getBornWeek());
        }
        if (!TextUtils.isEmpty(gc.getIdNo())) {
            etIdNo.setText(gc.getIdNo());
        }
        if (!TextUtils.isEmpty(gc.getAddress())) {
            etAddress.setText(gc.getAddress());
        }
        if (!TextUtils.isEmpty(gc.getProveNo())) {
            etProveNo.setText(gc.getProveNo());
        }
        if (!TextUtils.isEmpty(gc.getBornNo())) {
            tvBornNo.setText(gc.getBornNo());
        }
        if (!TextUtils.isEmpty(gc.getBornLocation())) {
            etBornLocation.setText(gc.getBornLocation());
        }
        if (!TextUtils.isEmpty(gc.getBornOrganization())) {
            etBornOrg.setText(gc.getBornOrganization());
        }
    }

    /**
     * Serializes the record with fastjson into the single parameter "childrenJson" and posts it to
     * url through BaseAsyncTask; the reply is handled in onPostExecute.
     */
    void req(final GravidaChildren childern, final String url) {
        Map<String, String> params = new HashMap<>();
        params.put("childrenJson", JSON.toJSONString(childern));
        BaseAsyncTask task = new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // The dialog is closed first so it goes away on every outcome, including a null
                // reply.
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // A "success" of 0 means saved, and the first element of the "data" array is
                    // taken as the saved record; any other value shows the server's "err" text and
                    // keeps the screen open.
                    if (jsonObject.getInteger("success") == 0) {
                        Toast.makeText(oThis, "保存成功", Toast.LENGTH_SHORT).show();
                        GravidaChildren gc = JSON.parseArray(jsonObject.getString("data"), GravidaChildren.class).get(0);
                        refreshUI(gc);
                        BusProvider.getBus().post(new BusEvent("ON_SAVE_BABY"));
                        // A record sent without an id, such as the fresh one built when nothing
                        // was passed in, continues to JoinPlanActivity with the server's saved
                        // record; an edited record just finishes.
                        if (childern.getId() == null) {
                            startActivity(new Intent(oThis, JoinPlanActivity.class).putExtra("baby", gc));
                        }
                        finish();
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        task.execute();
    }

    /**
     * File the camera app is told to write to; set in selectPicFromCamera and checked when the
     * camera returns.
     */
    private File cameraFile;
    private static final int CAMERA_WITH_DATA = 3023;
    /**
     * Object name of the last successful upload, read by save.
     */
    private String fileName;

    /**
     * Shows the cropped photo at filePath in ivHead and uploads it; the form keeps the new name
     * only once the upload reports success.
     */
    private void sendImage(final String filePath) {
        // The object name is the upload date, a dash, a UUID and ".jpg". It is stored under
        // "headPhoto/", the same prefix refreshUI loads the photo from.
        final String newFileName = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date()) + "-" + UUIDGenerator.getFullUUID() + ".jpg";
        // When no bitmap can be made from filePath, nothing is shown or uploaded.
        Bitmap bitmap = PictureUtil.getSmallBitmap(filePath);
        if (bitmap != null) {
            ivHead.setImageBitmap(bitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 40 of 100 trades image quality for a smaller upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
            byte[] dataToUpload = baos.toByteArray();

            OSSData data = ossService.getOssData(bucket, "headPhoto/" + newFileName);
            data.setData(dataToUpload, "image/jpeg");
            openProDialog("上传中");
            // The upload runs in the background; if it fails, fileName is not changed, so the
            // record keeps its old photo name even though ivHead already shows the new image.
            data.uploadInBackground(new SaveCallback() {
                @Override
                public void onSuccess(String objectKey) {
                    fileName = newFileName;
                    closeProDialog();
                    Log.d(tag, "[onSuccess] - " + objectKey + " upload success!");
                }

                @Override
                public void onProgress(String objectKey, int byteCount, int totalSize) {
                    Log.d(tag, "[onProgress] - current upload " + objectKey + " bytes: " + byteCount + " in total: " + totalSize);
                }

                @Override
                public void onFailure(String objectKey, OSSException ossException) {
                    closeProDialog();
                    // The failure dialog is posted with runOnUiThread so it is shown on the UI
                    // thread whichever thread calls this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageUtils.showMsgDialogClick(oThis, "", "上传失败", null);
                        }
                    });
                    Log.e(tag, "[onFailure] - upload " + objectKey + " failed!\n" + ossException.toString());
                }
            });
        }
    }

    /**
     * Photo flow: camera or gallery result → CropImageActivity with the file path in "PATH" → crop
     * result's "PATH" → sendImage. Results other than RESULT_OK are ignored at every step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_WITH_DATA) {
                // The camera writes to cameraFile, which is the only thing checked here; if the
                // file is absent, no crop starts.
                if (cameraFile != null && cameraFile.exists()) {
                    Intent intent = new Intent(oThis, CropImageActivity.class);
                    intent.putExtra("PATH", cameraFile.getAbsolutePath());
                    startActivityForResult(intent, CAMERA_CROP_DATA);
                }
            } else if (requestCode == PHOTO_PICKED_WITH_DATA) {
                if (data != null) {
                    Uri uri_media = data.getData();
                    // The gallery returns a URI, which getPath turns into a file path for the crop
                    // screen; when it can't, a toast is shown and the flow stops.
                    String filePath = getPath(uri_media);
                    if (filePath == null) {
                        Toast.makeText(oThis, "未能获取图片路径！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(oThis, CropImageActivity.class);
                        intent.putExtra("PATH", filePath);
                        startActivityForResult(intent, CAMERA_CROP_DATA);
                    }
                }
            } else if (requestCode == CAMERA_CROP_DATA) {
                String path = data.getStringExtra("PATH");
                sendImage(path);
            }
        }
    }

    /**
     * Turns a URI into a file path: a URI with no scheme or a file URI gives its path, a content
     * URI gives the DATA column of the first row of a query, and any other scheme, or a query with
     * no usable row, gives null.
     */
    public String getPath(Uri uri) {
        String path = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null)
            path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 拍照获取图片
     */
    public void selectPicFromCamera() {
        if (!CommonUtils.isExitsSdcard()) {
            String st = getResources().getString(R.string.sd_card_does_not_exist);
            Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT).show();
            return;
        }

        // The photo file is named from the user name and the current time in milliseconds, inside
        // DCIM/Camera; mkdirs creates that folder if it is missing, and EXTRA_OUTPUT makes the
        // camera write there so onActivityResult reads the image from cameraFile.
        cameraFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera", MyApplication.getInstance().getUserName() + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                CAMERA_WITH_DATA);
    }

    /**
     * 从图库获取图片
     */
    public void selectPicFromLocal() {
        // The pick is limited to images in external media storage, and the result is handled under
        // PHOTO_PICKED_WITH_DATA.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    /**
     * Offers gallery or camera; the sheet can't be dismissed by a back press or an outside touch,
     * only through its own items.
     */
    @OnClick(R.id.iv_head)
    void onClickHead() {
        new ActionSheetDialog(oThis).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("从相册选取", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                selectPicFromLocal();
                            }
                        })
                .addSheetItem("自拍头像", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                selectPicFromCamera();
                            }
                        }).show();
    }

    @OnClick(R.id.tv_nickname)
    void onClickNickname() {
        // The nickname is trimmed, and blank input is refused with a toast and false, so the field
        // can't become empty through this dialog.
        new EditTextDialog(oThis, tvNickname.getText().toString(), new EditTextDialog.OnPositiveBtnClickListener() {
            @Override
            public boolean onClick(String value) {
                String strValue = value.trim();
                if (TextUtils.isEmpty(strValue)) {
                    Toast.makeText(oThis, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    tvNickname.setText(strValue);
                    return true;
                }
            }
        }, 1).builder().setTitle("昵称").setPositiveButton("确定", null).setNegativeButton("取消", null).show();
    }

    @OnClick(R.id.tv_height)
    void onClickHeight() {
        // Height is written exactly as entered, with no trimming or checks, and is saved as a
        // string.
        new EditTextDialog(oThis, tvHeight.getText().toString(), new EditTextDialog.OnPositiveBtnClickListener() {
            @Override
            public boolean onClick(String value) {
                tvHeight.setText(value);
                return true;
            }
        }, 2).builder().setTitle("我的身高").setPositiveButton("确定", null).setNegativeButton("取消", null).show();
    }

    @OnClick(R.id.tv_weight)
    void onClickWeight() {
        // Weight is written exactly as entered, with no trimming or checks, and is saved as a
        // string.
        new EditTextDialog(oThis, tvWeight.getText().toString(), new EditTextDialog.OnPositiveBtnClickListener() {
            @Override
            public boolean onClick(String value) {
                tvWeight.setText(value);
                return true;
            }
        }, 2).builder().setTitle("我的体重").setPositiveButton("确定", null).setNegativeButton("取消", null).show();
    }

    @OnClick(R.id.tv_birthday)
    void onClickBirthday() {
        new DateDialog(oThis, tvBirthday.getText().toString(), new DateDialog.DateDialogValue() {
            @Override
            public boolean findDateDialogValue(String dateValue) {
                // Today is formatted as yyyy-MM-dd to match dateValue; a negative day difference
                // between the two is refused with a toast and false, and any other result writes
                // the chosen date.
                String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                Long diff = MyTimeUtil.getDaysOfTowDiffDate(dateValue, now);
                if (diff < 0) {
                    Toast.makeText(oThis, "请设置今天之前的日期", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    tvBirthday.setText(dateValue);
                    return true;
                }
            }
        }).builder().setPositiveButton("确定", null).setNegativeButton("取消", null).show();
    }

    @OnClick(R.id.tv_gender)
    void onClickSex() {
        // Values 0 and 1 map to the same labels that save maps back to codes; any other value
        // leaves the gender unchanged.
        new SexDialog(oThis, new SexDialog.OnPositiveBtnClickListener() {
            @Override
            public void onClick(int value) {
                if (value == 0) {
                    tvGender.setText("小公主");
                } else if (value == 1) {
                    tvGender.setText("小王子");
                }
            }
        }).builder().setPositiveButton("确定", null).setNegativeButton("取消", null).show();
    }

    @OnClick(R.id.tv_born_week)
    void onClickBornWeek(View view) {
        // Any open pop-up is dismissed first so only one wheel shows at a time.
        if (myPopupWindow != null)
            myPopupWindow.dismiss();
        // The wheel's callback writes the chosen week text straight into tvBornWeek.
        WheelViewWeekDay wv = new WheelViewWeekDay(oThis, new WheelViewWeekDay.BackDateImpl() {
            @Override
            public void BackDateStr(String backDateStr) {
                tvBornWeek.setText(backDateStr);
            }
        });

        // Both buttons only dismiss the pop-up and clear the field; the chosen value is whatever
        // the wheel callback last wrote.
        myPopupWindow = new MyPopupWindow(oThis, view, wv.getView(), new MyPopupWindow.BackListenImpl() {
            @Override
            public void Cancle() {
                myPopupWindow.dismiss();
                myPopupWindow = null;
            }

            @Override
            public void BtnSure() {
                myPopupWindow.dismiss();
                myPopupWindow = null;
            }
        });
    }

    @OnClick(R.id.tv_born_mode)
    void onClickBornMode(View view) {
        if (myPopupWindow != null)
            myPopupWindow.dismiss();
        // The wheel offers exactly the bornModes labels, so the text it writes always matches one
        // that save maps to a code.
        WheelViewStringArray wv = new WheelViewStringArray(oThis, bornModes, new WheelViewStringArray.BackDateImpl() {
            @Override
            public void BackDateStr(String backDateStr) {
                tvBornMode.setText(backDateStr);
            }
        });

        myPopupWindow = new MyPopupWindow(oThis, view, wv.getView(), new MyPopupWindow.BackListenImpl() {
            @Override
            public void Cancle() {
                myPopupWindow.dismiss();
                myPopupWindow = null;
            }

            @Override
            public void BtnSure() {
                myPopupWindow.dismiss();
                myPopupWindow = null;
            }
        });
    }

    @OnClick(R.id.tv_born_no)
    void onClickBornNo(View view) {
        if (myPopupWindow != null)
            myPopupWindow.dismiss();
        // Offers the strNo choices and writes the chosen one into tvBornNo.
        WheelViewStringArray wv = new WheelViewStringArray(oThis, strNo, new WheelViewStringArray.BackDateImpl() {
            @Override
            public void BackDateStr(String backDateStr) {
                tvBornNo.setText(backDateStr);
            }
        });

        myPopupWindow = new MyPopupWindow(oThis, view, wv.getView(), new MyPopupWindow.BackListenImpl() {
            @Override
            public void Cancle() {
                // Unlike the other wheels, cancelling this one clears the born number, so a later
                // save sends an empty string.
                tvBornNo.setText("");
                myPopupWindow.dismiss();
                myPopupWindow = null;
            }

            @Override
            public void BtnSure() {
                myPopupWindow.dismiss();
                myPopupWindow = null;
            }
        });
    }
}
