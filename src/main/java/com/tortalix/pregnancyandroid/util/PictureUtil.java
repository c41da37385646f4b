/*
 * Reads an image in two decoding passes: the first reads only its size, and the second decodes
 * with the power-of-two sample rate from calculateInSampleSize. The decoded bitmap is then rotated
 * by the angle that readPictureDegree reads from EXIF. readFileBytes is a separate path that
 * returns the file's raw bytes unchanged.
 */
package com.tortalix.pregnancyandroid.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 上传前的图片缩小：按采样率解码，避免整张大图进内存，并按照片的 EXIF 方向转正。
 */
public class PictureUtil {

    /** 缩小后的目标尺寸（短边 x 长边） */
    private static final int REQ_WIDTH = 480;
    private static final int REQ_HEIGHT = 800;

    /**
     * 读取 filePath 的图片并缩小到约 480x800 以内。
     *
     * @return 缩小后的位图；文件不存在或不是图片时返回 null
     */
    public static Bitmap getSmallBitmap(String filePath) {
        if (filePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass allocates no pixels; it just fills outWidth and outHeight, which
        // stay non-positive for a missing or non-image file.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options, REQ_WIDTH, REQ_HEIGHT);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        int degree = readPictureDegree(filePath);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // createBitmap may hand back the same bitmap, so the source is recycled only when a new
        // one was made.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 采样率取 2 的幂，使缩小后的宽高都不小于目标尺寸（横图时目标宽高对调）。
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        if (width > height) {
            int t = reqWidth;
            reqWidth = reqHeight;
            reqHeight = t;
        }
        int inSampleSize = 1;
        // Doubles while the next halving still meets both targets: 3000x4000 with 480x800 goes 2
        // (1500x2000), 4 (750x1000), then stops because 4000/8 = 500 < 800, returning 4; images
        // already below the target keep 1.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** 读取文件的全部字节（原图上传时不压缩） */
    public static byte[] readFileBytes(String path) throws IOException {
        // The whole file is held in memory; the stream is closed in finally even when a read
        // fails.
        FileInputStream fis = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = fis.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            fis.close();
        }
    }

    /** 照片的 EXIF 旋转角度（0、90、180、270） */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing orientation tag counts as normal, and flipped or transposed orientations
            // also fall to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // Unreadable EXIF means no rotation, so the bitmap is used as decoded.
            return 0;
        }
    }
}
