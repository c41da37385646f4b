/*
 * A focusable dropdown popup, 5/12 of the screen wide, listing strings through
 * MyPopupWindowAdapter. Tapping a row reports its index to OneChoiceImpl and dismisses the window.
 * The constructor runs initView before setListener because the listener is attached to lv_dis,
 * which initView looks up.
 */
package com.tortalix.pregnancyandroid.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.MyPopupWindowAdapter;

public class SmallPopupWindow extends PopupWindow {
    private Activity mContext;
    private View mMenuView;
    private ListView lv_dis;
    private String[] mShowArrays;
    private OneChoiceImpl choiceImpl;

    public SmallPopupWindow(Activity context, String[] showArrays,
                            OneChoiceImpl choiceImpl) {
        super(context);
        this.mContext = context;
        this.mShowArrays = showArrays;
        this.choiceImpl = choiceImpl;
        initView();
        setListener();
    }

    public void show(View view) {
        // Offsets are in pixels, so the popup sits 24 px higher than the anchor's bottom edge on
        // every screen density.
        this.showAsDropDown(view, 0, -24);
    }

    @SuppressWarnings("deprecation")
    public void initView() {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.addxml, null);
        // 配置宽高度
        int w = mContext.getWindowManager().getDefaultDisplay().getWidth();

        this.setContentView(mMenuView);
        // For example, a 1080 px wide display gives 1080 * 5 / 12 = 450 px.
        this.setWidth(w * 5 / 12);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input focus while it is shown.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        lv_dis = (ListView) mMenuView.findViewById(R.id.lv_dis);
        lv_dis.setAdapter(new MyPopupWindowAdapter(mContext, mShowArrays));
    }

    public void setListener() {

        lv_dis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The content argument is always an empty string, so callers have to map the
                // position back to their own array.
                choiceImpl.oneChoiceConfim("", position);
                dismiss();
            }
        });
    }

    public interface OneChoiceImpl {
        void oneChoiceConfim(String content, int position);
    }
}
