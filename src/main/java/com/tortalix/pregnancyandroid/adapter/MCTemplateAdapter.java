/*
 * Shows MCTemplate names with check boxes and allows a single selection, tracked by checkedIndex.
 * getView binds the name, tags the check box with its position and checks it only when the
 * position matches checkedIndex. The check-change listener moves checkedIndex and redraws, so the
 * previously checked box is turned off. getCheckedIndex reports the choice, which is -1 once the
 * user unchecks the selected row.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.MCTemplate;

import java.util.List;

public class MCTemplateAdapter extends BaseAdapter<MCTemplate> {

    /**
     * Position of the checked row. It starts at 0, so the first row is checked unless the second
     * constructor passes another index; -1 means none.
     */
    private int checkedIndex = 0;

    public MCTemplateAdapter(Context ctx, List<MCTemplate> list) {
        super(ctx, list);
    }

    public MCTemplateAdapter(Context ctx, List<MCTemplate> list, int checkedIndex) {
        super(ctx, list);
        this.checkedIndex = checkedIndex;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_mc_template, null);
            holder = new ViewHolder(convertView);
            //监听当前Item的CheckBox选中状态
            holder.cb.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // The listener is attached once per inflated view and reads its
                            // position from the tag. getView refreshes that tag on every bind, so
                            // a recycled view reports its current row.
                            int pos = (Integer) buttonView.getTag();
                            if (isChecked) {
                                // The guard stops a redraw loop. When binding calls
                                // setChecked(true) on the already selected row, checkedIndex
                                // equals pos and nothing more happens.
                                if (checkedIndex != pos) {
                                    checkedIndex = pos;
                                    notifyDataSetChanged();
                                }
                            } else {
                                // Unchecking the selected row leaves nothing selected; unchecking
                                // any other row changes nothing.
                                if (checkedIndex == pos) {
                                    checkedIndex = -1;
                                }
                            }
                        }
                    }
            );
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        MCTemplate mcTemplate = getItem(position);
        holder.tvName.setText(mcTemplate.getTemplateName());
        // The tag must be set before setChecked, because setChecked can fire the listener, which
        // reads this tag.
        holder.cb.setTag(position);
        if (position == checkedIndex) {
            holder.cb.setChecked(true);
        } else {
            holder.cb.setChecked(false);
        }
        return convertView;
    }

    public int getCheckedIndex(){
        return checkedIndex;
    }

    static class ViewHolder {
        @BindView(R.id.cb)
        CheckBox cb;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Toggling the box here fires the adapter's check-change listener, so a tap on the row
         * moves the selection just as a tap on the box does.
         */
        @OnClick(R.id.rl)
        void onClickRl() {
            if (cb.isChecked()) {
                cb.setChecked(false);
            } else {
                cb.setChecked(true);
            }
        }

    }
}
