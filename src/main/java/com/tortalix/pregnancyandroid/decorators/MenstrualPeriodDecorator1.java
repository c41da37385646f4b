/*
 * Paints calendar days that fall in a recorded menstrual period with the menstrual_period1
 * background and white text. The MaterialCalendarView library calls shouldDecorate for each day.
 * That method asks MenstrualUtil.isInMenstrualRecord, which accepts START, MID or END. The library
 * then applies decorate to the days that were accepted.
 */
package com.tortalix.pregnancyandroid.decorators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.GravidaMenstrual;

import java.util.List;

public class MenstrualPeriodDecorator1 implements DayViewDecorator {
    private MenstrualUtil menstrualUtil;
    private Drawable drawable;

    public  MenstrualPeriodDecorator1(Context context, MenstrualUtil menstrualUtil) {
        this.drawable = context.getResources().getDrawable(R.drawable.menstrual_period1);
        this.menstrualUtil = menstrualUtil;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return menstrualUtil.isInMenstrualRecord(day.getDate());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")));
    }

    /**
     * Forwards new records to the MenstrualUtil, which also moves its projection anchor; any other
     * decorator holding the same instance sees the change.
     */
    public void setList(List<GravidaMenstrual> list) {
        menstrualUtil.setList(list);
    }
}
