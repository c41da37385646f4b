/*
 * Keeps a clear icon in the right compound-drawable slot of an EditText only while the box has
 * focus and holds text. Both a text watcher and the focus callback call updateDeleteIcon, which
 * adds or removes the icon; onTouchEvent treats a finger lifted over the icon's column as a tap on
 * it and empties the box. The icon is a small Drawable drawn in code, so it needs no image
 * resource.
 */
package com.tortalix.pregnancyandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end. The icon shows while the box has focus and holds
 * text; tapping it empties the box.
 */
public class EditTextWithDelete extends EditText {

    /**
     * Side length of the square icon in dp; converted to pixels once in init.
     */
    private static final int ICON_SIZE_DP = 18;

    /**
     * Also used as a marker: the icon counts as shown only when the right compound drawable is
     * this exact object.
     */
    private Drawable deleteIcon;

    public EditTextWithDelete(Context context) {
        super(context);
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 18 × 1.5 +
        // 0.5 = 27.5 gives 27 px; at density 2.75 it gives 50 px.
        int size = (int) (ICON_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        deleteIcon = new ClearIcon(size);
        // setCompoundDrawables uses drawables with the bounds already set on them, so the bounds
        // must be set before the icon is ever added.
        deleteIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit, including setText, can move the length between zero and non-zero, so
                // the icon is rechecked each time.
                updateDeleteIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state for any text or focus the view already has when init runs.
        updateDeleteIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus hides the icon even when there is text; gaining focus shows it again.
        updateDeleteIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only while the icon is actually shown, so a tap at the right edge of a hidden icon
        // still places the cursor as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == deleteIcon) {
            // The icon's column: from the icon's left edge to the right edge of the box
            int iconLeft = getWidth() - getPaddingRight() - deleteIcon.getBounds().width();
            // Example: width 300, right padding 10 and icon width 27 give iconLeft 263, so lifting
            // at x = 270 clears the box and lifting at x = 250 does not.
            if (event.getX() >= iconLeft) {
                // The empty text fires the watcher, which then removes the icon.
                setText("");
                // Consumes the event, so the base class does not also move the cursor or open the
                // keyboard for this tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateDeleteIcon() {
        if (deleteIcon == null) {
            // Called by the super constructor before init
            return;
        }
        // Both conditions are needed; text in an unfocused box shows no icon.
        boolean visible = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Replaces the drawables only when the shown state must change, and the left, top and
        // bottom drawables are passed back unchanged.
        if ((drawables[2] == deleteIcon) != visible) {
            setCompoundDrawables(drawables[0], drawables[1], visible ? deleteIcon : null, drawables[3]);
        }
    }

    /** A gray disc with a white cross */
    private static class ClearIcon extends Drawable {
        /**
         * Reported as both intrinsic width and height; the drawing itself scales to the bounds.
         */
        private final int size;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClearIcon(int size) {
            this.size = size;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // Stroke and cross size follow the radius: for 27 px bounds, r = 13.5, the stroke is
            // 2.7 px and each arm reaches 5.4 px from the centre.
            float r = Math.min(b.width(), b.height()) / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#C0C0C0"));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(r / 5f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the disc stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
