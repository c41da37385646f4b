/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: the
 * part every chart component shares, whether it is drawn at all.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
