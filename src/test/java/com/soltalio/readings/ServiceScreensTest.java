/*
 * Walks from the input picker's second grid item to the blood pressure service. From that one
 * service screen it opens the manual form, the meter chooser and the device list, checking each
 * screen's labels.
 */
package com.soltalio.readings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltalio.DeviceAppTestBase;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.activity.BloodPressureServiceActivity;
import com.soltalio.searchdevice.activity.ChoiceDeviceActivity;
import com.soltalio.searchdevice.activity.InputSelectActivity;
import com.soltalio.searchdevice.activity.ManualInputActivity;
import com.soltalio.searchdevice.activity.MyDeviceActivity;

import org.junit.Test;

/** The input picker, the blood pressure service, its manual input form and its meter list. */
public class ServiceScreensTest extends DeviceAppTestBase {

    @Test
    public void pressureServiceLeadsToManualInputMetersAndDevices() throws Exception {
        Activity select = start(InputSelectActivity.class);
        // Grid item 1 opens BloodPressureServiceActivity.
        clickItem((AdapterView<?>) select.findViewById(R.id.gridView), 1);
        Activity service = follow(nextStarted());
        assertTrue(service instanceof BloodPressureServiceActivity);
        assertEquals("血压服务", text(service, R.id.title_txt));
        assertTrue(service.findViewById(R.id.ly_show_blood_pressure).isShown());

        click(service, R.id.btn_manual_input);
        Activity manual = follow(nextStarted());
        assertTrue(manual instanceof ManualInputActivity);
        // The manual form labels its first field 舒张压 and its second 收缩压, and prefills the time as
        // yyyy-MM-dd HH:mm:ss.
        assertEquals("舒张压", text(manual, R.id.tv_first_show));
        assertEquals("收缩压", text(manual, R.id.tv_second_show));
        assertTrue(text(manual, R.id.tv_time_data).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The service screen is clicked directly again, so each button is checked from the same
        // screen.
        click(service, R.id.btn_connection_bluetooth);
        Activity meters = follow(nextStarted());
        assertTrue(meters instanceof ChoiceDeviceActivity);
        ListView list = (ListView) meters.findViewById(R.id.listview);
        // The chooser lists four meters, and the view built for position 1 names 康泰血糖仪.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("康泰血糖仪", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_show_name)).getText().toString());

        click(service, R.id.title_right_layout);
        // The intent alone is checked; the device list is not followed.
        assertEquals(MyDeviceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
