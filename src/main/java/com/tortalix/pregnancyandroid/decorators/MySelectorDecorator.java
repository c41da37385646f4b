/*
 * Builds one StateListDrawable in the constructor and gives that same instance to every day view.
 * shouldDecorate accepts all days, and decorate sets the drawable as the selection background. The
 * checked state draws a transparent oval with a pink stroke; every other state draws a transparent
 * fill.
 */
package com.tortalix.pregnancyandroid.decorators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Gives every day the same selection look: a pink ring around the selected day, nothing on the
 * others.
 */
public class MySelectorDecorator implements DayViewDecorator {
    private final StateListDrawable drawable;

    public MySelectorDecorator(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        // The 2dp stroke is converted to pixels with rounding; for example, density 3 gives 6.5
        // and then 6 px, and density 1.5 gives 3.5 and then 3 px.
        ring.setStroke((int) (2 * density + 0.5f), Color.parseColor("#FF4081"));
        drawable = new StateListDrawable();
        // The empty state set matches every state, so it must be added after the checked one;
        // StateListDrawable uses the first match.
        drawable.addState(new int[]{android.R.attr.state_checked}, ring);
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true for all days applies the selection drawable to the whole calendar.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
