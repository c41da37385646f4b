/*
 * Stand-in for the album photo-picker library 1.x (com.yanzhenjie:album), whose served versions
 * (2.x) have another API: its camera screen. A camera is a device this stand-in does not have, so
 * it takes no photo: it says so and finishes with RESULT_CANCELED.
 */
package com.yanzhenjie.album;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
