/*
 * Shows each string of the array as one text cell, reusing inflated cells through a holder kept in
 * the view's tag.
 */
package com.soltalio.searchdevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltalio.searchdevice.R;

public class SelectGridAdapter extends android.widget.BaseAdapter {
	private String[] inputNames;
	private Context context;

	public SelectGridAdapter(Context context, String[] inputNames) {
		// The array is kept as given, so getCount and each cell follow its current length and
		// contents.
		this.inputNames = inputNames;
		this.context = context;
	}

	@Override
	public int getCount() {
		return inputNames.length;
	}

	@Override
	public Object getItem(int position) {
		return inputNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_item_select_grid, null);
			viewHolder = new ViewHolder();
			viewHolder.tvSelect = (TextView) convertView.findViewById(R.id.tv_select_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Text is set on every call, so a recycled cell always shows its new position's string.
		viewHolder.tvSelect.setText(inputNames[position]);
		return convertView;
	}

	class ViewHolder {
		TextView tvSelect;

	}
}
