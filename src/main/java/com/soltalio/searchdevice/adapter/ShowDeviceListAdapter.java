/*
 * Lists the device models of one type, each row showing a MachineBean's icon, name, brand and
 * brief. A row is inflated only when the list offers none to reuse.
 */
package com.soltalio.searchdevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soltalio.devicehttp.model.MachineBean;
import com.soltalio.searchdevice.R;

import java.util.List;

/**
 * 某类型下可添加的设备型号：图标、名称、品牌与简介
 */
public class ShowDeviceListAdapter extends BaseAdapter<MachineBean> {

    public ShowDeviceListAdapter(Context ctx, List<MachineBean> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.search_item_machine, null);
        }
        // The bean is read by position from the list held by the base class, so the list must not
        // change size without notifying the adapter.
        MachineBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_machine_name)).setText(item.getDeviceName());
        ((TextView) convertView.findViewById(R.id.tv_machine_brand)).setText(item.getDeviceBrand());
        ((TextView) convertView.findViewById(R.id.tv_machine_brief)).setText(item.getDeviceBrief());
        // The icon is loaded by address through ImageLoader and can appear after the three text
        // fields are already shown.
        ImageLoader.getInstance().displayImage(item.getDevicePicIcon(), (ImageView) convertView.findViewById(R.id.im_machine));
        return convertView;
    }
}
