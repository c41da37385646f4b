/*
 * Shows a grid of six input categories and opens the blood-pressure service screen when the second
 * cell is tapped, while taps on any other cell do nothing. The labels come from inputNames in grid
 * order, so position 1 matches the blood-pressure label.
 */
package com.soltalio.searchdevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.adapter.SelectGridAdapter;

public class InputSelectActivity extends DeviceBaseActivity {

    /**
     * Array order fixes the grid positions, and index 1 is the only entry the click handler routes
     * anywhere.
     */
    private String[] inputNames = new String[]{"血糖", "血压", "体温", "体重", "步数", "睡眠"};
    private SelectGridAdapter adapter;

    private boolean isSearchBluetooth = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_input_select);

        GridView gridView = (GridView) findViewById(R.id.gridView);
        adapter = new SelectGridAdapter(this, inputNames);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 血压：进入血压服务
                if (position == 1) {
                    startActivity(new Intent(InputSelectActivity.this, BloodPressureServiceActivity.class));
                }
            }
        });
    }


}
