/*
 * Shows a list of images full screen in a ViewPager. init reads the path list and start index from
 * the intent, clamps the index, and installs an adapter that creates one ImageView per page and
 * loads it with Picasso. A page-change listener and a direct call both feed showIndicator, which
 * keeps a position counter text current. Tapping any image finishes the activity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 全屏查看图片，左右滑动切换，点击图片关闭
 * extra "list"（ArrayList&lt;String&gt; 图片地址或本地路径），"position"（int 起始位置）。
 */
public class ImgPagerActivity extends BaseActivity {

    private ViewPager vp;
    private TextView tvIndicator;
    /**
     * Never null after init: a missing extra becomes an empty list, so the adapter reports zero
     * pages.
     */
    private ArrayList<String> list;

    @Override
    protected int layoutResId() {
        return R.layout.activity_img_pager;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        vp = (ViewPager) findViewById(R.id.vp);
        tvIndicator = (TextView) findViewById(R.id.tv_indicator);

        list = getIntent().getStringArrayListExtra("list");
        if (list == null) {
            list = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        // An out-of-range start falls back to the first page; for example, position 5 with 3
        // images becomes 0, and with an empty list any value becomes 0.
        if (position < 0 || position >= list.size()) {
            position = 0;
        }

        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new ImageView on a black background; tapping it closes the
                // whole screen rather than just the page.
                ImageView iv = new ImageView(oThis);
                iv.setBackgroundColor(Color.BLACK);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                String path = list.get(position);
                // 本地文件和网络地址都可以
                if (path != null && path.startsWith("/")) {
                    // resize to the screen size plus onlyScaleDown shrinks large images to fit
                    // while leaving smaller ones at their own size, and centerInside keeps the
                    // aspect ratio.
                    Picasso.with(oThis).load(new File(path)).resize(screenwidth, screenheight)
                            .onlyScaleDown().centerInside().into(iv);
                } else {
                    Picasso.with(oThis).load(path).resize(screenwidth, screenheight)
                            .onlyScaleDown().centerInside().into(iv);
                }
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the ImageView returned by instantiateItem, which isViewFromObject
                // matches by identity.
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        vp.setCurrentItem(position);
        // Needed because setCurrentItem on the page that is already current, such as 0, fires no
        // page-selected callback, so the counter would stay blank.
        showIndicator(position);
    }

    /**
     * The counter is 1-based; for example, index 2 of 5 images reads "3/5", and an empty list
     * shows nothing.
     */
    private void showIndicator(int position) {
        if (list.isEmpty()) {
            tvIndicator.setText("");
        } else {
            tvIndicator.setText((position + 1) + "/" + list.size());
        }
    }
}
