/*
 * Loads the image named by the PATH extra and turns it upright from its EXIF orientation. It keeps
 * the centred square, scaled to at most MAX_SIZE, and shows it. init decodes once into cropped,
 * and save later hands that bitmap to a background task, so the UI thread and that task share it.
 * The OK button writes the square as JPEG and returns its path. The file goes beside the source
 * when its folder is writable, otherwise to the cache directory, with a second try there if the
 * first write fails. Every cancel path ends with RESULT_CANCELED, including an image that cannot
 * be read.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortalix.pregnancyandroid.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 裁剪图片：把 extra "PATH" 指向的图片按拍摄方向摆正后，取中间的正方形显示出来；
 * 点确定保存为 JPEG（优先放在原图旁边，写不了就放到缓存目录），以 RESULT_OK 返回，
 * 结果 Intent 的 "PATH" 是裁剪后图片的路径。取消或返回键以 RESULT_CANCELED 返回。
 */
public class CropImageActivity extends BaseActivity {

    /**
     * Key used both for the incoming extra with the source path and for the result extra with the
     * saved path.
     */
    public static final String PATH = "PATH";

    /** 裁剪结果的最大边长（像素），头像用不着更大的图。 */
    private static final int MAX_SIZE = 1024;

    private TextView tvActionTitle;
    private ImageView ivCrop;
    private Button btnCancel;
    private Button btnOk;

    private String path;
    /**
     * Null until init decodes the image; stays null when the path is empty or unreadable, which
     * save treats as a cancel.
     */
    private Bitmap cropped;

    @Override
    protected int layoutResId() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle = (TextView) findViewById(R.id.tv_action_title);
        ivCrop = (ImageView) findViewById(R.id.iv_crop);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);
        tvActionTitle.setText("裁剪图片");

        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        };
        findViewById(R.id.ll_action_left).setOnClickListener(cancel);
        btnCancel.setOnClickListener(cancel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // An empty or missing path skips decoding, so cropped stays null and the check below
        // closes the screen.
        path = getIntent().getStringExtra(PATH);
        if (!TextUtils.isEmpty(path)) {
            cropped = cropCenterSquare(path, MAX_SIZE);
        }
        // Return right after cancel so setImageBitmap is never reached with a null bitmap.
        if (cropped == null) {
            Toast.makeText(oThis, "无法打开图片", Toast.LENGTH_SHORT).show();
            cancel();
            return;
        }
        ivCrop.setImageBitmap(cropped);
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 读入图片（按 maxSize 采样），按 EXIF 方向摆正，取中间最大的正方形，边长超过 maxSize 时缩小。
     * 读不出图片时返回 null。
     */
    static Bitmap cropCenterSquare(String path, int maxSize) {
        // First pass reads only the dimensions; outWidth and outHeight stay non-positive when the
        // file is not a decodable image, giving null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Sample size doubles while the short side would still be at least maxSize after halving
        // again. For a 4000x3000 photo and maxSize 1024, 3000/2 = 1500 is at least 1024, so sample
        // becomes 2. Then 3000/4 = 750 stops the loop, so the image decodes near 2000x1500 and
        // keeps enough pixels for the exact scale below.
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sample = 1;
        while (shortSide / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // The crop is the largest centred square: for 2000x1500, side is 1500 and the offsets
        // passed below are x = 250, y = 0.
        int side = Math.min(width, height);
        Matrix matrix = new Matrix();
        int degrees = readRotation(path);
        // Rotation is added before scaling; the crop is square, so rotating it keeps the side
        // length and the scale still brings it to maxSize.
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        if (side > maxSize) {
            // Example: side 1500 with maxSize 1024 gives a scale of about 0.683, so the result is
            // 1024x1024; a side at or below maxSize is left unscaled.
            float scale = (float) maxSize / side;
            matrix.postScale(scale, scale);
        }
        Bitmap result = Bitmap.createBitmap(source, (width - side) / 2, (height - side) / 2, side, side, matrix, true);
        // createBitmap can hand back the source itself when nothing changes, so the source is
        // recycled only when a new bitmap was made.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    /** 照片的拍摄方向（度），读不到时为 0。 */
    private static int readRotation(String path) {
        try {
            // Only the three pure rotations map to degrees; normal, missing and mirrored
            // orientations all fall to 0, as does a file whose EXIF cannot be read.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
            return 0;
        }
    }

    /**
     * 裁剪结果的文件：原图所在目录可写时放在原图旁边（原名加 "_crop_时间"），否则放到缓存目录。
     */
    private File outputFile() {
        File source = new File(path);
        String name = source.getName();
        // dot > 0 keeps a name that starts with a dot whole, so '.img' is not cut to an empty
        // base. For 'photo.png' the result is 'photo_crop_<millis>.jpg', so each save gets a new
        // name unless two fall in the same millisecond.
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        name = name + "_crop_" + System.currentTimeMillis() + ".jpg";
        File dir = source.getParentFile();
        // A path with no parent folder, or a folder that cannot be written, sends the file to the
        // app cache directory.
        if (dir == null || !dir.canWrite()) {
            dir = getCacheDir();
        }
        return new File(dir, name);
    }

    private void save() {
        if (cropped == null) {
            cancel();
            return;
        }
        // Disabled for the whole write so a second tap cannot start another save; it is enabled
        // again only on failure.
        btnOk.setEnabled(false);
        openProDialog("保存中");
        new AsyncTask<File, Void, String>() {
            @Override
            protected String doInBackground(File... files) {
                String saved = write(cropped, files[0]);
                if (saved == null) {
                    // 原图旁边写失败时再试缓存目录
                    saved = write(cropped, new File(getCacheDir(), files[0].getName()));
                }
                return saved;
            }

            @Override
            protected void onPostExecute(String saved) {
                closeProDialog();
                // On failure the screen stays open with the button enabled again, so the user can
                // retry or cancel.
                if (saved == null) {
                    btnOk.setEnabled(true);
                    Toast.makeText(oThis, "保存图片失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(PATH, saved));
                finish();
            }
        }.execute(outputFile());
    }

    /** 以 JPEG 写入 file，成功时返回其路径，失败时删掉残留文件并返回 null。 */
    private static String write(Bitmap bitmap, File file) {
        OutputStream out = null;
        boolean ok = false;
        try {
            // JPEG at quality 90. A false return from compress, or an exception while opening or
            // closing the stream, counts as failure.
            out = new FileOutputStream(file);
            ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ok = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    ok = false;
                }
            }
        }
        // A failed write may leave a partial file, so it is deleted before returning null, which
        // lets save try the cache directory.
        if (!ok) {
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }
}
