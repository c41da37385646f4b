/*
 * EditText subclass with no behaviour of its own; its three constructors pass straight through, so
 * it can be created in code or inflated from XML, with or without a default style attribute.
 */
package com.selrozo.syslib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SysEditText extends EditText {

    public SysEditText(Context context) {
        super(context);
    }

    public SysEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SysEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
