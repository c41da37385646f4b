/*
 * Shows a popup that summarises the user's current stage and offers four shortcut tiles. init
 * reads the stored user's state: 0 shows a preparing message, 1 shows pregnancy progress derived
 * from the due date, and 2 shows the baby's age derived from its birthday. Each tile opens its own
 * screen and then finishes this popup, and the close button also finishes it.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.h5.CommonH5Activity;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainPopActivity extends BaseActivity {
    @BindView(R.id.im_state)
    ImageView imState;
    @BindView(R.id.tv_tis)
    TextView tvTis;
    @BindView(R.id.tv_weekday)
    TextView tvWeekday;


    @Override
    protected int layoutResId() {
        return R.layout.mainactivity_popshow;
    }

    @OnClick(R.id.img_colse)
    public void onClick() {
        finish();
    }

    /**
     * Every branch calls finish after starting the next screen, so pressing back there skips this
     * popup.
     */
    @OnClick({R.id.lin_taixin, R.id.lin_yuyue, R.id.lin_zhuanjia, R.id.lin_baojian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_taixin:
                Intent intent = new Intent(oThis, FetalHeartHistoryActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.lin_yuyue:
                HospitalFunctionActivity.startActivity(oThis);
                finish();
                break;
            case R.id.lin_zhuanjia:
                Intent intent1 = new Intent(oThis, DoctorTabActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.lin_baojian:
                CommonH5Activity.start(oThis, "http://203.0.113.10:19810/ylb_app_h5");
                finish();
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A state other than 0, 1 or 2 leaves the image and texts as the layout defines them.
        if (MyApplication.getInstance().getUser_2().getState() == 0) {
            imState.setImageResource(R.drawable.firstready);
            tvTis.setText("");
            tvWeekday.setText("努力备孕中");
        } else if (MyApplication.getInstance().getUser_2().getState() == 1) {
            imState.setImageResource(R.drawable.firstpregnancy);
            tvTis.setText("您现在孕");
            String ends = MyApplication.getInstance().getUser_2().getDueDate();
            // With no stored due date, one is derived as 280 days (40 weeks) after the last
            // menstrual date, using the yyyy-MM-dd format.
            if (TextUtils.isEmpty(ends))
                ends = MyTimeUtil.getPlusDays(MyTimeUtil.yyyy_MM_dd, MyApplication.getInstance().getUser_2().getLastMenstrual(), 40 * 7);
            // Progress is 280 days offset by the day difference between the due date and today. It
            // is then clamped to 0..280, so a due date far off or long past still gives a day
            // count within one full term.
            long days = 40 * 7 + MyTimeUtil.getDaysOfTowDiffDate(MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, ends), new Date());
            if (days < 0) days = 0;
            if (days > 280) days = 280;
            String rantaiNoWeek = String.valueOf(MyTimeUtil.getWeeksCount(days));
            String rantaiNoDay = String.valueOf(MyTimeUtil.getWeeksMod(days));
            tvWeekday.setText(rantaiNoWeek + "周" + rantaiNoDay + "天");
        } else if (MyApplication.getInstance().getUser_2().getState() == 2) {
            imState.setImageResource(R.drawable.firstbaby);
            tvTis.setText("宝宝出生");
            // Birthday and today are both handled as yyyy-MM-dd strings. A negative difference is
            // made positive, so the age is the same whichever order the helper subtracts in.
            String birthday = MyApplication.getInstance().getUser_2().getBabyBirthday();
            String dueDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            Long days = MyTimeUtil.getDaysOfTowDiffDate(birthday, dueDay);
            if (days < 0) days = Math.abs(days);
            // Ages under 30 days show weeks and days. Ages under 365 days show months and days,
            // with the day part capped at 31. Older ages show years and months.
            if (days < 30) {
                String rantaiNoWeek = String.valueOf(MyTimeUtil.getWeeksCount(days));
                String rantaiNoDay = String.valueOf(MyTimeUtil.getWeeksMod(days));
                tvWeekday.setText(rantaiNoWeek + "周" + rantaiNoDay + "天");
            } else if (days >= 30 && days < 365) {
                String rantaiNoMonth = String.valueOf(MyTimeUtil.getMonthsCount(days));
                String rantaiNoDay = String.valueOf(MyTimeUtil.getMonthsMod(days));
                if (Integer.parseInt(rantaiNoDay) > 31) {
                    rantaiNoDay = "31";
                }
                tvWeekday.setText(rantaiNoMonth + "个月+" + rantaiNoDay + "天");
            } else {
                // Uses 365-day years and 30-day months. For example, 400 days gives 400/365 = 1
                // year with remainder 35, and 35/30 = 1 month, so the text reads 1年1个月.
                int rantaiNoYear = (int) (days / 365);
                int year = (int) (days % 365);
                int rantaiNoMonth = (int) (year / 30);
                tvWeekday.setText(rantaiNoYear + "年" + rantaiNoMonth + "个月");
            }
        }
    }
}
