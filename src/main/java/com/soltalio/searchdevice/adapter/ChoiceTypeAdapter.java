/*
 * Grid adapter that shows one image and label per user type and keeps a selected flag per
 * position, seeded from each item's flag, where "1" means selected. getView loads the item's image
 * asynchronously. When the image arrives, or fails and a fallback is used, setViewBack sets the
 * background to a layered drawable that adds a small marker over selected items. chiceState
 * toggles one position and redraws the grid, and getSelectItem turns the selected positions into
 * entries that carry the type id. The flag array is sized once in the constructor, so the list
 * must keep its size afterwards.
 */
package com.soltalio.searchdevice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalio.devicehttp.parse.SaveUserTypesDetailsParse;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.entity.UserTypeEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/*
 * A simple Adapter for my local gridView to show images and labels
 */
public class ChoiceTypeAdapter extends android.widget.BaseAdapter {
    private List<UserTypeEntity.UserTypeBean> showList;
    private Context context;
    private GetView getView;
    /**
     * Selection state indexed by list position, the same length as showList.
     */
    private boolean[] isChice;
    private DisplayImageOptions options;
    public ChoiceTypeAdapter(List<UserTypeEntity.UserTypeBean> showTv, Context context) {
        this.showList = showTv;
        // flag must be non-null for each item. For example, flags "1", "0" and "2" give true,
        // false, false.
        isChice = new boolean[showList.size()];
        for (int i = 0; i < showTv.size(); i++) {
            if (showList.get(i).flag.equals("1")){
                isChice[i] = true;
            }else {
                isChice[i] = false;
            }
        }
        this.context = context;
        //初始化图片加载配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.choice_xuetang) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.choice_xuetang)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.choice_xuetang)//设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .build();//构建完成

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
        // Reuses a recycled row and its holder when one is passed in, inflating and tagging a new
        // one only the first time.
        if (arg1 == null) {
            arg1 = LayoutInflater.from(context).inflate(R.layout.search_item_choice_type, null);
            getView = new GetView();
            getView.imageView = (ImageView) arg1.findViewById(R.id.iv_show);
            getView.textView = (TextView) arg1.findViewById(R.id.tv_show);
            arg1.setTag(getView);
        } else {
            getView = (GetView) arg1.getTag();
        }
        getView.textView.setText(showList.get(arg0).typeName);
        //按imageview的高宽加载图片
        ImageSize mImageSize = new ImageSize(getView.imageView.getWidth(), getView.imageView.getHeight());
        // The getView field is replaced on every call, so the listener captures this row's holder
        // in a final local; otherwise a late callback could draw into another row.
        final GetView holder = getView;
        ImageLoader.getInstance().loadImage(showList.get(arg0).typePic, mImageSize, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @SuppressWarnings("deprecation")
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the placeholder bitmap is used, so the selection marker can still be
                // layered on top of it.
                Bitmap bitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.choice_xuetang)).getBitmap();
                holder.imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                setViewBack(arg0,bitmap,holder.imageView);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Sets the plain image first; setViewBack then replaces it with the layered
                // version.
                holder.imageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                setViewBack(arg0,loadedImage,holder.imageView);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        return arg1;
    }

    /**
     * A selected position gets two layers: the image, plus the marker inset 80 px from the left
     * and 80 px from the bottom, which places it toward the top-right. An unselected position gets
     * the image alone with no inset.
     */
    private void setViewBack(final int post,Bitmap loadedImage,ImageView imageView){
        LayerDrawable la;
        Bitmap bitmap2 = null;
        if (isChice[post]) {
            bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_add_small);
        }
        if (null != bitmap2) {
            Drawable[] array = new Drawable[2];
            array[0] = new BitmapDrawable(loadedImage);
            array[1] = new BitmapDrawable(bitmap2);
            la = new LayerDrawable(array);
            la.setLayerInset(1, 80, 0, 0, 80);
        } else {
            Drawable[] array = new Drawable[1];
            array[0] = new BitmapDrawable(loadedImage);
            la = new LayerDrawable(array);
            la.setLayerInset(0, 0, 0, 0, 0);
        }
        imageView.setBackgroundDrawable(la);

    }

    /**
     * 改变图片选中状态
     * @param post
     */
    public void chiceState(int post){
        // Flips one position; notifyDataSetChanged rebinds the visible rows, which loads the image
        // again and redraws the marker.
        isChice[post] = !isChice[post];
        ChoiceTypeAdapter.this.notifyDataSetChanged();
    }
    /**
     * 类说明：用于gridview中的组件类
     */
    static class GetView {
        ImageView imageView;
        TextView textView;
    }

    /**
     * Walks positions in order. For example, flags true, false, true give two entries holding the
     * typeIds at positions 0 and 2. The list is empty when nothing is selected.
     */
    public List<SaveUserTypesDetailsParse> getSelectItem(){
        List<SaveUserTypesDetailsParse> selectList = new ArrayList<>();
        for (int i = 0; i < isChice.length; i++) {
            if (isChice[i]){
                SaveUserTypesDetailsParse  saveUserTypesDetailsParse = new SaveUserTypesDetailsParse();
                saveUserTypesDetailsParse.deviceTypeId = showList.get(i).typeId;
                selectList.add(saveUserTypesDetailsParse);
            }
        }
        return selectList;
    }
}
