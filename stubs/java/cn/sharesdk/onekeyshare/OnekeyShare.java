/* Stand-in for ShareSDK (cn.sharesdk), which no registry serves. Nothing is sent anywhere: the one-key share
 * shows a dialog naming the content and the share targets, and a target tapped is only reported back. */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects share content through setters and, on show, lists the share targets in a dialog;
 * tapping a target, or a silent share with a fixed platform, only calls the selection listener,
 * whereas ShareSDK's own OnekeyShare sends the content to the chosen platform.
 */
public class OnekeyShare {

    /** 选中平台后的回调；本替身不分享，只告知选了哪个平台 */
    public interface OnPlatformSelectedListener {
        void onPlatformSelected(String platform, OnekeyShare share);
    }

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;
    private String platform;
    private boolean silent;
    private final Set<String> hiddenPlatforms = new HashSet<String>();
    private OnPlatformSelectedListener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** 指定唯一的分享平台 */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * Does nothing in this stub; in ShareSDK this turns off single sign-on through the platform's
     * own app when authorizing.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    public void setOnPlatformSelectedListener(OnPlatformSelectedListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    /** 可选的分享平台：指定了平台则只有它，否则为未隐藏的平台 */
    public List<String> getTargets() {
        List<String> targets = new ArrayList<String>();
        if (!TextUtils.isEmpty(platform)) {
            targets.add(platform);
            return targets;
        }
        for (String name : ShareSDK.getPlatformNames()) {
            if (!hiddenPlatforms.contains(name)) {
                targets.add(name);
            }
        }
        return targets;
    }

    /** 弹出对话框，列出分享内容和可选平台；不联网、不发送 */
    public void show(Context context) {
        final List<String> targets = getTargets();
        StringBuilder message = new StringBuilder();
        appendLine(message, title);
        appendLine(message, text);
        appendLine(message, !TextUtils.isEmpty(url) ? url : !TextUtils.isEmpty(titleUrl) ? titleUrl : siteUrl);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("分享");
        if (targets.isEmpty()) {
            message.append("没有可用的分享平台");
            builder.setMessage(message.toString());
        } else if (silent && !TextUtils.isEmpty(platform)) {
            if (listener != null) {
                listener.onPlatformSelected(platform, this);
            }
            return;
        } else {
            final String[] items = targets.toArray(new String[0]);
            builder.setTitle(TextUtils.isEmpty(title) ? "分享到" : "分享到：" + title);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onPlatformSelected(items[which], OnekeyShare.this);
                    }
                }
            });
        }
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private static void appendLine(StringBuilder sb, String line) {
        if (!TextUtils.isEmpty(line)) {
            sb.append(line).append('\n');
        }
    }
}
