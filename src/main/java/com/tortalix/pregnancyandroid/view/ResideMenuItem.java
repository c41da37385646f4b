/*
 * A LinearLayout menu row that inflates one of three layouts into itself, depending on the
 * constructor. residemenu_item holds an icon and title; residemenu_right, chosen by the int-flag
 * constructor, holds a delete icon whose taps go to mClick, a message text and an InnerListView;
 * residemenu_img, chosen by the Bitmap constructor, holds a CircleImageView, title, id text and
 * description. Each constructor looks up only the views of its own layout and leaves the others
 * null, so getters return null and setters throw NullPointerException when used on a variant that
 * lacks their view.
 */
package com.tortalix.pregnancyandroid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.widget.InnerListView;

public class ResideMenuItem extends LinearLayout {
	/**
	 * menu item icon.
	 */
	private ImageView iv_icon;
	/**
	 * Set only by the Bitmap constructor, through initViewImg.
	 */
	private CircleImageView iv_icon_n;
	/**
	 * menu item title.
	 */
	private TextView tv_title;
	/**
	 * Read only at tap time, and null is allowed, so setClick can be called after construction.
	 */
	private mClick click;
	private TextView tv_id;
	private TextView tv_description;

	public ResideMenuItem(Context context) {
		super(context);
		initViews(context);
	}

	public ResideMenuItem(Context context, int icon, int title) {
		super(context);
		initViews(context);
		iv_icon.setImageResource(icon);
		tv_title.setText(title);
	}

	public ResideMenuItem(Context context, int icon, String title) {
		super(context);
		initViews(context);
		// An icon of 0 hides the image instead of loading resource 0.
		if (icon == 0) {
			iv_icon.setVisibility(View.GONE);
		} else {
			iv_icon.setImageResource(icon);
		}
		tv_title.setText(title);
	}

	/**
	 * listview右侧滑删条目
	 */
	public ResideMenuItem(Context context, int icon, String title, int flag) {
		super(context);
		// This overload inflates residemenu_right, where iv_icon and tv_title point at the delete
		// icon and the message text.
		initViews(context, flag);
		iv_icon.setImageResource(icon);
		tv_title.setText(title);
		iv_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Taps are ignored until setClick supplies a listener.
				if (click != null) {
					click.onMClick();
				}
			}
		});
	}

	public CircleImageView getIv_icon_n() {
		return iv_icon_n;
	}

	public void setIv_icon_n(CircleImageView iv_icon_n) {
		this.iv_icon_n = iv_icon_n;
	}

	public ResideMenuItem(Context context, Bitmap icon, String title,
			String kxID, String kxdescription) {
		super(context);
		// Only this constructor fills iv_icon_n, tv_id and tv_description; iv_icon stays null for
		// this variant.
		initViewImg(context);
		iv_icon_n.setImageBitmap(icon);
		tv_title.setText(title);
		tv_id.setText(kxID);
		tv_description.setText(kxdescription);
	}

	private void initViewImg(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.residemenu_img, this);
		iv_icon_n = (CircleImageView) findViewById(R.id.iv_icon);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_id = (TextView) findViewById(R.id.tv_title_ic);
		tv_description = (TextView) findViewById(R.id.tv_description);
	}

	public void updateImg(Bitmap icon) {
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.residemenu_item, this);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	private InnerListView listView;

	private void initViews(Context context, int flag) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.residemenu_right, this);
		iv_icon = (ImageView) findViewById(R.id.iv_delete);
		tv_title = (TextView) findViewById(R.id.tv_mesg);
		listView = (InnerListView) findViewById(R.id.contentList);
	}

	/**
	 * Both setIcon overloads write to iv_icon, which only the residemenu_item and residemenu_right
	 * variants assign.
	 */
	public void setIcon(int icon) {
		iv_icon.setImageResource(icon);
	}

	public void setIcon(Bitmap icon) {
		iv_icon.setImageBitmap(icon);
	}

	/**
	 * tv_description and tv_id are looked up only by initViewImg, so this method and setTvic need
	 * the Bitmap variant.
	 */
	public void setdescription(String title) {
		tv_description.setText(title);
	}

	public void setTitle(int title) {
		tv_title.setText(title);
	}

	public void setTvic(String string) {
		tv_id.setText(string);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	/**
	 * Non-null only for the residemenu_right variant, unless setListView supplies one.
	 */
	public InnerListView getListView() {
		return listView;
	}

	public void setListView(InnerListView listView) {
		this.listView = listView;
	}

	public mClick getClick() {
		return click;
	}

	public void setClick(mClick click) {
		this.click = click;
	}

	public interface mClick {
		void onMClick();
	}

	public TextView getTv_title() {
		return tv_title;
	}

	public void setTv_title(TextView tv_title) {
		this.tv_title = tv_title;
	}

	public TextView getTv_id() {
		return tv_id;
	}

	public void setTv_id(TextView tv_id) {
		this.tv_id = tv_id;
	}

	public TextView getTv_description() {
		return tv_description;
	}

	public void setTv_description(TextView tv_description) {
		this.tv_description = tv_description;
	}

}
