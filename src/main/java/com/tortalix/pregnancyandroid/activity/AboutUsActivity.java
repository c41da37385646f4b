/*
 * Shows a static about page: init sets the title bar text and a version line built from the app
 * alias name, two spaces and the package version from DeviceHelp, and the back icon closes the
 * screen.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.util.DeviceHelp;

public class AboutUsActivity extends BaseActivity {


    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
   protected int layoutResId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("关于我们");
        tvVersion.setText(getString(R.string.app_name_alias)+"  "+new DeviceHelp(oThis).getPackageVersion());
    }

    @OnClick(R.id.iv_action_back)
    public void onClick() {
        finish();
    }
}
