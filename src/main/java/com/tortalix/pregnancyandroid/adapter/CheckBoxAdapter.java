/*
 * Shows Node items as check boxes and writes each toggle straight back into its Node.
 * getSeletedNodes can then collect the checked ones from the backing list. When built with enabled
 * false, the boxes are disabled and get no listener, so their Nodes keep the states they were
 * given.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.Node;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxAdapter extends BaseAdapter<Node> implements CompoundButton.OnCheckedChangeListener {

    private boolean enabled = true;

    public CheckBoxAdapter(Context ctx, List<Node> list, boolean enabled) {
        super(ctx, list);
        this.enabled = enabled;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CommViewHolder holder = null;

        if (convertView == null) {

            holder = new CommViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_check_box, null);
            holder.comm_list_checkbox_dialog_item_chk = (CheckBox) convertView.findViewById(R.id.list_tag);

            // The listener is attached only when a row is first created; recycled rows keep it.
            if (enabled) {
                holder.comm_list_checkbox_dialog_item_chk.setEnabled(true);
                holder.comm_list_checkbox_dialog_item_chk.setOnCheckedChangeListener(this);
            } else {
                holder.comm_list_checkbox_dialog_item_chk.setEnabled(false);
            }
            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (CommViewHolder) convertView.getTag();//取出ViewHolder对象
        }

        Node n = getItem(position);
        // A null item leaves a recycled row showing the previous Node's text, check state and tag.
        if (n != null) {
            // The tag is set before setChecked. If setChecked changes a recycled box's state, the
            // listener then writes the new value into this row's Node, which already holds that
            // value, instead of into the previous Node.
            holder.comm_list_checkbox_dialog_item_chk.setTag(n);
            holder.comm_list_checkbox_dialog_item_chk.setText(n.getText());
            holder.comm_list_checkbox_dialog_item_chk.setChecked(n.isChecked());
        }

        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The Node comes from the box's tag set in getView, not from a position.
        final Node n = (Node) buttonView.getTag();
        n.setChecked(isChecked);
    }

    public List<Node> getSeletedNodes() {
        List<Node> seletedValues = new ArrayList<Node>();

        // Walks the whole backing list in order, so the result keeps list order. It is empty when
        // nothing is checked.
        for (int i = 0; i < list.size(); i++) {
            Node n = list.get(i);
            if (n.isChecked()) {
                seletedValues.add(n);
            }
        }

        return seletedValues;
    }

    class CommViewHolder {
        CheckBox comm_list_checkbox_dialog_item_chk;
    }

}
