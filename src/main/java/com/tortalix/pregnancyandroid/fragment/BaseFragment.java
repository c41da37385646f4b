/*
 * Sets up what this app's fragments share. onCreateView opens the shared preferences, inflates the
 * layout the subclass names, binds its views and registers the fragment on the event bus. Only
 * then does it call the init hook, so subclass code can use views, prefs and bus events from init
 * onward. onDestroyView drops the bus registration. Helpers show or hide one reused progress
 * dialog and let a pull-to-refresh list rerun a broadcast receiver's reload.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.widget.CustomProgressDialog;

/**
 * 基础fragment
 */
public abstract class BaseFragment extends Fragment {

    private final static String PREFERENCE_NAME = "WinningSoftPregnancyCommon";

    /**
     * Assigned in onCreateView, so it stays null until the first view has been created.
     */
    protected SharedPreferences sp;
    protected String tag = getClass().getSimpleName();
    protected CustomProgressDialog proDialog;

    protected abstract int layoutResId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        sp = getActivity().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        View view = inflater.inflate(layoutResId(), container, false);
        ButterKnife.bind(this, view);
        BusProvider.getBus().register(this);
        // Called last, so the bound views, sp and the bus registration are all ready for subclass
        // code.
        init(savedInstanceState);
        return view;
    }

    protected void init(Bundle savedInstanceState) {
    }

    /**
     * 下拉时和刷新广播一样重新读取列表，然后结束刷新
     */
    protected void reloadOnPull(final PullToRefreshListView ptrlv, final BroadcastReceiver receiver) {
        ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Calls the receiver directly with a null Intent, so the receiver must not read
                // the intent. The refresh indicator then closes at once, without waiting for any
                // work the receiver starts.
                receiver.onReceive(getActivity(), null);
                ptrlv.onRefreshComplete();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so each created view is registered once and
        // unregistered when it is destroyed.
        BusProvider.getBus().unregister(this);
    }

    public void openProDialog(String msg) {
        // A null or empty message falls back to the default loading text.
        if (TextUtils.isEmpty(msg)) {
            msg = "加载中";
        }
        // The dialog is built on first use and reused by later calls. Back can cancel it, but a
        // touch outside it cannot.
        if (proDialog == null) {
            proDialog = CustomProgressDialog.createDialog(getActivity());
            proDialog.setCancelable(true);
            proDialog.setCanceledOnTouchOutside(false);
        }
        proDialog.setMessage(msg);
        proDialog.show();
    }

    public void closeProDialog() {
        // Does nothing if the dialog was never opened or is already hidden.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }
}
