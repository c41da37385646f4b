package com.tortalix.pregnancyandroid.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.fragment.CommunityTabFragment;
import com.tortalix.pregnancyandroid.fragment.ConversationFragment;
import com.tortalix.pregnancyandroid.fragment.HomePageFragment;
import com.tortalix.pregnancyandroid.fragment.MCListFragment;
import com.tortalix.pregnancyandroid.fragment.PersonInfoFragment;
import com.tortalix.pregnancyandroid.model.Conversation;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面：首页、社区、手册、消息、我的 五个标签
 */
public class MainActivity extends BaseActivity {

    ImageView ivMessage;
    List<LinearLayout> lls;

    private Fragment[] fragments = new Fragment[5];
    private int currentIndex = -1;

    @Override
    protected int layoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // 新上门服务提示点“确定”（newOnsite=1）时打开消息标签
        showTab(getIntent().getIntExtra("newOnsite", 0) == 1 ? 3 : getIntent().getIntExtra("tabIndex", 0));
        if (savedInstanceState == null) {
            // 已登录且有状态时弹出当前阶段和快捷入口
            if (application.isLogin() && application.getUser_2().getState() != null) {
                startActivity(new Intent(oThis, MainPopActivity.class));
            }
            reqCheckVersion();
        }
        registerReceiver(unreadReceiver, new IntentFilter("action_refresh_unread_count"));
    }

    /**
     * 启动时检查新版本：回复 data[0] 有 version 时广播给 UpdateVersionReceiver，由最上层页面弹出升级提示
     */
    private void reqCheckVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("firstRun", String.valueOf(sp.getBoolean("firstRun", false)));
        params.put("gravidaID", String.valueOf(application.isLogin() ? application.getUser_2().getId() : 0));
        new BaseAsyncTask(params, URLUtils.URLUPDATE) {
            @Override
            protected void onPostExecute(JSONObject result) {
                super.onPostExecute(result);
                if (result != null && result.getIntValue("success") == 0) {
                    JSONArray data = result.getJSONArray("data");
                    if (data != null && !data.isEmpty() && data.getJSONObject(0).getJSONObject("version") != null) {
                        sendBroadcast(new Intent(UpdateVersionReceiver.ACTION).putExtra("data", result.toJSONString()));
                    }
                }
            }
        }.execute();
    }

    /**
     * “消息”标签上的红点：当前用户（未登录为 0）有未读通知时显示
     */
    private void refreshUnread() {
        Integer uid = MyApplication.getInstance().isLogin() ? MyApplication.getInstance().getUser_2().getId() : 0;
        ivMessage.setVisibility(Conversation.unreadCount(uid) > 0 ? View.VISIBLE : View.GONE);
    }

    private BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUnread();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(unreadReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent.getIntExtra("newOnsite", 0) == 1 ? 3 : intent.getIntExtra("tabIndex", currentIndex));
    }

    void onClickTab(View view) {
        showTab(lls.indexOf(view));
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new CommunityTabFragment();
            case 2:
                return new MCListFragment();
            case 3:
                return new ConversationFragment();
            case 4:
                return new PersonInfoFragment();
            default:
                return new HomePageFragment();
        }
    }

    /**
     * 切换标签：隐藏当前页，显示（首次时创建）所选页
     */
    private void showTab(int index) {
        if (index < 0 || index >= fragments.length || index == currentIndex) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            ft.hide(fragments[currentIndex]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            ft.add(R.id.fl_container, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        currentIndex = index;
        for (int i = 0; i < lls.size(); i++) {
            lls.get(i).setSelected(i == index);
        }
    }
}
