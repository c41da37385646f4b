/* Stand-in for com.nostra13.universalimageloaderchange, a renamed copy of Universal Image Loader that no
 * registry serves: it hands on to the real library (com.nostra13.universalimageloader 1.9.5). */
package com.nostra13.universalimageloaderchange.core.assist;

/** 加载失败原因；类型 FailType 沿用原库的枚举 */
public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {

    public FailReason(FailType type, Throwable cause) {
        super(type, cause);
    }

    public static FailReason from(com.nostra13.universalimageloader.core.assist.FailReason reason) {
        if (reason == null) {
            return null;
        }
        if (reason instanceof FailReason) {
            return (FailReason) reason;
        }
        return new FailReason(reason.getType(), reason.getCause());
    }
}
