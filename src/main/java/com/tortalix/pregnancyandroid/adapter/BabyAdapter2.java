/*
 * Edits a list of babies in place. Each row shows a numbered label and the current nickname, sex
 * and birthday, and tapping a text view opens a dialog. The dialog writes the chosen value
 * straight into that row's GravidaChildren and then calls notifyDataSetChanged. The delete icon
 * removes the object from the shared list, so the caller sees every change through the list it
 * passed in. Nothing here checks that all fields are filled.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.dialog.DateDialog;
import com.tortalix.pregnancyandroid.dialog.EditTextDialog;
import com.tortalix.pregnancyandroid.dialog.SexDialog;
import com.tortalix.pregnancyandroid.model.GravidaChildren;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;

import java.util.Date;
import java.util.List;

/**
 * "宝宝出生啦"（SaveBabiesActivity）里逐个填写的宝宝：昵称、性别、生日，点哪一项就弹出对应的对话框，
 * 选好的值直接写回列表里的 GravidaChildren，保存时由页面统一校验。右侧删除按钮移除该宝宝。
 */
public class BabyAdapter2 extends BaseAdapter<GravidaChildren> {

    public BabyAdapter2(Context ctx, List<GravidaChildren> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_baby_input, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GravidaChildren baby = getItem(position);
        // Labels follow the current position, so after a delete the remaining babies are
        // renumbered from 1.
        holder.tv_index.setText(String.format("宝宝%d", position + 1));
        holder.tv_nick.setText(nonNull(baby.getNick()));
        holder.tv_sex.setText(sexText(baby.getSex()));
        holder.tv_birthday.setText(nonNull(baby.getBirthday()));

        // 监听器每次绑定都换成当前这一项，复用的行不会改到别的宝宝
        holder.tv_nick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNick(baby);
            }
        });
        holder.tv_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSex(baby);
            }
        });
        holder.tv_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editBirthday(baby);
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first element equal to this baby, rather than the
                // element at the row's position.
                list.remove(baby);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private void editNick(final GravidaChildren baby) {
        new EditTextDialog(ctx, nonNull(baby.getNick()), new EditTextDialog.OnPositiveBtnClickListener() {
            @Override
            public boolean onClick(String value) {
                // The value is trimmed first, so a nickname of only spaces is rejected and the
                // stored nickname stays unchanged.
                String nick = value.trim();
                if (TextUtils.isEmpty(nick)) {
                    Toast.makeText(ctx, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                baby.setNick(nick);
                // The row text is refreshed from the model instead of being set directly, so every
                // visible row is rebound.
                notifyDataSetChanged();
                return true;
            }
        }, 1).builder().setTitle("宝宝昵称").setPositiveButton("确定", null).setNegativeButton("取消", null).show();
    }

    private void editSex(final GravidaChildren baby) {
        new SexDialog(ctx, new SexDialog.OnPositiveBtnClickListener() {
            @Override
            public void onClick(int value) {
                // 0 小公主，1 小王子
                baby.setSex(value);
                notifyDataSetChanged();
            }
        }).builder().setPositiveButton("确定", null).setNegativeButton("取消", null).show();
    }

    private void editBirthday(final GravidaChildren baby) {
        // A baby with no birthday yet opens the picker on today's date; otherwise the picker
        // starts on the stored value.
        String initial = TextUtils.isEmpty(baby.getBirthday())
                ? MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date()) : baby.getBirthday();
        new DateDialog(ctx, initial, new DateDialog.DateDialogValue() {
            @Override
            public boolean findDateDialogValue(String dateValue) {
                // Today is formatted as a yyyy_MM_dd string so it can be passed to
                // getDaysOfTowDiffDate together with the picked date.
                String today = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date());
                // 生日可以是今天，不能在今天之后
                if (MyTimeUtil.getDaysOfTowDiffDate(dateValue, today) < 0) {
                    Toast.makeText(ctx, "请设置今天之前的日期", Toast.LENGTH_SHORT).show();
                    return false;
                }
                baby.setBirthday(dateValue);
                notifyDataSetChanged();
                return true;
            }
        }).builder().setPositiveButton("确定", null).setNegativeButton("取消", null).show();
    }

    /**
     * This is the same mapping BabyAdapter uses inline. Null gives an empty label, 0 the girl
     * label, and every other value the boy label, so a value such as 2 still shows as a boy.
     */
    private static String sexText(Integer sex) {
        if (sex == null) {
            return "";
        }
        return sex == 0 ? "小公主" : "小王子";
    }

    class ViewHolder {
        TextView tv_index, tv_nick, tv_sex, tv_birthday;
        ImageView iv_delete;

        ViewHolder(View v) {
            tv_index = (TextView) v.findViewById(R.id.tv_index);
            tv_nick = (TextView) v.findViewById(R.id.tv_nick);
            tv_sex = (TextView) v.findViewById(R.id.tv_sex);
            tv_birthday = (TextView) v.findViewById(R.id.tv_birthday);
            iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
        }
    }
}
