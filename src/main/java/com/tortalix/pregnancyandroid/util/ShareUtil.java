package com.tortalix.pregnancyandroid.util;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * ShareSDK 一键分享。
 */
public class ShareUtil {

    /**
     * 弹出一键分享面板。
     *
     * @param context   调用的页面
     * @param title     标题
     * @param titleUrl  标题链接（QQ、QQ 空间）
     * @param text      分享的文字
     * @param imageUrl  图片地址
     * @param url       分享的链接
     * @param comment   评论（QQ 空间，可为 null）
     * @param site      网站名称（QQ 空间，可为 null）
     * @param siteUrl   网站地址（QQ 空间）
     * @param platforms 面板里提供的平台名（如 QQ.NAME、QZone.NAME）；不传时提供所有平台
     */
    public static void showShare(Context context, String title, String titleUrl, String text, String imageUrl,
                                 String url, String comment, String site, String siteUrl,
                                 String... platforms) {
        if (context == null) {
            return;
        }
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        // 关闭 SSO 授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        oks.setComment(comment);
        oks.setSite(site);
        oks.setSiteUrl(siteUrl);
        if (platforms != null && platforms.length > 0) {
            // 只留下指定的平台
            List<String> wanted = Arrays.asList(platforms);
            for (String name : ShareSDK.getPlatformNames()) {
                if (!wanted.contains(name)) {
                    oks.addHiddenPlatform(name);
                }
            }
        }
        oks.show(context);
    }
}
