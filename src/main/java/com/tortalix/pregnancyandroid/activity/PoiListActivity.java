/*
 * Shows nearby places for the stored coordinates and returns the one the user taps. init reads
 * latitude and longitude from sp and asks the Baidu GeoCoder for a reverse geocode while a
 * progress dialog is shown. The callback closes the dialog and either shows a toast or fills the
 * list. Tapping an item sets RESULT_OK with the chosen PoiInfo, while the back control finishes
 * without a result.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.PoiAdapter;

import java.util.List;

public class PoiListActivity extends BaseActivity {
    @BindView(R.id.tv_action_title) TextView tvActionTitle;
    @BindView(R.id.lv) ListView lv;
    /**
     * Created in init and destroyed in onDestroy, after which it is null.
     */
    private GeoCoder geoCoder;


    @Override
    protected int layoutResId() {
        return R.layout.activity_poi_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("位置");
        Log.d(tag,sp.getString("latitude","0"));
        Log.d(tag,sp.getString("longitude","0"));
        // Missing keys default to "0", giving the point (0, 0). A stored value that is not a
        // number makes parseDouble throw.
        LatLng point=new LatLng(Double.parseDouble(sp.getString("latitude","0")),Double.parseDouble(sp.getString("longitude","0")));
        ReverseGeoCodeOption option=new ReverseGeoCodeOption();
        option.location(point);
        geoCoder=GeoCoder.newInstance();
        // The listener is set before reverseGeoCode is called so the asynchronous result has
        // somewhere to go.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // The dialog is closed first on every outcome, including failure.
                closeProDialog();
                // Failure covers a null result, RESULT_NOT_FOUND, or a missing or empty place
                // list. Other error codes that still carry places fall through and fill the list.
                if (reverseGeoCodeResult==null|| SearchResult.ERRORNO.RESULT_NOT_FOUND==reverseGeoCodeResult.error|| reverseGeoCodeResult.getPoiList()==null||reverseGeoCodeResult.getPoiList().size()<=0){
                    Toast.makeText(oThis, "未能获取位置信息", Toast.LENGTH_SHORT).show();
                }else {
                    Log.d("tag", JSON.toJSONString(reverseGeoCodeResult));
                    List<PoiInfo> poiInfos = reverseGeoCodeResult.getPoiList();
                    // A placeholder with only its name set is inserted at position 0. A tap on the
                    // first row returns it instead of a real place, and every real place shifts
                    // down by one.
                    PoiInfo notShow = new PoiInfo();
                    notShow.name = "不显示";
                    poiInfos.add(0, notShow);
                    lv.setAdapter(new PoiAdapter(oThis, reverseGeoCodeResult.getPoiList()));
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The adapter's item at the tapped position is added as the poiInfo
                            // extra on the launching intent and returned to the caller.
                            PoiInfo poiInfo = (PoiInfo) parent.getItemAtPosition(position);
                            setResult(RESULT_OK, getIntent().putExtra("poiInfo", poiInfo));
                            finish();
                        }
                    });
                }

            }
        });
        openProDialog("");
        geoCoder.reverseGeoCode(option);


    }

    @Override
    protected void onDestroy() {
        // The null check and reset keep a repeated call from destroying the same GeoCoder twice.
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.ll_action_left)
    public void onClick() {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
    }
}
