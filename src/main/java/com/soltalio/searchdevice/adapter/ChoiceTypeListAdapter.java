/*
 * List adapter that shows one row per user type, with an image, a name and a check icon, and keeps
 * a selected flag per position seeded from each item's flag, where "1" means selected. The
 * selection is shown by swapping the check icon. chiceState flips one position and refreshes the
 * list. getSelectItem returns the type ids of the selected positions in list order. The flag array
 * is sized once in the constructor, so the list must keep its size.
 */
package com.soltalio.searchdevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalio.devicehttp.parse.SaveUserTypesDetailsParse;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.entity.UserTypeEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
 * A simple Adapter for my local gridView to show images and labels
 */
public class ChoiceTypeListAdapter extends android.widget.BaseAdapter {
    private List<UserTypeEntity.UserTypeBean> showList;
    private Context context;
    private GetView getView;
    private boolean[] isChice;

    public ChoiceTypeListAdapter(List<UserTypeEntity.UserTypeBean> showTv, Context context) {
        this.showList = showTv;
        // flag must be non-null for each item; only the exact string "1" starts a row as selected.
        isChice = new boolean[showList.size()];
        for (int i = 0; i < showTv.size(); i++) {
            if (showList.get(i).flag.equals("1")) {
                isChice[i] = true;
            } else {
                isChice[i] = false;
            }
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return showList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return showList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int arg0, View arg1, ViewGroup arg2) {
        // Inflates and tags a row only when no recycled view is passed in; otherwise it reuses the
        // holder stored in the tag.
        if (arg1 == null) {
            arg1 = LayoutInflater.from(context).inflate(R.layout.search_item_choicelist_type, null);
            getView = new GetView();
            getView.imageView = (ImageView) arg1.findViewById(R.id.iv_show);
            getView.textView = (TextView) arg1.findViewById(R.id.tv_type_name);
            getView.im_choice = (ImageView) arg1.findViewById(R.id.im_choice);
            arg1.setTag(getView);
        } else {
            getView = (GetView) arg1.getTag();
        }
        getView.textView.setText(showList.get(arg0).typeName);
        // Both branches set the icon, so a recycled row never keeps the previous position's check
        // state.
        if (isChice[arg0]) {
            getView.im_choice.setImageResource(R.drawable.greengou_selected);
        } else {
            getView.im_choice.setImageResource(R.drawable.greengou_unselected);
        }
        // displayImage binds the image straight to this row's view, so no holder copy or layering
        // is needed here.
        ImageLoader.getInstance().displayImage(showList.get(arg0).typePic, getView.imageView);
        return arg1;
    }

    /**
     * 改变图片选中状态
     * @param post
     */
    public void chiceState(int post) {
        // Flips one position and rebinds the visible rows so the icon updates.
        isChice[post] = !isChice[post];
        ChoiceTypeListAdapter.this.notifyDataSetChanged();
    }

    /**
     * 类说明：用于gridview中的组件类
     */
    static class GetView {
        ImageView imageView;
        TextView textView;
        ImageView im_choice;
    }

    /**
     * Positions are scanned in order, so the entries follow list order; the result is empty when
     * nothing is selected.
     */
    public List<SaveUserTypesDetailsParse> getSelectItem() {
        List<SaveUserTypesDetailsParse> selectList = new ArrayList<>();
        for (int i = 0; i < isChice.length; i++) {
            if (isChice[i]) {
                SaveUserTypesDetailsParse saveUserTypesDetailsParse = new SaveUserTypesDetailsParse();
                saveUserTypesDetailsParse.deviceTypeId = showList.get(i).typeId;
                selectList.add(saveUserTypesDetailsParse);
            }
        }
        return selectList;
    }
}
