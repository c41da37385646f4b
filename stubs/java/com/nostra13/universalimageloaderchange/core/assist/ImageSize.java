/* Stand-in for com.nostra13.universalimageloaderchange, a renamed copy of Universal Image Loader that no
 * registry serves: it hands on to the real library (com.nostra13.universalimageloader 1.9.5). */
package com.nostra13.universalimageloaderchange.core.assist;

public class ImageSize extends com.nostra13.universalimageloader.core.assist.ImageSize {

    public ImageSize(int width, int height) {
        super(width, height);
    }

    public ImageSize(int width, int height, int rotation) {
        super(width, height, rotation);
    }
}
