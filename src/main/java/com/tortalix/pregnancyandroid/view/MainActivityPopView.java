/*
 * Inflates the mainactivity_popshow layout as pop-up content and forwards taps on its close image
 * to the caller's BackClickImpl. Each initView call inflates a new view and registers this object
 * as the image's click listener.
 */
package com.tortalix.pregnancyandroid.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tortalix.pregnancyandroid.R;

public class MainActivityPopView implements View.OnClickListener {
	private Context context;
	private BackClickImpl backClick;

	public MainActivityPopView(Context context, BackClickImpl backClick) {
		this.context = context;
		this.backClick = backClick;
	}

	public interface BackClickImpl {
		void BackClickFun();
	}

	public View initView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.mainactivity_popshow, null);
		ImageView imgclose = (ImageView) view.findViewById(R.id.img_colse);
		imgclose.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Within this class only the close image gets this listener, so the id switch only has to
		// recognise that one view.
		switch (v.getId()) {
		case R.id.img_colse:
			backClick.BackClickFun();
			break;
		default:
			break;
		}
	}

}
