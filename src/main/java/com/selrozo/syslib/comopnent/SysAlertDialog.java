/*
 * Wraps the platform AlertDialog.Builder and exposes only list items, a message and two buttons.
 * Each setter forwards to the wrapped builder and returns this, so calls can be chained before
 * create() or show() hands back the platform dialog.
 */
package com.selrozo.syslib.comopnent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 系统样式的提示框
 */
public class SysAlertDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            builder.setItems(items, listener);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public AlertDialog create() {
            return builder.create();
        }

        /**
         * Builds the dialog and displays it in one step, so the returned dialog is already
         * visible; use create() when it must be shown later.
         */
        public AlertDialog show() {
            return builder.show();
        }
    }
}
