/*
 * Lets the user compose a moment from text, a chosen date and up to nine pictures, uploads each
 * picture to an object storage bucket, then posts the moment to the server. Pictures arrive
 * through the album or camera result in onActivityResult. They are kept in paths and mirrored in
 * the grid by initGridView or addImageView, and each change reruns calculatePicsSize to show the
 * expected upload size. Saving runs onClick's checks, then uploadPics in the background; its
 * success fills the moment and calls reqSave, and only a successful server reply posts
 * ON_SAVE_MOMENT on the bus and closes the screen. The compress toggle is read both when
 * estimating size and when uploading, so both use the same encoding.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.ImageAddAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.dialog.ActionSheetDialog;
import com.tortalix.pregnancyandroid.model.ImageAdd;
import com.tortalix.pregnancyandroid.model.MCMoment;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.PictureUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.util.UUIDGenerator;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;
import com.tortalix.pregnancyandroid.view.MyWheelView;
import com.tortalix.pregnancyandroid.widget.NoScrollGridView;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MCMomentEditActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell an album selection from a single camera
     * shot.
     */
    private static final int PHOTO = 3021;
    private static final int CAMERA = 3023;

    /**
     * Quality passed to Bitmap.compress both in the size estimate and in the compressed upload, so
     * the shown size tracks the bytes actually uploaded.
     */
    public static int QUALITY_RATE = 30;
    /**
     * Grid model: one type 0 entry per picture, in paths order, followed by a single type 1 entry
     * that acts as the add button.
     */
    private List<ImageAdd> imageAdds = new ArrayList<>();
    private ImageAddAdapter adapter;
    /**
     * Local file paths of the chosen pictures; the upload loop sends them in this order, and the
     * album picker receives this list as its preselection.
     */
    private List<String> paths = new ArrayList<>();

    private OSSService ossService = MyApplication.ossService;
    /**
     * Bucket resolved from the application's shared storage service when the activity is created;
     * every picture is written into it under the community/ prefix.
     */
    private OSSBucket bucket = MyApplication.ossService.getOssBucket("yoyub");
    private MyPopupWindow myPopupWindow = null;
    @BindView(R.id.et_content) EditText etContent;
    @BindView(R.id.gv_img) NoScrollGridView gvImg;
    @BindView(R.id.tv_add) TextView tvAdd;
    @BindView(R.id.tb_compress_pic) ToggleButton swCompressPic;
    @BindView(R.id.tv_pic_size) TextView tvPicSize;
    @BindView(R.id.tv_action_title) TextView tvActionTitle;
    @BindView(R.id.tv_action_right) TextView tvActionRight;
    @BindView(R.id.sv) ScrollView sv;
    @BindView(R.id.tv_date) TextView tvDate;

    @Override
    protected int layoutResId() {
        return R.layout.activity_mc_moment_edit;
    }

    /**
     * Moment handed in by the caller under the "mcMoment" extra; after the upload its photos,
     * summary and date are filled in before it is sent.
     */
    private MCMoment mcMoment;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // uploadPics uses this object after the pictures are uploaded, so the caller must supply
        // the extra.
        mcMoment = (MCMoment) getIntent().getSerializableExtra("mcMoment");
        tvActionTitle.setText("甜蜜时刻");
        tvActionRight.setText("保存");
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the surrounding ScrollView from taking the gesture while the finger is on
                // the text field, so long text can scroll inside it; the hold is released on
                // ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event to EditText's own handling, such as placing the
                // cursor and scrolling.
                return false;
            }
        });

        gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageAdd ia = (ImageAdd) parent.getItemAtPosition(position);
                // Only the trailing add tile (type 1) reacts to taps; picture tiles are ignored
                // here.
                if (ia.type == 1) onClickAddImg();
            }
        });

        // Starting from the empty list gives a grid holding only the add tile, with the empty hint
        // visible.
        initGridView(paths);
    }

    @OnClick(R.id.tv_action_left) void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_date) void onClickDate() {
        // A tap while a popup is held closes it; otherwise a wheel popup anchored to tvDate is
        // built, and the wheel writes each settled date into tvDate in MyTimeUtil.yyyy_MM_dd form.
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        } else {
            MyWheelView wheelView = new MyWheelView(this, new MyWheelView.CallBack() {
                @Override
                public void onScrollFinished(Date date) {
                    tvDate.setText(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, date));
                }
            });
            myPopupWindow = new MyPopupWindow(this, tvDate, wheelView.getView(), new MyPopupWindow.BackListenImpl() {
                @Override
                public void Cancle() {
                    myPopupWindow.dismiss();
                    myPopupWindow = null;
                    // Cancelling also clears the date, so the save checks will ask for a date
                    // again.
                    tvDate.setText("");
                }

                @Override
                public void BtnSure() {
                    myPopupWindow.dismiss();
                }
            });
        }
    }

    @OnClick(R.id.tb_compress_pic) void onClickSwPic() {
        // The toggle switches between original files and re-encoded bytes, so the shown estimate
        // must be recomputed.
        calculatePicsSize(paths);
    }

    @OnClick(R.id.tv_action_right)
    public void onClick() {
        // Checks run in this order, and each stops the save with a message: logged in, some text
        // or at least one picture, a chosen date, and a date not later than now.
        if (!MyApplication.getInstance().isLogin()) {
            MessageUtils.showMsgDialogClick(oThis, "是否立即登录？", "该功能需要登陆后才能使用", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(oThis, LoginActivity.class);
                    startActivity(intent);
                }
            }, null);
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString()) && paths.size() == 0) {
            Toast.makeText(oThis, "没有任何内容，不能保存", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(tvDate.getText().toString())) {
            Toast.makeText(oThis, "请选择日期", Toast.LENGTH_SHORT).show();
            return;
        }

        Date date = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, tvDate.getText().toString());
        // The parsed day is compared with the current instant, so a day after today is refused.
        if (date.after(new Date())) {
            Toast.makeText(oThis, "日期不能在今天之后", Toast.LENGTH_SHORT).show();
            return;
        }
        String str = "确定保存吗？";
        MessageUtils.showMsgDialogClick(oThis, "", str, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProDialog("上传图片");
                    // A checked toggle means send originals, so compression is its inverse; the
                    // progress dialog opened here is closed in uploadPics' onPostExecute.
                    uploadPics(!swCompressPic.isChecked());
                }
            }, null);
    }

    void onClickAddImg() {
        // The grid's child count includes the add tile; the album picker also caps its own
        // selection at nine.
        if (gvImg.getChildCount() <= 9) {
            new ActionSheetDialog(oThis)
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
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
        } else {
            Toast.makeText(oThis, "最多可添加9张图片", Toast.LENGTH_SHORT).show();
        }
    }

    public void selectPicFromCamera() {
        if (!CommonUtils.isExitsSdcard()) {
            String st = getResources().getString(R.string.sd_card_does_not_exist);
            Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT).show();
            return;
        }
        Album.camera(oThis).requestCode(CAMERA)
                .start();
    }

    public void selectPicFromLocal() {
        AlbumWrapper ofAll = (AlbumWrapper) Album.album(oThis)
                .toolBarColor(getResources().getColor(R.color.text_pink2))
                .statusBarColor(getResources().getColor(R.color.text_pink2))
                .navigationBarColor(getResources().getColor(R.color.text_pink2))
                .title("相册")
                .selectCount(9)
                .columnCount(2)
                .camera(true);

        // Passing the current paths as the checked list shows earlier choices ticked when the
        // album reopens; its result then replaces paths entirely.
        ofAll.checkedList((ArrayList<String>) paths)
                .start(PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断是否选中图片
        if (resultCode == RESULT_OK) {
            // A camera shot yields one path, which is appended and inserted before the add tile;
            // an album result replaces the whole list and rebuilds the grid.
            if (requestCode == CAMERA) {
                ArrayList<String> paths = Album.parseResult(data);
                this.paths.add(paths.get(0));
                addImageView(paths.get(0));
                calculatePicsSize(this.paths);
            } else if (requestCode == PHOTO) {
                ArrayList<String> paths = Album.parseResult(data);
                this.paths = paths;
                initGridView(this.paths);
                calculatePicsSize(this.paths);
            }
        }
    }

    /**
     * Rebuilds the grid model and a fresh adapter from the given paths; for example 0 paths give a
     * model of size 1 with the hint shown, and 2 paths give size 3 with the hint hidden.
     */
    private void initGridView(List<String> paths) {
        imageAdds = new ArrayList<ImageAdd>();
        for (int i = 0; i < paths.size(); i++) {
            ImageAdd ia = new ImageAdd();
            ia.type = 0;
            ia.path = paths.get(i);
            imageAdds.add(ia);
        }

        // 末尾的添加按钮
        ImageAdd ia = new ImageAdd();
        ia.type = 1;
        imageAdds.add(ia);

        adapter = new ImageAddAdapter(oThis, imageAdds);
        gvImg.setAdapter(adapter);

        if (imageAdds.size() > 1) {
            tvAdd.setVisibility(View.GONE);
        } else {
            tvAdd.setVisibility(View.VISIBLE);
        }
    }

    private void addImageView(String path) {
        ImageAdd ia = new ImageAdd();
        ia.type = 0;
        ia.path = path;
        // Inserting at size - 1 keeps the add tile last: with [p1, add] the new picture lands at
        // index 1, giving [p1, p2, add].
        imageAdds.add(imageAdds.size() - 1, ia);
        adapter.notifyDataSetChanged();

        if (imageAdds.size() > 1) {
            tvAdd.setVisibility(View.GONE);
        } else {
            tvAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With the toggle checked it sums the file lengths directly on the calling thread. Otherwise
     * it re-encodes each picture in the background, as uploadPics does when compressing, and sums
     * the encoded byte counts. An empty list shows the no-picture text without any work.
     */
    private void calculatePicsSize(final List<String> paths) {
        if (paths.size() == 0) {
            refreshPicSize(0l);
        } else {
            if (swCompressPic.isChecked()) {
                long length = 0l;
                for (int i = 0; i < paths.size(); i++) {
                    File file = new File(paths.get(i));
                    length += file.length();
                }
                refreshPicSize(length);
            } else {
                openProDialog("正在计算图片大小");
                new AsyncTask<Void, Void, Long>() {
                    @Override
                    protected Long doInBackground(Void... params) {
                        long length = 0l;
                        for (int i = 0; i < paths.size(); i++) {
                            Bitmap bitmap = PictureUtil.getSmallBitmap(paths.get(i)); //按宽高计算缩放比例压缩
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The format follows the path suffix by the same rule as the upload,
                            // so only paths ending in lower-case .png are encoded as PNG.
                            if (paths.get(i).endsWith(".png"))
                                bitmap.compress(Bitmap.CompressFormat.PNG, QUALITY_RATE, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)

                            else
                                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY_RATE, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)

                            length += baos.toByteArray().length;
                        }
                        return length;
                    }

                    @Override
                    protected void onPostExecute(Long length) {
                        // Runs on the main thread once the loop finishes, closing the dialog
                        // opened before execute.
                        closeProDialog();
                        super.onPostExecute(length);
                        refreshPicSize(length);
                    }
                }.execute();
            }
        }
    }

    private void refreshPicSize(final Long length) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Units come from integer division: 500 shows 500B; 1536 gives 1 at the kilobyte
                // step and 0 at the megabyte step, so it shows 1K; 3145728 reaches 3 megabytes and
                // shows 3.0M. runOnUiThread lets either thread call this.
                if (length == 0) tvPicSize.setText("当前无图片");
                else {
                    if (length / 1024 < 1)
                        tvPicSize.setText(String.format("图片大小约%dB", length));
                    else if (length / 1024 / 1024 < 1)
                        tvPicSize.setText(String.format("图片大小约%dK", length / 1024));
                    else tvPicSize.setText(String.format("图片大小约%.1fM", length / 1024.0 / 1024));
                }
            }
        });
    }

    /**
     * 提交时刻数据至服务器
     */
    void reqSave(MCMoment mcMoment, String url) {
        // The whole moment is serialized with fastjson into the single momentJson form field.
        Map<String, String> map = new HashMap<>();
        map.put("momentJson", JSON.toJSONString(mcMoment));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // A success code of 0 means the moment was saved, and the data field is a JSON
                    // array whose first element is the stored moment. Any other code shows the
                    // server's err text, and a null reply is treated as a connection failure.
                    if (jsonObject.getInteger("success") == 0) {
                        MCMoment m = JSON.parseArray(jsonObject.getString("data"), MCMoment.class).get(0);
                        BusProvider.getBus().post(new BusEvent("ON_SAVE_MOMENT", m));
                        MCMomentEditActivity.this.finish();
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Uploads pictures one at a time in paths order and stops at the first storage or I/O error,
     * returning false so nothing is sent to the server. Each object key is community/ plus today's
     * date, a UUID, and .png or .jpg taken from the source suffix; the UUID keeps same-day names
     * apart.
     */
    void uploadPics(final boolean isCompress) {
        new AsyncTask<Void, Integer, Boolean>() {
            List<String> filenames = new ArrayList<>();
            @Override
            protected Boolean doInBackground(Void... params) {
                for (int i = 0; i < paths.size(); i++) {
                    // Progress is 1-based, so index 0 is reported as picture 1.
                    publishProgress(i + 1);

                    String filePath = paths.get(i);
                    try {
                        String newFileName = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date())
                                + "_" + UUIDGenerator.getFullUUID() + (filePath.endsWith(".png") ? ".png" : ".jpg");
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] dataToUpload = null;
                        // isCompress downscales and re-encodes at QUALITY_RATE in the source's
                        // format; otherwise (original size) the file is sent as it is.
                        if (isCompress) {
                            Bitmap bitmap = PictureUtil.getSmallBitmap(filePath); //按宽高计算缩放比例压缩
                            bitmap.compress(filePath.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY_RATE, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
                        } else {
                            // Without compression, the file's bytes are uploaded unchanged.
                            baos.write(PictureUtil.readFileBytes(filePath));
                        }
                        dataToUpload = baos.toByteArray();
                        OSSData data = ossService.getOssData(bucket, "community/" + newFileName);
                        data.setData(dataToUpload, filePath.endsWith(".png") ? "image/png" : "image/jpeg");
                        data.upload();
                        // Only the names of finished uploads are recorded; they become the photo
                        // URLs after the loop.
                        filenames.add(newFileName);
                    } catch (OSSException osse) {
                        osse.printStackTrace();
                        return false;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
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
                        mcMoment.clone();
                        String photos = "";
                        // Builds one URL per uploaded name, joins them with commas and trims the
                        // trailing comma, so two names give two URLs separated by one comma; with
                        // no pictures the string stays empty and photos is left unchanged.
                        for (int i = 0; i < filenames.size(); i++) {
                            photos += "http://photos.example/community/" + filenames.get(i) + ",";
                        }
                        if (photos.length() > 0) photos = photos.substring(0, photos.length() - 1);
                        if (!TextUtils.isEmpty(photos)) mcMoment.setPhotos(photos);

                        if (!TextUtils.isEmpty(etContent.getText().toString())) {

                            mcMoment.setSummary(etContent.getText().toString());
                        }
                        if (!TextUtils.isEmpty(tvDate.getText().toString())) {
                            // The chosen day is reformatted into MyTimeUtil.yyyy_MM_dd_HH_mm_ss,
                            // the form sent in occurtDate.
                            mcMoment.setOccurtDate(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss,
                                    MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, tvDate.getText().toString())));
                        }
                        // A new dialog covers the save request and is closed in reqSave's
                        // onPostExecute.
                        openProDialog("");
                        reqSave(mcMoment, URLUtils.URL_HC_SAVE_MOMENT);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                // The dialog may already be gone, hence the null check.
                if (proDialog != null) proDialog.setMessage(String.format("正在上传第%d张图片", values[0]));
            }
        }.execute();

    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // Picture tiles sit in paths order ahead of the add tile, so the posted grid position
        // indexes paths directly before the size is recomputed.
        if (busEvent.getCode().equals("ON_DELETE_IMG")) {
            int position = (int) busEvent.getData();
            paths.remove(position);
            calculatePicsSize(paths);
        }
    }

}
