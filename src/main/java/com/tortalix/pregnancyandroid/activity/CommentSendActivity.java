/*
 * Lets the user write a comment, with up to nine pictures, on the community post passed in the
 * "communityHead" extra. Picked paths live in paths and are mirrored as ImageAdd items in the
 * grid, which ends with an add tile. The toggle decides whether pictures are measured and sent as
 * original bytes or as shrunk, recompressed images. Sending runs in order: login and content
 * checks, a nickname prompt if needed, then a confirm dialog. uploadPics then stores each picture
 * in the bucket, and its onPostExecute builds the comment JSON and hands it to reqAddComment,
 * which posts the result on the bus and closes the screen.
 */
package com.tortalix.pregnancyandroid.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.tortalix.pregnancyandroid.dialog.EditTextDialog;
import com.tortalix.pregnancyandroid.model.CommunityComment;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.model.CommunityLocation;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.ImageAdd;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.PictureUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.util.UUIDGenerator;
import com.tortalix.pregnancyandroid.widget.NoScrollGridView;
import com.yanzhenjie.album.Album;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CommentSendActivity extends BaseActivity {
    /**
     * Rebuilt by initGridView; addImageView relies on it to refresh the grid after inserting an
     * item.
     */
    private ImageAddAdapter adapter;
    @BindView(R.id.et_content)
    EditText etComment;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.gv_img)
    NoScrollGridView gvImg;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tb_compress_pic)
    ToggleButton swCompressPic;
    @BindView(R.id.tv_pic_size)
    TextView tvPicSize;
    /**
     * Post being commented on, read from the intent in init; its id and level go into the comment
     * JSON.
     */
    private CommunityHead communityHead;
    /**
     * Grid items: one type 0 entry per picture path, followed by a single type 1 add tile that the
     * insert in addImageView keeps last.
     */
    private List<ImageAdd> imageAdds = new ArrayList<>();
    /**
     * Local file paths of the chosen pictures, in upload order; an album pick replaces the whole
     * list and a camera shot appends to it.
     */
    private List<String> paths = new ArrayList<>();

    /**
     * Request codes passed to the album and camera pickers and matched in onActivityResult.
     */
    private static final int PHOTO = 3021;
    private static final int CAMERA = 3023;
    private OSSService ossService = MyApplication.ossService;
    private OSSBucket bucket = MyApplication.ossService.getOssBucket("yoyub");

    /**
     * Also used when estimating sizes, so the estimate matches the bytes uploadPics would send.
     */
    public static int QUALITY_RATE = 30;//压缩质量(0-100)

    @Override
    protected int layoutResId() {
        return R.layout.activity_comment_send;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("发评论");
        tvActionRight.setText("发送");
        communityHead = (CommunityHead) getIntent().getSerializableExtra("communityHead");

        // Type 0 marks a plain comment; uploadPics reads this tag and adds reply target fields
        // only for type 1, taken from the tag_comment_object tag.
        etComment.setTag(R.id.tag_comment_type, 0);

        gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ImageAdd ia = (ImageAdd) adapterView.getItemAtPosition(i);
                // Only the trailing add tile opens the picker; taps on picture tiles do nothing
                // here.
                if (ia.type == 1) {
                    onClickAddImg();
                }
            }
        });
        // With an empty list this leaves just the add tile and shows tvAdd.
        initGridView(paths);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the soft keyboard 500 ms after each resume, from the timer's own thread; the
        // task cancels the timer, so its thread stops after the single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etComment, 0);
                timer.cancel();
            }
        }, 500);
    }

    @OnClick(R.id.tv_action_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tb_compress_pic)
    void onClickSwPic() {
        // The toggle changes how the size is measured, so it is recomputed on every tap.
        calculatePicsSize(paths);
    }

    @OnClick(R.id.tv_action_right)
    void onClickTvSend() {
        if (!MyApplication.getInstance().isLogin()) {//未登录
            Intent intent = new Intent(oThis, LoginActivity.class);
            startActivity(intent);
        } else if (TextUtils.isEmpty(etComment.getText().toString()) && paths.size() == 0) {
            Toast.makeText(oThis, "没有任何内容，不能发送", Toast.LENGTH_SHORT).show();
        } else if (etComment.getText().toString().length() > 200) {
            Toast.makeText(oThis, "评论不能超出200字", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getNick())) {//未设置昵称
            // A missing nickname opens an input dialog; saving it through req does not go on to
            // send, so the user taps send again once the nickname is saved.
            new EditTextDialog(oThis, "", new EditTextDialog.OnPositiveBtnClickListener() {
                @Override
                public boolean onClick(String content) {
                    String newNick = content.trim();
                    if (TextUtils.isEmpty(newNick)) {
                        Toast.makeText(oThis, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            Gravida gravida = MyApplication.getInstance().getUser_2().clone();
                            gravida.setNick(newNick);
                            openProDialog("保存中");
                            req(gravida, URLUtils.URLXGYFZL);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    // Returns false for a blank nickname and true otherwise, including when
                    // cloning fails and nothing is saved.
                    return false;
                }
            }, 1).builder()
                    .setTitle("请先设置昵称").setPositiveButton("确定", null)
                    .setNegativeButton("取消", null).show();
        } else {
            MessageUtils.showMsgDialogClick(oThis, "", "确定发送吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProDialog("上传图片");
                    // Compression is the inverse of the toggle: checked sends originals, matching
                    // the raw file sizes calculatePicsSize shows in that state.
                    uploadPics(!swCompressPic.isChecked());
                }
            }, null);
        }
    }

    /**
     * Posts the finished JSON as the commentJson form field. A success value of 0 means accepted:
     * the returned data is parsed as a CommunityComment list and broadcast, then the screen
     * closes. Any other value shows the server's err text, and a null response shows a connection
     * error, leaving the screen open for a retry.
     */
    void reqAddComment(String commentJson, String URL) {
        Map<String, String> map = new HashMap<>();
        map.put("commentJson", commentJson);
        new BaseAsyncTask(map, URL) {

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // Closes the progress dialog opened before this request, in every branch.
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        List<CommunityComment> communityComments = JSON.parseArray(jsonObject.getString("data"), CommunityComment.class);
                        BusProvider.getBus().post(new BusEvent("ON_COMMUNITY_COMMENT", communityComments));
                        //清空并回复初始状态
                        etComment.setText("");
                        etComment.setHint("评论一下吧");
                        etComment.setTag(R.id.tag_comment_type, 0);
                        finish();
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
     * 保存修改后的孕妇信息
     */
    private void req(Gravida gravida, String URL) {
        // On success the first element of data is stored as the user JSON in preferences and
        // ON_GRAVIDA_INFO_CHANGED is posted; on failure the err text is shown in a dialog.
        Map<String, String> map = new HashMap<>();
        map.put("gravidaJson", JSON.toJSONString(gravida));
        new BaseAsyncTask(map, URL) {

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Expects data to hold at least one element whenever success is 0.
                        String info = jsonArray.get(0).toString();//获取用户信息
                        if (!TextUtils.isEmpty(info)) {
                            sp.edit().putString("user", info).commit();
                        }
                        BusProvider.getBus().post(new BusEvent("ON_GRAVIDA_INFO_CHANGED"));
                    } else {
                        MessageUtils.showMsgDialog(oThis, jsonObject.getString("err"));
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    //点击添加图片
    void onClickAddImg() {
        // The check counts the grid's child views, which include the add tile.
        if (gvImg.getChildCount() <= 9) {
            new ActionSheetDialog(oThis).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                    .addSheetItem("从相册选取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            selectPicFromLocal();
                        }
                    }).addSheetItem("相机拍摄", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    selectPicFromCamera();
                }
            }).show();
        } else {
            Toast.makeText(oThis, "最多可添加9张图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相机获取
     */
    public void selectPicFromCamera() {
        // Camera capture is refused with a toast when CommonUtils reports no SD card.
        if (!CommonUtils.isExitsSdcard()) {
            String st = getResources().getString(R.string.sd_card_does_not_exist);
            Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT).show();
            return;
        }
        Album.camera(oThis)
                .requestCode(CAMERA)
                .start();
    }

    public void selectPicFromLocal() {
        // The current paths are passed as already checked, so the picker returns the full new
        // selection of at most nine, which onActivityResult uses to replace paths rather than
        // append.
        Album.album(oThis)
                .toolBarColor(getResources().getColor(R.color.text_pink2))
                .statusBarColor(getResources().getColor(R.color.text_pink2))
                .navigationBarColor(getResources().getColor(R.color.text_pink2))
                .title("相册")
                .selectCount(9)
                .columnCount(2)
                .camera(true)
                .checkedList((ArrayList<String>) paths)
                .start(PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA) {
                ArrayList<String> paths = Album.parseResult(data);
                // A camera shot adds only the first returned path and inserts one tile instead of
                // rebuilding the grid.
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

    private void initGridView(List<String> paths) {
        // Rebuilds the items and a fresh adapter from the given paths, ending with the add tile;
        // tvAdd shows only when the add tile is the sole item, e.g. zero paths give size 1 and a
        // visible tvAdd.
        imageAdds = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            ImageAdd ia = new ImageAdd();
            ia.type = 0;
            ia.path = paths.get(i);
            imageAdds.add(ia);
        }
        ImageAdd imageAdd = new ImageAdd();
        imageAdd.type = 1;
        imageAdds.add(imageAdd);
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
        // Inserting at size - 1 keeps the add tile last: with one picture plus the tile, the new
        // picture lands at index 1 and the tile moves to 2.
        imageAdds.add(imageAdds.size() - 1, ia);
        adapter.notifyDataSetChanged();
        if (imageAdds.size() > 1) {
            tvAdd.setVisibility(View.GONE);
        } else {
            tvAdd.setVisibility(View.VISIBLE);
        }
    }

    //计算图片大小
    private void calculatePicsSize(final List<String> paths) {
        // A checked toggle sums raw file lengths on the UI thread. An unchecked one decodes and
        // recompresses each picture in the background the same way uploadPics does, so the figure
        // shown matches the bytes that would be sent.
        if (paths.size() == 0) {
            refreshPicSize(0l);
        } else if (swCompressPic.isChecked()) {
            long picTotalSizeL = 0;
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                picTotalSizeL += file.length();
            }
            refreshPicSize(picTotalSizeL);
        } else {
            openProDialog("正在计算图片大小");
            new AsyncTask<Void, Void, Long>() {

                @Override
                protected Long doInBackground(Void... voids) {
                    long picTotalSizeL = 0;
                    for (int i = 0; i < paths.size(); i++) {
                        // Uses the same shrink and format choice as uploadPics: .png paths stay
                        // PNG, and every other path becomes JPEG.
                        Bitmap bitmap = PictureUtil.getSmallBitmap(paths.get(i));
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        if (paths.get(i).endsWith(".png")) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, QUALITY_RATE, baos);
                        } else {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY_RATE, baos);
                        }
                        picTotalSizeL += baos.toByteArray().length;
                    }
                    return picTotalSizeL;
                }

                @Override
                protected void onPostExecute(Long aLong) {
                    closeProDialog();
                    super.onPostExecute(aLong);
                    refreshPicSize(aLong);
                }
            }.execute();
        }
    }

    /**
     * Picks the unit by integer division: 500 gives 500B, 1536 gives 1536/1024 = 1K, and 3145728
     * gives 3.0M with one decimal.
     */
    private void refreshPicSize(final Long length) {
        // Posted through runOnUiThread, so both the UI thread and the AsyncTask result can call
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (length == 0) {
                    tvPicSize.setText("当前无图片");
                } else if (length / 1024 < 1) {
                    tvPicSize.setText(String.format("图片大小约%dB", length));
                } else if (length / (1024 * 1024) < 1) {
                    tvPicSize.setText(String.format("图片大小约%dK", length / (1024)));
                } else {
                    tvPicSize.setText(String.format("图片大小约%.1fM", (length / (1024. * 1024))));
                }
            }
        });
    }

    /**
     * A null or file scheme returns the uri's path directly, and a content scheme looks up the
     * media DATA column of the first row; a null uri, any other scheme, or a missing row or column
     * yields null.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = this.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Uploads pictures one by one in paths order under community/ in the bucket, collecting the
     * generated names. The first OSS or IO error stops the loop and reports failure, leaving
     * earlier uploads in place. On success the names become a comma-separated photos field in the
     * comment JSON.
     */
    void uploadPics(final boolean compress) {
        new AsyncTask<Void, Integer, Boolean>() {
            // Names of uploaded files in upload order, filled on the background thread and read in
            // onPostExecute.
            List<String> filenames = new ArrayList<>();

            @Override
            protected Boolean doInBackground(Void... voids) {
                for (int i = 0; i < paths.size(); i++) {
                    // Progress is 1-based, so the dialog counts the first picture as 1.
                    publishProgress(i + 1);
                    String filePath = paths.get(i);
                    try {
                        // The name is the date, an underscore and a UUID; the extension follows the
                        // source file name, e.g. a date part + "_" + uuid + ".jpg".
                        String newFileName = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date()) + "_" + UUIDGenerator.getFullUUID() + (filePath.endsWith(".png") ? ".png" : ".jpg");
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        if (compress) {
                            Bitmap bitmap = PictureUtil.getSmallBitmap(filePath);
                            bitmap.compress(filePath.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY_RATE, baos);
                        } else {
                            // Uncompressed uploads send the file's bytes unchanged.
                            baos.write(PictureUtil.readFileBytes(filePath));
                        }
                        byte[] dataToUpload = baos.toByteArray();
                        final OSSData data = ossService.getOssData(bucket, "community/" + newFileName);
                        // The content type follows the same .png test as the file extension.
                        data.setData(dataToUpload, filePath.endsWith(".png") ? "image/png" : "image/jpeg");
                        data.upload();
                        filenames.add(newFileName);
                    } catch (OSSException e) {
                        e.printStackTrace();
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
                    // Each name gets the image host prefix and a trailing comma, and the last
                    // comma is then cut, so two files give "prefix/a.jpg,prefix/b.jpg"; no
                    // pictures give an empty string, which is left out of the map.
                    String photos = "";
                    for (int i = 0; i < filenames.size(); i++) {
                        photos += "http://images.oss.example/community/" + filenames.get(i) + ",";
                    }
                    if (photos.length() > 0) {
                        photos = photos.substring(0, photos.length() - 1);
                    }

                    // Type 0 sends a plain comment; type 1 also sends the id and nick of the
                    // comment object stored on the field as the reply target.
                    int type = (int) etComment.getTag(R.id.tag_comment_type);
                    CommunityComment communityComment = (CommunityComment) etComment.getTag(R.id.tag_comment_object);
                    //构造Json
                    Map<String, Object> map = new HashMap<>();
                    map.put("nick", MyApplication.getInstance().getUser_2().getNick());
                    map.put("comment", etComment.getText().toString());
                    CommunityLocation communityLocation = new CommunityLocation();
                    // Location comes from stored preferences, with empty strings and 0 coordinates
                    // when a key is unset.
                    communityLocation.setProvince(sp.getString("province", ""));
                    communityLocation.setCity(sp.getString("city", ""));
                    communityLocation.setLongitude(Double.parseDouble(sp.getString("longitude", "0")));
                    communityLocation.setLatitude(Double.parseDouble(sp.getString("latitude", "0")));
                    communityLocation.setAddress(sp.getString("address", ""));
                    map.put("location", JSON.toJSONString(communityLocation));
                    map.put("gravidaID", MyApplication.getInstance().getUser_2().getId());
                    // otherLevel carries the post's level from communityHead.
                    map.put("communityID", communityHead.getId());
                    map.put("otherLevel", communityHead.getLevel());
                    if (type == 1) {
                        map.put("otherGravidaID", communityComment.getId());
                        map.put("otherNick", communityComment.getNick());
                    }
                    if (!TextUtils.isEmpty(photos)) {
                        map.put("photos", photos);
                    }
                    // A new progress dialog covers the comment request; reqAddComment closes it.
                    openProDialog("");
                    reqAddComment(JSON.toJSONString(map), URLUtils.URLADDCOMMENT);
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                // proDialog may be null, so progress is shown only while a dialog exists.
                if (proDialog != null) {
                    proDialog.setMessage(String.format("正在上传第%d张图片", values[0]));
                }
            }
        }.execute();
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // The event data is cast to an int, so remove drops the path at that index rather than
        // searching for a matching string; the size is then recomputed from the shorter list.
        if (busEvent.getCode().equals("ON_DELETE_IMG")) {
            int position = (int) busEvent.getData();
            paths.remove(position);
            calculatePicsSize(paths);
        }
    }
}
