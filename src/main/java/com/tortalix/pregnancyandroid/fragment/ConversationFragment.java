/*
 * Shows the user's message conversations in a swipe list, newest first. The list is loaded from
 * the local ActiveAndroid database in onResume and again whenever the
 * "action_refresh_unread_count" broadcast arrives. Each Conversation has a type string that
 * selects one notification table. Tapping a row marks that table's unread rows as read and opens
 * the matching message screen. Swiping a row shows a delete button that removes those rows and the
 * conversation. After a delete the fragment sends the same broadcast it listens for, so its own
 * receiver reloads the list; the receiver is registered in init and unregistered in onDestroy.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.AdvertisementMessageActivity;
import com.tortalix.pregnancyandroid.activity.CommunityCommentMessageActivity;
import com.tortalix.pregnancyandroid.activity.FaceMessageActivity;
import com.tortalix.pregnancyandroid.activity.HighRiskMessageActivity;
import com.tortalix.pregnancyandroid.activity.HospitalMessageActivity;
import com.tortalix.pregnancyandroid.activity.InquiryMessageActivity;
import com.tortalix.pregnancyandroid.activity.InspectMessageActivity;
import com.tortalix.pregnancyandroid.activity.KnowledgeMessageActivity;
import com.tortalix.pregnancyandroid.activity.MonitorFHMessageActivity;
import com.tortalix.pregnancyandroid.activity.ScreenMessageActivity;
import com.tortalix.pregnancyandroid.activity.SystemMessageActivity;
import com.tortalix.pregnancyandroid.activity.VaccineMessageActivity;
import com.tortalix.pregnancyandroid.activity.VisitMessageActivity;
import com.tortalix.pregnancyandroid.activity.WikiMessageActivity;
import com.tortalix.pregnancyandroid.adapter.ConversationAdapter;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.AdvertisementNotification;
import com.tortalix.pregnancyandroid.model.CommunityCommentNotification;
import com.tortalix.pregnancyandroid.model.Conversation;
import com.tortalix.pregnancyandroid.model.FaceNotification;
import com.tortalix.pregnancyandroid.model.HighRiskNotification;
import com.tortalix.pregnancyandroid.model.HospitalNotification;
import com.tortalix.pregnancyandroid.model.InquiryNotification;
import com.tortalix.pregnancyandroid.model.InspectNotification;
import com.tortalix.pregnancyandroid.model.KnowledgeNotification;
import com.tortalix.pregnancyandroid.model.MonitorFHNotification;
import com.tortalix.pregnancyandroid.model.ScreenNotification;
import com.tortalix.pregnancyandroid.model.VaccineNotification;
import com.tortalix.pregnancyandroid.model.VisitNotification;
import com.tortalix.pregnancyandroid.model.WikiNotification;

import java.util.List;

public class ConversationFragment extends BaseFragment {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.iv_action_left)
    ImageView ivActionLeft;
    @BindView(R.id.smlv)
    SwipeMenuListView smlv;
    /**
     * Replaced with a fresh query result on each reload, never edited in place.
     */
    private List<Conversation> conversations;
    /**
     * A new adapter is built for each reload and set on smlv, so changes reach the list through
     * setAdapter rather than notifyDataSetChanged.
     */
    private ConversationAdapter conversationAdapter;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rlEmptyView;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // The receiver field is set by its initializer when the fragment is constructed, so it is
        // ready here. This registration must stay paired with the unregisterReceiver call in
        // onDestroy.
        getActivity().registerReceiver(receiver, new IntentFilter("action_refresh_unread_count"));
        ivActionLeft.setVisibility(View.GONE);
        tvActionTitle.setText("消息中心");

        initListView();
    }

    private void initListView() {

        // Every row gets the same one-item menu, so the delete handler below only has to handle
        // menu index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        smlv.setMenuCreator(creator);

        // listener item click event
        smlv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds, so it is the delete button. Any other
                // index does nothing.
                switch (index) {
                    case 0:
                        // delete
                        Conversation conversation = (Conversation) smlv.getItemAtPosition(position);
                        // The type strings are compared case-sensitively, and some are lower or
                        // camel case while others are upper case. A type that matches none of them
                        // deletes nothing, but the refresh broadcast below is still sent.
                        if ("inquiry".equals(conversation.getType())) {
                            deleteAll(conversation, InquiryNotification.class);
                        } else if ("faceService".equals(conversation.getType())) {
                            deleteAll(conversation, FaceNotification.class);
                        } else if ("fetalMonitor".equals(conversation.getType())) {
                            deleteAll(conversation, MonitorFHNotification.class);
                        } else if ("visit".equals(conversation.getType())) {
                            deleteAll(conversation, VisitNotification.class);
                        } else if ("advertisement".equals(conversation.getType())) {
                            deleteAll(conversation, AdvertisementNotification.class);
                        } else if ("communityComment".equals(conversation.getType())) {
                            deleteAll(conversation, CommunityCommentNotification.class);
                        } else if ("wiki".equals(conversation.getType())) {
                            deleteAll(conversation, WikiNotification.class);
                        } else if ("HOSPITAL".equals(conversation.getType())) {
                            deleteAll(conversation, HospitalNotification.class);
                        } else if ("KNOWLEDGE".equals(conversation.getType())) {
                            deleteAll(conversation, KnowledgeNotification.class);
                        } else if ("INSPECT".equals(conversation.getType())) {
                            deleteAll(conversation, InspectNotification.class);
                        } else if ("VACCINE".equals(conversation.getType())) {
                            deleteAll(conversation, VaccineNotification.class);
                        } else if ("HIGHRISK".equals(conversation.getType())) {
                            deleteAll(conversation, HighRiskNotification.class);
                        } else if ("SCREEN".equals(conversation.getType())) {
                            deleteAll(conversation, ScreenNotification.class);
                        } else if ("system".equals(conversation.getType())) {
                            // A "system" conversation has no notification table here, so only the
                            // conversation row is removed, and not inside a transaction.
                            conversation.delete();
                        }

                        // This fragment's receiver reloads the signed-in user's conversations on
                        // this broadcast, and other listeners refresh their unread counts after the
                        // notification rows are removed.
                        getActivity().sendBroadcast(new Intent("action_refresh_unread_count"));

                        break;
                    default:
                        break;
                }
                // Returning false tells SwipeMenuListView to close the opened menu after the
                // click.
                return false;
            }
        });
        // set SwipeListener
        smlv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        smlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing when nobody is logged in, so the getUser_2() calls below only
                // run for a logged-in user.
                if (MyApplication.getInstance().isLogin()) {// 已登录
                    Conversation conversation = (Conversation) parent.getItemAtPosition(position);
                    if ("inquiry".equals(conversation.getType())) {
                        // The where clause has only the user id and isRead. It marks every unread
                        // inquiry notification of this user as read, not just rows tied to this
                        // conversation, and does so before the detail screen opens. The same
                        // pattern repeats for each type below.
                        new Update(InquiryNotification.class).set("isRead=1").where("gravidaID=? and isRead=0", MyApplication.getInstance().getUser_2().getId()).execute();
                        startActivity(new Intent(getActivity(), InquiryMessageActivity.class).putExtra("conversation", conversation));
                    } else if ("faceService".equals(conversation.getType())) {
                        new Update(FaceNotification.class).set("isRead=1").where("gravidaID=? and isRead=0", MyApplication.getInstance().getUser_2().getId()).execute();
                        startActivity(new Intent(getActivity(), FaceMessageActivity.class).putExtra("conversation", conversation));
                    } else if ("fetalMonitor".equals(conversation.getType())) {
                        new Update(MonitorFHNotification.class).set("isRead=1").where("gravidaID=? and isRead=0", MyApplication.getInstance().getUser_2().getId()).execute();
                        startActivity(new Intent(getActivity(), MonitorFHMessageActivity.class).putExtra("conversation", conversation));
                    } else if ("visit".equals(conversation.getType())) {
                        new Update(VisitNotification.class).set("isRead=1").where("gravidaID=? and isRead=0", MyApplication.getInstance().getUser_2().getId()).execute();
                        startActivity(new Intent(getActivity(), VisitMessageActivity.class).putExtra("conversation", conversation));
                    } else if ("advertisement".equals(conversation.getType())) {
                        new Update(AdvertisementNotification.class).set("isRead=1").where("gravidaID=? and isRead=0", MyApplication.getInstance().getUser_2().getId()).execute();
                        startActivity(new Intent(getActivity(), AdvertisementMessageActivity.class).putExtra("conversation", conversation));
                    } else if ("communityComment".equals(conversation.getType())) {
                        new Update(CommunityCommentNotification.class).set("isRead=1").where("gravidaID=? and isRead=0", MyApplication.getInstance().getUser_2().getId()).execute();
                        startActivity(new Intent(getActivity(), CommunityCommentMessageActivity.class).putExtra("conversation", conversation));
                    } else if ("wiki".equals(conversation.getType())) {
                        new Update(WikiNotification.class).set("isRead=1").where("gravidaID=? and isRead=0", MyApplication.getInstance().getUser_2().getId()).execute();
                        startActivity(new Intent(getActivity(), WikiMessageActivity.class).putExtra("conversation", conversation));
                    } else if ("HOSPITAL".equals(conversation.getType())) {
                        new Update(HospitalNotification.class).set("isRead=1").where("gravidaID=? and isRead=0", MyApplication.getInstance().getUser_2().getId()).execute();
                        startActivity(new Intent(getActivity(), HospitalMessageActivity.class).putExtra("conversation", conversation));
                    } else if ("KNOWLEDGE".equals(conversation.getType())) {
                        new Update(KnowledgeNotification.class).set("isRead=1").where("gravidaID=? and isRead=0", MyApplication.getInstance().getUser_2().getId()).execute();
                        startActivity(new Intent(getActivity(), KnowledgeMessageActivity.class).putExtra("conversation", conversation));
                    } else if ("INSPECT".equals(conversation.getType())) {
                        new Update(InspectNotification.class).set("isRead=1").where("gravidaID=? and isRead=0", MyApplication.getInstance().getUser_2().getId()).execute();
                        startActivity(new Intent(getActivity(), InspectMessageActivity.class).putExtra("conversation", conversation));
                    } else if ("VACCINE".equals(conversation.getType())) {
                        new Update(VaccineNotification.class).set("isRead=1").where("gravidaID=? and isRead=0", MyApplication.getInstance().getUser_2().getId()).execute();
                        startActivity(new Intent(getActivity(), VaccineMessageActivity.class).putExtra("conversation", conversation));
                    } else if ("HIGHRISK".equals(conversation.getType())) {
                        new Update(HighRiskNotification.class).set("isRead=1").where("gravidaID=? and isRead=0", MyApplication.getInstance().getUser_2().getId()).execute();
                        startActivity(new Intent(getActivity(), HighRiskMessageActivity.class).putExtra("conversation", conversation));
                    } else if ("SCREEN".equals(conversation.getType())) {
                        new Update(ScreenNotification.class).set("isRead=1").where("gravidaID=? and isRead=0", MyApplication.getInstance().getUser_2().getId()).execute();
                        startActivity(new Intent(getActivity(), ScreenMessageActivity.class).putExtra("conversation", conversation));
                    } else if ("system".equals(conversation.getType())) {
                        // System messages are opened without marking anything read and without the
                        // conversation extra.
                        startActivity(new Intent(getActivity(), SystemMessageActivity.class));
                    }
                }

            }
        });

        // The empty layout is shown whenever the adapter has zero rows, including after the last
        // conversation is deleted.
        smlv.setEmptyView(rlEmptyView);
    }

    /**
     * Deletes the current user's rows of the given notification table, and then the
     * conversation row. Both deletes run in one transaction. If either throws, endTransaction runs
     * without setTransactionSuccessful and both are rolled back.
     */
    void deleteAll(Conversation conversation, Class clazz) {
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(clazz).where("gravidaID=?", MyApplication.getInstance().isLogin() ? MyApplication.getInstance().getUser_2().getId() : 0).execute();
            conversation.delete();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Converts density-independent pixels to pixels with the screen's display metrics. The result
     * is cut down to an int, not rounded. For example, 90 dp at density 2.0 gives 180 px, and at
     * density 1.5 gives 135 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Runs the same query as onResume: conversations whose gravidaID is the logged-in user's id,
     * or 0 when logged out, ordered by receiveDate with the newest first. It then rebuilds the
     * adapter. It fires for this fragment's own broadcast after a delete, and for any other sender
     * of that action.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            conversations = new Select().from(Conversation.class).where("gravidaID=?", MyApplication.getInstance().isLogin() ? MyApplication.getInstance().getUser_2().getId() : 0).orderBy("receiveDate desc").execute();
            conversationAdapter = new ConversationAdapter(getActivity(), conversations);
            smlv.setAdapter(conversationAdapter);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Reloads each time the fragment comes back to the foreground, so reads and deletes made
        // on the message screens appear when the user returns.
        conversations = new Select().from(Conversation.class).where("gravidaID=?", MyApplication.getInstance().isLogin() ? MyApplication.getInstance().getUser_2().getId() : 0).orderBy("receiveDate desc").execute();
        conversationAdapter = new ConversationAdapter(getActivity(), conversations);
        smlv.setAdapter(conversationAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters here rather than in onDestroyView, matching the single registration in init.
        // It uses getActivity(), so the fragment must still be attached at this point.
        getActivity().unregisterReceiver(receiver);
    }
}
