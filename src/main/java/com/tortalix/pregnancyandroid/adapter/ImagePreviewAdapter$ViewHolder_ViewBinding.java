/*
 * Connects an ImagePreviewAdapter.ViewHolder to its row view. The constructor looks up the
 * RatioImageView by id and stores it in the holder. unbind clears that field and drops the stored
 * target, so it may run only once; a second call throws IllegalStateException.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.widget.RatioImageView;

public class ImagePreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImagePreviewAdapter.ViewHolder target;

  @UiThread
  public ImagePreviewAdapter$ViewHolder_ViewBinding(ImagePreviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife's required lookup fails if the id is absent or is not a RatioImageView; the
    // quoted field name is used in that error message.
    target.ivImgPreview = Utils.findRequiredViewAsType(source, R.id.iv_img_preview, "field 'ivImgPreview'", RatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImgPreview = null;
  }
}
