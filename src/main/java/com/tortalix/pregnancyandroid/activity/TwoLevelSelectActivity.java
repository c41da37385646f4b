/*
 * Lets the user pick a region in two levels, province then city, and returns the choice to the
 * calling activity. initView requests the province list for a starting code, and the first
 * successful response fills the expandable list. Tapping a province expands it and requests its
 * cities, which AreaListTask attaches under that province. Tapping a city, or a province whose
 * city list comes back empty, sends back a name and code through backLstAct and finishes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.ProvinceCityExpandAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.LastGroup;
import com.tortalix.pregnancyandroid.model.SecondLastGroup;
import com.tortalix.pregnancyandroid.util.SPKEYS;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwoLevelSelectActivity extends BaseActivity {

	private ProvinceCityExpandAdapter adapter;
	/**
	 * Index of the province whose cities were last requested, or -1 for none. Each city request
	 * keeps the value it was sent with, and its response is attached to that province.
	 */
	private int groups = -1;
	/**
	 * Parent code sent with the first request; it stays "root" unless the starting intent supplies
	 * a "code" extra.
	 */
	private String code = "root";
	@BindView(R.id.ll_action_left)
	LinearLayout llActionLeft;
	@BindView(R.id.tv_action_title)
	TextView tvActionTitle;
	@BindView(R.id.list)
	ExpandableListView mListView;
	@BindView(R.id.rl_current_city)
	RelativeLayout rlCurrentCity;


	/**
	 * 选择标记
	 */
	private int sign = -1;
	/**
	 * True until the first successful response has been parsed as the province list; every later
	 * response is parsed as cities.
	 */
	private boolean isPro = true;
	private List<SecondLastGroup> mProList = new ArrayList<SecondLastGroup>();
	private List<LastGroup> mCityList = new ArrayList<LastGroup>();
	/**
	 * 当前城市
	 */
	private String cityname;

	@Override
	protected int layoutResId() {
		return R.layout.activity_select_province;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		tvActionTitle.setText("所在地区");
		rlCurrentCity.setVisibility(View.GONE);
		if (getIntent() != null && getIntent().hasExtra("code")) {
			code = getIntent().getStringExtra("code");
		}
		// 加载省份列表
		req(code, URLUtils.URZCITY);

		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			public boolean onGroupClick(final ExpandableListView arg0,
					final View arg1, final int groupPosition, final long arg3) {
				// sign holds the one expanded group, so at most one province is open. With sign
				// -1, tapping 2 expands it and sets sign to 2. Tapping 2 again collapses it back
				// to -1. Tapping 4 while sign is 2 collapses 2 and expands 4.
				if (sign == -1) {
					// 展开被选的group
					mListView.expandGroup(groupPosition);
					// 设置被选中的group置于顶端
					mListView.setSelectedGroup(groupPosition);
					sign = groupPosition;

				} else if (sign == groupPosition) {
					mListView.collapseGroup(sign);
					sign = -1;
				} else {
					mListView.collapseGroup(sign);
					mListView.expandGroup(groupPosition);
					// 设置被选中的group置于顶端
					mListView.setSelectedGroup(groupPosition);
					sign = groupPosition;
				}

				// Cities are fetched only when a different province is tapped; tapping the same
				// one just toggles it. groups is set before req, which keeps it with the request.
				if (groups != groupPosition) {
					groups = groupPosition;
					String groupCode = mProList.get(groupPosition).getCode();
					req(groupCode, URLUtils.URZCITY);
				}
				adapter.notifyDataSetChanged();
				// Returning true consumes the click, so the list does not also toggle the group
				// itself and undo the expand or collapse above.
				return true;
			}
		});

		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			public boolean onChildClick(final ExpandableListView parent,
					final View v, final int groupPosition,
					final int childPosition, final long id) {
				// The returned name joins province and city with no separator, so province "A" and
				// city "B" give "AB"; the returned code is the city's own.
				String provi = mProList.get(groupPosition).getName()
						+ mProList.get(groupPosition).getLastGroups()
								.get(childPosition).getName();
				String code = mProList.get(groupPosition).getLastGroups()
						.get(childPosition).getCode();
				backLstAct(provi, code);
				return true;
			}
		});
	}

	// 回传
	private void backLstAct(final String text, final String code) {
		Intent i = new Intent();
		i.putExtra("name", text);
		i.putExtra("code", code);
		// The caller receives SPKEYS.TWO_LEVEL_MENU as the result code with "name" and "code"
		// extras; finish closes this screen right after.
		setResult(SPKEYS.TWO_LEVEL_MENU, i);
		finish();
	}

	private void req(final String code, final String url) {
		// Closed in AreaListTask.onPostExecute when the request completes.
		openProDialog("");
		Map<String, String> map = new HashMap<String, String>();
		// The parent code goes in pCode: "root" or the intent code for the province list, a
		// province code for its cities.
		map.put("pCode", code);
		new AreaListTask(map, url).execute();
	}

	/**
	 * Closes the screen without setting a result.
	 */
	@OnClick(R.id.tv_action_left)
  public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_action_left:
				finish();
				break;
		}

	}

	/**
	 * 加载地区列表：首次结果为省份，之后为所选省份下的城市
	 */
	private class AreaListTask extends BaseAsyncTask {
		/**
		 * Set during construction, and req builds the task only after the click handler has
		 * updated groups.
		 */
		private final int group = groups;

		public AreaListTask(final Map<String, String> map, final String url) {
			super(map, url);
		}

		@Override
		protected void onPostExecute(final JSONObject result) {
			if (result != null) {
				// A success value of 0 marks a good response; any other value only shows the
				// failure toast.
				if (result.getInteger("success") == 0) {
					try {
						String data = result.getString("data");
						if (isPro) {
							mProList = JSON.parseArray(data,
									SecondLastGroup.class);
							adapter = new ProvinceCityExpandAdapter(oThis,
									mProList);
							mListView.setAdapter(adapter);
							isPro = false;
						} else {
							mCityList = JSON.parseArray(data, LastGroup.class);
							// A province with no cities is itself the final choice, so its own
							// name and code are returned at once.
							if (mCityList != null && mCityList.size() >= 1) {
								mProList.get(group).setLastGroups(mCityList);
								// The group is expanded only if it is still the selected one; if
								// the user collapsed it or moved on while loading, the cities are
								// attached without reopening it.
								if (group == sign) {
									mListView.expandGroup(group);
								}
								adapter.notifyDataSetChanged();
							} else {
								String provi = mProList.get(group).getName();
								String code = mProList.get(group).getCode();
								backLstAct(provi, code);
							}
						}
					} catch (Exception e) {
						// A parse failure is only logged; the dialog is still closed below.
						Log.e(e.getMessage());
						if (isPro) {
						}
					}
				} else {
					Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT)
							.show();
				}
				closeProDialog();
				// Base handling runs only for a non-null result; the null branch below just closes
				// the dialog and shows the toast.
				super.onPostExecute(result);
			} else {
				closeProDialog();
				Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}
}
