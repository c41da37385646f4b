/*
 * Shows device types as rows of a downloaded picture and a name, read straight from each
 * DeviceBean's public fields.
 */
package com.soltalio.searchdevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soltalio.devicehttp.model.DeviceBean;
import com.soltalio.searchdevice.R;

import java.util.List;

/**
 * 设备类型列表：下载的类型图片与名称
 */
public class ShowListDownPicAdapter extends BaseAdapter<DeviceBean> {

    public ShowListDownPicAdapter(Context ctx, List<DeviceBean> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Shares search_item_show_list with ShowListAdapter, so both lists look alike.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.search_item_show_list, null);
        }
        DeviceBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_show_name)).setText(item.deviceTypeName);
        // deviceTypePic is an address that ImageLoader fetches in the background.
        ImageLoader.getInstance().displayImage(item.deviceTypePic, (ImageView) convertView.findViewById(R.id.im_show_icon));
        return convertView;
    }
}
