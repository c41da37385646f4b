/*
 * Bare activity whose creation only runs the base class setup; it sets no layout and holds no
 * state.
 */
package com.soltalio.searchdevice.activity.login;

import android.os.Bundle;

import com.soltalio.searchdevice.activity.DeviceBaseActivity;

public class MainActivity extends DeviceBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


}
