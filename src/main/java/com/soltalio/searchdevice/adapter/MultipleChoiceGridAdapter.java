/*
 * Supplies cells that each show a device type's name and a picture loaded through Universal Image
 * Loader, with a selection marker drawn over the picture. A boolean array kept parallel to the
 * list holds each cell's selection, and every entry starts as selected. chiceState flips one entry
 * and redraws, and getSelectItem turns the selected entries into objects carrying the type id. In
 * getView the text is set at once while the image loads asynchronously. The load callbacks pass
 * the bitmap to the private getView overload, which stacks the marker over it and sets the result
 * as the image view's background.
 */
package com.soltalio.searchdevice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalio.devicehttp.model.DeviceBean;
import com.soltalio.devicehttp.parse.SaveUserTypesDetailsParse;
import com.soltalio.searchdevice.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceGridAdapter extends android.widget.BaseAdapter {

	/** 所显示的内容 */
	private List<DeviceBean> showList;
	/** 是否选择的布尔组 */
	private boolean[] isChice;

	private Context context;

	/**
	 * Shared by every getView call and reassigned on each one, so the load callbacks must not read
	 * it.
	 */
	GetView getView;

	public MultipleChoiceGridAdapter(List<DeviceBean> showTv, Context context) {
		this.showList = showTv;
		// The array is sized once here from the list, so the list must keep this length while the
		// adapter uses it.
		isChice = new boolean[showList.size()];
		for (int i = 0; i < showTv.size(); i++) {
			isChice[i] = true;
		}
		this.context = context;
		// The same bundled drawable is used while loading, for an empty address and on failure.
		options = new DisplayImageOptions.Builder().showImageOnLoading(

		R.drawable.choice_xuetang).showImageForEmptyUri(

		R.drawable.choice_xuetang).showImageOnFail(

		R.drawable.choice_xuetang).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		return showList.size();
	}

	@Override
	public Object getItem(int position) {
		return showList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 用于填充图像 */
	private DisplayImageOptions options;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_item_choice_type, null);
			getView = new GetView();
			getView.imageView = (ImageView) convertView.findViewById(R.id.iv_show);
			getView.textView = (TextView) convertView.findViewById(R.id.tv_show);
			convertView.setTag(getView);
		} else {
			getView = (GetView) convertView.getTag();
		}

		final int index = position;
		// Copied into final locals so each asynchronous callback keeps this cell's position and
		// holder even after later getView calls reassign the shared field.
		final GetView holder = getView;

		// 设置内容
		getView.textView.setText(showList.get(position).deviceTypeName);

		//download image 
		ImageSize mImageSize = new ImageSize(getView.imageView.getWidth(), getView.imageView.getHeight());
		// The target size comes from the view's current width and height, which are 0 before the
		// view has been laid out.
		ImageLoader.getInstance().loadImage(showList.get(index).deviceTypePic, mImageSize, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// The bundled drawable is cast to BitmapDrawable, so that resource must be a
				// bitmap.
				Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.choice_xuetang)).getBitmap();
				holder.imageView.setImageDrawable(new BitmapDrawable(bitmap));
				// The layered drawable with the marker is set as the background, while the plain
				// bitmap above is set as the image itself.
				getView(index, (Bitmap) bitmap, holder.imageView);
				holder.imageView.invalidate();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				holder.imageView.setImageDrawable(new BitmapDrawable(loadedImage));
				getView(index, (Bitmap) loadedImage, holder.imageView);
				holder.imageView.invalidate();

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}

		});

		return convertView;
	}

	/**
	 * If the entry at post is selected, the bitmap and the marker become two layers. The marker is
	 * inset 100 px from the left and 100 px from the bottom, so in a 150 by 150 px view it fills
	 * the 50 by 50 px corner at the top right. Otherwise, the bitmap is the only layer.
	 */
	private void getView(int post, Bitmap loadedImage, ImageView imageView) {
		/** 选择标注 */
		Bitmap b = null;
		// 如果是true就显示选择标注
		if (isChice[post]) {
			b = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_add_small);
		}

		// 新建图层数组
		LayerDrawable la;
		if (b != null) {
			Drawable[] array = new Drawable[2];
			array[0] = new BitmapDrawable((Bitmap) loadedImage);
			array[1] = new BitmapDrawable(b);
			// 制作层次列表
			la = new LayerDrawable(array);
			// 设置图片偏移
			la.setLayerInset(1, 100, 0, 0, 100);
		} else {
			Drawable[] array = new Drawable[1];
			array[0] = new BitmapDrawable((Bitmap) loadedImage);
			// 制作层次列表
			la = new LayerDrawable(array);
			// 设置图片偏移
			la.setLayerInset(0, 0, 0, 0, 0);
		}

		imageView.setBackgroundDrawable(la);

	}

	/** 选择事件 */
	public void chiceState(int post) {

		// notifyDataSetChanged makes every visible cell run getView again, which reloads its image
		// and rebuilds its layers.
		isChice[post] = !isChice[post];
		this.notifyDataSetChanged();
	}

	/**
	 * Walks the selections in position order and builds one object per selected entry with only
	 * deviceTypeId set. The result is empty if nothing is selected.
	 */
	public List<SaveUserTypesDetailsParse> getSelectItem() {
		List<SaveUserTypesDetailsParse> selectList = new ArrayList<SaveUserTypesDetailsParse>();
		for (int i = 0; i < isChice.length; i++) {
			if (isChice[i]) {
				SaveUserTypesDetailsParse saveUserTypesDetailsParse = new SaveUserTypesDetailsParse();
				saveUserTypesDetailsParse.deviceTypeId = showList.get(i).deviceTypeId;
				selectList.add(saveUserTypesDetailsParse);
			}
		}
		return selectList;
	}

	/** 控件集合 */
	static class GetView {
		ImageView imageView;
		TextView textView;
	}
}
