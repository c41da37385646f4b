/*
 * Hosts InquiryServiceFragment, FaceServiceFragment and HistoryServiceFragment inside
 * R.id.fl_container and switches between them with three TextView tabs. init creates all three but
 * adds only the first, and marks the first tab selected. onClickTab turns the clicked view into an
 * index in tabs, hides the fragment at currentIndex, adds the chosen one on its first use, shows
 * it and moves the selection. Tab i always maps to fragments[i], and init must run before any
 * click because the array is built there.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;

import java.util.List;

public class ServiceFragment extends BaseFragment {

    /**
     * The order of these ids fixes each tab's index and must match the order of the fragments
     * array built in init.
     */
    @BindViews({R.id.service_dqfu, R.id.service_visitwdys, R.id.service_lsfw})
    List<TextView> tabs;
    private Fragment[] fragments;
    private InquiryServiceFragment currentService;
    private FaceServiceFragment visitserviceFragment;
    private HistoryServiceFragment hisFragment;
    /**
     * Index of the visible fragment and the selected tab; starts at 0 to match what init adds.
     */
    private int currentIndex = 0;


    @Override
    protected int layoutResId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        currentService = new InquiryServiceFragment();
        visitserviceFragment = new FaceServiceFragment();
        hisFragment = new HistoryServiceFragment();
        fragments = new Fragment[]{currentService, visitserviceFragment, hisFragment};
        // Only the first fragment is added here; the other two are added when their tabs are first
        // clicked.
        getChildFragmentManager().beginTransaction().add(R.id.fl_container, currentService).commit();//默认当前服务
        tabs.get(0).setSelected(true);
    }




    @OnClick({R.id.service_dqfu, R.id.service_visitwdys, R.id.service_lsfw})
    void onClickTab(View v) {
        // A view that matches no tab leaves index at 0.
        int index = 0;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i) == v) {
                index = i;
                break;
            }
        }
        // Clicking the tab already shown does nothing.
        if (currentIndex != index) {
            FragmentTransaction trx = getChildFragmentManager().beginTransaction();
            trx.hide(fragments[currentIndex]);
            // This check keeps a fragment from being added twice; e.g. the first click on the
            // third tab adds and shows hisFragment, and a later return to it only shows it.
            if (!getChildFragmentManager().getFragments().contains(fragments[index]))
                trx.add(R.id.fl_container, fragments[index]);
            trx.show(fragments[index]);
            trx.commit();
            tabs.get(currentIndex).setSelected(false);
            tabs.get(index).setSelected(true);
            currentIndex = index;
        }
    }

}
