package com.tortalix.pregnancyandroid.decorators;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Marks one day with bold, larger digits: today at first, then the date given to setDate (the
 * selected day). Call invalidateDecorators on the calendar after setDate.
 */
public class OneDayDecorator implements DayViewDecorator {
    private CalendarDay date;

    public OneDayDecorator(Context context) {
        date = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new RelativeSizeSpan(1.4f));
    }

    public void setDate(Date date) {
        this.date = date == null ? null : CalendarDay.from(date);
    }
}
