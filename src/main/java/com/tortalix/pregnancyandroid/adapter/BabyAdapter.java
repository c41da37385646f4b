/*
 * Lists the user's babies and routes a row tap by the mode given at construction. getView fills
 * each row from a GravidaChildren, and the row's click listener decides between the editor and
 * binding. Binding first asks for confirmation, then calls Client.bindChild. The server reply is
 * parsed as HCRespResponse: success posts a bus event and finishes the hosting activity, while a
 * server error or a connection failure shows a toast.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.BabyListActivity;
import com.tortalix.pregnancyandroid.activity.SaveBabyActivity;
import com.tortalix.pregnancyandroid.http.Callback;
import com.tortalix.pregnancyandroid.http.Client;
import com.tortalix.pregnancyandroid.http.response.HCRespResponse;
import com.tortalix.pregnancyandroid.model.GravidaChildren;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;

import java.util.Date;
import java.util.List;

/**
 * 我的宝宝（BabyListFragment）：头像、昵称、性别、生日和年龄。
 * type 为 BabyListActivity.normal 时点一行编辑该宝宝（SaveBabyActivity）；
 * 为 BabyListActivity.mc_bind_child 时点一行把该宝宝绑定到健康档案 mcHead，成功后通知档案刷新并关闭页面。
 */
public class BabyAdapter extends BaseAdapter<GravidaChildren> {

    /**
     * This is compared against BabyListActivity.mc_bind_child on every tap. Any other value falls
     * back to opening the editor.
     */
    private int type;
    /**
     * This may be null. Bind mode is only taken when it is set; otherwise a tap opens the editor
     * even if type asks for binding.
     */
    private MCHead mcHead;

    public BabyAdapter(Context ctx, List<GravidaChildren> list, int type, MCHead mcHead) {
        super(ctx, list);
        this.type = type;
        this.mcHead = mcHead;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_baby, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GravidaChildren baby = getItem(position);
        holder.tv_nick.setText(nonNull(baby.getNick()));
        if (baby.getSex() == null) {
            holder.tv_sex.setText("");
        } else {
            // Any value other than 0 shows the boy label, not just 1.
            holder.tv_sex.setText(baby.getSex() == 0 ? "小公主" : "小王子");
        }
        if (TextUtils.isEmpty(baby.getBirthday())) {
            holder.tv_birthday.setText("");
            holder.tv_age.setText("");
        } else {
            // Only the first ten characters are kept, so a birthday with a time part still parses
            // with the yyyy_MM_dd pattern. The age text then comes from MyTimeUtil.getDiffOfDate
            // between that date and now.
            String birthday = dayOf(baby.getBirthday());
            holder.tv_birthday.setText(birthday);
            holder.tv_age.setText(MyTimeUtil.getDiffOfDate(MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, birthday), new Date()));
        }
        // 头像与 SaveBabyActivity 上传/显示的是同一个位置
        loadHead(holder.iv_head, "http://photos.example/headPhoto/", baby.getHeadPhoto());

        // A new listener is set on each bind and captures this row's baby, so a recycled row never
        // acts on the item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == BabyListActivity.mc_bind_child && mcHead != null) {
                    confirmBind(baby);
                } else {
                    ctx.startActivity(new Intent(ctx, SaveBabyActivity.class).putExtra("gravidaChildren", baby));
                }
            }
        });
        return convertView;
    }

    private void confirmBind(final GravidaChildren baby) {
        // The dialog title is empty. A null nickname is replaced by the generic word for baby in
        // the question.
        MessageUtils.showMsgDialogClick(ctx, "", String.format("确定将%s绑定到该档案吗？", baby.getNick() == null ? "宝宝" : baby.getNick()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bind(baby);
                    }
                });
    }

    private void bind(GravidaChildren baby) {
        Client.getInstance().bindChild(mcHead.getId(), baby.getId(), new Callback() {
            @Override
            public void onSuccess(String data) {
                // Only a success value of 0 counts as accepted. Any other value shows the server's
                // err text in a toast.
                HCRespResponse response = JSON.parseObject(data, HCRespResponse.class);
                if (response.success == 0) {
                    // 带回了档案内容就直接交给档案页，否则让档案页重新请求
                    if (response.data != null && !response.data.isEmpty()) {
                        BusProvider.getBus().post(new BusEvent("ON_HCRESP_UPDATE", response.data.get(0)));
                    } else {
                        BusProvider.getBus().post(new BusEvent("ON_MC_CHILD_UPDATE"));
                    }
                    // The adapter may hold a non-activity context. In that case nothing is closed
                    // and the user stays on the list.
                    if (ctx instanceof Activity) {
                        ((Activity) ctx).finish();
                    }
                } else {
                    Toast.makeText(ctx, response.err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String err) {
                // A network failure shows a fixed message instead of err, and the page stays open
                // for another try.
                Toast.makeText(ctx, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    class ViewHolder {
        ImageView iv_head;
        TextView tv_nick, tv_sex, tv_birthday, tv_age;

        ViewHolder(View v) {
            iv_head = (ImageView) v.findViewById(R.id.iv_head);
            tv_nick = (TextView) v.findViewById(R.id.tv_nick);
            tv_sex = (TextView) v.findViewById(R.id.tv_sex);
            tv_birthday = (TextView) v.findViewById(R.id.tv_birthday);
            tv_age = (TextView) v.findViewById(R.id.tv_age);
        }
    }
}
