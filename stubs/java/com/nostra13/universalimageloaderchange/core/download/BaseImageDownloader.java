/* Stand-in for com.nostra13.universalimageloaderchange, a renamed copy of Universal Image Loader that no
 * registry serves: it hands on to the real library (com.nostra13.universalimageloader 1.9.5). */
package com.nostra13.universalimageloaderchange.core.download;

import android.content.Context;

public class BaseImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {

    public BaseImageDownloader(Context context) {
        super(context);
    }

    public BaseImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }
}
