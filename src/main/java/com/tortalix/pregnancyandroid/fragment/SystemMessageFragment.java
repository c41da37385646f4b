/*
 * Shows the shared common-list layout and has no behaviour of its own.
 */
package com.tortalix.pregnancyandroid.fragment;

import com.tortalix.pregnancyandroid.R;

public class SystemMessageFragment extends BaseFragment {
    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }
}
