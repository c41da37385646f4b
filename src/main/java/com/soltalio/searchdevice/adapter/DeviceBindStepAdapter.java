/*
 * Turns a list of image addresses into numbered rows, one per bind step.
 */
package com.soltalio.searchdevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soltalio.searchdevice.R;

import java.util.List;

/**
 * 绑定步骤：每步一张图，标题为"第 n 步"
 */
public class DeviceBindStepAdapter extends BaseAdapter<String> {

    public DeviceBindStepAdapter(Context ctx, List<String> picList) {
        super(ctx, picList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused; each call rewrites both the label and the image,
        // so a reused row keeps no stale step.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.search_item_bind_step, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_step)).setText("第" + (position + 1) + "步");
        // Universal Image Loader fetches the address in the background and then puts the picture
        // into the row's ImageView.
        ImageLoader.getInstance().displayImage(getItem(position), (ImageView) convertView.findViewById(R.id.im_step));
        return convertView;
    }
}
