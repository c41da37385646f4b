/*
 * Runs a consultation chat with a doctor. init starts a chain of requests: reqInquiryHead loads
 * the consultation record, and while contentLoaded is false its callback calls reqContent, which
 * loads the history, builds the adapter and sets contentLoaded. From then on, pollTask is posted
 * on a Handler and refreshes the record and new messages, but only while the activity is resumed
 * and the consultation is open. Sent text or uploaded pictures go through reqCommitContent, which
 * triggers an immediate poll so the message appears once the server returns it. The state field,
 * changed by each record response, drives applyState.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.InquiryMessageAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Content;
import com.tortalix.pregnancyandroid.model.InquiryHead;
import com.tortalix.pregnancyandroid.model.InquiryMessage;
import com.tortalix.pregnancyandroid.transformation.CircleTransformation;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.PictureUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.util.UUIDGenerator;
import com.tortalix.pregnancyandroid.widget.PasteEditText;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumWrapper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图文咨询会话
 * <p>
 * 先用 URLINQUIRYBYKEY 取咨询，再用 URLCONTENT 取全部消息，之后每5秒用 URLSINGLECONTENT
 * 取 id 大于已有最大 id 的新消息。文字和图片通过 URLCOMMITCONTENT 发送（图片先传OSS）。
 * 咨询结束（state ≥ 3）后隐藏输入栏，底部显示评价入口。
 * <p>
 * extras：userId（医生手机号）、userName（医生姓名）、serviceID(int)、gravidaID(int)、state(int)、
 * commentText、commentTag、commentDate、commentLevel（String）。
 */
public class InquiryActivity extends BaseActivity {

    /**
     * 咨询状态：0 未提交主诉，1 分诊中，2 咨询中，3 已结束待评价，4 已评价
     */
    public static final int STATE_NEW = 0;
    public static final int STATE_TRIAGE = 1;
    public static final int STATE_CHATTING = 2;
    public static final int STATE_WAIT_COMMENT = 3;
    public static final int STATE_COMMENTED = 4;

    /**
     * 消息内容类型：1 文字，2 图片，3 体征数据
     */
    public static final int CONTENT_TYPE_TEXT = 1;
    public static final int CONTENT_TYPE_PICTURE = 2;

    /**
     * Camera and album results use different codes but are parsed the same way in
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA = 4001;
    private static final int REQUEST_ALBUM = 4002;
    /**
     * Milliseconds between polls. The next tick is scheduled only after a poll's response, so the
     * gap runs from response to next request rather than at a fixed rate.
     */
    private static final long POLL_INTERVAL = 5000;

    /**
     * 上传到OSS的图片访问地址前缀
     */
    public static final String PICTURE_URL = "http://photos.example/inquiry/";

    TextView tvActionTitle;
    TextView tvActionRight;
    View recordingContainer;
    ImageView micImage;
    TextView recordingHint;
    ListView listView;
    PasteEditText mEditTextContent;
    View buttonSetModeKeyboard;
    View buttonSend;
    LinearLayout btnContainer;
    View more;
    RelativeLayout edittext_layout;
    Button btnMore;
    LinearLayout bar_bottom;
    RelativeLayout bar_bottom2;
    TextView bar_bottom2_text;
    TextView savebutton;
    ImageView ivDoctorHead;
    RelativeLayout rlLv;

    /**
     * Both fields are read from MyApplication when the activity object is constructed, so the
     * application's OSS service must already exist by then.
     */
    private OSSService ossService = MyApplication.ossService;
    private OSSBucket bucket = MyApplication.ossService.getOssBucket("yoyub");

    private String userId;
    private String userName;
    private int serviceID;
    private int gravidaID;
    /**
     * Starts from the extra and is overwritten by every successful record response that carries a
     * state; isClosed and applyState read it.
     */
    private int state;
    private String commentText;
    private String commentDate;

    /**
     * Null until the first record arrives or reqContent builds one from the extras; while it is
     * null, onClickComment does nothing.
     */
    private InquiryHead inquiryHead;
    /**
     * This same list backs the adapter: reqContent replaces its contents and appendMessages adds
     * to it, each followed by a notify.
     */
    private final List<InquiryMessage> messages = new ArrayList<>();
    private InquiryMessageAdapter adapter;

    private final Handler handler = new Handler();
    /**
     * True between onResume and onPause; callbacks check it so that no poll is rescheduled while
     * the screen is in the background.
     */
    private boolean resumed = false;
    /**
     * Set while a new-message request is outstanding, so overlapping ticks never start a second
     * one.
     */
    private boolean polling = false;
    /**
     * Remembers a poll that was refused because one was in flight, so the response reschedules
     * with zero delay instead of the full interval.
     */
    private boolean pollAgain = false;
    /**
     * Stays false until the full history loads. Before then, polling is never scheduled and every
     * record response retries reqContent.
     */
    private boolean contentLoaded = false;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Conditions are checked again at run time because the tick may fire after a pause or
            // after the consultation closed.
            if (resumed && contentLoaded && !isClosed()) {
                // 医生可能已结束咨询，状态和新消息一起取（轮询失败不提示）
                reqInquiryHead(serviceID, URLUtils.URLINQUIRYBYKEY, true);
                // reqNewContent's callback is what queues the next tick; the record request beside
                // it never reschedules.
                reqNewContent();
            }
        }
    };

    @Override
    protected int layoutResId() {
        return R.layout.activity_inquiry;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
        serviceID = intent.getIntExtra("serviceID", 0);
        // Without the extra, the logged-in user's own id is used, or 0 when nobody is logged in.
        gravidaID = intent.getIntExtra("gravidaID", MyApplication.getInstance().isLogin()
                ? MyApplication.getInstance().getUser_2().getId() : 0);
        // A missing state assumes an open chat, so the input bar shows until the server says
        // otherwise.
        state = intent.getIntExtra("state", STATE_CHATTING);
        commentText = intent.getStringExtra("commentText");
        commentDate = intent.getStringExtra("commentDate");

        // The generic title stays until showHead replaces it with the team or doctor name.
        tvActionTitle.setText(TextUtils.isEmpty(userName) ? "图文咨询" : userName);
        tvActionRight.setVisibility(View.GONE);
        // 咨询只支持文字和图片，语音录制界面不用
        recordingContainer.setVisibility(View.GONE);
        buttonSetModeKeyboard.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        // Start with send hidden and more shown, which matches the empty input; the watcher below
        // swaps them as text appears or disappears.
        buttonSend.setVisibility(View.GONE);
        btnMore.setVisibility(View.VISIBLE);

        mEditTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 有文字时显示发送按钮，否则显示“更多”按钮
                if (TextUtils.isEmpty(s)) {
                    buttonSend.setVisibility(View.GONE);
                    btnMore.setVisibility(View.VISIBLE);
                } else {
                    buttonSend.setVisibility(View.VISIBLE);
                    btnMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Tapping the input field collapses the attachment panel.
        mEditTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more.setVisibility(View.GONE);
            }
        });
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the attachment panel, hiding the keyboard before it opens.
                if (more.getVisibility() == View.VISIBLE) {
                    more.setVisibility(View.GONE);
                } else {
                    hideKeyboard();
                    more.setVisibility(View.VISIBLE);
                }
            }
        });
        View btnPicture = btnContainer.findViewById(R.id.btn_picture);
        View btnTakePicture = btnContainer.findViewById(R.id.btn_take_picture);
        btnPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicFromLocal();
            }
        });
        btnTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicFromCamera();
            }
        });
        // Touching the list hides both keyboard and panel; returning false leaves scrolling and
        // item clicks to the list.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                more.setVisibility(View.GONE);
                return false;
            }
        });
        savebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickComment();
            }
        });

        // applyState first uses the state from the extras. The dialog opened here is closed only
        // by reqContent's callback, which runs after the record request finishes.
        applyState();
        openProDialog("");
        reqInquiryHead(serviceID, URLUtils.URLINQUIRYBYKEY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Before the history loads, reqContent's callback starts polling itself. Later resumes
        // refresh the state, for example after returning from the review screen, and poll at once.
        if (contentLoaded) {
            // 从评价界面回来时状态可能已变
            reqInquiryHead(serviceID, URLUtils.URLINQUIRYBYKEY);
            schedulePoll(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Drops the queued tick. A request already in flight still completes, but its callback
        // sees resumed as false and does not reschedule.
        handler.removeCallbacks(pollTask);
    }

    @Override
    protected void onDestroy() {
        // The Handler uses the main looper, so a queued tick would otherwise still run after
        // destruction.
        handler.removeCallbacks(pollTask);
        super.onDestroy();
    }

    void onClickBack(View view) {
        hideKeyboard();
        finish();
    }

    private boolean isClosed() {
        // States 3 and 4 count as closed; for example, 2 keeps the input bar and 3 switches to the
        // review entry.
        return state >= STATE_WAIT_COMMENT;
    }

    private boolean isCommented() {
        // Counts as reviewed if the state says so or any review date exists, whether from the
        // extras or the latest record. For example, state 3 with a commentDate extra shows the
        // view-review label.
        return state >= STATE_COMMENTED || !TextUtils.isEmpty(commentDate)
                || (inquiryHead != null && !TextUtils.isEmpty(inquiryHead.getCommentDate()));
    }

    /**
     * 根据咨询状态切换底部：进行中显示输入栏，结束后显示评价入口
     */
    private void applyState() {
        if (isClosed()) {
            hideKeyboard();
            bar_bottom.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            bar_bottom2.setVisibility(View.VISIBLE);
            bar_bottom2_text.setText("本次咨询已结束");
            savebutton.setText(isCommented() ? "查看评价" : "立即评价");
            // Closing cancels the queued tick, and schedulePoll refuses new ones from now on, so
            // polling stops for good.
            handler.removeCallbacks(pollTask);
        } else {
            bar_bottom.setVisibility(View.VISIBLE);
            bar_bottom2.setVisibility(View.GONE);
            // While a doctor is being assigned, the hint says so; in the other open states it is
            // cleared.
            if (state == STATE_TRIAGE) {
                mEditTextContent.setHint("正在为您分配医生，请稍候");
            } else {
                mEditTextContent.setHint("");
            }
        }
    }

    /**
     * 评价或查看评价
     */
    void onClickComment() {
        if (inquiryHead == null) {
            return;
        }
        if (isCommented()) {
            // Both screens get the same record under "inquiryHead"; isCommented picks between
            // viewing and writing a review.
            startActivity(new Intent(oThis, CommentDetailActivity.class).putExtra("inquiryHead", inquiryHead));
        } else {
            startActivity(new Intent(oThis, CommentActivity.class).putExtra("inquiryHead", inquiryHead));
        }
        AnimUtils.inRightOutleft(oThis);
    }

    private void showHead() {
        String name;
        String photo;
        // A record with a team id shows the team's name and logo instead of the doctor's.
        if (inquiryHead.getTeamID() != null) {
            name = inquiryHead.getTeamName();
            photo = inquiryHead.getTeamLogo();
        } else {
            name = inquiryHead.getDoctorName();
            photo = inquiryHead.getDoctorHeadPhoto();
        }
        // An empty name leaves the current title in place.
        if (!TextUtils.isEmpty(name)) {
            tvActionTitle.setText(name);
        }
        if (!TextUtils.isEmpty(photo)) {
            // The photo name is appended to a fixed prefix, scaled down to at most 200px, cropped,
            // and drawn as a circle, with the same icon shown while loading and on error.
            Picasso.with(oThis)
                    .load("http://photos.example/headPhoto/" + photo)
                    .resize(200, 200)
                    .onlyScaleDown()
                    .centerCrop()
                    .placeholder(R.drawable.menu_inquiry)
                    .error(R.drawable.menu_inquiry)
                    .transform(new CircleTransformation())
                    .into(ivDoctorHead);
        } else {
            ivDoctorHead.setImageResource(R.drawable.menu_inquiry);
        }
    }

    private void schedulePoll(long delay) {
        // Removes any queued tick first, so at most one is ever pending; for example, a send's
        // schedulePoll(0) replaces a tick that was due in 4 seconds.
        handler.removeCallbacks(pollTask);
        if (!isClosed()) {
            handler.postDelayed(pollTask, delay);
        }
    }

    private int lastMessageID() {
        // Largest non-null id held, or 0 for an empty list or one without ids; it is sent as
        // lastID.
        int max = 0;
        for (InquiryMessage m : messages) {
            if (m.getId() != null && m.getId() > max) {
                max = m.getId();
            }
        }
        return max;
    }

    private void appendMessages(List<InquiryMessage> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The maximum is taken once before the loop, so with 42 held, a batch of 41, 43, 44 adds
        // 43 and 44; messages whose id is null are always added.
        int last = lastMessageID();
        boolean added = false;
        for (InquiryMessage m : list) {
            // 只追加还没有的消息
            if (m.getId() == null || m.getId() > last) {
                messages.add(m);
                added = true;
            }
        }
        if (added && adapter != null) {
            adapter.notifyDataSetChanged();
            // After additions, the list jumps to the newest message.
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    //============================================================================== 发送

    private void sendText() {
        // Whitespace-only input does nothing.
        String text = mEditTextContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (isClosed()) {
            Toast.makeText(oThis, "本次咨询已结束", Toast.LENGTH_SHORT).show();
            return;
        }
        reqCommitContent(text, CONTENT_TYPE_TEXT);
    }

    private void selectPicFromCamera() {
        // The camera is offered only when CommonUtils reports external storage present; otherwise
        // a toast explains why.
        if (!CommonUtils.isExitsSdcard()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.sd_card_does_not_exist),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Album.camera(oThis).requestCode(REQUEST_CAMERA).start();
    }

    /**
     * Opens the album picker with single selection and its own camera tile off; the result arrives
     * under REQUEST_ALBUM.
     */
    private void selectPicFromLocal() {
        ((AlbumWrapper) Album.album(oThis)
                .toolBarColor(getResources().getColor(R.color.text_pink2))
                .statusBarColor(getResources().getColor(R.color.text_pink2))
                .navigationBarColor(getResources().getColor(R.color.text_pink2))
                .title("相册")
                .selectCount(1)
                .columnCount(2)
                .camera(false))
                .start(REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first returned path is uploaded.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_CAMERA || requestCode == REQUEST_ALBUM)) {
            ArrayList<String> paths = Album.parseResult(data);
            if (paths != null && !paths.isEmpty()) {
                more.setVisibility(View.GONE);
                uploadPicture(paths.get(0));
            }
        }
    }

    /**
     * 图片压缩后传到OSS（inquiry/目录），成功后以图片消息发送地址
     */
    private void uploadPicture(final String filePath) {
        // onPostExecute closes this dialog on both success and failure.
        openProDialog("发送中");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Runs off the main thread. It downsizes the image through PictureUtil, names it
                // with a date string and a UUID, compresses it as JPEG at quality 70 and uploads
                // it under inquiry/. A null return means decoding or uploading failed.
                Bitmap bitmap = PictureUtil.getSmallBitmap(filePath);
                if (bitmap == null) {
                    return null;
                }
                String fileName = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date())
                        + "_" + UUIDGenerator.getFullUUID() + ".jpg";
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                try {
                    OSSData ossData = ossService.getOssData(bucket, "inquiry/" + fileName);
                    ossData.setData(baos.toByteArray(), "image/jpeg");
                    ossData.upload();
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
                    Toast.makeText(oThis, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The message content is the uploaded file name appended to PICTURE_URL.
                reqCommitContent(PICTURE_URL + fileName, CONTENT_TYPE_PICTURE);
            }
        }.execute();
    }

    //============================================================================== 请求

    /**
     * 按主键取咨询
     */
    void reqInquiryHead(int inquiryID, String url) {
        // Interactive callers get error toasts; only pollTask passes quiet as true.
        reqInquiryHead(inquiryID, url, false);
    }

    /**
     * quiet：失败时不提示（轮询用）
     */
    void reqInquiryHead(int inquiryID, String url, final boolean quiet) {
        Map<String, String> map = new HashMap<>();
        map.put("inquiryID", String.valueOf(inquiryID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                super.onPostExecute(result);
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        List<InquiryHead> heads = JSON.parseArray(result.getString("data"), InquiryHead.class);
                        if (heads != null && !heads.isEmpty()) {
                            // Only the first record of the returned array is used, and a record
                            // without a state keeps the current one.
                            inquiryHead = heads.get(0);
                            if (inquiryHead.getState() != null) {
                                state = inquiryHead.getState();
                            }
                            showHead();
                            applyState();
                        }
                    } else if (!quiet) {
                        Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else if (!quiet) {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Runs after both success and failure, so the history loads even when the record
                // could not be fetched. Quiet poll calls never reach it, because polling starts
                // only after contentLoaded is set.
                if (!contentLoaded) {
                    reqContent(serviceID, URLUtils.URLCONTENT);
                }
            }
        }.execute();
    }

    /**
     * 首次取全部消息
     */
    void reqContent(int serviceID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("serviceID", String.valueOf(serviceID));
        map.put("gravidaID", String.valueOf(gravidaID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // Closes the dialog opened in init, whatever the outcome.
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        List<InquiryMessage> list = JSON.parseArray(result.getString("data"), InquiryMessage.class);
                        // Contents are replaced rather than appended, so a repeated load does not
                        // duplicate messages.
                        messages.clear();
                        if (list != null) {
                            messages.addAll(list);
                        }
                        // The adapter needs a record, so one is assembled from the extras when the
                        // fetch failed.
                        if (inquiryHead == null) {
                            // 取咨询失败时用传进来的信息拼一个，列表要用它显示孕妇头像
                            inquiryHead = new InquiryHead();
                            inquiryHead.setId(serviceID);
                            inquiryHead.setGravidaID(gravidaID);
                            inquiryHead.setState(state);
                            inquiryHead.setDoctorMobile(userId);
                            inquiryHead.setDoctorName(userName);
                            inquiryHead.setCommentText(commentText);
                            inquiryHead.setCommentDate(commentDate);
                        }
                        adapter = new InquiryMessageAdapter(oThis, messages, inquiryHead);
                        listView.setAdapter(adapter);
                        if (adapter.getCount() > 0) {
                            listView.setSelection(adapter.getCount() - 1);
                        }
                        contentLoaded = true;
                        // The first poll runs one interval after loading, and only if the screen
                        // is in front; otherwise onResume starts it.
                        if (resumed) {
                            schedulePoll(POLL_INTERVAL);
                        }
                    } else {
                        Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 取 id 大于 lastID 的新消息
     */
    void reqNewContent() {
        // Only one new-message request runs at a time.
        if (polling) {
            // 上一次还没回来，回来后马上再取一次
            pollAgain = true;
            return;
        }
        polling = true;
        Map<String, String> map = new HashMap<>();
        map.put("serviceID", String.valueOf(serviceID));
        map.put("gravidaID", String.valueOf(gravidaID));
        // lastID is taken when the request starts, so messages appended meanwhile are not asked
        // for again.
        map.put("lastID", String.valueOf(lastMessageID()));
        new BaseAsyncTask(map, URLUtils.URLSINGLECONTENT) {
            @Override
            protected void onPostExecute(JSONObject result) {
                super.onPostExecute(result);
                // Cleared before rescheduling. Failed or error responses are ignored and polling
                // simply continues.
                polling = false;
                if (result != null && result.getInteger("success") == 0) {
                    appendMessages(JSON.parseArray(result.getString("data"), InquiryMessage.class));
                }
                if (resumed) {
                    // For example, a send that finished while a poll was in flight led to a
                    // refused tick that set pollAgain, so the next poll runs at once and picks up
                    // the sent message.
                    schedulePoll(pollAgain ? 0 : POLL_INTERVAL);
                }
                pollAgain = false;
            }
        }.execute();
    }

    /**
     * 发送一条消息，成功后立即取新消息（包括刚发的这条）
     */
    void reqCommitContent(final String text, final int contentType) {
        Content content = new Content();
        content.setServiceID(serviceID);
        content.setGravidaID(gravidaID);
        content.setContent(text);
        content.setContentType(contentType);
        // recNo is the count of messages held plus one; for example, 12 loaded messages give 13.
        content.setRecNo(messages.size() + 1);
        Map<String, String> map = new HashMap<>();
        map.put("contentJson", JSON.toJSONString(content));
        if (contentType == CONTENT_TYPE_TEXT) {
            // Only text sends disable the button; the callback re-enables it in every outcome.
            buttonSend.setEnabled(false);
        }
        new BaseAsyncTask(map, URLUtils.URLCOMMITCONTENT) {
            @Override
            protected void onPostExecute(JSONObject result) {
                super.onPostExecute(result);
                buttonSend.setEnabled(true);
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        if (contentType == CONTENT_TYPE_TEXT) {
                            mEditTextContent.setText("");
                        }
                        // The sent message is not added locally; it appears only when this
                        // immediate poll returns it from the server.
                        schedulePoll(0);
                    } else {
                        Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                        // 多半是咨询已结束，刷新状态
                        reqInquiryHead(serviceID, URLUtils.URLINQUIRYBYKEY);
                    }
                } else {
                    Toast.makeText(oThis, "发送失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
