/*
 * Lets the user compose either a public community topic or a private diary entry, chosen by the
 * integer "type" intent extra, and submit it to the server. Picked images are kept as local file
 * paths in paths and shown in a grid whose last tile opens the album or camera picker. Submitting
 * first checks login, content, board and nickname, then uploads each image to OSS in a background
 * task; only after every upload succeeds is the topic JSON built and posted by reqPublish. A
 * success broadcasts a bus event and finishes the activity. Board, location and weather picked
 * along the way are held in fields until that payload is built.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.ImageAddAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.dialog.ActionSheetDialog;
import com.tortalix.pregnancyandroid.dialog.EditTextDialog;
import com.tortalix.pregnancyandroid.model.CommunityBlock;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.model.CommunityLocation;
import com.tortalix.pregnancyandroid.model.CommunityWeather;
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
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布话题和写日记公用的
 */
public class PublishTopicActivity extends BaseActivity {
    //相册图片回调
    private static final int PHOTO = 3021;
    //相机回调
    private static final int CAMERA = 3023;
    /**
     * Request codes for the location and board pickers; their results are matched against these in
     * onActivityResult.
     */
    private static final int CODE_SELECT_LOCATION = 50;
    private static final int CODE_SELECT_BLOCK = 150;
    /**
     * Values of the "type" extra: PUBLIC shows the board picker and hides the title, PRIVATE does
     * the reverse and prefills the title.
     */
    public static final int PUBLIC = 0;
    public static final int PRIVATE = 1;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.v_line_title)
    View vLineTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tb_show_weather)
    ToggleButton swShowWeather;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.gv_img)
    NoScrollGridView gvImg;
    @BindView(R.id.tb_compress_pic)
    ToggleButton swCompressPic;
    @BindView(R.id.tv_pic_size)
    TextView tvPicSize;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.rl_block)
    RelativeLayout rlBlock;
    @BindView(R.id.tv_block)
    TextView tvBlock;
    @BindView(R.id.v_line_block)
    View vLineBlock;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    private ImageAddAdapter adapter;
    private CommunityBlock communityBlock;
    private CommunityLocation communityLocation;
    private CommunityWeather communityWeather;
    /**
     * JPEG quality passed to Bitmap.compress both when estimating the size and when uploading, so
     * the shown estimate matches the bytes actually sent; Android ignores this value for PNG.
     */
    public static int QUALITY_RATE = 30;
    /**
     * Grid model: type 0 entries are images, and one type 1 entry, always last, is the add tile
     * that opens the picker.
     */
    private List<ImageAdd> imageAdds = new ArrayList<>();
    /**
     * Local paths of the chosen images, feeding both the size estimate and the upload; a gallery
     * result replaces the whole list, a camera result appends one path, and an ON_DELETE_IMG event
     * removes one.
     */
    private List<String> paths = new ArrayList<String>();
    private OSSService ossService = MyApplication.ossService;
    /**
     * Resolved once when the activity is created; every upload is stored under the "community/"
     * key prefix of this bucket.
     */
    private OSSBucket bucket = MyApplication.ossService.getOssBucket("yoyub");
    /**
     * Stays 0 (PUBLIC) when the intent carries no extras.
     */
    private int type = 0;

    @Override
    protected int layoutResId() {
        return R.layout.activity_publish_topic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The extra is read only when a bundle exists, so a bare intent opens the public topic
        // form.
        if (getIntent().getExtras() != null) {
            type = getIntent().getIntExtra("type", 0);
        }
        if (type == PUBLIC) {
            tvActionTitle.setText("话题");
            tvActionRight.setText("发布");
            etTitle.setVisibility(View.GONE);
            vLineTitle.setVisibility(View.GONE);
        } else if (type == PRIVATE) {
            tvActionTitle.setText("写日记");
            tvActionRight.setText("保存");
            rlBlock.setVisibility(View.GONE);
            vLineBlock.setVisibility(View.GONE);
            // State 0 titles the diary with today's date; states 1 and 2 derive the title from
            // pregnancy or baby dates; any other state leaves the title empty.
            if (MyApplication.getInstance().getUser_2().getState() == 0) {//备孕
                etTitle.setText("日记" + MyTimeUtil.DateToStr(MyTimeUtil.yyyyMMdd, new Date()));
            } else if (MyApplication.getInstance().getUser_2().getState() == 1) {//孕期
                // With no stored due date, one is derived as the last menstrual date plus 280
                // days, the usual pregnancy length.
                String dueDate = MyApplication.getInstance().getUser_2().getDueDate();
                if (TextUtils.isEmpty(dueDate)) {
                    dueDate = MyTimeUtil.getPlusDays(MyTimeUtil.yyyy_MM_dd, MyApplication.getInstance().getUser_2().getLastMenstrual(), 280);
                }
                // The day difference between due date and today is offset by 280 to give days
                // pregnant, clamped at 0 so a negative count never reaches the week and day split
                // used in the title.
                long between = MyTimeUtil.getDaysOfTowDiffDate(dueDate, MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date())) + 280;
                if (between < 0) {
                    between = 0;
                }
                long week = MyTimeUtil.getWeeksCount(between);
                long day = MyTimeUtil.getWeeksMod(between);
                etTitle.setText(String.format("孕%d周%d天", week, day));
            } else if (MyApplication.getInstance().getUser_2().getState() == 2) {//宝宝
                // The birthday is parsed with the full date-time pattern, and the title is "宝宝"
                // followed by whatever text getDiffOfDate gives for birthday to now.
                Date date = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd_HH_mm_ss, MyApplication.getInstance().getUser_2().getBabyBirthday());
                etTitle.setText("宝宝" + MyTimeUtil.getDiffOfDate(date, new Date()));
            }
            // For diaries the title is prefilled, so focus goes straight to the content field.
            etContent.requestFocus();
        }
        //解决ScrollView和EditText的滚动冲突
        etContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the ScrollView from taking the gesture so the multi-line EditText can
                // scroll its own text; interception is allowed again on ACTION_UP, and returning
                // false lets the EditText still handle the event.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        //添加图片按钮
        gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing add tile (type 1) reacts to taps here; taps on image tiles are
                // ignored.
                ImageAdd ia = (ImageAdd) parent.getItemAtPosition(position);
                if (ia.type == 1) {
                    onClickAddImg();
                }
            }
        });
        // With paths still empty, this builds a grid holding only the add tile and shows the tvAdd
        // hint.
        initGridView(paths);
    }

    @OnClick(R.id.iv_action_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tb_compress_pic)
    void onClickSwPic() {
        // The estimate depends on the toggle (original files versus compressed bitmaps), so it is
        // recomputed every time the toggle is tapped.
        calculatePicsSize(paths);
    }

    @OnClick(R.id.rl_block)
    void onClickRlBlock() {
        // The chosen board comes back through onActivityResult under CODE_SELECT_BLOCK.
        startActivityForResult(new Intent(oThis, BlockListActivity.class), CODE_SELECT_BLOCK);
    }

    @OnClick(R.id.rl_location)
    void onClickRlLocation() {
        startActivityForResult(new Intent(oThis, PoiListActivity.class), CODE_SELECT_LOCATION);
    }

    @OnCheckedChanged(R.id.tb_show_weather)
    void OnCheckedChangedWeather(boolean isChecked) {
        // Weather is fetched only the first time the toggle is switched on; after that the cached
        // communityWeather is redrawn. The stored city has "市" removed before it is sent.
        if (isChecked) {
            if (communityWeather == null) {
                openProDialog("");
                reqWeather(sp.getString("city", "").replace("市", ""), URLUtils.URLWEATHER);
            } else {
                tvWeather.setText(communityWeather.getSummary() + "  " + communityWeather.getCurrentTemp() + "℃");
            }
        } else {
            tvWeather.setText("显示天气");
        }
    }

    //提交
    @OnClick(R.id.tv_action_right)
    public void onClick() {
        // Checks run in this order and stop at the first failure: login, then some text or at
        // least one picture, then a board for public topics, then a nickname; the confirm dialog
        // appears only when all pass.
        if (!MyApplication.getInstance().isLogin()) {
            MessageUtils.showMsgDialogClick(oThis, "是否立即登录？", "该功能需要登陆后才能使用",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(oThis, LoginActivity.class);
                            startActivity(intent);
                        }
                    }, null);
        } else if (TextUtils.isEmpty(etContent.getText().toString()) && paths.size() == 0) {
            Toast.makeText(oThis, "没有任何内容，不能发布", Toast.LENGTH_SHORT).show();
        } else if (type == PUBLIC && communityBlock == null) {
            Toast.makeText(oThis, "请选择发布板块", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getNick())) {
            // The new nickname is set on a clone of the cached user and sent via req; the return
            // value tells EditTextDialog whether the input was accepted, so blank input returns
            // false. Saving the nickname does not publish, so the user must tap submit again.
            new EditTextDialog(oThis,
                    "", new EditTextDialog.OnPositiveBtnClickListener() {
                @Override
                public boolean onClick(String str) {
                    str = str.trim();
                    if (TextUtils.isEmpty(str)) {
                        Toast.makeText(oThis, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            Gravida gravida = MyApplication.getInstance().getUser_2().clone();
                            gravida.setNick(str);
                            req(gravida, URLUtils.URLXGYFZL);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }
            }, 1).builder().setTitle("请先设置昵称").setPositiveButton("确定", null)
                    .setNegativeButton("取消", null).show();
        } else {
            String str = "确定发布吗？";
            if (type == PUBLIC) {
                str = "确定发布吗？";
            } else if (type == PRIVATE) {
                str = "确定保存吗？";
            }
            // The compress toggle is inverted here: checked means upload the original files,
            // unchecked means upload compressed bitmaps, matching how calculatePicsSize measures
            // each case.
            MessageUtils.showMsgDialogClick(oThis, "", str, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProDialog("上传图片");
                    uploadPics(!swCompressPic.isChecked());
                }
            }, null);
        }
    }

    void onClickAddImg() {
        // The limit is checked against the number of grid children, which includes the add tile.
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

    /**
     * 拍照获取图片
     */
    public void selectPicFromCamera() {
        // The camera path needs external storage; without it a toast is shown and no capture
        // starts.
        if (!CommonUtils.isExitsSdcard()) {
            String st = getResources().getString(R.string.sd_card_does_not_exist);
            Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT).show();
            return;
        }
        Album.camera(oThis)
                .requestCode(CAMERA)
                .start();
    }

    /**
     * 从图库获取图片
     */
    public void selectPicFromLocal() {
        // The album allows up to 9 picks and is preloaded with the current paths, so its result is
        // a complete replacement of the selection.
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
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves every field
        // unchanged.
        if (resultCode == RESULT_OK) {// 结果码正常
            if (requestCode == CAMERA) {
                // The camera returns one path, so it is appended to the existing selection and
                // inserted into the grid without rebuilding it.
                ArrayList<String> paths = Album.parseResult(data);
                this.paths.add(paths.get(0));
                addImageView(paths.get(0));//添加一张图片
                calculatePicsSize(this.paths);
            } else if (requestCode == PHOTO) {
                // The gallery result already contains the previous selection, so it replaces paths
                // and the grid is rebuilt from scratch.
                ArrayList<String> paths = Album.parseResult(data);
                this.paths = paths;
                initGridView(this.paths);//刷新图片列表
                calculatePicsSize(this.paths);
            } else if (requestCode == CODE_SELECT_LOCATION) {
                // Choosing the "不显示" entry only changes the label; an earlier communityLocation
                // stays set but is left out at upload because that check also tests the label
                // text.
                PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
                tvLocation.setText(poiInfo.name);
                if (!tvLocation.getText().equals("不显示")) {
                    communityLocation = new CommunityLocation();
                    communityLocation.setAddress(poiInfo.address);
                    communityLocation.setCity(sp.getString("city", ""));
                    communityLocation.setLatitude(poiInfo.location.latitude);
                    communityLocation.setLongitude(poiInfo.location.longitude);
                    communityLocation.setPoiName(poiInfo.name);
                }
            } else if (requestCode == CODE_SELECT_BLOCK) {
                // A non-null board is what lets a public topic pass the check in onClick and
                // supplies blockID to the payload.
                communityBlock = (CommunityBlock) data.getSerializableExtra("block");
                tvBlock.setText(communityBlock.getBlockName());
            }
        }
    }

    /**
     * Rebuilds the model from the paths and appends the add tile; a size of 1 means no images,
     * which is the only case where the tvAdd hint shows.
     */
    private void initGridView(List<String> paths) {
        imageAdds = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            ImageAdd ia = new ImageAdd();
            ia.type = 0;
            ia.path = paths.get(i);
            imageAdds.add(ia);
        }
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

    /**
     * Inserts before the trailing add tile: with two images and the tile (size 3), the new image
     * goes to index 2 and the tile moves to index 3.
     */
    private void addImageView(String path) {
        ImageAdd ia = new ImageAdd();
        ia.type = 0;
        ia.path = path;
        imageAdds.add(imageAdds.size() - 1, ia);
        adapter.notifyDataSetChanged();
        if (imageAdds.size() > 1) {
            tvAdd.setVisibility(View.GONE);
        } else {
            tvAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty list reports 0. With the toggle checked, raw file lengths are summed on the UI
     * thread. Otherwise a background task scales and compresses each image in memory the same way
     * uploadPics does, and sums the resulting byte counts.
     */
    private void calculatePicsSize(final List<String> paths) {
        if (paths.size() == 0) {
            refreshPicSize(Long.valueOf(0));
        } else {
            if (swCompressPic.isChecked()) {
                long sizes = 0;
                for (int i = 0; i < paths.size(); i++) {
                    File file = new File(paths.get(i));
                    sizes += file.length();
                }
                refreshPicSize(sizes);
            } else {
                openProDialog("正在计算图片大小");
                new AsyncTask<Void, Void, Long>() {
                    @Override
                    protected Long doInBackground(Void... params) {
                        long sizes = 0;
                        for (int i = 0; i < paths.size(); i++) {
                            Bitmap bitmap = PictureUtil.getSmallBitmap(paths.get(i));
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The format is chosen by the ".png" suffix, as in uploadPics, so PNG
                            // files are measured losslessly and everything else as JPEG.
                            if (paths.get(i).endsWith(".png")) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, QUALITY_RATE, baos);
                            } else {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY_RATE, baos);
                            }
                            sizes += baos.toByteArray().length;
                        }
                        return sizes;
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
    }

    /**
     * Runs the label update through runOnUiThread, so a caller on any thread gets its view changes
     * on the UI thread.
     */
    private void refreshPicSize(final Long length) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (length == 0) {
                    tvPicSize.setText("当前无图片");
                } else {
                    // Units come from integer division: 800 gives "800B", 1536 gives 1536/1024 = 1
                    // so "1K", and 3670016 reaches the MiB branch and shows "3.5M".
                    if (length / 1024 < 1) {
                        tvPicSize.setText(String.format("图片大小约%dB", length));
                    } else if (length / (1024 * 1024) < 1) {
                        tvPicSize.setText(String.format("图片大小约%dK", length / 1024));
                    } else {
                        tvPicSize.setText(String.format("图片大小约%.1fM", length / (double) (1024 * 1024)));
                    }
                }
            }
        });

    }

    /**
     * 请求天气
     */
    void reqWeather(String cityName, String url) {
        // Sends the city name; success 0 takes the first element of the data array as the weather.
        // Any other outcome shows a toast and unchecks the toggle, which fires
        // OnCheckedChangedWeather(false) and resets the label.
        HashMap<String, String> map = new HashMap<>();
        map.put("cityName", cityName);
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        communityWeather = JSON.parseArray(jsonObject.getString("data"), CommunityWeather.class).get(0);
                        tvWeather.setText(communityWeather.getSummary() + "  " + communityWeather.getCurrentTemp() + "℃");
                    } else {
                        Toast.makeText(PublishTopicActivity.this.oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                        swShowWeather.setChecked(false);
                    }
                } else {
                    Toast.makeText(PublishTopicActivity.this.oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                    swShowWeather.setChecked(false);
                }
            }
        }.execute();
    }

    /**
     * 发布话题或日记
     */
    void reqPublish(String topicJson, String url) {
        // Sends the built topic JSON. On success the first CommunityHead is parsed: public topics
        // post UPDATE_COMMUNITY_LIST with its board id, diaries post ON_ADD_PRIVATE_TOPIC, then
        // the screen closes. On failure the screen stays open, and a retry uploads the images
        // again.
        Map<String, String> map = new HashMap<>();
        map.put("topicJson", topicJson);
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {//发布成功
                        CommunityHead communityHead = JSON.parseArray(jsonObject.getString("data"), CommunityHead.class).get(0);
                        if (type == PUBLIC) {
                            BusProvider.getBus().post(new BusEvent("UPDATE_COMMUNITY_LIST", communityHead.getBlockID()));
                        } else if (type == PRIVATE) {
                            BusProvider.getBus().post(new BusEvent("ON_ADD_PRIVATE_TOPIC"));
                        }
                        finish();
                    } else {
                        Toast.makeText(PublishTopicActivity.this.oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PublishTopicActivity.this.oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 上传图片到服务器
     */
    void uploadPics(boolean isCompress) {
        // Uploads images one at a time in paths order. The first OSSException or IOException stops
        // the loop and returns false, and files uploaded before it are left in the bucket by this
        // code.
        new AsyncTask<Void, Integer, Boolean>() {
            // Collects stored names only for images whose upload completed; onPostExecute reads it
            // after the background loop has finished.
            List<String> filenames = new ArrayList<>();

            @Override
            protected Boolean doInBackground(Void... params) {
                for (int i = 0; i < paths.size(); i++) {
                    // Reports a 1-based index, so the progress dialog reads image 1 rather than 0
                    // for the first file.
                    publishProgress(i + 1);
                    String filePath = paths.get(i);
                    try {
                        // The object name is the current date, an underscore, a UUID and ".png" or
                        // ".jpg" by the source suffix, so two uploads on the same day still get
                        // different keys.
                        String newFileName = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date()) + "_" + UUIDGenerator.getFullUUID() + (filePath.endsWith(".png") ? ".png" : ".jpg");
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Compressed uploads go through the same scaling and QUALITY_RATE as the
                        // estimate; otherwise the file's bytes are sent unchanged.
                        if (isCompress) {
                            Bitmap bitmap = PictureUtil.getSmallBitmap(filePath);
                            bitmap.compress(filePath.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY_RATE, baos);
                        } else {
                            baos.write(PictureUtil.readFileBytes(filePath));
                        }
                        byte[] dataToUpload = baos.toByteArray();
                        Log.i("tljimg", "图片地址：" + "community/" + newFileName);
                        OSSData data = ossService.getOssData(bucket, "community/" + newFileName);
                        // The content type follows the same ".png" suffix test as the file
                        // extension.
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
                    Toast.makeText(PublishTopicActivity.this.oThis, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    // Builds the payload only after all uploads succeed. Photo URLs are joined
                    // with commas and the trailing comma is cut, so two files give
                    // "…/a.jpg,…/b.png"; with no images, photos stays empty and the key is
                    // omitted.
                    String photos = "";
                    String location = "";
                    String weather = "";
                    for (int i = 0; i < filenames.size(); i++) {
                        photos += "http://media-bucket.example/community/" + filenames.get(i) + ",";
                    }
                    if (photos.length() > 0) {
                        photos = photos.substring(0, photos.length() - 1);
                    }
                    // Weather is sent only when the toggle is on and a fetch succeeded; location
                    // only when the label isn't "不显示" and a place was picked.
                    if (swShowWeather.isChecked() && communityWeather != null) {
                        weather = JSON.toJSONString(communityWeather);
                    }
                    if (!tvLocation.getText().equals("不显示") && communityLocation != null) {
                        location = JSON.toJSONString(communityLocation);
                    }
                    Map<String, Object> map = new HashMap<>();
                    if (!TextUtils.isEmpty(photos)) {
                        map.put("photos", photos);
                    }
                    // nick and gravidaID are always sent; title is sent only for diaries, and
                    // blockID only for public topics, where onClick has already ensured a board is
                    // set.
                    map.put("nick", MyApplication.getInstance().getUser_2().getNick());
                    if (type == PRIVATE && !TextUtils.isEmpty(etTitle.getText().toString())) {
                        map.put("title", etTitle.getText().toString());
                    }
                    if (!TextUtils.isEmpty(etContent.getText().toString())) {
                        map.put("content", etContent.getText().toString());
                    }
                    if (!TextUtils.isEmpty(location)) {
                        map.put("location", location);
                    }
                    if (type == PUBLIC) {
                        map.put("blockID", communityBlock.getId());
                    }
                    map.put("gravidaID", MyApplication.getInstance().getUser_2().getId());
                    if (!TextUtils.isEmpty(weather)) {
                        map.put("weather", weather);
                    }
                    // The dialog was closed when the upload finished, so it is reopened to cover
                    // the publish request, which closes it again in reqPublish.
                    openProDialog("");
                    if (type == PUBLIC) {
                        reqPublish(JSON.toJSONString(map), URLUtils.URLADDPUBLICTOPIC);
                    } else if (type == PRIVATE) {
                        reqPublish(JSON.toJSONString(map), URLUtils.URLADDPRIVATETOPIC);
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                // Only updates the text if the upload dialog opened in onClick still exists.
                if (proDialog != null) {
                    proDialog.setMessage(String.format("正在上传第%d张图片", values[0]));
                }
            }
        }.execute();
    }

    /**
     * Serializes the edited user as gravidaJson and saves it through UpdateTask; used only by the
     * nickname dialog.
     */
    private void req(Gravida m, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaJson", JSON.toJSONString(m));
        UpdateTask task = new UpdateTask(map, url);
        task.execute();
    }

    @Subscribe
    public void onBusEvent(BusEvent be) {
        // ON_DELETE_IMG carries the image's index in paths; the int cast makes remove drop by
        // position rather than by value, and the size estimate is refreshed afterwards.
        if (be.getCode().equals("ON_DELETE_IMG")) {
            int position = (int) be.getData();
            paths.remove(position);
            calculatePicsSize(paths);
        }
    }

    /**
     * Saves the edited user profile. On success the first element of data is written under "user"
     * with commit, which blocks until it is stored, and ON_GRAVIDA_INFO_CHANGED is posted; a
     * server error is shown in a dialog.
     */
    private class UpdateTask extends BaseAsyncTask {
        public UpdateTask(Map<String, String> map, String url) {
            super(map, url);
        }

        @Override
        protected void onPreExecute() {
            // The dialog opens before the request starts and is closed first thing in
            // onPostExecute, whatever the outcome.
            openProDialog("保存中");
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            closeProDialog();
            super.onPostExecute(result);
            if (result != null) {
                if (result.getIntValue("success") == 0) {
                    String str = result.getJSONArray("data").get(0).toString();
                    if (!TextUtils.isEmpty(str)) {
                        sp.edit().putString("user", str).commit();
                    }
                    BusProvider.getBus().post(new BusEvent("ON_GRAVIDA_INFO_CHANGED"));
                } else {
                    MessageUtils.showMsgDialog(oThis, result.getString("err"));
                }
            } else {
                Toast.makeText(PublishTopicActivity.this.oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
