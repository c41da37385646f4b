/* Stand-in for ShareSDK (cn.sharesdk), which no registry serves. Nothing is sent anywhere: the one-key share
 * shows a dialog naming the content and the share targets, and a target tapped is only reported back. */
package cn.sharesdk.tencent.qzone;

public final class QZone {

    /** 平台名，与 ShareSDK 一致为类名 */
    public static final String NAME = "QZone";

    private QZone() {
    }
}
