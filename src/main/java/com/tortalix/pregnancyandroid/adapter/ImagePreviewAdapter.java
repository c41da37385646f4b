/*
 * Shows image thumbnails from the preview list, loaded with Picasso into square rows and capped at
 * maxCount entries. A second list, photoList, is what the full-screen pager receives. Tapping a
 * thumbnail opens ImgPagerActivity with that list and the tapped index. The two lists are expected
 * to line up by position.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.ImgPagerActivity;
import com.tortalix.pregnancyandroid.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAdapter extends BaseAdapter<String> {

    /**
     * Passed whole to the pager; the cast in the click handler requires it to be an ArrayList.
     */
    private List<String> photoList;

    private int maxCount;
    public ImagePreviewAdapter(Context ctx, List<String> previewList, List<String> photoList,int maxCount) {
        super(ctx, previewList);
        this.photoList = photoList;
        this.maxCount = maxCount;
    }


    @Override
    public int getCount() {
        // Caps the visible rows; for example, 12 previews with maxCount 9 give 9 rows, and 3
        // previews give 3.
        return list.size()>maxCount?maxCount:list.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_square_iv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // A gray placeholder fills the cell until the image arrives, so a recycled cell does not
        // flash its previous picture.
        Picasso.with(ctx)
                .load(getItem(position))
                .placeholder(new ColorDrawable(ctx.getResources().getColor(R.color.text_gray)))
                .into(holder.ivImgPreview);

        // A new listener is set on every bind, so a recycled cell opens the position it now shows
        // and not the one it held before.
        holder.ivImgPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard does nothing when photoList is null or shorter than the tapped
                // position; for example, position 4 needs at least 5 photos.
                if (photoList!=null &&photoList.size()>position){
                    ctx.startActivity(new Intent(ctx, ImgPagerActivity.class)
                            .putStringArrayListExtra("list", (ArrayList<String>) photoList)
                            .putExtra("position", position));
                }
            }
        });

        return  convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_img_preview) RatioImageView ivImgPreview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
