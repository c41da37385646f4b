/*
 * Shows hospitals for the city code saved in preferences and hands the tapped one back to the
 * caller. initView binds an adapter over listmain, opens a progress dialog and gives
 * HospitalHandler to the thread pool. On that pool thread hospitalLoading posts the city code,
 * parses the reply and sends one Message to myHandler. myHandler runs on the main thread: it
 * closes the dialog and either swaps in the new list and refreshes the adapter, or shows the error
 * text as a toast. A tap copies the row's fields into the launching intent and finishes with
 * result code 2.
 */
package com.tortalix.pregnancyandroid.activity;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.HTTPGetTool;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.ThreadPoolUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HospitalSelActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    private ListView hostitalsel_list;
    private MyHospitalAdapter hospitalAdapter;
    /**
     * Rows read by the adapter. The list starts empty, so no rows are drawn until a load succeeds,
     * and then the whole list is replaced by the parsed one rather than filled in.
     */
    protected List<JSONObject> listmain = new ArrayList<>();

    @Override
    protected int layoutResId() {
        return R.layout.hostitalsel;
    }

    @Override
    public void initView() {
        hostitalsel_list = (ListView) findViewById(R.id.hostitalsel_list);
        hospitalAdapter = new MyHospitalAdapter();
        hostitalsel_list.setAdapter(hospitalAdapter);
        tvActionTitle.setText("选择医院");
        openProDialog("");
        // The load runs off the main thread, and both message cases in myHandler close the dialog
        // opened just before.
        ThreadPoolUtils.execute(new HospitalHandler());
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        oThis.finish();
        AnimUtils.inRightOutleft(oThis);
    }

    @Override
    public void setListener() {
        // 添加项点击事件
        hostitalsel_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // getItem returns listmain entries, so the row object is the JSONObject built from
                // the server reply.
                JSONObject map = (JSONObject) arg0.getItemAtPosition(arg2);

                // The intent that started this screen is reused as the result; id is read as an
                // Integer and turned into text, while the other four values are read as strings.
                getIntent().putExtra("yyid", String.valueOf((Integer) map.get("id")));
                getIntent().putExtra("visiturl", (String) (map.get("visiturl")));
                getIntent().putExtra("yydm", (String) map.get("yydm"));
                getIntent().putExtra("yymc", (String) map.get("yymc"));
                getIntent().putExtra("qzjhost", (String) map.get("qzjhost"));
                // Result code 2 and these extras reach the caller when the finish below closes the
                // screen.
                oThis.setResult(2, getIntent());
                oThis.finish();
                AnimUtils.inRightOutleft(oThis);
            }
        });
    }

    private void hospitalLoading() {
        // The Message is taken from myHandler up front, so each branch below only fills what and
        // obj: what 0 carries the parsed list and what 3 carries text for a toast.
        Message msg = myHandler.obtainMessage();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cityCode", PreferencesUtils.getString(oThis, "dzbm")));
        JSONObject json = HTTPGetTool.getTool().post(URLUtils.URLFINDYXTYYXXK, params);
        try {
            if (null != json) {
                // A success field of 0 means the call worked, and data is then a JSON array parsed
                // into one JSONObject per hospital; any other value sends the server's err text
                // instead.
                boolean success = json.getIntValue("success") == 0;
                if (success) {
                    List<JSONObject> list = JSONObject.parseArray(json.getString("data"), JSONObject.class);
                    msg.obj = list;
                    msg.what = 0;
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
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch the list view and the dialog.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 医院信息
                    closeProDialog();
                    // A null list keeps the old rows, but the refresh below still runs.
                    if (msg.obj != null) {
                        listmain = (List<JSONObject>) msg.obj;
                    }
                    hospitalAdapter.notifyDataSetChanged();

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

    class MyHospitalAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listmain.size();
        }

        @Override
        public Object getItem(int position) {
            return listmain.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder mViewHolder;
            // Recycled row views carry their ViewHolder in the tag, so findViewById runs only for
            // newly inflated rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.hospitaldqselect_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.code = (TextView) convertView.findViewById(R.id.dq_id);
                mViewHolder.name = (TextView) convertView.findViewById(R.id.dq_mc);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // yydm fills the code view and yymc the name view; both values are cast to
            // CharSequence, so the reply must hold them as strings.
            mViewHolder.code.setText((CharSequence) listmain.get(position).get("yydm"));
            mViewHolder.name.setText((CharSequence) listmain.get(position).get("yymc"));
            return convertView;
        }
    }

    public class ViewHolder {
        private TextView name;
        private TextView code;
    }

    /**
     * prepare() gives the pool thread a Looper, once per thread. The thread does not loop on it,
     * so it leaves this task and returns to the pool after loading.
     */
    private class HospitalHandler implements Runnable {

        @Override
        public void run() {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            // The blocking HTTP call runs on this pool thread, and its result reaches the UI only
            // through myHandler.
            hospitalLoading();
        }

    }
}
