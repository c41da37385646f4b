/*
 * Shows one device and lets the user bind or unbind it, depending on the "isBind" intent extra.
 * With isBind true, the "deviceData" extra is read as a DeviceDataBean for an existing binding,
 * and the button unbinds it through DeviceManager.unbundlingDevice. Otherwise the same extra is
 * read as a MachineBean, and the button binds it through DeviceManager.bundlingDevice. Both
 * requests open the base class's progress dialog and close it in every callback. Both parse the
 * String reply with Gson into EmptyEntity and treat code 200 as success.
 */
package com.soltalio.searchdevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltalio.devicehttp.entity.EmptyEntity;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.model.DeviceDataBean;
import com.soltalio.devicehttp.model.MachineBean;
import com.soltalio.devicehttp.util.DeviceManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.utils.MessageTools;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DeviceDetailActivity extends DeviceBaseActivity {

    private TextView tvDeviceName;
    private TextView tvDeviceModel;
    private TextView tvBindTime;
    private ImageView imageView;
    private Button btnBindDevice;
    /**
     * Decides which bean is used and which button action is wired; it stays false unless the
     * caller passes isBind.
     */
    private boolean isBind=false;
    /**
     * When true, a successful bind only finishes this screen instead of first reopening the device
     * list.
     */
    private boolean isNeedFinish=false;
    private DeviceDataBean deviceDataBean;
    private MachineBean mMachineBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_device_detail);
        // The bound case checks that deviceData exists, but the unbound case casts it directly.
        // initNotBindView reads mMachineBean, so callers that leave isBind false have to pass a
        // MachineBean.
        if (getIntent().hasExtra("isBind")){
            isBind=getIntent().getBooleanExtra("isBind",false);
            if (isBind){
                if (getIntent().hasExtra("deviceData")) {
                    deviceDataBean = (DeviceDataBean) getIntent().getSerializableExtra("deviceData");
                }
            }else{
                mMachineBean = (MachineBean) getIntent().getSerializableExtra("deviceData");
            }
        }
        if (getIntent().hasExtra("isNeedFinish")){
            isNeedFinish=getIntent().getBooleanExtra("isNeedFinish",false);
        }
        // Runs after the extras are read, because initView chooses its branch from isBind and the
        // beans.
        initView();
    }

    private void initView() {
        initTitle("设备详情");
        imageView= (ImageView) findViewById(R.id.imageView);
        tvDeviceName= (TextView) findViewById(R.id.tv_device_name);
        tvDeviceModel= (TextView) findViewById(R.id.tv_device_model);
        tvBindTime= (TextView) findViewById(R.id.tv_bind_time);
        btnBindDevice= (Button) findViewById(R.id.btn_bind_device);
        if (isBind){
            btnBindDevice.setText("解除绑定");
            btnBindDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unBindDevice();
                }
            });
            // Without deviceData the bound screen keeps the layout's default contents, and
            // unBindDevice returns early in that case too.
            if (deviceDataBean!=null){
                initBindView();
            }
        }else{
            initNotBindView();
            btnBindDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindDevice();
                }
            });
        }
    }

    /**
     * Fills the bound view with the image, name, device code and creation time taken from
     * deviceDataBean.
     */
    public void initBindView(){
        ImageLoader.getInstance().displayImage(deviceDataBean.getDevicePic(),imageView);
        tvDeviceName.setText(deviceDataBean.getDeviceName());
        tvDeviceModel.setText(deviceDataBean.getDeviceCode());
        tvBindTime.setText(deviceDataBean.getCreateTime());
    }

    public void initNotBindView(){
        // Skips the image request when there is no picture URL, leaving the layout's default
        // image.
        if (mMachineBean.getDevicePic() != null){
            ImageLoader.getInstance().displayImage(mMachineBean.getDevicePic(),imageView);
        }

        tvDeviceName.setText(mMachineBean.getDeviceName());
        tvDeviceModel.setText(mMachineBean.getDeviceCode());
        btnBindDevice.setText("绑定设备");
        // An unbound device has no bind time, so that row is hidden.
        findViewById(R.id.lin_bindtm).setVisibility(View.GONE);
    }

    //解除绑定设备
    public void unBindDevice(){
        // Returns before the dialog opens, so no spinner is left waiting for a request that never
        // starts.
        if (deviceDataBean == null){
            return;
        }
        showDialog();
        DeviceManager.unbundlingDevice(DeviceDetailActivity.this, deviceDataBean.getDeviceBindId(), new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object data) {
                closeDialog();
                Gson gson = new Gson();
                // The reply arrives as Object and is cast to a JSON String. Code 200 closes the
                // screen; any other code keeps it open and shows a failure toast.
                EmptyEntity emptyEntity = gson.fromJson((String) data, EmptyEntity.class);
                if (emptyEntity.code == 200){
                    MessageTools.showToast(DeviceDetailActivity.this,"解绑成功");
                    finish();
                }else {
                    MessageTools.showToast(DeviceDetailActivity.this,"解绑失败");
                }
            }

            // Failure and error only close the dialog; no message is shown to the user.
            @Override
            public void onFailure(String message) {
                closeDialog();
            }

            @Override
            public void onError(Exception e) {
                closeDialog();
            }
        });
    }


    //绑定设备
    public void bindDevice(){
        showDialog();
        DeviceManager.bundlingDevice(DeviceDetailActivity.this, mMachineBean, new SelrozoClientCallback() {
            @Override
            public void onSuccess(Object data) {
                closeDialog();
                Gson gson = new Gson();
                EmptyEntity emptyEntity = gson.fromJson((String) data, EmptyEntity.class);
                if (emptyEntity.code==200){
                    MessageTools.showToast(DeviceDetailActivity.this,"绑定成功");
                    if(!isNeedFinish){
                        Intent intent = new Intent(DeviceDetailActivity.this, MyDeviceActivity.class);
                        // CLEAR_TOP brings back a MyDeviceActivity already in the task by closing
                        // the screens above it, instead of stacking a new copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    // Finishes in both cases; with isNeedFinish set, the caller's screen simply
                    // reappears.
                    finish();
                } else {
                    MessageTools.showToast(DeviceDetailActivity.this,"绑定失败");
                }
            }

            @Override
            public void onFailure(String message) {
                closeDialog();
            }

            @Override
            public void onError(Exception e) {
                closeDialog();
            }
        });
    }
}
