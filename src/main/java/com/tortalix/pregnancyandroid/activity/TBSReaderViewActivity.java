/*
 * Displays the local file named by the "filePath" extra in a TbsReaderView placed in the fl
 * container, titled by the "title" extra. The file type given to preOpen is the path's extension
 * from getFileType. Only when preOpen returns true is the file opened, using a temp folder under
 * external storage. onDestroy stops the reader.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.sdk.TbsReaderView;
import com.tortalix.pregnancyandroid.R;

import java.io.File;

public class TBSReaderViewActivity extends BaseActivity {
	@BindView(R.id.tv_action_title)
	TextView tvActionTitle;
	@BindView(R.id.fl)
	FrameLayout fl;
	TbsReaderView tbsReaderView;

	@Override
	protected int layoutResId() {
		return R.layout.activity_tbs_reader_view;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		tvActionTitle.setText(title);

		tbsReaderView = new TbsReaderView(oThis, new TbsReaderView.ReaderCallback() {
			@Override
			public void onCallBackAction(Integer integer, Object o, Object o1) {

			}
		});

		String pdfPath = getIntent().getStringExtra("filePath");
		// openFile is attempted only when preOpen succeeds, but the reader view is added to fl
		// either way.
		boolean result = tbsReaderView.preOpen(getFileType(pdfPath), false);
		if (result) {

			Bundle bundle = new Bundle();
			bundle.putString("filePath", pdfPath);
			bundle.putString("tempPath", Environment.getExternalStorageDirectory() + File.separator + "temp");
			tbsReaderView.openFile(bundle);
		}
		fl.addView(tbsReaderView);
	}

	/**
	 * Returns the text after the last '.': "docs/a.pdf" gives "pdf", while an empty or null path,
	 * or one with no dot, gives "".
	 */
	private String getFileType(String path) {
		String str = "";

		if (TextUtils.isEmpty(path)) {
			return str;
		}
		int i = path.lastIndexOf('.');
		if (i <= -1) {
			return str;
		}

		str = path.substring(i + 1);
		return str;
	}

	@OnClick(R.id.ll_action_left)
	void onClickBack() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy(); tbsReaderView is assigned in init, so it is set here once
		// init has run.
		tbsReaderView.onStop();
	}

}
