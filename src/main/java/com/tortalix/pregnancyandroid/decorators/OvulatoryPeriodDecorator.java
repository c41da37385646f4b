/*
 * Highlights each ovulation window with the ovulatory_period background and white text. The window
 * runs from five days before to four days after each recorded or projected ovulation day.
 * shouldDecorate defers to MenstrualUtil.isInOvulatoryPeriod, and decorate styles the matching
 * days.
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

public class OvulatoryPeriodDecorator implements DayViewDecorator {
    private MenstrualUtil menstrualUtil;
    private Drawable drawable;

    public  OvulatoryPeriodDecorator(Context context, MenstrualUtil menstrualUtil) {
        this.drawable = context.getResources().getDrawable(R.drawable.ovulatory_period);
        this.menstrualUtil = menstrualUtil;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return menstrualUtil.isInOvulatoryPeriod(day.getDate());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")));
    }

    /**
     * Replaces the records of the MenstrualUtil, which also moves its projection anchor; another
     * decorator holding the same instance sees the new records too.
     */
    public void setList(List<GravidaMenstrual>list){
        menstrualUtil.setList(list);
    }
}
