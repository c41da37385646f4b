/*
 * Drives a barcode and QR code scan screen. The camera opens only once the activity is resumed and
 * the preview surface exists, whichever of the two comes first, and the other event triggers the
 * open. Each cycle asks the camera for a single preview frame. The main-thread callback works out
 * the crop from the on-screen scan frame and posts the frame to a decode HandlerThread, which
 * either asks for the next frame or posts a result back to the main thread. The volatile scanning
 * flag, read on both threads, stops this loop after a result until reScan. Image files decode on
 * their own thread with a separate reader.
 */
package com.tortalix.scanner.zxing;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * 扫码管理：打开后置摄像头预览，把预览帧交给 ZXing core 解码，扫描框（scanCropView）之内的区域优先；
 * 也能解码相册里的图片（scanningImage）。结果通过 ScanListener 在主线程回调：
 * scanResult(result, extras) 的 extras 里 "barcode_bitmap" 为识别所用图像的 JPEG 缩略图；
 * 出错时 scanError(e)，摄像头打不开时异常信息以“相机”开头。
 * <p>
 * 扫码模式（与 scanner.utils.Constant 相同）：0x100 只扫条形码，0x200 只扫二维码，0x300 两者都扫。
 */
public class ScanManager implements SurfaceHolder.Callback {

    private static final String TAG = "ScanManager";

    public static final int MODE_BARCODE = 0x100;
    public static final int MODE_QRCODE = 0x200;
    public static final int MODE_ALL = 0x300;

    /** 结果里缩略图的键 */
    public static final String BARCODE_BITMAP = "barcode_bitmap";

    /** 相册图片解码前缩小到的最长边 */
    private static final int MAX_IMAGE_SIDE = 1024;
    /** 不支持连续对焦时，每次自动对焦的间隔 */
    private static final long AUTO_FOCUS_INTERVAL = 2000L;

    private final Activity activity;
    private final SurfaceView scanPreview;
    private final View scanContainer;
    private final View scanCropView;
    private final ImageView scanLine;
    private final ScanListener listener;

    /**
     * Built once from the scan mode; frameReader uses it as is and decodeBitmap starts from a
     * copy.
     */
    private final Map<DecodeHintType, Object> hints;
    /**
     * Used only on the decode thread by decodeFrame, with reset after each frame.
     */
    private final MultiFormatReader frameReader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerThread decodeThread;
    /**
     * Null whenever the decode thread is stopped; requestPreviewFrame and the preview callback
     * check it before posting work.
     */
    private Handler decodeHandler;

    private Camera camera;
    /**
     * The size the camera actually accepted, read back after configuration; frame data is
     * interpreted with these dimensions.
     */
    private Camera.Size previewSize;
    private boolean previewing;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; with resumed it decides when
     * initCamera may run.
     */
    private boolean hasSurface;
    private boolean resumed;
    private boolean lightOn;
    /**
     * True only when the camera offers plain auto focus and not continuous focus, so focusing must
     * be retriggered on a timer.
     */
    private boolean autoFocusLoop;
    /** 正在等待识别结果；识别出结果后为 false，直到 reScan 或下次 onResume */
    private volatile boolean scanning;

    public ScanManager(Activity activity, SurfaceView scanPreview, View scanContainer, View scanCropView,
                       ImageView scanLine, int scanMode, ScanListener listener) {
        this.activity = activity;
        this.scanPreview = scanPreview;
        this.scanContainer = scanContainer;
        this.scanCropView = scanCropView;
        this.scanLine = scanLine;
        this.listener = listener;
        // An unknown mode falls back to all formats inside buildHints.
        this.hints = buildHints(scanMode);
        frameReader.setHints(hints);
        if (scanPreview != null) {
            // Registers for surface events; if the surface already exists, onResume opens the
            // camera itself.
            scanPreview.getHolder().addCallback(this);
        }
    }

    /** 在 Activity.onResume 里调用：开始扫描（界面已有 Surface 时立刻打开摄像头） */
    public void onResume() {
        resumed = true;
        // Set before the camera opens, because initCamera's first frame request is made only while
        // scanning.
        scanning = true;
        // The decode thread must exist before initCamera, or requestPreviewFrame finds no
        // decodeHandler and asks for no frame.
        startDecodeThread();
        startScanLine();
        if (hasSurface && scanPreview != null) {
            initCamera(scanPreview.getHolder());
        }
    }

    /** 在 Activity.onPause 里调用：关闭摄像头，停止解码 */
    public void onPause() {
        resumed = false;
        stopScanLine();
        // The camera closes first, which also clears the preview callback, so no new frame is
        // posted to a thread that is quitting.
        closeCamera();
        stopDecodeThread();
    }

    public boolean isScanning() {
        return scanning;
    }

    /** 识别出结果之后重新开始扫描 */
    public void reScan() {
        // Without setting the flag, requestPreviewFrame would ignore the request and the frame
        // loop would stay stopped.
        scanning = true;
        startScanLine();
        requestPreviewFrame();
    }

    /** 打开或关闭闪光灯（设备不支持时不做任何事） */
    public void switchLight() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // The mode asked for is the opposite of the current state; if the device lacks it,
            // nothing changes.
            String wanted = lightOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
            if (modes == null || !modes.contains(wanted)) {
                return;
            }
            parameters.setFlashMode(wanted);
            camera.setParameters(parameters);
            // Flipped only after the camera accepted the parameters, so lightOn keeps matching the
            // hardware when setting fails.
            lightOn = !lightOn;
        } catch (RuntimeException e) {
            Log.e(TAG, "switch light failed", e);
        }
    }

    /**
     * 解码一张图片文件（例如从相册选出的），结果同样通过 ScanListener 回调。
     * 在单独的线程里解码，Activity 暂停时（刚从相册返回）也能用。
     */
    public void scanningImage(final String photoPath) {
        if (photoPath == null) {
            // A null path is reported at once on the caller's thread, not through the main
            // handler.
            listener.scanError(new Exception("图片路径为空"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(photoPath);
                if (bitmap == null) {
                    postError(new Exception("无法读取图片"));
                    return;
                }
                final Result result = decodeBitmap(bitmap);
                if (result == null) {
                    postError(new Exception("图片中未识别到二维码或条形码"));
                    return;
                }
                final Bundle extras = new Bundle();
                // For an image file the extras carry the whole loaded bitmap as JPEG, not a crop
                // thumbnail.
                extras.putByteArray(BARCODE_BITMAP, compress(bitmap));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliverResult(result, extras);
                    }
                });
            }
        }, "ScanManager-image").start();
    }

    // ---------------------------------------------------------------- SurfaceHolder.Callback

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A repeated surfaceCreated does nothing; the camera opens here only if onResume has
        // already run.
        if (!hasSurface) {
            hasSurface = true;
            if (resumed) {
                initCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        // The camera cannot keep drawing to a destroyed surface, so it is released now and
        // reopened by the next surfaceCreated while resumed.
        closeCamera();
    }

    // ---------------------------------------------------------------- camera

    private void initCamera(SurfaceHolder holder) {
        // Both onResume and surfaceCreated can reach this; a second call leaves the open camera
        // alone.
        if (camera != null) {
            return;
        }
        try {
            // The no-argument open uses the first back-facing camera and returns null when the
            // device has none.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back-facing camera");
            }
            configureCamera(camera);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
            startAutoFocus();
            // Starts the one-frame-at-a-time decode loop.
            requestPreviewFrame();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "open camera failed", e);
            // Releases whatever part of the camera was already opened before the error is
            // reported, so the next attempt starts from nothing.
            closeCamera();
            listener.scanError(new Exception("相机打开出错，请检查是否禁止了相机权限！"));
        }
    }

    private void configureCamera(Camera camera) {
        camera.setDisplayOrientation(getDisplayOrientation());
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = choosePreviewSize(parameters);
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Reset for each camera, so a loop from an earlier configuration does not carry over.
        autoFocusLoop = false;
        if (focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                autoFocusLoop = true;
            }
        }
        // A rejected parameter set keeps the camera's defaults, so scanning still runs.
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "camera rejected parameters, using defaults", e);
        }
        // Read back from the camera rather than taken from best, because the parameters may have
        // been rejected.
        previewSize = camera.getParameters().getPreviewSize();
    }

    /** 与屏幕宽高比最接近、面积不超过 1920x1080 的预览尺寸 */
    private Camera.Size choosePreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        int screenH = activity.getResources().getDisplayMetrics().heightPixels;
        // 预览帧总是横向的
        float screenRatio = screenW > screenH ? (float) screenW / Math.max(screenH, 1)
                : (float) screenH / Math.max(screenW, 1);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Sizes above 1920 × 1080 pixels in area are skipped, e.g. 2560 × 1440.
            if (size.width * size.height > 1920 * 1080) {
                continue;
            }
            float ratio = (float) Math.max(size.width, size.height) / Math.max(1, Math.min(size.width, size.height));
            float diff = Math.abs(ratio - screenRatio);
            // Differences within 0.01 count as a tie, which the larger area wins; with 1920 × 1080
            // and 1280 × 720 both at 1.778, 1920 × 1080 is chosen.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    private int getDisplayOrientation() {
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        int sensor = 90;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Camera id 0 is read, the one the no-argument open used on the devices this assumes.
            Camera.getCameraInfo(0, info);
            sensor = info.orientation;
        } catch (RuntimeException e) {
            Log.w(TAG, "no camera info, assuming sensor at 90 degrees");
        }
        // Examples with sensor at 90 degrees: display rotation 0 gives 90, rotation 90 gives 0,
        // and rotation 270 gives (90 − 270 + 360) % 360 = 180.
        return (sensor - degrees + 360) % 360;
    }

    private void startAutoFocus() {
        // The check also runs when the timer fires, so a runnable that outlives the camera does
        // nothing.
        if (camera == null || !previewing || !autoFocusLoop) {
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // The next focus is scheduled on the main thread two seconds after each focus
                    // attempt ends, successful or not.
                    mainHandler.postDelayed(autoFocusRunnable, AUTO_FOCUS_INTERVAL);
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "auto focus failed", e);
        }
    }

    private final Runnable autoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            startAutoFocus();
        }
    };

    private void closeCamera() {
        // Runs before the null check so a pending focus retry is dropped even when no camera is
        // open.
        mainHandler.removeCallbacks(autoFocusRunnable);
        if (camera == null) {
            return;
        }
        try {
            // Cleared before stopping so no frame callback arrives for a released camera.
            camera.setOneShotPreviewCallback(null);
            if (previewing) {
                camera.stopPreview();
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "stop preview failed", e);
        }
        camera.release();
        camera = null;
        previewing = false;
        // A newly opened camera starts with the torch off, so the next switchLight asks for torch.
        lightOn = false;
    }

    private void requestPreviewFrame() {
        // Each request yields at most one frame; every condition must hold, so a paused, stopped
        // or finished scan requests nothing.
        if (camera != null && previewing && scanning && decodeHandler != null) {
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            // Copied to locals because onPause may null these fields while the callback runs.
            Handler handler = decodeHandler;
            Camera.Size size = previewSize;
            if (data == null || handler == null || size == null || !scanning) {
                return;
            }
            final int width = size.width;
            final int height = size.height;
            // Worked out here on the main thread, where the scan views' sizes and positions are
            // read.
            final Rect crop = getCropRect(width, height);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    decodeFrame(data, width, height, crop);
                }
            });
        }
    };

    // ---------------------------------------------------------------- decoding

    /** 在解码线程里解码一帧预览（NV21，前 width*height 字节为亮度） */
    private void decodeFrame(byte[] data, int width, int height, Rect crop) {
        byte[] frame = data;
        int frameW = width;
        int frameH = height;
        // Rotation applies only in portrait to a landscape frame that holds at least a full
        // luminance plane; chroma bytes are dropped.
        if (isPortrait() && width > height && data.length >= width * height) {
            // 竖屏时预览帧是横向的：把亮度平面顺时针转 90 度，扫描框坐标才对得上
            frame = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Rotates clockwise: with width 4 and height 2, source (x 3, y 0) at index 3
                    // goes to 3 × 2 + 2 − 0 − 1 = 7, the right end of row 3 in the new 2-wide,
                    // 4-tall frame.
                    frame[x * height + height - y - 1] = data[y * width + x];
                }
            }
            frameW = height;
            frameH = width;
        }
        Result result = null;
        PlanarYUVLuminanceSource source = null;
        try {
            // A null crop means the whole frame is decoded.
            Rect rect = crop != null ? crop : new Rect(0, 0, frameW, frameH);
            source = new PlanarYUVLuminanceSource(frame, frameW, frameH,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            result = frameReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 这一帧没有码
        } catch (RuntimeException e) {
            Log.w(TAG, "bad preview frame", e);
        } finally {
            // Reset in every case so state from this frame does not carry over to the next decode.
            frameReader.reset();
        }
        if (result == null) {
            // No code found: the next frame is requested from the main thread, where the camera is
            // used.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestPreviewFrame();
                }
            });
            return;
        }
        final Result found = result;
        final Bundle extras = new Bundle();
        // The thumbnail covers only the cropped area the code was read from.
        Bitmap thumbnail = renderThumbnail(source);
        if (thumbnail != null) {
            extras.putByteArray(BARCODE_BITMAP, compress(thumbnail));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread, since scanning may have turned false after the
                // frame was taken, e.g. when another result arrived first.
                if (scanning) {
                    deliverResult(found, extras);
                }
            }
        });
    }

    /** 扫描框在预览帧（已按屏幕方向转正）中的位置；界面还没量好尺寸时返回 null（用整帧） */
    private Rect getCropRect(int cameraW, int cameraH) {
        if (scanContainer == null || scanCropView == null) {
            return null;
        }
        int containerW = scanContainer.getWidth();
        int containerH = scanContainer.getHeight();
        int cropW = scanCropView.getWidth();
        int cropH = scanCropView.getHeight();
        // Views not yet laid out report zero sizes; the whole frame is used then.
        if (containerW <= 0 || containerH <= 0 || cropW <= 0 || cropH <= 0) {
            return null;
        }
        int frameW = cameraW;
        int frameH = cameraH;
        // Matches the swap decodeFrame makes when it rotates the frame.
        if (isPortrait() && cameraW > cameraH) {
            frameW = cameraH;
            frameH = cameraW;
        }
        int[] cropLoc = new int[2];
        int[] containerLoc = new int[2];
        scanCropView.getLocationInWindow(cropLoc);
        scanContainer.getLocationInWindow(containerLoc);
        // Maps view pixels to frame pixels: container 1080 × 1920, portrait preview 1280 × 720
        // (frame 720 × 1280), crop at (240, 600) sized 600 × 600 gives left 160, top 400, width
        // 400, height 400.
        int left = (cropLoc[0] - containerLoc[0]) * frameW / containerW;
        int top = (cropLoc[1] - containerLoc[1]) * frameH / containerH;
        int width = cropW * frameW / containerW;
        int height = cropH * frameH / containerH;
        Rect rect = new Rect(left, top, left + width, top + height);
        // The rectangle is clipped to the frame, and null is returned when it lies wholly outside
        // or shrinks to nothing.
        if (!rect.intersect(0, 0, frameW, frameH) || rect.width() <= 0 || rect.height() <= 0) {
            return null;
        }
        return rect;
    }

    private boolean isPortrait() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private Result decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // A copy, so adding TRY_HARDER here leaves frameReader's hints unchanged.
        Map<DecodeHintType, Object> imageHints = new EnumMap<DecodeHintType, Object>(hints);
        imageHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(imageHints);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // A failed first pass is followed by a second with the global-histogram binarizer,
            // which suits other lighting.
            reader.reset();
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private static Bitmap loadBitmap(String path) {
        byte[] data;
        try {
            data = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        } catch (java.io.IOException | RuntimeException e) {
            Log.w(TAG, "cannot read " + path, e);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions; zero or negative ones mean the bytes are not a
        // decodable image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles until the longest side fits: 4000 × 3000 gives 4000, then 2000, then
        // 1000, so the sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static Bitmap renderThumbnail(PlanarYUVLuminanceSource source) {
        if (source == null) {
            return null;
        }
        try {
            int[] pixels = source.renderThumbnail();
            int width = source.getThumbnailWidth();
            int height = source.getThumbnailHeight();
            // Any failure here leaves the result without a thumbnail rather than failing the scan.
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 50 keeps the byte array in the Bundle small.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        return out.toByteArray();
    }

    private void deliverResult(Result result, Bundle extras) {
        // Cleared before the listener runs, so a listener that calls reScan right away restarts
        // the loop.
        scanning = false;
        stopScanLine();
        listener.scanResult(result, extras);
    }

    private void postError(final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.scanError(e);
            }
        });
    }

    private static Map<DecodeHintType, Object> buildHints(int mode) {
        Collection<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        // Modes are bit flags: 0x300 has both bits set and gets the 1D formats and QR.
        if ((mode & MODE_BARCODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        if ((mode & MODE_QRCODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        // A mode with neither bit, such as 0, recurses once with MODE_ALL, which has both bits and
        // so cannot recurse again.
        if (formats.isEmpty()) {
            // 未知模式按“全部”处理
            return buildHints(MODE_ALL);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }

    // ---------------------------------------------------------------- threads and animation

    private void startDecodeThread() {
        // onResume can run several times; an existing thread is reused.
        if (decodeThread != null) {
            return;
        }
        decodeThread = new HandlerThread("ScanManager-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    private void stopDecodeThread() {
        if (decodeThread == null) {
            return;
        }
        // Quitting drops any decode work still queued, and the nulled handler makes later
        // callbacks skip posting.
        decodeThread.quit();
        decodeThread = null;
        decodeHandler = null;
    }

    private void startScanLine() {
        if (scanLine == null) {
            return;
        }
        // The line moves from the top of its parent to 90% of the parent's height over 4.5 s, then
        // restarts from the top.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(4500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.setVisibility(View.VISIBLE);
        scanLine.startAnimation(animation);
    }

    private void stopScanLine() {
        if (scanLine == null) {
            return;
        }
        // Only the animation is cleared; the line stays visible where it stopped.
        scanLine.clearAnimation();
    }
}
