/*
 * Shows the health plans for the mother, the child, or both, depending on which of the "gravida"
 * and "baby" extras the caller supplied. Each extra that is present reveals its section and starts
 * its own server request. A successful reply fills that section's ListView with a
 * GravidaPlanAdapter. The submit button only closes the screen.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.GravidaPlanAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.GravidaChildren;
import com.tortalix.pregnancyandroid.model.PlanHead;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加入 产检计划 action
 */
public class JoinPlanActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.lv_gravida)
    ListView lvGravida;
    @BindView(R.id.lv_baby)
    ListView lvBaby;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_gravida)
    LinearLayout llGravida;
    @BindView(R.id.ll_baby)
    LinearLayout llBaby;

    /**
     * There is one adapter per list, each created only when its request succeeds.
     */
    private GravidaPlanAdapter gravidaPlanAdapter, babyPlanAdapter;
    private Gravida gravida;
    private GravidaChildren gc;

    @Override
    protected int layoutResId() {
        return R.layout.activity_join_plan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("开启健康计划服务");
        // Either extra may be absent; a null one leaves its section as the layout sets it and
        // sends no request.
        gravida = (Gravida) getIntent().getSerializableExtra("gravida");
        gc = (GravidaChildren) getIntent().getSerializableExtra("baby");
        if (gravida != null) {
            llGravida.setVisibility(View.VISIBLE);
            // With both extras present, two requests run at once, each opening the progress dialog
            // and each closing it in its reply.
            openProDialog("");
            // The mother's plans are fetched by the logged-in user's id, not by the passed gravida
            // object.
            reqGetGravidaPlan(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_GET_GRAVIDA_PLAN);
        }
        if (gc != null) {
            llBaby.setVisibility(View.VISIBLE);
            openProDialog("");
            reqGetBabyPlan(gc.getId(), URLUtils.URL_GET_CHILD_PLAN);
        }
    }


    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        // Nothing is sent from here; submit just returns to the previous screen.
        finish();

    }


    /**
     * Posts gravidaID. When "success" is 0, "data" is parsed as a PlanHead array for the mother's
     * list; otherwise the server's "err" text is shown.
     */
    void reqGetGravidaPlan(int gravidaId, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaId));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jo) {
                closeProDialog();
                super.onPostExecute(jo);
                if (jo != null) {
                    if (jo.getInteger("success") == 0) {
                        List<PlanHead> plans = JSON.parseArray(jo.getString("data"), PlanHead.class);
                        // The adapter gets 1 and 0 here, against 2 and the child's id for the baby
                        // list.
                        gravidaPlanAdapter = new GravidaPlanAdapter(oThis, plans, 1, 0);
                        lvGravida.setAdapter(gravidaPlanAdapter);
                    } else {
                        Toast.makeText(oThis, jo.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Same flow as reqGetGravidaPlan, keyed by childrenID.
     */
    void reqGetBabyPlan(int childId, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("childrenID", String.valueOf(childId));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jo) {
                closeProDialog();
                super.onPostExecute(jo);
                if (jo != null) {
                    if (jo.getInteger("success") == 0) {
                        List<PlanHead> plans = JSON.parseArray(jo.getString("data"), PlanHead.class);
                        // gc is non-null here because this request is made only when gc was set in
                        // init.
                        babyPlanAdapter = new GravidaPlanAdapter(oThis, plans, 2, gc.getId());
                        lvBaby.setAdapter(babyPlanAdapter);
                    } else {
                        Toast.makeText(oThis, jo.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
