/*
 * Lists fetal-heart monitoring records stored on the device for the current user, lets a row be
 * swiped to reveal a delete button, and opens playback when a row is tapped. onStart reloads fhs
 * from the local database and wraps it in a fresh adapter. The delete handler and the tap handler
 * both use row positions as indexes into that same list, so they rely on it matching the adapter's
 * rows. A tapped record that has a server id but no diagnosis text is first refreshed from the
 * server in req, which writes the diagnosis back to the local row before playback opens.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.FetalHeartActivity;
import com.tortalix.pregnancyandroid.activity.FetalHeartPlaybackActivity;
import com.tortalix.pregnancyandroid.adapter.MonitorFHAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.MonitorFH;
import com.tortalix.pregnancyandroid.update.utils.TextUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorFhLocalListFragment extends BaseFragment {
    @BindView(R.id.lv)
    SwipeMenuListView lv;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rlEmptyView;

    /**
     * Rows shown by the list, replaced on every onStart; the swipe and tap handlers read from it
     * by position.
     */
    private List<MonitorFH> fhs;
    private MonitorFHAdapter fhAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_monitor_fh_local_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initListView();
    }

    private void initListView() {
        // Each row gets exactly one red delete item, so in the click callback below that item
        // always arrives as index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                        63, 37)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        lv.setMenuCreator(creator);
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Deletes the record from the database first, then from the in-memory
                        // list, and only then tells the adapter, so the row disappears without
                        // re-running the query.
                        MonitorFH fh = fhs.get(position);
                        fh.delete();
                        fhs.remove(fh);
                        fhAdapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
        lv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        // When the adapter has no rows, the list hides itself and shows the empty-state layout
        // instead.
        lv.setEmptyView(rlEmptyView);
    }

    /**
     * Converts density-independent pixels to raw pixels for this screen; for example, 90 dp on a
     * display with density 2.0 gives 180 px, truncated to an int.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only rows flagged isLocal=1 that belong to the signed-in user or to no one (null
        // owner), newest monitorDate first. When no one is signed in the owner parameter is 0, so
        // only unowned rows and rows stored with owner 0 match. Because this runs on every start,
        // records changed while another screen was in front show up when the user returns.
        fhs = new Select().from(MonitorFH.class).where("(gravidaID=? or gravidaID is null) and isLocal=1",
                MyApplication.getInstance().isLogin() ? MyApplication.getInstance().getUser_2().getId() : 0)
                .orderBy("monitorDate desc").execute();
        fhAdapter = new MonitorFHAdapter(getActivity(), fhs, 0);
        lv.setAdapter(fhAdapter);
    }

    @OnItemClick(R.id.lv)
    void onItemClick(int positon) {
        MonitorFH monitorFH = fhs.get(positon);
        // A record already known to the server (fhId set) that still lacks a diagnosis description
        // triggers a server lookup. Every other record, including one never uploaded, plays
        // straight from the local copy.
        if (monitorFH.getFhId() != null && TextUtils.isEmpty(monitorFH.getDiagnoseDescription())) {
            openProDialog("");
            req(monitorFH.getFhId());
        } else {
            startActivity(new Intent(getActivity(), FetalHeartPlaybackActivity.class).putExtra("monitorFH", monitorFH));
        }
    }

    @OnClick(R.id.btn_go)
    void onClickBtnGo() {
        startActivity(new Intent(getActivity(), FetalHeartActivity.class));
    }

    void req(long monitorFetalID){
        Map<String, String> map = new HashMap<>();
        map.put("monitorFetalID", String.valueOf(monitorFetalID));
        new BaseAsyncTask(map, URLUtils.URL_MONITORFH_DETAIL) {

            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                // The local row is fetched again by server id instead of reusing the tapped item,
                // so the update below goes to whichever row currently holds that id.
                MonitorFH localFh = new Select().from(MonitorFH.class).where("fhId=?", monitorFetalID).executeSingle();
                // On success copy the server diagnosis into the local record; otherwise play back the local record
                if (null != result) {
                    if (result.getInteger("success") == 0) {
                        // Only the first element of the returned data array is used.
                        MonitorFH monitorFH = JSON.parseArray(result.getString("data"), MonitorFH.class).get(0);
                        if (null != localFh) {
                            // The recorded file and sound paths are copied from the local row onto
                            // the parsed server record, and the diagnosis date and text go the
                            // other way and are saved. Once a non-empty description is stored, the
                            // next tap skips the server call.
                            monitorFH.setFilePath(localFh.getFilePath());
                            monitorFH.setSoundPath(localFh.getSoundPath());
                            localFh.setDiagnoseDate(monitorFH.getDiagnoseDate());
                            localFh.setDiagnoseDescription(monitorFH.getDiagnoseDescription());
                            localFh.save();
                        }
                        startActivity(new Intent(getActivity(),FetalHeartPlaybackActivity.class).putExtra("monitorFH",monitorFH));
                    } else {
                        // A non-zero success code, like a null result below, falls back to playing
                        // the local record with no diagnosis update.
                        startActivity(new Intent(getActivity(),FetalHeartPlaybackActivity.class).putExtra("monitorFH", localFh));
                    }
                } else {
                    startActivity(new Intent(getActivity(),FetalHeartPlaybackActivity.class).putExtra("monitorFH", localFh));
                }
            }

        }.execute();
    }
}
