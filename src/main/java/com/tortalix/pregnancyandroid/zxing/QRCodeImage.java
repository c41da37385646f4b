/*
 * Encodes a string as a square black-and-white QR code bitmap using ZXing's writer, with UTF-8
 * text, error-correction level M and a one-module quiet zone. The one-argument overload only
 * supplies the default side length. A bad argument or an encoder failure ends in a null result
 * rather than an exception.
 */
package com.tortalix.pregnancyandroid.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片（ZXing core，UTF-8 编码）。
 */
public class QRCodeImage {

    private static final String TAG = "QRCodeImage";
    /** 默认边长（像素） */
    public static final int DEFAULT_SIZE = 400;

    /** 按默认边长生成二维码；内容为空或生成失败时返回 null */
    public static Bitmap create2DCode(String content) {
        return create2DCode(content, DEFAULT_SIZE);
    }

    /** 生成 size x size 的黑白二维码；内容为空或生成失败时返回 null */
    public static Bitmap create2DCode(String content, int size) {
        // A null or empty string or a non-positive size returns null before the encoder is called.
        if (content == null || content.length() == 0 || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        // Margin is counted in QR modules, not pixels, so the white border grows with the image.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            Log.e(TAG, "encode failed", e);
            return null;
        }
        // Dimensions come from the matrix itself rather than from size, so the bitmap follows
        // whatever the writer returned.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Pixels are written row by row at y × width + x, the layout setPixels expects
                // with stride equal to width.
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
