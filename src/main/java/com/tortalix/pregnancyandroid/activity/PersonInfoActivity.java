/*
 * Shows the current user's profile from MyApplication and lets each field be edited through a
 * dialog or another screen. An edit clones the current Gravida, changes one field and sends the
 * whole object as JSON through reqModify. On success the returned record is stored, a change event
 * goes on the bus, and show() redraws. The avatar runs from camera or album pick, through a square
 * crop, to a background OSS upload, and the new file name is saved through reqModify only after
 * the upload returns it. show() also runs on resume, after a hospital result and on matching bus
 * events, so the screen follows changes made elsewhere.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.dialog.ActionSheetDialog;
import com.tortalix.pregnancyandroid.dialog.DateDialog;
import com.tortalix.pregnancyandroid.dialog.EditTextDialog;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.transformation.CircleTransformation;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料
 * 显示并修改头像、昵称、身高、体重、生日、当前状态和产检医院，修改通过 URLXGYFZL 提交。
 */
public class PersonInfoActivity extends BaseActivity {

    /**
     * Request codes for onActivityResult. They must stay distinct so its switch can route camera,
     * album, crop and hospital results.
     */
    private static final int REQUEST_CAMERA = 3001;//拍照
    private static final int REQUEST_ALBUM = 3002;//相册
    private static final int REQUEST_CROP = 3003;//裁剪
    private static final int REQUEST_HOSPITAL = 3004;//选择医院

    /**
     * 头像地址前缀，和 PersonInfoFragment 一致
     */
    public static final String HEAD_PHOTO_URL = "http://images.example/headPhoto/";

    TextView tvActionTitle;
    TextView tvNickname;
    TextView tvHeight;
    TextView tvWeight;
    TextView tvMobile;
    TextView tvBirthday;
    ImageView ivHead;
    LinearLayout llAlreadyPregnant;
    LinearLayout llBabyBorn;
    TextView tvMyState;
    TextView tvLastMenstrual;
    TextView tvDueDate;
    TextView tvMenstrualCycle;
    TextView tvBabyBirthday;
    TextView tvBabySex;
    TextView tvHospital;
    TextView tvBind;
    LinearLayout llUnPregnant;
    TextView tvLastMenstrual0;
    TextView tvMenstrualCycle0;
    TextView tvMenstrualLength0;
    TextView tvMenstrualLength;

    /**
     * Both values are read from MyApplication when the activity is constructed, so its ossService
     * must already be set by then. bucket is where uploadHead writes avatars.
     */
    private OSSService ossService = MyApplication.ossService;
    private OSSBucket bucket = MyApplication.ossService.getOssBucket("yoyub");

    @Override
    protected int layoutResId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("个人资料");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从修改状态、选择医院等界面回来时 user 可能已变
        show();
    }

    /**
     * 把当前用户显示到界面
     */
    void show() {
        // The user is fetched again on every call rather than cached, so each redraw uses whatever
        // was most recently stored.
        Gravida user = MyApplication.getInstance().getUser_2();

        // An empty headPhoto shows the default drawable. Otherwise the stored file name is
        // appended to HEAD_PHOTO_URL, and Picasso loads the image at 200x200 and crops it to a
        // circle. The same drawable is used while loading and on error.
        if (!TextUtils.isEmpty(user.getHeadPhoto())) {
            Picasso.with(oThis).load(HEAD_PHOTO_URL + user.getHeadPhoto())
                    .resize(200, 200).placeholder(R.drawable.ddf).error(R.drawable.ddf)
                    .transform(new CircleTransformation())
                    .into(ivHead);
        } else {
            ivHead.setImageResource(R.drawable.ddf);
        }
        tvNickname.setText(TextUtils.isEmpty(user.getNick()) ? "未设置" : user.getNick());
        // Height and weight are stored as strings, so the unit is added only for display. An empty
        // value shows nothing rather than a bare unit.
        tvHeight.setText(TextUtils.isEmpty(user.getHeight()) ? "" : user.getHeight() + "cm");
        tvWeight.setText(TextUtils.isEmpty(user.getWeight()) ? "" : user.getWeight() + "kg");
        tvMobile.setText(user.getMobile() == null ? "" : user.getMobile());
        tvBirthday.setText(date10(user.getBirthday()));

        // All three state panels are hidden first so that at most one becomes visible. A state
        // other than 0, 1 or 2 leaves all three hidden.
        llUnPregnant.setVisibility(View.GONE);
        llAlreadyPregnant.setVisibility(View.GONE);
        llBabyBorn.setVisibility(View.GONE);
        // A null state is treated as 0, not pregnant.
        int state = user.getState() == null ? 0 : user.getState();
        if (state == 0) {
            tvMyState.setText("未怀孕");
            llUnPregnant.setVisibility(View.VISIBLE);
            tvLastMenstrual0.setText(date10(user.getLastMenstrual()));
            tvMenstrualCycle0.setText(days(user.getMenstrualCycle()));
            tvMenstrualLength0.setText(days(user.getMenstrualLength()));
        } else if (state == 1) {
            tvMyState.setText("已怀孕");
            llAlreadyPregnant.setVisibility(View.VISIBLE);
            tvLastMenstrual.setText(date10(user.getLastMenstrual()));
            String dueDate = user.getDueDate();
            // 没有预产期时按末次月经+280天计算
            if (TextUtils.isEmpty(dueDate) && !TextUtils.isEmpty(user.getLastMenstrual())) {
                dueDate = MyTimeUtil.getPlusDays(MyTimeUtil.yyyy_MM_dd, date10(user.getLastMenstrual()), 280);
            }
            tvDueDate.setText(date10(dueDate));
            tvMenstrualCycle.setText(days(user.getMenstrualCycle()));
            tvMenstrualLength.setText(days(user.getMenstrualLength()));
        } else if (state == 2) {
            tvMyState.setText("宝宝出生");
            llBabyBorn.setVisibility(View.VISIBLE);
            tvBabyBirthday.setText(date10(user.getBabyBirthday()));
            // Baby sex 0 shows as girl, any other non-null value as boy, and null as blank.
            if (user.getBabySex() == null) {
                tvBabySex.setText("");
            } else if (user.getBabySex() == 0) {
                tvBabySex.setText("小公主");
            } else {
                tvBabySex.setText("小王子");
            }
        }

        // A non-null hospital ID marks a bound hospital. The button text switches between bind and
        // change to match.
        if (user.getHospitalID() == null) {
            tvHospital.setText("");
            tvBind.setText("去绑定");
        } else {
            tvHospital.setText(user.getHospitalName() == null ? "" : user.getHospitalName());
            tvBind.setText("更换");
        }
    }

    /**
     * 日期只显示 yyyy-MM-dd 部分
     */
    private static String date10(String date) {
        // Null or empty input gives "". A longer value such as a 19-character date-time is cut to
        // its first 10 characters, and anything of 10 characters or fewer is returned unchanged.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /**
     * Null gives empty text. Otherwise the number gets a day suffix, so 28 becomes "28天".
     */
    private static String days(Integer value) {
        return value == null ? "" : value + "天";
    }

    //============================================================================== 点击

    /**
     * 返回
     */
    void onClick() {
        finish();
        AnimUtils.inLeftOutRight(oThis);
    }

    /**
     * 修改头像
     */
    void onClickHead() {
        // Both sheet items end in the crop step through onActivityResult. The choice only decides
        // where the picture comes from.
        new ActionSheetDialog(oThis)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("从相册选取", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                selectPicFromLocal();
                            }
                        })
                .addSheetItem("相机拍摄", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                selectPicFromCamera();
                            }
                        }).show();
    }

    /**
     * 修改昵称
     */
    void onClickNickname() {
        String nick = MyApplication.getInstance().getUser_2().getNick();
        new EditTextDialog(oThis, nick == null ? "" : nick, new EditTextDialog.OnPositiveBtnClickListener() {
            @Override
            public boolean onClick(String text) {
                // Input that is only whitespace trims to empty and is rejected with a toast and a
                // false result.
                String nickname = text.trim();
                if (TextUtils.isEmpty(nickname)) {
                    Toast.makeText(oThis, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                try {
                    // The stored user is cloned so the edit is sent without changing the in-memory
                    // user. If the save fails, show() redraws the unchanged values.
                    Gravida gravida = MyApplication.getInstance().getUser_2().clone();
                    gravida.setNick(nickname);
                    // The progress dialog opened here is closed in reqModify's onPostExecute.
                    openProDialog("保存中");
                    reqModify(gravida, URLUtils.URLXGYFZL);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }, 1).builder().setTitle("昵称").setPositiveButton("确定", null).setNegativeButton("取消", null).show();
    }

    /**
     * 修改当前状态
     */
    void onClickMyState() {
        Gravida user = MyApplication.getInstance().getUser_2();
        // The sheet depends on state. Pregnant (1) offers editing pregnancy data or recording a
        // birth. Any other value offers starting a new pregnancy, plus menstrual management when
        // the state is 0 or the baby list otherwise.
        int state = user.getState() == null ? 0 : user.getState();
        ActionSheetDialog dialog = new ActionSheetDialog(oThis)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        if (state == 1) {
            dialog.addSheetItem("修改孕期信息", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // No result is requested from these screens. The redraw in onResume
                            // picks up any change when this screen returns.
                            startActivity(new Intent(oThis, AlreadyPregnantActivity.class)
                                    .putExtra("type", AlreadyPregnantActivity.type_modify));
                        }
                    });
            dialog.addSheetItem("宝宝已出生", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            startActivity(new Intent(oThis, SaveBabyActivity.class));
                        }
                    });
        } else {
            // 未怀孕或宝宝已出生：重新开始一次妊娠
            dialog.addSheetItem("我怀孕了", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            startActivity(new Intent(oThis, AlreadyPregnantActivity.class)
                                    .putExtra("type", AlreadyPregnantActivity.type_restart));
                        }
                    });
            if (state == 0) {
                dialog.addSheetItem("经期管理", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startActivity(new Intent(oThis, MenstrualManagementActivity.class));
                            }
                        });
            } else {
                dialog.addSheetItem("我的宝宝", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startActivity(new Intent(oThis, BabyListActivity.class));
                            }
                        });
            }
        }
        dialog.show();
    }

    /**
     * 修改身高（cm）
     */
    void onClickHeight() {
        String height = MyApplication.getInstance().getUser_2().getHeight();
        new EditTextDialog(oThis, height == null ? "" : height, new EditTextDialog.OnPositiveBtnClickListener() {
            @Override
            public boolean onClick(String text) {
                String value = text.trim();
                // Example: "165" parses to 165 and passes, while "45" or "abc" is rejected with a
                // toast. Both bounds are inclusive.
                if (!isNumberIn(value, 50, 250)) {
                    Toast.makeText(oThis, "请输入50-250之间的身高", Toast.LENGTH_SHORT).show();
                    return false;
                }
                try {
                    Gravida gravida = MyApplication.getInstance().getUser_2().clone();
                    gravida.setHeight(value);
                    openProDialog("保存中");
                    reqModify(gravida, URLUtils.URLXGYFZL);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }, 2).builder().setTitle("我的身高(cm)").setPositiveButton("确定", null).setNegativeButton("取消", null).show();
    }

    /**
     * 修改体重（kg）
     */
    void onClickWeight() {
        String weight = MyApplication.getInstance().getUser_2().getWeight();
        new EditTextDialog(oThis, weight == null ? "" : weight, new EditTextDialog.OnPositiveBtnClickListener() {
            @Override
            public boolean onClick(String text) {
                String value = text.trim();
                // Weight must be from 20 to 250 inclusive: "60.5" passes and "300" fails.
                if (!isNumberIn(value, 20, 250)) {
                    Toast.makeText(oThis, "请输入20-250之间的体重", Toast.LENGTH_SHORT).show();
                    return false;
                }
                try {
                    Gravida gravida = MyApplication.getInstance().getUser_2().clone();
                    gravida.setWeight(value);
                    openProDialog("保存中");
                    reqModify(gravida, URLUtils.URLXGYFZL);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }, 2).builder().setTitle("我的体重(kg)").setPositiveButton("确定", null).setNegativeButton("取消", null).show();
    }

    /**
     * Inclusive range check. Empty text, or text Double.parseDouble cannot read, gives false.
     * Decimals are allowed, so "165.5" passes for height.
     */
    private static boolean isNumberIn(String value, double min, double max) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            double d = Double.parseDouble(value);
            return d >= min && d <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 修改生日
     */
    void onClickBirthday() {
        // The dialog starts from the displayed birthday text, which date10 has already cut to the
        // date part.
        new DateDialog(oThis, tvBirthday.getText().toString(), new DateDialog.DateDialogValue() {
            @Override
            public boolean findDateDialogValue(String dateValue) {
                String now = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date());
                // 生日不能晚于今天
                if (MyTimeUtil.getDaysOfTowDiffDate(dateValue, now) < 0) {
                    Toast.makeText(oThis, "请设置今天之前的日期", Toast.LENGTH_SHORT).show();
                    return false;
                }
                try {
                    Gravida gravida = MyApplication.getInstance().getUser_2().clone();
                    gravida.setBirthday(dateValue);
                    openProDialog("保存中");
                    reqModify(gravida, URLUtils.URLXGYFZL);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }).builder().setPositiveButton("确定", null).setNegativeButton("取消", null).show();
    }

    /**
     * 选择产检医院，HospitalActivity 自己保存用户
     */
    void onClickRlHospital() {
        // Because REQUEST_HOSPITAL is used here, onActivityResult redraws when a selection comes
        // back with RESULT_OK.
        startActivityForResult(new Intent(oThis, HospitalActivity.class)
                .putExtra("title", "选择产检医院"), REQUEST_HOSPITAL);
        AnimUtils.inRightOutleft(oThis);
    }

    //============================================================================== 头像

    private void selectPicFromCamera() {
        // Both capture and cropping need external storage, so each checks for it and stops with a
        // toast when it is absent.
        if (!CommonUtils.isExitsSdcard()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.sd_card_does_not_exist),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The captured photo's path comes back through onActivityResult under REQUEST_CAMERA.
        Album.camera(oThis)
                .requestCode(REQUEST_CAMERA)
                .start();
    }

    /**
     * Only one picture can be selected, so onActivityResult reads just the first path. The result
     * arrives under REQUEST_ALBUM.
     */
    private void selectPicFromLocal() {
        ((AlbumWrapper) Album.album(oThis)
                .toolBarColor(getResources().getColor(R.color.text_pink2))
                .statusBarColor(getResources().getColor(R.color.text_pink2))
                .navigationBarColor(getResources().getColor(R.color.text_pink2))
                .title("相册")
                .selectCount(1)
                .columnCount(2)
                .camera(true))
                .start(REQUEST_ALBUM);
    }

    private void cropPic(String path) {
        if (!CommonUtils.isExitsSdcard()) {
            Toast.makeText(getApplicationContext(), "SD卡不存在，不能裁剪图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cropped files are written to a crop folder under the public DCIM directory.
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/crop";
        // 头像裁成正方形，最大500x500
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
                .requestCode(REQUEST_CROP)
                .start();
    }

    /**
     * 上传头像到OSS（headPhoto/目录），成功后把文件名保存到用户资料
     */
    private void uploadHead(final String filePath) {
        // This dialog stays up through the whole upload and is closed in onPostExecute before the
        // save dialog opens.
        openProDialog("上传中");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // The object name joins today's date, a full UUID and ".jpg", so two uploads on
                // the same day still get different keys under headPhoto/.
                String fileName = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date())
                        + "_" + UUIDGenerator.getFullUUID() + ".jpg";
                Bitmap bitmap = PictureUtil.getSmallBitmap(filePath);
                // A null bitmap ends the task with null, which onPostExecute reports as a failed
                // upload.
                if (bitmap == null) {
                    return null;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The picture is re-encoded as JPEG at quality 80 in memory and uploaded as one
                // byte array.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                try {
                    OSSData data = ossService.getOssData(bucket, "headPhoto/" + fileName);
                    data.setData(baos.toByteArray(), "image/jpeg");
                    data.upload();
                } catch (OSSException e) {
                    e.printStackTrace();
                    return null;
                }
                return fileName;
            }

            @Override
            protected void onPostExecute(String fileName) {
                closeProDialog();
                if (fileName == null) {
                    Toast.makeText(oThis, "头像上传失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Gravida gravida = MyApplication.getInstance().getUser_2().clone();
                    gravida.setHeadPhoto(fileName);
                    openProDialog("保存中");
                    reqModify(gravida, URLUtils.URLXGYFZL);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all four request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
            // Camera and album results share one path: only the first returned image is passed on
            // to cropping.
            case REQUEST_ALBUM: {
                ArrayList<String> paths = Album.parseResult(data);
                if (paths != null && !paths.isEmpty()) {
                    cropPic(paths.get(0));
                }
                break;
            }
            case REQUEST_CROP: {
                ArrayList<String> output = Durban.parseResult(data);
                if (output != null && !output.isEmpty()) {
                    // The cropped file is shown at once as a round preview while the upload and
                    // save run. If the save request fails, reqModify's show() replaces it with the
                    // stored avatar.
                    Picasso.with(oThis).load(new File(output.get(0)))
                            .resize(200, 200)
                            .transform(new CircleTransformation())
                            .into(ivHead);
                    uploadHead(output.get(0));
                }
                break;
            }
            case REQUEST_HOSPITAL:
                // Only a redraw is needed. Nothing is read from the result intent.
                show();
                break;
        }
    }

    //============================================================================== 请求

    /**
     * 修改用户资料，成功后 data[0] 存为 user
     */
    void reqModify(Gravida gravida, String url) {
        // The whole user object goes to the server as one JSON string under gravidaJson, not field
        // by field.
        Map<String, String> map = new HashMap<>();
        map.put("gravidaJson", JSON.toJSONString(gravida));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // The progress dialog is closed first so it goes away on every outcome, including
                // a null result.
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    // A success code of 0 marks the save as accepted. An empty first data element
                    // leaves the stored user as it was, but the toast and the event still fire.
                    if (result.getInteger("success") == 0) {
                        String jsonStr = result.getJSONArray("data").get(0).toString();
                        if (!TextUtils.isEmpty(jsonStr)) {
                            sp.edit().putString("user", jsonStr).commit();
                        }
                        Toast.makeText(oThis, "保存成功", Toast.LENGTH_SHORT).show();
                        // Other subscribers refresh from this event, and show() is also called
                        // directly here.
                        BusProvider.getBus().post(new BusEvent("ON_GRAVIDA_INFO_CHANGED"));
                        show();
                    } else {
                        // On a server error or no response, show() redraws from the stored user.
                        // This also replaces an unsaved preview such as a freshly cropped avatar.
                        MessageUtils.showMsgDialog(oThis, result.getString("err"));
                        show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                    show();
                }
            }
        }.execute();
    }

    @Subscribe
    public void onBusEvent(BusEvent event) {
        // Only these two codes, a change to user data or a hospital selection, cause a redraw.
        if (BusEvent.ON_GRAVIDA_INFO_CHANGED.equals(event.getCode())
                || BusEvent.ON_SELECT_HOSPITAL.equals(event.getCode())) {
            // The null check skips the redraw while the view fields are not set.
            if (tvNickname != null) {
                show();
            }
        }
    }
}
