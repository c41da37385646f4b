/*
 * Lets the user pick a region in two steps: a list of provinces and then the cities of the chosen
 * one. Tapping a city returns its dzbm and dzmc to the calling screen with result code 1. Network
 * loads run on ThreadPoolUtils workers and post their results as Messages to myHandler, which
 * swaps in listmain or listsub on the UI thread and refreshes the adapters. A synthetic first
 * province row with id "-1" stands for the device's current city, whose name the Baidu location
 * listener writes into cityname, and a city load for that row can wait briefly for it. cityRequest
 * numbers each city load so that only the newest result is applied.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.HTTPGetTool;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.ThreadPoolUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HospitalDqSelActivity extends BaseActivity {
	/**
	 * Message.what codes posted by the loaders; 3 is used as the error code, and its obj is the
	 * text to show in a toast.
	 */
	public final static int WHAT_DID_LOAD_PROVINCE = 1;
	public final static int WHAT_DID_LOAD_CITY = 2;
	@BindView(R.id.tv_action_title)
	TextView tvActionnTitle;
	private ListView hostitaldqselect_main_list;
	private ListView hostitaldqselect_sub_list;
	private MyProvinceAdapter provinceAdapter;
	private MyCityAdapter cityAdapter;
	/**
	 * Id of the province whose cities load next; "-1" selects the current-city row, which makes
	 * cityLoading query by the located city name instead of by province id. It is written on the
	 * UI thread and read by CityHandler on a worker thread.
	 */
	private String pid;
	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = new MyLocationListener();
	/**
	 * Set by the location listener and null until a location of type 161 arrives; CityHandler
	 * polls it and cityLoading sends it as locatedCityName.
	 */
	private String cityname;
	private int dwflag = 0;//0：首次自动加载，可等待定位；1：用户已手动选择省份
	/**
	 * Counts city loads started. Only the result of the latest one is shown.
	 */
	private volatile int cityRequest = 0;

	@Override
	protected int layoutResId() {
		return R.layout.hostitaldqselect;
	}

	/**
	 * Backing lists for the two adapters; myHandler replaces them with the parsed server arrays
	 * rather than adding to them.
	 */
	protected List<JSONObject> listmain = new ArrayList<>();
	protected List<JSONObject> listsub = new ArrayList<>();

	@Override
	public void initView() {
		hostitaldqselect_main_list = (ListView) findViewById(R.id.hostitaldqselect_main_list);
		hostitaldqselect_sub_list = (ListView) findViewById(R.id.hostitaldqselect_sub_list);
		// The location client is stopped again in onDestroy; its result only matters for the
		// current-city row.
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		setLocationOption();
		mLocationClient.start();

		provinceAdapter = new MyProvinceAdapter();
		cityAdapter = new MyCityAdapter();
		hostitaldqselect_main_list.setAdapter(provinceAdapter);
		hostitaldqselect_sub_list.setAdapter(cityAdapter);
		tvActionnTitle.setText("选择地区");
		// The dialog opened here is closed by whichever myHandler case receives the province
		// result or its error.
		openProDialog("");
		ThreadPoolUtils.execute(new ProvinceHandler());
	}

	@OnClick(R.id.ll_action_left) void onClickBack() {
		oThis.finish();
		AnimUtils.inRightOutleft(oThis);
	}

	@Override
	public void setListener() {
		hostitaldqselect_main_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Highlights the tapped row and sets dwflag so no location wait happens. It
					// bumps cityRequest so any city load still in flight is dropped when it
					// reports, then starts a city load for the tapped province's id.
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
						JSONObject map = (JSONObject) arg0.getItemAtPosition(arg2);
						provinceAdapter.setSelectItem(arg2);
						dwflag = 1;
						pid = String.valueOf(map.get("id"));
						cityRequest++;
						openProDialog("");
						ThreadPoolUtils.execute(new CityHandler());
						provinceAdapter.notifyDataSetChanged();
					}
				});

		hostitaldqselect_sub_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
						// Hands back the tapped city's dzbm and dzmc and closes the screen; no
						// further loads are started.
						JSONObject map = (JSONObject) arg0.getItemAtPosition(arg2);
						Intent mIntent = new Intent();
						Bundle mBundle = new Bundle();
						mBundle.putString("dzbm", (String) map.get("dzbm"));
						mBundle.putString("dzmc", (String) map.get("dzmc"));
						mIntent.putExtras(mBundle);
						oThis
								.setResult(
										1,
										mIntent);// 向上一个页面传参数
						oThis.finish();
						AnimUtils.inRightOutleft(oThis);
					}
				});
	}


	/**
	 * 省加载
	 */
	private void provinceLoading() {
		// Runs on a worker thread and posts exactly one message. When success is 0 it posts
		// WHAT_DID_LOAD_PROVINCE with the parsed data list. Otherwise it posts code 3 with the
		// server's err text, or with a fixed connection-failure text when there is no response or
		// parsing throws.
		Message msg = myHandler.obtainMessage();
		List<NameValuePair> params = new ArrayList<>();
		JSONObject json = HTTPGetTool.getTool().post(
				URLUtils.URLFINDDZXXPROVINCE, params);
		try {
			if (json != null) {
				if (json.getIntValue("success") == 0) {
					List<JSONObject> list = JSON.parseArray(json.getString("data"), JSONObject.class);
					msg.obj = list;
					msg.what = WHAT_DID_LOAD_PROVINCE;
				} else {
					msg.what = 3;
					msg.obj = json.getString("err");
				}
			} else {
				msg.what = 3;
				msg.obj = "连接服务器失败！";
			}
		} catch (Exception e) {
			msg.what = 3;
			msg.obj = "连接服务器失败！";
		}
		myHandler.sendMessage(msg);
	}

	/**
	 * 市加载
	 */
	private void cityLoading() {
		Message msg = myHandler.obtainMessage();
		// Records the cityRequest value at the moment this load runs, after any location wait, so
		// myHandler can drop the result if another city load has started since.
		msg.arg1 = cityRequest;
		List<NameValuePair> params = new ArrayList<>();
		JSONObject json = null;
		// For the current-city row with no located name, no request is sent and the error is set
		// right here. json stays null, and the else-if below keeps this message instead of
		// overwriting it.
		if (StringUtil.isEquals("-1", pid)) {
			if (StringUtil.isEmpty(cityname)) {
				msg.what = 3;
				msg.obj = "网络异常，自动定位失败!";
			} else {
				params.add(new BasicNameValuePair("locatedCityName", cityname));
				json = HTTPGetTool.getTool().post(URLUtils.URLFINDDZXXCITY, params);
			}
		} else {
			params.add(new BasicNameValuePair("provinceID", pid));
			json = HTTPGetTool.getTool().post(
					URLUtils.URLFINDDZXXCITYBYPARENT, params);
		}

		try {
			if (json != null) {
				if (json.getIntValue("success") == 0) {
					List<JSONObject> list = JSON.parseArray(json.getString("data"), JSONObject.class);
					msg.obj = list;
					msg.what = WHAT_DID_LOAD_CITY;
				} else {
					msg.what = 3;
					msg.obj = json.getString("err");
				}
			} else if (msg.obj == null) {
				msg.what = 3;
				msg.obj = "连接服务器失败！";
			}
		} catch (Exception e) {
			msg.what = 3;
			msg.obj = "连接服务器失败！";
		}
		myHandler.sendMessage(msg);
	}

	/**
	 * Built with the default constructor as a field of the activity, so it is tied to the main
	 * Looper and every case runs on the UI thread, where the lists and adapters are changed.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Province results carry arg1 0 and always pass; a city message, success or error,
			// passes only if its arg1 equals the latest cityRequest. Example: tap province A
			// (cityRequest 1) and then B (2) before A answers; A's reply carries arg1 1 and is
			// dropped.
			if (msg.arg1 != 0 && msg.arg1 != cityRequest) {
				return;
			}
			switch (msg.what) {
				case WHAT_DID_LOAD_PROVINCE:
					closeProDialog();
					if (msg.obj != null) {
						listmain = (List<JSONObject>) msg.obj;
						// Prepends the current-city row with id "-1", so position 0 means the
						// located city once provinces have loaded.
						JSONObject map = new JSONObject();
						map.put("dzbm", "-1");
						map.put("dzmc", "当前城市");
						map.put("pid", "-1");
						map.put("id", "-1");
						listmain.add(0, map);
					}
					provinceAdapter.notifyDataSetChanged();
					break;
				case WHAT_DID_LOAD_CITY:
					closeProDialog();
					if (msg.obj != null) {
						listsub = (List<JSONObject>) msg.obj;
					}
					// Checked after the assignment, so an empty data array from the server clears
					// the city list and shows the toast.
					if (listsub.size() == 0) {
						Toast.makeText(oThis, "未能获取到当前城市",
								Toast.LENGTH_LONG).show();
					}
					cityAdapter.notifyDataSetChanged();
					break;
				case 3:
					closeProDialog();
					if (msg.obj != null) {
						MessageUtils.showMsgToastBottom(oThis, (String) msg.obj);
					}
					break;
			}
		}
	};

	/**
	 * selectItem stays -1 until the user taps a province; until then row 0 is drawn as if
	 * selected.
	 */
	class MyProvinceAdapter extends BaseAdapter {

		private int selectItem = -1;

		public int getCount() {
			return listmain.size();
		}

		public Object getItem(int position) {
			return listmain.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
							ViewGroup parent) {
			HospitalDqSelActivity.ViewHolder holder;

			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater
						.from(getApplicationContext());
				convertView = inflater.inflate(R.layout.hospitaldqselect_item,
						null);
				holder = new HospitalDqSelActivity.ViewHolder();
				holder.code = (TextView) convertView.findViewById(R.id.dq_id);
				holder.name = (TextView) convertView.findViewById(R.id.dq_mc);
				convertView.setTag(holder);
			} else {
				holder = (HospitalDqSelActivity.ViewHolder) convertView
						.getTag();
			}
			holder.code.setText((CharSequence) listmain.get(position).get("dzbm"));
			holder.name.setText((CharSequence) listmain.get(position).get("dzmc"));
			// While nothing is selected, every render of row 0 sets pid to that row's id, bumps
			// cityRequest and starts a city load. This is how the current-city row's cities load
			// after the provinces arrive, without a tap.
			if (position == 0 && selectItem == -1) {
				pid = String.valueOf(listmain.get(position).get("id"));
				cityRequest++;
				openProDialog("");
				ThreadPoolUtils.execute(new CityHandler());
			}
			// The selected row, or row 0 while nothing is selected, is drawn white and every other
			// row uses backgroundMYD. Both branches set a colour because row views are recycled.
			if (position == selectItem) {
				convertView.setBackgroundColor(getResources().getColor(
						R.color.white));
			} else {
				if (position == 0 && selectItem == -1) {
					convertView.setBackgroundColor(getResources().getColor(
							R.color.white));
				} else {
					convertView.setBackgroundColor(getResources().getColor(
							R.color.backgroundMYD));
				}

			}
			return convertView;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

	}

	class MyCityAdapter extends BaseAdapter {
		public int getCount() {
			return listsub.size();
		}

		public Object getItem(int position) {
			return listsub.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
							ViewGroup parent) {
			HospitalDqSelActivity.ViewHolder holder;

			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater
						.from(getApplicationContext());
				convertView = inflater.inflate(
						R.layout.hospitaldqcityselect_item, null);
				holder = new HospitalDqSelActivity.ViewHolder();
				holder.code = (TextView) convertView.findViewById(R.id.dq_id);
				holder.name = (TextView) convertView.findViewById(R.id.dq_mc);
				convertView.setTag(holder);
			} else {
				holder = (HospitalDqSelActivity.ViewHolder) convertView
						.getTag();
			}
			holder.code.setText((CharSequence) listsub.get(position).get("dzbm"));
			holder.name.setText((CharSequence) listsub.get(position).get("dzmc"));
			// Every city row is white, and the colour is set on each bind because row views are
			// recycled.
			convertView.setBackgroundColor(getResources().getColor(
					R.color.white));
			return convertView;
		}

	}

	/**
	 * Holds a row's two TextViews and is stored as the row view's tag, so a recycled row skips
	 * findViewById.
	 */
	public class ViewHolder {
		private TextView code;
		private TextView name;
	}

	/**
	 * Worker task for provinceLoading; Looper.prepare is guarded because pool threads are reused
	 * and preparing a thread that already has a Looper throws.
	 */
	private class ProvinceHandler implements Runnable {
		@Override
		public void run() {
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			provinceLoading();
		}
	}

	private class CityHandler implements Runnable {
		@Override
		public void run() {
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			// Only the automatic current-city load (dwflag 0) waits for a location. Each empty
			// check of cityname adds 1 to n and sleeps 1 second, and the loop ends once n reaches
			// 6, so it waits at most about 6 seconds before loading anyway. If cityname is still
			// empty, cityLoading reports the error.
			if (StringUtil.isEquals("-1", pid)) {
				if (dwflag == 0) {
					int n = 0;
					do {
						if (StringUtil.isEmpty(cityname)) {
							n = n + 1;
							try {
								Thread.sleep(1000L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							break;
						}
					} while (n <= 5);
				}
			}
			cityLoading();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates so the listener no longer writes cityname once the screen is
		// gone.
		mLocationClient.stop();
	}

	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setPriority(2);// 设置定位模式
		option.setProdName("Ecare");
		option.disableCache(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				int errorcode = location.getLocType();
				// Only a location of type 161 updates cityname; any other result keeps the
				// previous value, so CityHandler keeps waiting.
				if (errorcode == 161) {
					cityname = location.getCity();
				}
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
