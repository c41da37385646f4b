/*
 * Shows a fixed list of four meter names with the same arrow icon on each, built from two arrays
 * given together to the adapter.
 */
package com.soltalio.searchdevice.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.adapter.ShowListAdapter;

/**
 * 选择血压仪
 */
public class ChoiceDeviceActivity extends DeviceBaseActivity {
    /**
     * Parallel to names, one icon per name; keep both arrays the same length.
     */
    private int[] images = new int[]{
            R.drawable.arrow_icon, R.drawable.arrow_icon, R.drawable.arrow_icon, R.drawable.arrow_icon};
    private String[] names = new String[]{
            "鱼跃血糖仪", "康泰血糖仪", "爱康血糖仪", "拜安进血糖仪"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_choice_device);
        initView();
    }

    private void initView() {
        initTitle("选择血压仪");
        ListView listView = (ListView) findViewById(R.id.listview);
        ShowListAdapter adapter = new ShowListAdapter(this, images, names);
        listView.setAdapter(adapter);
    }
}
