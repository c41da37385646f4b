/*
 * First-run introduction that pages through five guide images with dot indicators and records in
 * preferences that the guide was seen. One dot is made per image in init, and onPageSelected
 * relies on that count to highlight the current page and detect the last one. onClickGo picks the
 * next screen from login, stored user IDs or saved preferences.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.BasePagerAdapter;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;

import java.util.Arrays;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll_dots)
    LinearLayout llDots;
    @BindView(R.id.tv_go)
    TextView tvGo;

    @Override
    protected int layoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The array length sets both the page count and the number of dots.
        Integer[] drawableResId = new Integer[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4, R.drawable.guide_5};
        for (int i = 0; i < drawableResId.length; i++) {
            ImageView dot = new ImageView(oThis);
            // Only the first dot starts selected because the pager opens on page 0 before any page
            // change.
            if (i == 0)
                dot.setImageResource(R.drawable.point_selected);
            else
                dot.setImageResource(R.drawable.point_unselected);
            dot.setPadding(5, 5, 5, 5);
            llDots.addView(dot);
        }
        vp.setAdapter(new BasePagerAdapter<Integer>(oThis, Arrays.asList(drawableResId)) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(GuideActivity.this.oThis);
                iv.setLayoutParams(new ViewPager.LayoutParams());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(ctx).load(list.get(position)).into(iv);
                container.addView(iv);
                return iv;
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < llDots.getChildCount(); i++) {
                    ImageView temp = (ImageView) llDots.getChildAt(i);
                    if (i == position)
                        temp.setImageResource(R.drawable.point_selected);
                    else
                        temp.setImageResource(R.drawable.point_unselected);
                }
                // With five dots, positions 0 to 3 show the dots and hide the go button; position
                // 4 swaps them, so the user can only continue from the last page.
                if (position < llDots.getChildCount() - 1) {
                    llDots.setVisibility(View.VISIBLE);
                    tvGo.setVisibility(View.INVISIBLE);
                } else {
                    llDots.setVisibility(View.INVISIBLE);
                    tvGo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Saved as soon as the guide opens, so leaving early still counts as seen.
        sp.edit().putInt("guideInt", 1).commit();
    }

    @OnClick(R.id.tv_go)
    void onClickGo() {
        finish();
        if (MyApplication.getInstance().isLogin()) {
            //如果状态为空，设为默认状态
            if(MyApplication.getInstance().getUser_2().getState()==null){
                // Defaults a null state to 1 and writes the user back to the "user" preference as
                // JSON so the default persists.
                Gravida gravida=MyApplication.getInstance().getUser_2();
                gravida.setState(1);
                sp.edit().putString("user", JSON.toJSONString(gravida)).commit();
            }
            // With neither a last-menstrual nor a last-pregnancy ID the state must be chosen
            // first, with back disabled.
            if (MyApplication.getInstance().getUser_2().getLastMenstrualID()==null&&MyApplication.getInstance().getUser_2().getLastPregnancyID()==null) {
                startActivity(new Intent(oThis,SelectStateActivity.class).putExtra("backEnabled",false));
            }else
                startActivity(new Intent(oThis, MainActivity.class));
        } else {
            // Without login, MainActivity opens only when both "state" and "menstrualLength" were
            // saved before.
            if(sp.contains("state") && sp.contains("menstrualLength"))
                startActivity(new Intent(oThis, MainActivity.class));
            else
                startActivity(new Intent(oThis,SelectStateActivity.class).putExtra("backEnabled",false));
        }
    }
}
