/*
 * Stand-in for the Easemob chat UI demo library (com.easemob.chatuidemo), which no registry
 * serves. Shows one picture full screen: extra "remotepath" is a URL (http, https, file, content)
 * or an absolute file path, loaded with Picasso. A tap closes the screen. The layout is built in
 * code; the screen must be declared in the manifest.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;

public class ShowBigImage1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);

        String path = getIntent().getStringExtra("remotepath");
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (path.startsWith("/")) {
            Picasso.with(this).load(new File(path)).into(image);
        } else {
            Picasso.with(this).load(path).into(image);
        }
    }
}
