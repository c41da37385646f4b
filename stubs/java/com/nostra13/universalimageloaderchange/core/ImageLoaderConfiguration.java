/* Stand-in for com.nostra13.universalimageloaderchange, a renamed copy of Universal Image Loader that no
 * registry serves: it hands on to the real library (com.nostra13.universalimageloader 1.9.5). */
package com.nostra13.universalimageloaderchange.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloaderchange.core.assist.QueueProcessingType;

/** 加载器配置；包着原库的 ImageLoaderConfiguration（原库该类为 final） */
public final class ImageLoaderConfiguration {

    private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration original;

    private ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration original) {
        this.original = original;
    }

    public static ImageLoaderConfiguration createDefault(Context context) {
        return new ImageLoaderConfiguration(
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
    }

    public com.nostra13.universalimageloader.core.ImageLoaderConfiguration toOriginal() {
        return original;
    }

    public static class Builder {

        private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder;

        public Builder(Context context) {
            builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        }

        public Builder memoryCacheExtraOptions(int maxImageWidthForMemoryCache, int maxImageHeightForMemoryCache) {
            builder.memoryCacheExtraOptions(maxImageWidthForMemoryCache, maxImageHeightForMemoryCache);
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            builder.threadPoolSize(threadPoolSize);
            return this;
        }

        public Builder threadPriority(int threadPriority) {
            builder.threadPriority(threadPriority);
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType tasksProcessingType) {
            builder.tasksProcessingOrder(tasksProcessingType == null ? null : tasksProcessingType.toOriginal());
            return this;
        }

        public Builder memoryCache(MemoryCache memoryCache) {
            builder.memoryCache(memoryCache);
            return this;
        }

        public Builder diskCacheSize(int maxCacheSize) {
            builder.diskCacheSize(maxCacheSize);
            return this;
        }

        public Builder diskCacheFileCount(int maxFileCount) {
            builder.diskCacheFileCount(maxFileCount);
            return this;
        }

        public Builder diskCacheFileNameGenerator(FileNameGenerator fileNameGenerator) {
            builder.diskCacheFileNameGenerator(fileNameGenerator);
            return this;
        }

        public Builder imageDownloader(ImageDownloader imageDownloader) {
            builder.imageDownloader(imageDownloader);
            return this;
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions defaultDisplayImageOptions) {
            builder.defaultDisplayImageOptions(
                    defaultDisplayImageOptions == null ? null : defaultDisplayImageOptions.toOriginal());
            return this;
        }

        public Builder writeDebugLogs() {
            builder.writeDebugLogs();
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(builder.build());
        }
    }
}
