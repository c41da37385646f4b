/*
 * Binds a list of device records to rows that show a name, a code and an icon loaded through
 * Universal Image Loader. A default device drawable is shown while loading, for an empty address
 * and on failure. Inflated rows are reused through a ViewHolder kept in the view's tag.
 */
package com.soltalio.searchdevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalio.devicehttp.model.DeviceDataBean;
import com.soltalio.searchdevice.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的设备适配器
 */
public class MyDeviceAdapter extends android.widget.BaseAdapter {
    private Context context;
    private ArrayList<DeviceDataBean> dataBeens;
    private DisplayImageOptions options;

    /**
     * The list is held by reference, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    public MyDeviceAdapter(Context context,ArrayList<DeviceDataBean> dataBeens){
        this.context = context;
        this.dataBeens = dataBeens;
        options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.device_moren_device)
                .showImageForEmptyUri(R.drawable.device_moren_device)
                .showImageOnFail(R.drawable.device_moren_device)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        return dataBeens.size();
    }

    @Override
    public DeviceDataBean getItem(int position) {
        return dataBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.search_item_my_device,null);
            viewHolder = new ViewHolder();
            viewHolder.device_name = (TextView) convertView.findViewById(R.id.device_name);
            // Although the field is named device_type, it is bound to the code view and shows
            // getDeviceCode.
            viewHolder.device_type = (TextView) convertView.findViewById(R.id.device_code);
            viewHolder.device_pic = (ImageView) convertView.findViewById(R.id.device_pic);
            viewHolder.device_lineView = convertView.findViewById(R.id.item_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The divider is hidden only on the last row. Other rows set it visible again, because a
        // recycled row may come from the last position.
        if(position == dataBeens.size()-1){
            viewHolder.device_lineView.setVisibility(View.GONE);
        } else {
            viewHolder.device_lineView.setVisibility(View.VISIBLE);
        }
        // An empty name or code clears that field and an empty picture shows the default image,
        // so a recycled row does not keep the value from its earlier position.
        if(!TextUtils.isEmpty(dataBeens.get(position).getDeviceName())){
            viewHolder.device_name.setText(dataBeens.get(position).getDeviceName());
        } else {
            viewHolder.device_name.setText("");
        }
        if(!TextUtils.isEmpty(dataBeens.get(position).getDeviceCode())){
            viewHolder.device_type.setText(dataBeens.get(position).getDeviceCode());
        } else {
            viewHolder.device_type.setText("");
        }
        if(!TextUtils.isEmpty(dataBeens.get(position).getDevicePicIcon())){
            ImageLoader.getInstance().displayImage(dataBeens.get(position).getDevicePicIcon(), viewHolder.device_pic, options);
        } else {
            ImageLoader.getInstance().displayImage(null, viewHolder.device_pic, options);
        }

        return convertView;
    }

    class ViewHolder{
        TextView device_name;
        TextView device_type;
        ImageView device_pic;
        View device_lineView;

    }
}
