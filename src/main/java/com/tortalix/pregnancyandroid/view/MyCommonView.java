/*
 * Inflates a list whose height is one third of the display height, fills it from the given string
 * array through CommonListAdapter, and reports each tapped row's index and text to a BackComImpl.
 * Each initView call inflates a new view and creates a new adapter, both built from the same array
 * the constructor received.
 */
package com.tortalix.pregnancyandroid.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.BaseActivity;
import com.tortalix.pregnancyandroid.adapter.CommonListAdapter;

public class MyCommonView {

    private ListView common_list;
    private CommonListAdapter adapter;
    private Context context;
    private String[] showArrays;
    private BackComImpl backCom;

    public MyCommonView(Context context, String[] showArrays, BackComImpl backCom) {
        this.context = context;
        this.showArrays = showArrays;
        this.backCom = backCom;
    }

    public interface BackComImpl {
        void BackData(int position, String name);
    }

    public View initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.common_list,
                null);
        // The context is cast to BaseActivity to reach its window manager, so any other Context
        // type makes this cast throw ClassCastException.
        int height = ((BaseActivity) context).getWindowManager()
                .getDefaultDisplay().getHeight();
        // The height uses integer arithmetic: a 1920 px display gives 1920 * 1 / 3 = 640 px, and
        // the width fills the parent.
        view.setLayoutParams(new LinearLayout.LayoutParams((int) LinearLayout.LayoutParams.FILL_PARENT, (int) (height * 1 / 3)));
        common_list = (ListView) view.findViewById(R.id.list_common);
        adapter = new CommonListAdapter(context, showArrays);
        common_list.setAdapter(adapter);
        common_list
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            int position, long id) {

                        // The name comes from the same array given to the adapter, so the caller
                        // receives the row's index together with its text.
                        backCom.BackData(position, showArrays[position]);
                    }
                });
        return view;
    }

}
