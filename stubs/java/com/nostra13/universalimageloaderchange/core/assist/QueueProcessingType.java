/* Stand-in for com.nostra13.universalimageloaderchange, a renamed copy of Universal Image Loader that no
 * registry serves: it hands on to the real library (com.nostra13.universalimageloader 1.9.5). */
package com.nostra13.universalimageloaderchange.core.assist;

/** 任务队列顺序，对应原库同名枚举 */
public enum QueueProcessingType {
    FIFO, LIFO;

    public com.nostra13.universalimageloader.core.assist.QueueProcessingType toOriginal() {
        return com.nostra13.universalimageloader.core.assist.QueueProcessingType.valueOf(name());
    }
}
