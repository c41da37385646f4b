/*
 * Spins one view about its own centre to show loading. The constructor builds an endlessly
 * repeating linear rotation. show() makes the view visible and starts the rotation from the
 * beginning. hide() cancels the rotation, detaches it and sets the view to GONE so it takes no
 * layout space.
 */
package com.tortalix.pregnancyandroid.activity.h5;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class H5LoadingHelper {

    /**
     * Angle and duration are scaled by the same factor, so the speed stays one turn per second.
     * 3,600,000 degrees over 10,000,000 ms is 0.36 degrees per ms, and each cycle lasts 10,000
     * seconds before it restarts.
     */
    int magnify = 10000; //放大
    int toDegrees = 360 * magnify, duration = 1000 * magnify;
    private Animation mAnimation;
    private View mView;

    public H5LoadingHelper(View v) {
        mView = v;
        //旋转动画
        mAnimation = new RotateAnimation(0, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        mAnimation.setInterpolator(lir);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setDuration(duration);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void show() {
        if (mAnimation != null) {
            // A second show() while the view is spinning cancels the running animation first, then
            // starts it again from 0 degrees.
            if (mAnimation.hasStarted()) {
                mAnimation.cancel();
            }
            mView.setVisibility(View.VISIBLE);
            mView.startAnimation(mAnimation);
        }
    }

    public void hide() {
        if (mAnimation != null) {
            mAnimation.cancel();
            // Detaching the animation stops the view drawing the rotated transform. Without this
            // the image could keep its last angle the next time it is shown.
            mView.clearAnimation();
            mView.setVisibility(View.GONE);
        }
    }
}
