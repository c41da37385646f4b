/*
 * Shows one moment taken from the "mcMoment" extra. A list header shows its date and summary, and
 * each list row shows one photo from its comma-separated photo string. Tapping a photo opens
 * ImgPagerActivity at that photo, and onClickEdit opens MCMomentEditActivity with the current
 * moment. When onBusEvent receives ON_SAVE_MOMENT carrying a moment with the same id, that moment
 * replaces the held one and show() redraws the header and the photos in place.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.PhotoAdapter;
import com.tortalix.pregnancyandroid.model.MCMoment;
import com.tortalix.pregnancyandroid.otto.BusEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 甜蜜时刻详情
 * 列表头显示日期和文字，列表显示照片，点击照片全屏查看；右上角编辑。
 * extra "mcMoment"（MCMoment）。
 */
public class MCMomentDetailActivity extends BaseActivity {

    TextView tvActionTitle;
    TextView tvActionRight;
    ListView lv;

    private MCMoment mcMoment;
    private TextView tvDate;
    private TextView tvSummary;
    /**
     * The same list instance is given to PhotoAdapter and passed to ImgPagerActivity, so show()
     * refills it in place rather than replacing it.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_mc_moment_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // This extra must be present, because show() reads from mcMoment without a null check.
        mcMoment = (MCMoment) getIntent().getSerializableExtra("mcMoment");
        tvActionTitle.setText("甜蜜时刻");
        tvActionRight.setText("编辑");
        tvActionRight.setVisibility(View.VISIBLE);

        View header = View.inflate(oThis, R.layout.header_mc_moment_detail, null);
        tvDate = (TextView) header.findViewById(R.id.tv_date);
        tvSummary = (TextView) header.findViewById(R.id.tv_summary);
        // The header is added before setAdapter and is marked not selectable, so tapping it does
        // not count as tapping a photo.
        lv.addHeaderView(header, null, false);
        photoAdapter = new PhotoAdapter(oThis, photos, screenwidth);
        lv.setAdapter(photoAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions include the header, so position 1 is photo 0. The range check also
                // rejects the header (index -1) and any position past the last photo.
                int index = position - lv.getHeaderViewsCount();
                if (index >= 0 && index < photos.size()) {
                    startActivity(new Intent(oThis, ImgPagerActivity.class)
                            .putStringArrayListExtra("list", photos)
                            .putExtra("position", index));
                }
            }
        });

        show();
    }

    private void show() {
        // A value in the form yyyy-MM-dd HH:mm:ss is cut to its first 16 characters, yyyy-MM-dd
        // HH:mm. Shorter values are shown unchanged, and null is shown as empty text.
        String date = mcMoment.getOccurtDate();
        // 只显示到分钟
        if (!TextUtils.isEmpty(date) && date.length() > 16) {
            date = date.substring(0, 16);
        }
        tvDate.setText(date == null ? "" : date);
        tvSummary.setText(mcMoment.getSummary() == null ? "" : mcMoment.getSummary());

        // Input like "a.jpg, ,b.jpg" becomes [a.jpg, b.jpg]: surrounding spaces are trimmed and
        // blank entries dropped. A null or empty string leaves the list empty.
        photos.clear();
        if (!TextUtils.isEmpty(mcMoment.getPhotos())) {
            for (String p : mcMoment.getPhotos().split(",")) {
                if (!TextUtils.isEmpty(p.trim())) {
                    photos.add(p.trim());
                }
            }
        }
        // The adapter reads the shared photos list directly, so it must be told once the list has
        // been refilled.
        photoAdapter.notifyDataSetChanged();
    }

    void onClickEdit() {
        // Passes the current moment, which after a matching save is the copy received in the bus
        // event.
        startActivity(new Intent(oThis, MCMomentEditActivity.class).putExtra("mcMoment", mcMoment));
    }

    void onClickBack() {
        finish();
    }

    /**
     * 编辑保存后刷新
     */
    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        if ("ON_SAVE_MOMENT".equals(busEvent.getCode()) && busEvent.getData() instanceof MCMoment) {
            MCMoment m = (MCMoment) busEvent.getData();
            // Matches by id, so events for other moments, or for a moment without an id, leave
            // this screen unchanged.
            if (m.getId() != null && m.getId().equals(mcMoment.getId())) {
                mcMoment = m;
                // show() needs the header views and adapter that init creates, so the redraw waits
                // until init has run.
                if (photoAdapter != null) {
                    show();
                }
            }
        }
    }
}
