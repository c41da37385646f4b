/*
 * Builds AlertDialogs and Toasts with shared defaults. Every showMsg* and redirect method funnels
 * into showDialog(), which skips a null or finishing Activity. showDialog() creates the dialog
 * with placeholder buttons and shows it. bindButton() then replaces each button's click handler.
 * The Toast helpers do nothing when the context or the message is null.
 */
package com.tortalix.pregnancyandroid.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * 提示框与 Toast 工具。
 * 所有按钮监听都是 View.OnClickListener，点击时先关闭对话框再回调；监听为 null 时按钮只关闭对话框。
 */
public class MessageUtils {

    private static final String OK = "确定";
    private static final String CANCEL = "取消";

    /**
     * redirectToRecevier 的回调：用户确认提示后执行（一般是关闭页面或跳转）。
     */
    public interface CommonClickCallBack {
        void onCommonClickCallBack();
    }

    /** 关闭上传进度框，并在主线程提示“上传失败”；可在上传线程里调用。 */
    public static void showUploadFailed(final Activity activity, Dialog progressDialog) {
        // Both arguments must be non-null. The progress dialog is dismissed on the calling thread,
        // and only the message dialog is posted to the UI thread.
        progressDialog.dismiss();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMsgDialogClick(activity, "提示", "上传失败", null);
            }
        });
    }

    /** 只有一个“确定”按钮的提示框，点击后关闭。 */
    public static void showMsgDialog(Context context, String msg) {
        // These overloads pass cancelable true, so the back key closes the dialog without calling
        // ok.
        showDialog(context, null, msg, OK, null, null, null, null, true);
    }

    /** 一个“确定”按钮，点击后关闭并回调 ok。 */
    public static void showMsgDialogClick(Context context, String msg, View.OnClickListener ok) {
        showDialog(context, null, msg, OK, ok, null, null, null, true);
    }

    /** 带标题、一个“确定”按钮。 */
    public static void showMsgDialogClick(Context context, String title, String msg, View.OnClickListener ok) {
        showDialog(context, title, msg, OK, ok, null, null, null, true);
    }

    /** 带标题、“确定”和“取消”两个按钮；cancel 为 null 时“取消”只关闭对话框。 */
    public static void showMsgDialogClick(Context context, String title, String msg, View.OnClickListener ok,
                                          View.OnClickListener cancel) {
        showDialog(context, title, msg, OK, ok, CANCEL, cancel, null, true);
    }

    /** 同上，另外在对话框被返回键或点外部取消时回调 onCancel。 */
    public static void showMsgDialogClick(Context context, String title, String msg, View.OnClickListener ok,
                                          View.OnClickListener cancel, DialogInterface.OnCancelListener onCancel) {
        showDialog(context, title, msg, OK, ok, CANCEL, cancel, onCancel, true);
    }

    /**
     * 显示提示，用户点“确定”后执行回调（例如关闭当前页）。对话框不可取消，保证回调一定会执行。
     */
    public static void redirectToRecevier(Context context, String msg, final CommonClickCallBack callBack) {
        // cancelable is false here, and touch-outside is off for every dialog, so pressing the
        // button is the only user action that closes it.
        showDialog(context, null, msg, OK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onCommonClickCallBack();
                }
            }
        }, null, null, null, false);
    }

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** 屏幕底部显示的 Toast。 */
    public static void showMsgToastBottom(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // The 100 offset is in pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.show();
    }

    /** 屏幕中间显示的 Toast。 */
    public static void showMsgToastCenter(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static void showDialog(Context context, String title, String msg,
                                   String okText, final View.OnClickListener ok,
                                   String cancelText, final View.OnClickListener cancel,
                                   DialogInterface.OnCancelListener onCancel, boolean cancelable) {
        if (context == null) {
            return;
        }
        // A dialog for a finishing Activity would have no window to attach to, so nothing is
        // shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg == null ? "" : msg);
        // 按钮的点击在 show() 之后重新设置，这样回调拿到的是真正的按钮 View
        builder.setPositiveButton(okText, null);
        // A null cancelText means no negative button is created or bound.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, null);
        }
        builder.setCancelable(cancelable);
        // Because outside touches are disabled below, the back key on a cancelable dialog is the
        // only user action that fires onCancel.
        if (onCancel != null) {
            builder.setOnCancelListener(onCancel);
        }
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // getButton() returns the buttons only after show() has created them, so binding happens
        // here.
        bindButton(dialog, DialogInterface.BUTTON_POSITIVE, ok);
        if (cancelText != null) {
            bindButton(dialog, DialogInterface.BUTTON_NEGATIVE, cancel);
        }
    }

    /**
     * Setting the button's own listener replaces AlertDialog's automatic dismiss, which is why
     * dismiss() is called explicitly.
     */
    private static void bindButton(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        Button button = dialog.getButton(which);
        // The button is null when the dialog has no button of that kind.
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
