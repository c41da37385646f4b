/*
 * Shows a swipeable pager of full-screen images, one page per week, drawn from one of three
 * 40-entry drawable arrays. init reads the starting week from the intent, builds one ImageView per
 * array entry into pageList, attaches a ViewPageAdapter and jumps to page week-1. Swiping updates
 * week and the title. click swaps the active array through setPageImage, installs a fresh adapter
 * and returns to the same week. The adapter reads pageList and the static showArray, which
 * setPageImage keeps in step, and decodes each page's bitmap through readBitMap when the page is
 * instantiated.
 */
package com.tortalix.pregnancyandroid.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.util.AnimUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BabyImageActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.move_viewpager)
    ViewPager viewPager;
    @BindView(R.id.video_btn_bc)
    Button btn_bc;
    @BindView(R.id.video_btn_mx)
    Button btn_mx;
    @BindView(R.id.video_btn_cc)
    Button btn_cc;

    /**
     * One reusable ImageView per page. The adapter hands out and removes these same instances, so
     * a page's view object stays fixed while the current array is shown.
     */
    private List<View> pageList = new ArrayList<>();
    /**
     * 1-based week shown in the title. The page index is always week - 1, e.g. week 12 is page 11.
     */
    private int week = 1;
    private GestureDetector detector;

    /**
     * Each of the three arrays has 40 entries, and entry n-1 is shown for week n.
     */
    public static int bArray[] = {
            R.drawable.d2_1, R.drawable.d2_2, R.drawable.d2_3, R.drawable.d2_4, R.drawable.d2_5,
            R.drawable.d2_6, R.drawable.d2_7, R.drawable.d2_8, R.drawable.d2_9, R.drawable.d2_10,
            R.drawable.d2_11, R.drawable.d2_12, R.drawable.d2_13, R.drawable.d2_14, R.drawable.d2_15,
            R.drawable.d2_16, R.drawable.d2_17, R.drawable.d2_18, R.drawable.d2_19, R.drawable.d2_20,
            R.drawable.d2_21, R.drawable.d2_22, R.drawable.d2_23, R.drawable.d2_24, R.drawable.d2_25,
            R.drawable.d2_26, R.drawable.d2_27, R.drawable.d2_28, R.drawable.d2_29, R.drawable.d2_30,
            R.drawable.d2_31, R.drawable.d2_32, R.drawable.d2_33, R.drawable.d2_34, R.drawable.d2_35,
            R.drawable.d2_36, R.drawable.d2_37, R.drawable.d2_38, R.drawable.d2_39, R.drawable.d2_40};

    public static int mArray[] = {
            R.drawable.d3_1, R.drawable.d3_2, R.drawable.d3_3, R.drawable.d3_4, R.drawable.d3_5,
            R.drawable.d3_6, R.drawable.d3_7, R.drawable.d3_8, R.drawable.d3_9, R.drawable.d3_10,
            R.drawable.d3_11, R.drawable.d3_12, R.drawable.d3_13, R.drawable.d3_14, R.drawable.d3_15,
            R.drawable.d3_16, R.drawable.d3_17, R.drawable.d3_18, R.drawable.d3_19, R.drawable.d3_20,
            R.drawable.d3_21, R.drawable.d3_22, R.drawable.d3_23, R.drawable.d3_24, R.drawable.d3_25,
            R.drawable.d3_26, R.drawable.d3_27, R.drawable.d3_28, R.drawable.d3_29, R.drawable.d3_30,
            R.drawable.d3_31, R.drawable.d3_32, R.drawable.d3_33, R.drawable.d3_34, R.drawable.d3_35,
            R.drawable.d3_36, R.drawable.d3_37, R.drawable.d3_38, R.drawable.d3_39, R.drawable.d3_40};

    public static int cArray[] = {
            R.drawable.d4_1, R.drawable.d4_2, R.drawable.d4_3, R.drawable.d4_4, R.drawable.d4_5,
            R.drawable.d4_6, R.drawable.d4_7, R.drawable.d4_8, R.drawable.d4_9, R.drawable.d4_10,
            R.drawable.d4_11, R.drawable.d4_12, R.drawable.d4_13, R.drawable.d4_14, R.drawable.d4_15,
            R.drawable.d4_16, R.drawable.d4_17, R.drawable.d4_18, R.drawable.d4_19, R.drawable.d4_20,
            R.drawable.d4_21, R.drawable.d4_22, R.drawable.d4_23, R.drawable.d4_24, R.drawable.d4_25,
            R.drawable.d4_26, R.drawable.d4_27, R.drawable.d4_28, R.drawable.d4_29, R.drawable.d4_30,
            R.drawable.d4_31, R.drawable.d4_32, R.drawable.d4_33, R.drawable.d4_34, R.drawable.d4_35,
            R.drawable.d4_36, R.drawable.d4_37, R.drawable.d4_38, R.drawable.d4_39, R.drawable.d4_40};

    /**
     * Static, so every instance shares it. The adapter resolves drawable ids from it by page
     * position, so it must always match the array that built pageList.
     */
    public static int showArray[] = mArray;  //默认显示  m

    @Override
    protected int layoutResId() {
        return R.layout.activity_babyimage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A missing extra falls back to week 1.
        week = getIntent().getIntExtra("week", 1);
        tvActionTitle.setText("第" + week + "周");
        // Pages must exist before the adapter is attached, since getCount reads pageList.size().
        setPageImage(mArray);
        viewPager.setAdapter(new ViewPageAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps week and title in step with swipes; position 0 gives week 1.
                if (pageList.size() > 0) {
                    week = position + 1;
                    tvActionTitle.setText("第" + week + "周");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the requested week without animation, e.g. an intent week of 20 opens on page
        // 19.
        viewPager.setCurrentItem(week-1,false);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        oThis.finish();
        AnimUtils.inRightOutleft(oThis);
    }

    /**
     * Rebuilds pageList with one fresh ImageView per entry of array and points showArray at array.
     * Tags run from 1 to length, so a page's tag equals its week number.
     */
    private void setPageImage(int[] array) {
        // The old views are discarded, which is why every caller installs a new adapter
        // afterwards.
        pageList.clear();
        for (int i = 0; i < array.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setTag(i + 1);
            showArray = array;
            pageList.add(imageView);
        }
    }


    @SuppressLint("NewApi")
    public void click(View v) {
        Button b = (Button) v;
        b.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_btn_red));
        b.setTextColor(getResources().getColor(R.color.white));
        // Each case loads its array, replaces the adapter so the pager drops views from the old
        // list, and resets the other two buttons to a white background and pink text. An id
        // matching no case leaves the pages unchanged but still applies the selected style.
        switch (b.getId()) {
            case R.id.video_btn_bc:
                setPageImage(bArray);
                viewPager.setAdapter(new ViewPageAdapter());
                btn_cc.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_btn_white));
                btn_mx.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_btn_white));
                btn_cc.setTextColor(getResources().getColor(R.color.text_pink2));
                btn_mx.setTextColor(getResources().getColor(R.color.text_pink2));
                break;
            case R.id.video_btn_mx:
                setPageImage(mArray);
                viewPager.setAdapter(new ViewPageAdapter());
                btn_bc.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_btn_white));
                btn_cc.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_btn_white));
                btn_bc.setTextColor(getResources().getColor(R.color.text_pink2));
                btn_cc.setTextColor(getResources().getColor(R.color.text_pink2));
                break;
            case R.id.video_btn_cc:
                setPageImage(cArray);
                viewPager.setAdapter(new ViewPageAdapter());
                btn_bc.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_btn_white));
                btn_mx.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_btn_white));
                btn_bc.setTextColor(getResources().getColor(R.color.text_pink2));
                btn_mx.setTextColor(getResources().getColor(R.color.text_pink2));
                break;
        }
        // Returns to the current week in the new set. For example, after swiping to week 8 and
        // tapping another set, page 7 of the new array is shown.
        viewPager.setCurrentItem(week-1,false);
    }

    /**
     * Pages map one to one onto pageList, and the page object is the view itself.
     */
    class ViewPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The identity check works because instantiateItem returns the same view it added.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageList.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Reuses the prebuilt view for this position, but the bitmap is decoded again each
            // time the page is instantiated.
            View view = pageList.get(position);
            int id = showArray[position];
            // An id of -1 shows a placeholder background instead of decoding a resource.
            if (id == -1) {
                view.setBackgroundResource(R.drawable.video_null);
            } else {
                Bitmap bitmap = BabyImageActivity.readBitMap(BabyImageActivity.this, id);
                Drawable drawable = new BitmapDrawable(bitmap);
                view.setBackgroundDrawable(drawable);
            }
            ((ViewPager) container).addView(view, 0);
            return view;
        }
    }

    /**
     * Decodes a drawable resource as a bitmap in RGB_565, which uses 2 bytes per pixel instead of
     * the 4 of ARGB_8888 and has no alpha. The stream is closed in finally even if decoding
     * throws, and a failure to close is ignored. The result can be null if the data cannot be
     * decoded.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // These flags let older platforms reclaim pixel memory and re-decode from the shared
        // input; newer releases ignore them.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        return bitmap;
    }
}
