/*
 * Paints predicted menstrual days with the menstrual_period2 background and white text: the days
 * after the start of a record that has no end, and projected days from today on. shouldDecorate
 * asks MenstrualUtil.isInMenstrualCalculate for each day the calendar evaluates, and decorate
 * styles the days it accepts.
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

public class MenstrualPeriodDecorator2 implements DayViewDecorator {
    private MenstrualUtil menstrualUtil;
    private Drawable drawable;

    public MenstrualPeriodDecorator2(Context context, MenstrualUtil menstrualUtil) {
        this.drawable = context.getResources().getDrawable(R.drawable.menstrual_period2);
        this.menstrualUtil = menstrualUtil;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return menstrualUtil.isInMenstrualCalculate(day.getDate());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")));
    }

    /**
     * Passing records here moves the MenstrualUtil anchor to the start of the last listed record,
     * so projected days shift with it.
     */
    public void setList(List<GravidaMenstrual> list) {
        menstrualUtil.setList(list);
    }
}
