/*
 * Renders a consultation thread as chat rows of four kinds. getItemViewType sorts each message by
 * whether its content type is 2 (picture) or not (text), and by which of the gravida and doctor
 * IDs is positive. getView dispatches to a builder for that kind, and each builder inflates its
 * own layout and holder. Doctor rows take their avatar and name from the message, while sent rows
 * take the avatar from the shared InquiryHead. Sent text rows of content type 3 turn a JSON
 * health-data array into labeled lines and store that text back into the message.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chatuidemo.activity.ShowBigImage1;
import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.HealthData;
import com.tortalix.pregnancyandroid.model.InquiryHead;
import com.tortalix.pregnancyandroid.model.InquiryMessage;
import com.tortalix.pregnancyandroid.transformation.CircleTransformation;

import java.util.List;

public class InquiryMessageAdapter extends BaseAdapter<InquiryMessage> {

    /**
     * These values must stay within 0 to 3, because getViewTypeCount returns 4 and ListView
     * recycles rows by type index.
     */
    public static final int TYPE_RECEIVE_PICTURE = 0;
    public static final int TYPE_SEND_PICTURE = 1;
    public static final int TYPE_RECEIVE_MESSAGE = 2;
    public static final int TYPE_SEND_MESSAGE = 3;
    /**
     * Supplies the avatar for every sent row, so both send builders dereference it and it must not
     * be null.
     */
    private InquiryHead inquiryHead;


    public InquiryMessageAdapter(Context ctx, List<InquiryMessage> list, InquiryHead inquiryHead) {
        super(ctx, list);

        this.inquiryHead = inquiryHead;

    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The gravida ID is tested first, so a message with both IDs positive is drawn as sent.
        InquiryMessage inquiryMessage = getItem(position);
        // content type 2 is a picture, anything else is shown as text
        if (inquiryMessage.getContentType() == 2) {
            if (inquiryMessage.getGravidaID() != null && inquiryMessage.getGravidaID() > 0) {
                return TYPE_SEND_PICTURE;
            } else if (inquiryMessage.getDoctorID() != null && inquiryMessage.getDoctorID() > 0) {
                return TYPE_RECEIVE_PICTURE;
            }
        } else {
            if (inquiryMessage.getGravidaID() != null && inquiryMessage.getGravidaID() > 0) {
                return TYPE_SEND_MESSAGE;
            } else if (inquiryMessage.getDoctorID() != null && inquiryMessage.getDoctorID() > 0) {
                return TYPE_RECEIVE_MESSAGE;
            }
        }
        // Neither ID positive gives -1, which ListView treats as a type it does not recycle.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v;
        switch (getItemViewType(position)) {
            case TYPE_RECEIVE_PICTURE:
                v = getViewReceivePicture(position, convertView);
                break;
            case TYPE_SEND_PICTURE:
                v = getViewSendPicture(position, convertView);
                break;
            case TYPE_RECEIVE_MESSAGE:
                v = getViewReceiveMessage(position, convertView);
                break;
            case TYPE_SEND_MESSAGE:
                v = getViewSendMessage(position, convertView);
                break;
            default:
                // An empty View stands in for messages with no positive sender ID, so the list
                // still gets a row.
                v = new View(ctx);
                break;
        }
        return v;
    }

    private View getViewReceivePicture(int position, View convertView) {
        ViewHolderReceivePicture vh;
        // The cast on reuse relies on ListView only handing back a convertView of this same view
        // type.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.row_received_picture, null);
            vh = new ViewHolderReceivePicture();
            vh.pb = (ProgressBar) convertView.findViewById(R.id.progressBar);
            vh.ivUserHead = (ImageView) convertView.findViewById(R.id.iv_userhead);
            vh.tvPercentage = (TextView) convertView.findViewById(R.id.percentage);
            vh.tvUserNick = (TextView) convertView.findViewById(R.id.tv_userid);
            vh.ivPicture = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
            vh.tvTimeStamp = (TextView) convertView.findViewById(R.id.timestamp);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolderReceivePicture) convertView.getTag();
        }

        final InquiryMessage inquiryMessage = getItem(position);

        // The doctor's photo name is appended to a fixed base URL, shrunk (never enlarged) to
        // 200x200, cropped and made circular; menu_inquiry is shown while loading, on error, and
        // when no photo name exists.
        if (!TextUtils.isEmpty(inquiryMessage.getDoctorHeadPhoto())) {
            Picasso.with(ctx)
                    .load("http://photos.example/headPhoto/" + inquiryMessage.getDoctorHeadPhoto())
                    .resize(200, 200)
                    .onlyScaleDown()
                    .centerCrop()
                    .placeholder(R.drawable.menu_inquiry)
                    .error(R.drawable.menu_inquiry)
                    .transform(new CircleTransformation())
                    .into(vh.ivUserHead);
        } else {
            Picasso.with(ctx).load(R.drawable.menu_inquiry).into(vh.ivUserHead);
        }

        // The content holds the picture location; it is fitted inside 360x360, and tapping it
        // opens ShowBigImage1 with that same location as "remotepath".
        if (!TextUtils.isEmpty(inquiryMessage.getContent())) {
            Picasso.with(ctx)
                    .load(inquiryMessage.getContent())
                    .resize(360, 360)
                    .centerInside()
                    .into(vh.ivPicture);

            vh.ivPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, ShowBigImage1.class);
                    intent.putExtra("remotepath", inquiryMessage.getContent());
                    ctx.startActivity(intent);
                }
            });
        } else {
            // With no content, any pending load is cancelled, and the image and listener are
            // cleared, so a recycled row neither receives a late image from its previous message
            // nor opens it.
            Picasso.with(ctx).cancelRequest(vh.ivPicture);
            vh.ivPicture.setImageDrawable(null);
            vh.ivPicture.setOnClickListener(null);
        }
        vh.tvTimeStamp.setText(inquiryMessage.getCreateDate());
        vh.tvUserNick.setText(inquiryMessage.getDoctorName());

        return convertView;
    }

    private View getViewSendPicture(int position, View convertView) {
        ViewHolderSendPicture vh;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.row_sent_picture, null);
            vh = new ViewHolderSendPicture();
            vh.pb = (ProgressBar) convertView.findViewById(R.id.progressBar);
            vh.ivUserHead = (ImageView) convertView.findViewById(R.id.iv_userhead);
            vh.tvPercentage = (TextView) convertView.findViewById(R.id.percentage);
            vh.tvUserNick = (TextView) convertView.findViewById(R.id.tv_userid);
            vh.ivPicture = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
            vh.tvTimeStamp = (TextView) convertView.findViewById(R.id.timestamp);
            vh.ivMsgStatus = (ImageView) convertView.findViewById(R.id.msg_status);
            vh.tvAck = (TextView) convertView.findViewById(R.id.tv_ack);
            vh.tvDelivered = (TextView) convertView.findViewById(R.id.tv_delivered);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolderSendPicture) convertView.getTag();
        }

        final InquiryMessage inquiryMessage = getItem(position);

        // Sent rows use the avatar from InquiryHead, with ddf as the placeholder, the error image
        // and the fallback.
        if (!TextUtils.isEmpty(inquiryHead.getGravidaHeadPhoto())) {
            Picasso.with(ctx)
                    .load("http://photos.example/headPhoto/" + inquiryHead.getGravidaHeadPhoto())
                    .resize(200, 200)
                    .onlyScaleDown()
                    .centerCrop()
                    .placeholder(R.drawable.ddf)
                    .error(R.drawable.ddf)
                    .transform(new CircleTransformation())
                    .into(vh.ivUserHead);
        } else {
            Picasso.with(ctx).load(R.drawable.ddf).into(vh.ivUserHead);
        }

        if (!TextUtils.isEmpty(inquiryMessage.getContent())) {
            Picasso.with(ctx)
                    .load(inquiryMessage.getContent())
                    .resize(360, 360)
                    .centerInside()
                    .into(vh.ivPicture);

            vh.ivPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, ShowBigImage1.class);
                    intent.putExtra("remotepath", inquiryMessage.getContent());
                    ctx.startActivity(intent);
                }
            });
        } else {
            Picasso.with(ctx).cancelRequest(vh.ivPicture);
            vh.ivPicture.setImageDrawable(null);
            vh.ivPicture.setOnClickListener(null);
        }
        // Unlike the received picture row, this row leaves the nick view untouched.
        vh.tvTimeStamp.setText(inquiryMessage.getCreateDate());
        return convertView;
    }

    private View getViewSendMessage(int position, View convertView) {
        ViewHolderSendMessage vh;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.row_sent_message, null);
            vh = new ViewHolderSendMessage();
            vh.ivUserHead = (ImageView) convertView.findViewById(R.id.iv_userhead);
            vh.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            vh.tvUserNick = (TextView) convertView.findViewById(R.id.tv_userid);
            vh.tvTimeStamp = (TextView) convertView.findViewById(R.id.timestamp);
            vh.ivMsgStatus = (ImageView) convertView.findViewById(R.id.msg_status);
            vh.tvAck = (TextView) convertView.findViewById(R.id.tv_ack);
            vh.tvDelivered = (TextView) convertView.findViewById(R.id.tv_delivered);
            vh.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolderSendMessage) convertView.getTag();
        }

        InquiryMessage inquiryMessage = getItem(position);
        // content type 3 carries health data as a JSON array; render it as readable text
        if (inquiryMessage.getContentType() == 3) {
            // The rewritten text stored below has no "[", so a later bind of the same message
            // skips parsing and shows the stored text.
            if (inquiryMessage.getContent().contains("[")) {
                StringBuffer sBuffer = new StringBuffer();
                // fastjson maps each array element to a HealthData record.
                List<HealthData> listContent = JSON.parseArray(inquiryMessage.getContent(), HealthData.class);
                // An empty array such as "[]" leaves the buffer empty, so the stored content
                // becomes an empty string.
                if (listContent.size() > 0) {
                    sBuffer.append("我的基本体征数据:");
                    // Each record is checked against every type code, so lines appear in array
                    // order; a record whose type matches none of the codes adds nothing.
                    for (int i = 0; i < listContent.size(); i++) {
                        // Types 9, 13, 15 and 5 append only the value with no unit; the others
                        // append the value followed by the unit.
                        if (listContent.get(i).getType() == 9) {
                            sBuffer.append("\n" + "预产期" + ":" + listContent.get(i).getValue());
                        }
                        if (listContent.get(i).getType() == 13) {
                            sBuffer.append("\n" + "末次月经" + ":" + listContent.get(i).getValue());
                        }
                        if (listContent.get(i).getType() == 7) {
                            sBuffer.append("\n" + "身高" + ":" + listContent.get(i).getValue() + listContent.get(i).getUnit());
                        }
                        if (listContent.get(i).getType() == 8) {
                            sBuffer.append("\n" + "年龄" + ":" + listContent.get(i).getValue() + listContent.get(i).getUnit());
                        }
                        if (listContent.get(i).getType() == 14) {
                            sBuffer.append("\n" + "宝宝大小" + ":" + listContent.get(i).getValue() + listContent.get(i).getUnit());
                        }
                        if (listContent.get(i).getType() == 15) {
                            sBuffer.append("\n" + "宝宝性别" + ":" + listContent.get(i).getValue());
                        }
                        //血压:93/64/75
                        if (listContent.get(i).getType() == 3 && !TextUtils.isEmpty(listContent.get(i).getValue())) {
                            // For example, "93/64/75" with unit U yields the blood-pressure line
                            // "93/64U" and the pulse line "75" plus the per-minute suffix; values
                            // without exactly three parts add nothing.
                            String[] strs = listContent.get(i).getValue().split("/");
                            if (strs != null && strs.length == 3) {
                                sBuffer.append("\n" + "血压" + ":" + strs[0] + "/" + strs[1] + listContent.get(i).getUnit());
                                sBuffer.append("\n" + "脉搏" + ":" + strs[2] + "次/分钟");
                            }
                        }
                        if (listContent.get(i).getType() == 4) {
                            sBuffer.append("\n" + "血糖" + ":" + listContent.get(i).getValue() + listContent.get(i).getUnit());
                        }
                        if (listContent.get(i).getType() == 1) {
                            sBuffer.append("\n" + "体重" + ":" + listContent.get(i).getValue() + listContent.get(i).getUnit());
                        }
                        if (listContent.get(i).getType() == 2) {
                            sBuffer.append("\n" + "体温" + ":" + listContent.get(i).getValue() + listContent.get(i).getUnit());
                        }
                        if (listContent.get(i).getType() == 10) {
                            sBuffer.append("\n" + "睡眠" + ":" + listContent.get(i).getValue() + listContent.get(i).getUnit());
                        }
                        if (listContent.get(i).getType() == 11) {
                            sBuffer.append("\n" + "站立" + ":" + listContent.get(i).getValue() + listContent.get(i).getUnit());
                        }
                        if (listContent.get(i).getType() == 12) {
                            sBuffer.append("\n" + "步数" + ":" + listContent.get(i).getValue() + listContent.get(i).getUnit());
                        }
                        if (listContent.get(i).getType() == 5) {
                            sBuffer.append("\n" + "尿酮" + ":" + listContent.get(i).getValue());
                        }

                    }
                }

                // The message object in the adapter's list is changed here, so the parsed text
                // remains for later binds and for any other reader of that list.
                if (sBuffer != null) {
                    String s = sBuffer.toString();
                    inquiryMessage.setContent(s);
                }

            }
        }

        // The sent text row uses the same InquiryHead avatar as the sent picture row.
        if (!TextUtils.isEmpty(inquiryHead.getGravidaHeadPhoto())) {
            Picasso.with(ctx)
                    .load("http://photos.example/headPhoto/" + inquiryHead.getGravidaHeadPhoto())
                    .resize(200, 200)
                    .onlyScaleDown()
                    .centerCrop()
                    .placeholder(R.drawable.ddf)
                    .error(R.drawable.ddf)
                    .transform(new CircleTransformation())
                    .into(vh.ivUserHead);
        } else {
            Picasso.with(ctx).load(R.drawable.ddf).into(vh.ivUserHead);
        }

        // For content type 3, this shows the rewritten text instead of the raw JSON.
        vh.tvContent.setText(inquiryMessage.getContent());
        vh.tvTimeStamp.setText(inquiryMessage.getCreateDate());
        return convertView;
    }

    private View getViewReceiveMessage(int position, View convertView) {
        ViewHolderReceiveMessage vh;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.row_received_message, null);
            vh = new ViewHolderReceiveMessage();
            vh.ivUserHead = (ImageView) convertView.findViewById(R.id.iv_userhead);
            vh.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            vh.tvUserNick = (TextView) convertView.findViewById(R.id.tv_userid);
            vh.tvTimeStamp = (TextView) convertView.findViewById(R.id.timestamp);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolderReceiveMessage) convertView.getTag();
        }

        InquiryMessage inquiryMessage = getItem(position);

        // The doctor avatar is built exactly as in the received picture row.
        if (!TextUtils.isEmpty(inquiryMessage.getDoctorHeadPhoto())) {
            Picasso.with(ctx)
                    .load("http://photos.example/headPhoto/" + inquiryMessage.getDoctorHeadPhoto())
                    .resize(200, 200)
                    .onlyScaleDown()
                    .centerCrop()
                    .placeholder(R.drawable.menu_inquiry)
                    .error(R.drawable.menu_inquiry)
                    .transform(new CircleTransformation())
                    .into(vh.ivUserHead);
        } else {
            Picasso.with(ctx).load(R.drawable.menu_inquiry).into(vh.ivUserHead);
        }

        // Received text is shown as stored, with no health-data parsing.
        vh.tvContent.setText(inquiryMessage.getContent());
        vh.tvTimeStamp.setText(inquiryMessage.getCreateDate());
        vh.tvUserNick.setText(inquiryMessage.getDoctorName());

        return convertView;
    }

    /**
     * Each holder type matches one layout and holds the views found in it; the progress bar and
     * percentage fields are looked up but not set by this adapter.
     */
    class ViewHolderReceivePicture {
        TextView tvTimeStamp, tvUserNick;
        ImageView ivUserHead, ivPicture;
        ProgressBar pb;
        TextView tvPercentage;
    }

    class ViewHolderReceiveMessage {
        TextView tvTimeStamp, tvUserNick, tvContent;
        ImageView ivUserHead;
    }

    /**
     * Adds the status, ack and delivered views that are found in the sent layout.
     */
    class ViewHolderSendPicture {
        TextView tvTimeStamp, tvUserNick, tvAck, tvDelivered;
        ImageView ivUserHead, ivPicture;
        ImageView ivMsgStatus;
        ProgressBar pb;
        TextView tvPercentage;
    }

    /**
     * The progress bar here comes from pb_sending, not from the progressBar id used in the picture
     * layouts.
     */
    class ViewHolderSendMessage {
        TextView tvTimeStamp, tvUserNick, tvContent, tvAck, tvDelivered;
        ImageView ivUserHead;
        ProgressBar pb;
        ImageView ivMsgStatus;
    }
}
