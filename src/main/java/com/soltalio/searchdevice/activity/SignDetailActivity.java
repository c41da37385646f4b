/*
 * Shows one health-measurement record, or an empty entry screen, for the category passed in the
 * intent extra "type", and links to its history page, related articles, manual entry and device
 * binding. onCreate reads the extras and must call initView before anything else, because initView
 * inflates the single card view and looks up the containers that later steps fill. A non-empty
 * "measureId" leads to initData, which fetches the record and hands it to showLocalView;
 * otherwise, or when that fetch fails, initEmptyData shows an unfilled card and fetches the
 * article list alone. The shared UserBean.height controls whether category "3" may open manual
 * entry or device binding, and a successful uploadHeight clears the container and reloads the
 * record through initData.
 */
package com.soltalio.searchdevice.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltalio.devicehttp.config.CommonValue;
import com.soltalio.devicehttp.config.UserBean;
import com.soltalio.devicehttp.entity.EmptyEntity;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.parse.SaveHeightParse;
import com.soltalio.devicehttp.util.UserDataManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.adapter.EcyncAdapter;
import com.soltalio.searchdevice.entity.EncycDataEntity;
import com.soltalio.searchdevice.entity.MeasureDetailEntity;
import com.soltalio.searchdevice.model.EncycData;
import com.soltalio.searchdevice.model.MeasureDetailBean;
import com.soltalio.searchdevice.utils.Constant;
import com.soltalio.searchdevice.utils.MessageTools;
import com.soltalio.searchdevice.view.MyHeightInputDialog;
import com.soltalio.searchdevice.view.MyListView;

import java.util.ArrayList;

//血压/体温/体重/血糖/运动数据/睡眠数据
public class SignDetailActivity extends DeviceBaseActivity {


    /**
     * Category code from the intent; it picks the card layout, the unit labels and which fields
     * are filled, and it is passed on to every request and to the activities started from here.
     */
    private String type;
    private String title;
    private LinearLayout lin_suggestion;
    private LinearLayout lin_continer;
    private TextView tv_desc;
    private MyListView evaluation_list;
    /**
     * The single card inflated in initView; each fill path adds this same instance to
     * lin_continer, so the container must be emptied before it is added again.
     */
    private View view;
    /**
     * Background of the card, tinted from the record's warning colour in showLocalView.
     */
    private LinearLayout lin_bg;
    /**
     * Record id from the intent; null or empty means no record to fetch, so onCreate goes straight
     * to the empty card.
     */
    private String measureId;
    private EcyncAdapter ecyncAdapter;
    /**
     * Backs both the list adapter and the item-click lookup, so it is replaced whenever a new
     * adapter is set to keep click positions aligned with the shown rows.
     */
    private ArrayList<EncycData> encycDatas = new ArrayList<>();
    /**
     * Full-width, wrap-content parameters reused for every addView of the card.
     */
    private RelativeLayout.LayoutParams params;
    private TextView tv_flag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_activity_bloodpressure);

        // Without a "title" extra the shared default from Constant is used for both the header and
        // the later manual-entry screen.
        if (getIntent().hasExtra("title")){
            title=getIntent().getStringExtra("title");
        }else {
            title= Constant.signTitle;
        }
        if (getIntent().hasExtra("type")){
            type=getIntent().getStringExtra("type");
            // Read without a hasExtra check; getStringExtra gives null when absent, which the
            // TextUtils.isEmpty test below treats as no record.
            measureId=getIntent().getStringExtra("measureId");
        }else {
            MessageTools.showToast(this,"数据异常");
            // Finishing and returning stops initView from running with a null type, where the
            // type.equals calls would throw.
            finish();
            return;
        }
        initView();
        if (!TextUtils.isEmpty(measureId)){
            initData();
        }else {
            initEmptyData();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void initView() {
        // The second label and listener open the history web page for this category, built from
        // the user id, app id and type held in UserBean.
        initTitle(title, title+"历史", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url= CommonValue.BaseWeb+"/healthWeb-base/views/device/history.html?userId="+ UserBean.mpid+"&appId="+ UserBean.appId+"&type="+type;
                String title="历史数据";
                Intent intent = new Intent(SignDetailActivity.this, CallWebView.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        lin_suggestion= (LinearLayout) findViewById(R.id.lin_sugestion);
        lin_continer= (LinearLayout) findViewById(R.id.lin_continer);
        // Layout choice: "6" gets the first card layout, "1", "4" and "5" the second, and every
        // other code, including "2" and "3", the third; the fill methods branch the same way, so a
        // new code must be added in all three places.
        if (type.equals("6")){
             view= LayoutInflater.from(this).inflate(R.layout.search_item_sign_detail1,null);
        }else if (type.equals("1")||type.equals("4")||type.equals("5")){
             view= LayoutInflater.from(this).inflate(R.layout.search_item_sign_detail2,null);
        }else {
             view= LayoutInflater.from(this).inflate(R.layout.search_item_sign_detail3,null);
        }
        lin_bg= (LinearLayout) view.findViewById(R.id.lin_all);
         params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        evaluation_list= (MyListView) findViewById(R.id.evaluation_list);
        // Each row opens its article link in the web view, looked up by position in encycDatas.
        evaluation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SignDetailActivity.this, CallWebView.class);
                intent.putExtra("url", encycDatas.get(i).getEncycHtml());
                intent.putExtra("title", "健康知识");
                startActivity(intent);
            }
        });
        tv_desc= (TextView) findViewById(R.id.tv_desc);
       RelativeLayout rel_mydev=(RelativeLayout)findViewById(R.id.rel_mydev);
        rel_mydev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SignDetailActivity.this, MyDeviceActivity.class));

            }
        });
         tv_flag= (TextView) findViewById(R.id.tv_flag);
        tv_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the suggestion text between two and ten visible lines and swaps the
                // button label to match.
                if (tv_flag.getText().equals("展开全部")){
                    tv_desc.setMaxLines(10);
                    tv_flag.setText("收起全部");
                }else {
                    tv_desc.setMaxLines(2);
                    tv_flag.setText("展开全部");
                }
            }
        });
    }
    //初始化数据
    public void initData(){
        // The loading dialog is closed first in every callback branch before anything else
        // happens.
        showDialog();
        UserDataManager.findMeasureDetail(this, measureId, type, new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object object) {
                closeDialog();
                Gson gson = new Gson();
                MeasureDetailEntity measureDetailEntity = gson.fromJson((String) object, MeasureDetailEntity.class);
                // A code other than 200 falls back to the empty card; a 200 with a null body shows
                // nothing.
                if (measureDetailEntity.code==200){
                    MeasureDetailBean body = measureDetailEntity.body;
                    if (body != null){
                        showLocalView(body);

                    }
                }else {
                    initEmptyData();
                }
            }

            @Override
            public void onFailure(String msg) {
                closeDialog();
                MessageTools.showToast(SignDetailActivity.this,msg.toString());
                initEmptyData();

            }

            @Override
            public void onError(Exception error) {
                closeDialog();
                MessageTools.showToast(SignDetailActivity.this,"连接失败");
                initEmptyData();
            }
        });
    }

    /**
     * Fills the card with unit labels only, adds it to the container, then fetches the article
     * list separately, because without a record there is no list from the detail response.
     */
    public void initEmptyData(){

        // The suggestion block is hidden because there is no record to draw a suggestion from.
        lin_suggestion.setVisibility(View.GONE);
        if (type.equals("6")){//睡眠数据
            lin_continer.addView(view,params);
            setListener(view,type);
        }else if (type.equals("2")||type.equals("3")){//第三种布局
            if (type.equals("3")){//体重
                ImageView im_shuru= (ImageView) view.findViewById(R.id.im_shuru);
                im_shuru.setVisibility(View.VISIBLE);//输入按钮显示
                ((TextView)view.findViewById(R.id.tv_dev_unit2)).setText("Kg");
                ((TextView)view.findViewById(R.id.tv_dev_unit3)).setText("cm");
                // Prefills the height field from the shared UserBean.height so a height saved
                // earlier appears on the empty card.
                if (!TextUtils.isEmpty(UserBean.height)){
                    ((TextView)view.findViewById(R.id.tv_dev_data3)).setText(UserBean.height);
                }
                LinearLayout lin_height= (LinearLayout) view.findViewById(R.id.lin_height);
                lin_height.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final MyHeightInputDialog myHeightInputDialog=new MyHeightInputDialog(SignDetailActivity.this);
                        myHeightInputDialog.setType(1);
                        myHeightInputDialog.setTitle("请输入身高(cm)");
                        myHeightInputDialog.setYesOnclickListener("确定", new MyHeightInputDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick(String message) {
                                // Only a whole number from 50 to 250 closes the dialog and
                                // uploads; anything else keeps the dialog open and shows an error
                                // toast.
                                if (isHeightInRange(message)){
                                    myHeightInputDialog.dismiss();
                                    uploadHeight(message);
                                }else {
                                    MessageTools.showToast(SignDetailActivity.this,"上传身高数值有误，请重新输入");
                                }
                            }
                        });
                        myHeightInputDialog.setNoOnclickListener("取消", new MyHeightInputDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                myHeightInputDialog.dismiss();
                            }
                        });
                        myHeightInputDialog.show();
                    }
                });
            }
            lin_continer.addView(view,params);
            setListener(view,type);
        }else {//类型1、4、5
            if (type.equals("4")){//体温
                ((TextView)view.findViewById(R.id.tv_dev_unit3)).setText("摄氏度");
            }
            if (type.equals("1")){
                ((TextView)view.findViewById(R.id.tv_dev_unit3)).setText("mmol/L");
            }
            if (type.equals("5")){//运动数据
                ((TextView)view.findViewById(R.id.tv_dev_unit3)).setText("步");
            }
            lin_continer.addView(view,params);
            setListener(view,type);
        }
        showDialog();
        // The article list comes from its own request here, keyed by category only.
        UserDataManager.findEncycList(this, type, new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object object) {
                closeDialog();
                    Gson gson = new Gson();
                    EncycDataEntity measureDetailEntity = gson.fromJson((String) object, EncycDataEntity.class);
                if (measureDetailEntity.code==200){
                    // A null body still yields an adapter over an empty list, so the list view
                    // always gets an adapter on success.
                    encycDatas = measureDetailEntity.body;
                    if (encycDatas!=null){
                        ecyncAdapter = new EcyncAdapter(SignDetailActivity.this, encycDatas);
                    }else {
                        ecyncAdapter = new EcyncAdapter(SignDetailActivity.this, new ArrayList<EncycData>());
                    }
                    evaluation_list.setAdapter(ecyncAdapter);
                }
            }

            @Override
            public void onFailure(String msg) {
                closeDialog();
                MessageTools.showToast(SignDetailActivity.this,msg.toString());

            }

            @Override
            public void onError(Exception error) {
                closeDialog();
                MessageTools.showToast(SignDetailActivity.this,"连接失败");

            }
        });
    }

    //加载局部UI
    public void showLocalView(MeasureDetailBean measureDetailBean){
        // An empty colour or the value "#333" both fall back to the green resource; any other
        // value is parsed as a colour string.
        if (!TextUtils.isEmpty(measureDetailBean.getWarningColor())&&!measureDetailBean.getWarningColor().equals("#333")){
            lin_bg.setBackgroundColor(Color.parseColor(measureDetailBean.getWarningColor()));
        }else {
            lin_bg.setBackgroundColor(getResources().getColor(R.color.device_signdetail_green));
        }

        // For "6" valueA reads like "7小时30分": splitting on "小时" gives ["7","30分"], then on "分"
        // gives "30". One-digit hours enlarge 0..1 and minutes start at index 3, so "30" is 3..5;
        // for "12小时5分" hours are 0..2 and minutes 4..5. Only one or two digit parts are enlarged
        // correctly.
        if (type.equals("6")){
            SpannableStringBuilder ssb = new SpannableStringBuilder(measureDetailBean.getValueA());
           String[] str1= measureDetailBean.getValueA().split("小时");
           String[] str2= str1[1].split("分");
            if (str1[0].length()>1){
                ssb.setSpan(new RelativeSizeSpan(1.5f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (str2[0].length()>1){
                    ssb.setSpan(new RelativeSizeSpan(1.5f), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    ssb.setSpan(new RelativeSizeSpan(1.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }else {
                ssb.setSpan(new RelativeSizeSpan(1.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (str2[0].length()>1){
                    ssb.setSpan(new RelativeSizeSpan(1.5f), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    ssb.setSpan(new RelativeSizeSpan(1.5f), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            ((TextView)view.findViewById(R.id.tv_dev_data1)).setText(ssb);
            ((TextView)view.findViewById(R.id.tv_tm)).setText(measureDetailBean.getUnitA());
            ((TextView)view.findViewById(R.id.tv_devname)).setText(measureDetailBean.getDeviceName());
            lin_continer.addView(view,params);
            setListener(view,type);
        }else if (type.equals("2")||type.equals("3")){
            if (!TextUtils.isEmpty(measureDetailBean.getStatus())){
                ((TextView)view.findViewById(R.id.tv_dev_data1)).setText(measureDetailBean.getStatus());
            }

            ((TextView)view.findViewById(R.id.tv_dev_data2)).setText(measureDetailBean.getValueA());
            ((TextView)view.findViewById(R.id.tv_dev_unit2)).setText(measureDetailBean.getUnitA());
           if (!TextUtils.isEmpty(measureDetailBean.getValueB())){
               ((TextView)view.findViewById(R.id.tv_dev_data3)).setText(measureDetailBean.getValueB());
           }
            // For "3" the card also shows valueC and the input button, and tapping the height row
            // opens the dialog prefilled with valueB.
            if (type.equals("3")){
                // Stores valueB (the height) in the shared UserBean.height. setListener later
                // reads it to decide whether type 3 may open manual entry or device binding.
                UserBean.height=measureDetailBean.getValueB();
                ImageView im_shuru= (ImageView) view.findViewById(R.id.im_shuru);
                im_shuru.setVisibility(View.VISIBLE);//输入按钮显示
                ((TextView)view.findViewById(R.id.tv_dev_unit1)).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.tv_dev_unit1)).setText(measureDetailBean.getValueC());
                LinearLayout lin_height= (LinearLayout) view.findViewById(R.id.lin_height);
                lin_height.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final MyHeightInputDialog myHeightInputDialog=new MyHeightInputDialog(SignDetailActivity.this);
                        myHeightInputDialog.setType(1);
                        myHeightInputDialog.setTitle("请输入身高(cm)");
                        if (!TextUtils.isEmpty(measureDetailBean.getValueB())){
                            myHeightInputDialog.setMessage(measureDetailBean.getValueB());
                        }
                        myHeightInputDialog.setYesOnclickListener("确定", new MyHeightInputDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick(String message) {
                                // Same 50 to 250 whole-number check as on the empty card; a valid
                                // height is saved and the record reloaded.
                                if (isHeightInRange(message)){
                                    myHeightInputDialog.dismiss();
                                    uploadHeight(message);
                                }else {
                                    MessageTools.showToast(SignDetailActivity.this,"上传身高数值有误，请重新输入");
                                }
                            }
                        });
                        myHeightInputDialog.setNoOnclickListener("取消", new MyHeightInputDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                myHeightInputDialog.dismiss();
                            }
                        });
                        myHeightInputDialog.show();
                    }
                });
            }
            ((TextView)view.findViewById(R.id.tv_dev_unit3)).setText(measureDetailBean.getUnitB());
            ((TextView)view.findViewById(R.id.tv_tm)).setText(measureDetailBean.getDate());
            ((TextView)view.findViewById(R.id.tv_devname)).setText(measureDetailBean.getDeviceName());
            lin_continer.addView(view,params);
            setListener(view,type);
        }else {
            // Remaining codes fill status, a single value with its unit, the date and the device
            // name.
            if (!TextUtils.isEmpty(measureDetailBean.getStatus())){
                ((TextView)view.findViewById(R.id.tv_dev_data1)).setText(measureDetailBean.getStatus());
            }

                ((TextView) view.findViewById(R.id.tv_dev_data3)).setText(measureDetailBean.getValueA());
                ((TextView) view.findViewById(R.id.tv_dev_unit3)).setText(measureDetailBean.getUnitA());
            ((TextView)view.findViewById(R.id.tv_tm)).setText(measureDetailBean.getDate());
            ((TextView)view.findViewById(R.id.tv_devname)).setText(measureDetailBean.getDeviceName());
            lin_continer.addView(view,params);
            setListener(view,type);
        }

        // With no suggestion the block is hidden; otherwise the text is set and the toggle is
        // hidden when it fits in two lines, or the text is collapsed to two lines so the toggle
        // can expand it.
        if (TextUtils.isEmpty(measureDetailBean.getSuggestion())){
            lin_suggestion.setVisibility(View.GONE);
        }else {
            tv_desc.setText(measureDetailBean.getSuggestion());
            if (tv_desc.getLineCount()<=2){
                tv_flag.setVisibility(View.GONE);
            }else {
                tv_desc.setMaxLines(2);
            }
        }
            // The list comes from the record itself here, and an empty or null list still gets an
            // adapter over a new empty list.
            encycDatas = measureDetailBean.getEncycList();
            if (encycDatas!=null&&encycDatas.size()>0){
                ecyncAdapter = new EcyncAdapter(this, encycDatas);
            }else {
                ecyncAdapter = new EcyncAdapter(this, new ArrayList<EncycData>());
            }
        evaluation_list.setAdapter(ecyncAdapter);
    }

    /**
     * Sends the height with the user and app ids from UserBean; no loading dialog is shown for
     * this request.
     */
    public void uploadHeight(final String message) {
        SaveHeightParse saveHeightParse = new SaveHeightParse();
        saveHeightParse.setAppId(UserBean.appId);
        saveHeightParse.setUserId(UserBean.mpid);
        saveHeightParse.setHeight(message);
        UserDataManager.uploadHeight(this, saveHeightParse, new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object object) {
                EmptyEntity emptyEntity = (EmptyEntity) new Gson().fromJson((String) object, EmptyEntity.class);
                if (emptyEntity.code==200){
                    // Emptying the container first lets initData add the same card view again,
                    // since a view that already has a parent cannot be added to another.
                    lin_continer.removeAllViews();
                    // Updating the shared height before reloading means the type "3" buttons stop
                    // asking for a height at once.
                    UserBean.height=message;
                    initData();
                }else {
                    MessageTools.showToast(SignDetailActivity.this,"上传失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                MessageTools.showToast(SignDetailActivity.this,msg);

            }

            @Override
            public void onError(Exception error) {
                MessageTools.showToast(SignDetailActivity.this,"连接失败");

            }
        });
    }

    /**
     * Accepts whole numbers from 50 to 250 inclusive: "170" passes, "30" and "260" fail, and
     * "170.5", "" or text fail through the caught parse exception.
     */
    private boolean isHeightInRange(String message) {
        try {
            int height = Integer.parseInt(message);
            return height<=250&&height>=50;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Wires the manual-entry and device-binding buttons on the given card; the type parameter is
     * the field value passed in by every caller.
     */
    public void setListener(View view,final String type){
        view.findViewById(R.id.tv_sdlr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For "3" manual entry is refused while UserBean.height is empty; other codes
                // always open EnterManuallyActivity with the type and title.
                if (TextUtils.isEmpty(UserBean.height)&&type.equals("3")){
                    MessageTools.showToast(SignDetailActivity.this,"请填写身高");
                }else {
                    Intent intent = new Intent(SignDetailActivity.this, EnterManuallyActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            }
        });

        view.findViewById(R.id.tv_lyjr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same height gate as manual entry; when it passes, the device list for this type
                // opens and no title is passed.
                if (TextUtils.isEmpty(UserBean.height)&&type.equals("3")){
                    MessageTools.showToast(SignDetailActivity.this,"请填写身高");
                }else {
                    Intent intent = new Intent(SignDetailActivity.this, MyDeviceForTypeActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            }
        });
    }

}
