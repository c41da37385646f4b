/*
 * Settings screen. The password entry and logout button appear only when logged in. The cache size
 * and app version are refreshed on every resume. Clicks cover back, password change, cache
 * clearing with confirmation, about, version check and logout. Cache size is the recursive sum of
 * file lengths under the cache directory's "picasso-cache" folder, shown in MB. The version check
 * sends firstRun and gravidaID through BaseAsyncTask and shows an upgrade prompt or a result
 * message. Logout clears saved credentials and pregnancy preferences, then restarts at
 * SelectStateActivity in a fresh task.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.DeviceHelp;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 * 使用了ButterKnife
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.rel_psb)
    RelativeLayout relPsb;
    @BindView(R.id.tv_form)
    TextView tvForm;
    @BindView(R.id.btn_log_reg)
    Button btnLogReg;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_banben)
    TextView tvBanben;

    @Override
    protected int layoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("设置");
        if (MyApplication.getInstance().isLogin()) {
            relPsb.setVisibility(View.VISIBLE);
            btnLogReg.setVisibility(View.VISIBLE);
            btnLogReg.setText("退出登录");
        } else {
            relPsb.setVisibility(View.GONE);
            btnLogReg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this in onResume refreshes the size after returning from other screens; for
        // example, 1572864 bytes shows as 1.50MB.
        tvCache.setText(String.format("图片缓存大小约为%.2fMB", getCacheSize()));
        tvBanben.setText(new DeviceHelp(oThis).getPackageVersion());
    }

    @OnClick({2131755224, 2131755870, 2131755871, 2131755873, 2131755878, 2131755875, 2131755876})
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids without a case here do nothing.
        switch (view.getId()) {
            case R.id.ll_action_left:
                finish();
                break;
            case R.id.lin_psd:
                Intent intent2 = new Intent(oThis, ModifypswActivity.class);
                startActivity(intent2);
                AnimUtils.inRightOutleft(oThis);
                break;
            case R.id.rel_cache:
                // The second listener is empty, so cancelling only closes the dialog.
                MessageUtils.showMsgDialogClick(oThis, "确定清理缓存?", "清理后，图片将会通过网络重新下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        clearCache();
                        // After clearing, the folder itself is gone; getCacheSize recreates it
                        // empty, so this shows 0.00MB.
                        tvCache.setText(String.format("图片缓存大小约为%.2fMB", getCacheSize()));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View paramView) {

                    }
                });
                break;
            case R.id.lin_guanyu:
                Intent intent = new Intent(oThis, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_banben:
                openProDialog("");
                // Logged-out users send gravidaID 0, and firstRun falls back to false when the
                // preference is absent.
                reqCheckVersion(sp.getBoolean("firstRun", false),  MyApplication.getInstance().isLogin() ? MyApplication.getInstance().getUser_2().getId() : 0, URLUtils.URLUPDATE);
                break;
            case R.id.btn_log_reg:
                MessageUtils.showMsgDialogClick(oThis, "", "确定退出当前用户吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The saved user and password strings are blanked, and each pregnancy
                        // preference is removed with its own commit.
                        PreferencesUtils.putString(oThis,"user","");
                        PreferencesUtils.putString(oThis,"dlmm","");
                        sp.edit().remove("state").commit();
                        sp.edit().remove("lastMenstrual").commit();
                        sp.edit().remove("dueDate").commit();
                        sp.edit().remove("menstrualCycle").commit();
                        sp.edit().remove("menstrualLength").commit();
                        sp.edit().remove("lastPregnancyEnd").commit();
                        MyApplication.getInstance().logout(null);
                        // NEW_TASK with CLEAR_TASK discards the whole back stack.
                        // backEnabled=false hides SelectStateActivity's back arrow, so the user
                        // cannot return to stale screens.
                        startActivity(new Intent(oThis, SelectStateActivity.class)
                                .putExtra("backEnabled", false)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
        }
    }

    private double getCacheSize() {
        File cacheDir = new File(oThis.getCacheDir(), "picasso-cache");
        // Creating a missing folder lets an absent cache count as zero bytes rather than having no
        // listing.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Bytes are divided twice by 1024; for example, 3145728 bytes gives 3.0.
        return getFolderSize(cacheDir) * 1.0 / 1024.0 / 1024.0;
    }

    /**
     * 取得文件夹大小
     */
    private long getFolderSize(File dir) {
        long size = 0;
        // Subdirectories are summed recursively, and only file lengths count, not the directory
        // entries themselves.
        File flist[] = dir.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size += getFolderSize(flist[i]);
            } else {
                size += flist[i].length();
            }
        }
        return size;
    }

    private boolean clearCache() {
        File cacheDir = new File(oThis.getCacheDir(), "picasso-cache");
        // The folder is created first so deleteDir always gets an existing directory. deleteDir
        // then removes the folder itself too.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return deleteDir(cacheDir);

    }

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory.
     * The first failure stops the walk and returns false, leaving the remaining entries in place.
     * A null dir also yields false.
     */
    private boolean deleteDir(File dir) {
        if (dir != null) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            return dir.delete();
        }
        return false;
    }

    /**
     * 请求数据
     */
    public void reqCheckVersion(boolean firstRun, int gravidaID, String url) {
        // Both values travel as strings, for example firstRun "false" and gravidaID "0" when
        // logged out.
        Map<String, String> params = new HashMap<>();
        params.put("firstRun", String.valueOf(firstRun));
        params.put("gravidaID", String.valueOf(gravidaID));
        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject paramJsonObject) {
                // Closing the progress dialog from the version click before any branch means it
                // closes for success, server errors and a null result alike.
                closeProDialog();
                super.onPostExecute(paramJsonObject);
                if (null != paramJsonObject) {
                    Log.i("tljNetResult", "DiaryList:" + (paramJsonObject != null ? paramJsonObject.toString() : "***"));
                    // success == 0 means the request worked; any other value shows the server's
                    // "err" text.
                    if (paramJsonObject.getInteger("success") == 0) {
                        // Only the first element of "data" is read.
                        final JSONObject jo = paramJsonObject.getJSONArray("data").getJSONObject(0);
                        // A present "version" object triggers the upgrade prompt, whose confirm
                        // opens that object's "tagetUrl"; without it, the app is reported as up to
                        // date.
                        if (jo.getJSONObject("version") != null) {
                            MessageUtils.showMsgDialogClick(oThis, "升级", "为了获得更好的用户体验，建议升级最新版本", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    oThis.goToDownload(jo.getJSONObject("version").getString("tagetUrl"));
                                }
                            }, (View.OnClickListener) null);
                        } else {
                            MessageUtils.showMsgDialogClick(oThis, "", "当前已是最新版本", null);
                        }
                    } else {
                        Toast.makeText(oThis, paramJsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result is treated as a failed connection.
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

}
