/*
 * Shows a health-detection screen with an image carousel on top and a multiple-choice grid of
 * machine types below, and saves the types the user picks. onCreate builds the views, then the
 * carousel, then starts the network load. A successful load creates the grid adapter and reveals
 * the join button, while any failure shows a tap-to-retry empty view. The join button sends the
 * adapter's selected items through DeviceManager.saveUserTypes and opens DeviceMainActivity when
 * the response code is 200. A progress dialog is shown before each request and closed in every
 * callback branch.
 */
package com.soltalio.searchdevice.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltalio.devicehttp.entity.EmptyEntity;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.model.DeviceBean;
import com.soltalio.devicehttp.parse.SaveUserTypesDetailsParse;
import com.soltalio.devicehttp.util.DeviceManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.adapter.MultipleChoiceGridAdapter;
import com.soltalio.searchdevice.entity.SignsTypeEntity;
import com.soltalio.searchdevice.utils.MessageTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康检测界面
 */
public class HealthDetectionActivity extends DeviceBaseActivity {

    private GridView gridView;

    /**
     * Holds the body of the last successful type response and is replaced on every successful
     * reload.
     */
    private List<DeviceBean> selectTypes;
    /**
     * Stays null until the first successful load, and the join button is made visible only after
     * it is set.
     */
    private MultipleChoiceGridAdapter adapter;

    private Button btnJoinProgram;


    /**
     * All three entries point at the same default drawable, so the carousel shows three identical
     * pages.
     */
    private int[] mImgIds;          // 图片资源id
    private List<ImageView> mImageViews;        // 图片控件集合
    private ViewPager viewPager;    // 轮播图控件
    /**
     * Inflated from a ViewStub on the first failure and reused afterwards, because a ViewStub can
     * be inflated only once.
     */
    private View emptyView;         // 加载失败时的重试视图

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_health_detect);

        // Order matters: initView assigns viewPager and fills mImgIds, which initViewPager then
        // reads, and initData runs last so the grid and button exist when its callback fires.
        initView();
        initViewPager();
        initData();
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        initTitle("健康监测");
        mImgIds = new int[]{R.drawable.hospital_home_default, R.drawable.hospital_home_default,
                R.drawable.hospital_home_default};
        mImageViews = new ArrayList<>();
        btnJoinProgram = findViewById(R.id.btn_join_program);
        gridView = findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Toggles the tapped item's selection inside the adapter; the grid has no items to
                // tap until a successful load sets the adapter.
                adapter.chiceState(position);
            }
        });
        btnJoinProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SaveUserTypesDetailsParse> selectList = adapter.getSelectItem();
                // A null or empty selection only shows a toast and sends no request.
                if (selectList == null || selectList.size() == 0) {
                    MessageTools.showToast(HealthDetectionActivity.this, "请最少选择一项...");
                } else {
                    showDialog();
                    DeviceManager.saveUserTypes(HealthDetectionActivity.this, selectList, new SelrozoClientCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            Gson gson = new Gson();
                            // The callback payload is treated as a raw JSON string and parsed only
                            // for its status code.
                            EmptyEntity emptyEntity = gson.fromJson((String) data, EmptyEntity.class);
                            // Only a code of 200 counts as saved; any other code closes the dialog
                            // and shows the raw response text.
                            if (emptyEntity.code == 200) {
                                startActivity(new Intent(HealthDetectionActivity.this, DeviceMainActivity.class));
                                closeDialog();
                            } else {
                                closeDialog();
                                MessageTools.showToast(HealthDetectionActivity.this, data.toString());
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            closeDialog();
                            MessageTools.showToast(HealthDetectionActivity.this, message);
                        }

                        @Override
                        public void onError(Exception e) {
                            closeDialog();
                            MessageTools.showToast(HealthDetectionActivity.this, "保存失败");
                        }
                    });
                }
            }
        });
        viewPager = findViewById(R.id.viewPager);

        /** 取消按钮 **/
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // Each call, including a retry from the empty view, shows the dialog again, and every
        // callback branch closes it.
        showDialog();
        DeviceManager.findAllMachineTypes(this, new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson gson = new Gson();
                SignsTypeEntity signsTypeEntity = gson.fromJson((String) data, SignsTypeEntity.class);
                if (signsTypeEntity.code == 200) {
                    selectTypes = signsTypeEntity.body;
                    adapter = new MultipleChoiceGridAdapter(selectTypes, HealthDetectionActivity.this);
                    gridView.setAdapter(adapter);
                    // The join button is revealed only here, once there are items to select.
                    btnJoinProgram.setVisibility(View.VISIBLE);
                } else {
                    // A non-200 code keeps any earlier adapter in place and shows the retry view.
                    initEmptyView();
                }
                closeDialog();
            }

            @Override
            public void onFailure(String message) {
                closeDialog();
                initEmptyView();
            }

            @Override
            public void onError(Exception e) {
                closeDialog();
                initEmptyView();

            }
        });

    }

    /**
     * 初始化轮播视图
     */
    private void initViewPager() {
        initViewPagerData();
        // The adapter shares mImageViews, which initViewPagerData has already filled with one
        // ImageView per drawable id.
        HealthDetectionActivity.ViewPagerAdapter viewPagerAdapter = new HealthDetectionActivity.ViewPagerAdapter(mImageViews);
        viewPager.setAdapter(viewPagerAdapter);
    }

    private void initEmptyView() {
        if (emptyView == null) {
            // The stub is looked up only the first time, because after inflation it leaves the
            // view hierarchy and emptyView holds the inflated layout instead.
            @SuppressLint("WrongViewCast") ViewStub viewStub = findViewById(R.id.emptyView);
            emptyView = viewStub.inflate();
        }
        // The layout inflated from the ViewStub becomes the grid's empty view. Tapping it calls
        // initData again, and each failure sets a new listener that replaces the old one.
        gridView.setEmptyView(emptyView);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    /**
     * Each page is one of the prebuilt ImageViews and also serves as its own page key, which is
     * why isViewFromObject compares by identity.
     */
    class ViewPagerAdapter extends PagerAdapter {
        public ViewPagerAdapter(List<ImageView> lists) {
            // Assigns the activity's own list field, so the adapter and the activity read the same
            // list.
            mImageViews = lists;
        }

        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(mImageViews.get(position));
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(mImageViews.get(position), 0);
            return mImageViews.get(position);
        }
    }

    /**
     * 加载轮播数据
     */
    private void initViewPagerData() {
        // Builds one center-cropped ImageView per id with the application context and appends it
        // to mImageViews; three ids yield three pages.
        for (int mImgId : mImgIds) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(mImgId);
            mImageViews.add(imageView);
        }
    }
}
