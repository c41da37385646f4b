/*
 * Drives a stack of up to six expandable cards from one HCResp response: basic info,
 * pre-pregnancy, pregnancy, child, vaccine and a card-info card. getItemViewType maps each
 * position to a layout id, onCreateView turns that id into the matching holder and stores it in
 * holders at the same index, and bindView hands off to that holder's onBind. The inner holders
 * read the shared hcResp field when they bind and when they are clicked, so setHcResp swaps the
 * data and rebinds every stored holder in place. Taps on list rows end in the static
 * onClickMCAction, which turns an action's numeric type into an Activity launch, or in onClickUrl
 * for web pages.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopeer.cardstack.CardStackView;
import com.loopeer.cardstack.StackAdapter;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.AlreadyPregnantActivity;
import com.tortalix.pregnancyandroid.activity.BabyListActivity;
import com.tortalix.pregnancyandroid.activity.BuildInfoActivity;
import com.tortalix.pregnancyandroid.activity.ChildRecordActivity;
import com.tortalix.pregnancyandroid.activity.DiaryListActivity;
import com.tortalix.pregnancyandroid.activity.FamilyTreeActivity;
import com.tortalix.pregnancyandroid.activity.FatherBasicInfoActivity;
import com.tortalix.pregnancyandroid.activity.FatherSelfRecordActivity;
import com.tortalix.pregnancyandroid.activity.HandFootActivity;
import com.tortalix.pregnancyandroid.activity.HealthActivity;
import com.tortalix.pregnancyandroid.activity.JoinPlanActivity;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.MCMomentListActivity;
import com.tortalix.pregnancyandroid.activity.MCMovementActivity;
import com.tortalix.pregnancyandroid.activity.MenstrualManagementActivity;
import com.tortalix.pregnancyandroid.activity.MotherBasicInfoActivity;
import com.tortalix.pregnancyandroid.activity.MotherSelfRecordActivity;
import com.tortalix.pregnancyandroid.activity.SaveBabiesActivity;
import com.tortalix.pregnancyandroid.activity.SaveBabyActivity;
import com.tortalix.pregnancyandroid.activity.SelfRecordActivity;
import com.tortalix.pregnancyandroid.activity.ToothRecordActivity;
import com.tortalix.pregnancyandroid.activity.WebActivity;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.dialog.ActionSheetDialog;
import com.tortalix.pregnancyandroid.model.GravidaChildren;
import com.tortalix.pregnancyandroid.model.HCResp;
import com.tortalix.pregnancyandroid.model.MCAction;
import com.tortalix.pregnancyandroid.model.MCChildren;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.model.MCWiki;
import com.tortalix.pregnancyandroid.model.PlanBody;
import com.tortalix.pregnancyandroid.model.Vaccine;
import com.tortalix.pregnancyandroid.model.VaccineGroup;
import com.tortalix.pregnancyandroid.util.MessageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Items are plain Objects that no holder reads; every card takes its content from hcResp, and a
 * card's kind comes only from its position.
 */
public class MCStackAdapter extends StackAdapter<Object> {
    /**
     * Holders indexed by card position, filled by onCreateView; setHcResp and resetOnClickListener
     * look them up by position, so they assume one stored holder per item.
     */
    private List<CardStackView.ViewHolder> holders = new ArrayList<>();
    /**
     * The stack view, read only for its selected position when setHcResp restores each card's
     * expanded state.
     */
    private CardStackView csv;
    /**
     * Response shared by all inner holders; their click listeners read it when clicked, so after
     * setHcResp later clicks see the new value.
     */
    private HCResp hcResp;

    /**
     * Stores csv and hcResp before setData, because binding the cards reads hcResp.
     */
    public MCStackAdapter(Context context, CardStackView csv, List<Object> objects, HCResp hcResp) {
        super(context);
        this.csv = csv;
        this.hcResp = hcResp;
        setData(objects);
    }

    /**
     * Rebinds each stored holder directly instead of asking the stack to recreate views. For each
     * position, the card matching csv.getSelectPosition() is expanded and every other card
     * collapsed, then bindViewHolder refills it. holders is indexed by item position, so with
     * fewer stored holders than items holders.get throws IndexOutOfBoundsException.
     */
    public void setHcResp(HCResp hcResp) {
        // Assigned first because onItemExpand in the child and vaccine cards reads hcResp to
        // decide whether to show the child picker.
        this.hcResp = hcResp;
        for (int i = 0; i < getItemCount(); i++) {
            holders.get(i).onItemExpand(i == csv.getSelectPosition());
            bindViewHolder(holders.get(i), i);
        }
    }

    /**
     * At most one branch matches, since the six holder classes are unrelated to each other. The
     * data argument is passed on, but none of the onBind methods use it.
     */
    @Override
    public void bindView(Object data, int position, CardStackView.ViewHolder holder) {
        if (holder instanceof BasicInfoViewHolder) {
            BasicInfoViewHolder h = (BasicInfoViewHolder) holder;
            h.onBind(data, position);
        }
        if (holder instanceof PrePregnancyViewHolder) {
            PrePregnancyViewHolder h = (PrePregnancyViewHolder) holder;
            h.onBind(data, position);
        }
        if (holder instanceof PregnancyViewHolder) {
            PregnancyViewHolder h = (PregnancyViewHolder) holder;
            h.onBind(data, position);
        }
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder h = (ChildViewHolder) holder;
            h.onBind(data, position);
        }
        if (holder instanceof VaccineViewHolder) {
            VaccineViewHolder h = (VaccineViewHolder) holder;
            h.onBind(data, position);
        }
        if (holder instanceof CardInfoHolder) {
            CardInfoHolder h = (CardInfoHolder) holder;
            h.onBind(data, position);
        }
    }

    /**
     * viewType is the layout id from getItemViewType, so the switch picks the holder class from
     * it. Each holder is inserted into holders at its card's position; List.add(i, x) needs at
     * least i entries already, so holders must be created in order 0 to 5.
     */
    @Override
    protected CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        CardStackView.ViewHolder holder = null;
        switch (viewType) {
            case R.layout.list_card_item_basic_info:
                View view = getLayoutInflater()
                        .inflate(R.layout.list_card_item_basic_info, parent, false);
                // Inserting at the position index keeps holders.get(position) valid for setHcResp
                // and resetOnClickListener.
                holders.add(0, new BasicInfoViewHolder(view));
                holder = holders.get(0);
                break;
            case R.layout.list_card_item_pre_pregnancy:
                View view1 = getLayoutInflater()
                        .inflate(R.layout.list_card_item_pre_pregnancy, parent, false);
                holders.add(1, new PrePregnancyViewHolder(view1));
                holder = holders.get(1);
                break;
            case R.layout.list_card_item_pregnancy:
                View view2 = getLayoutInflater()
                        .inflate(R.layout.list_card_item_pregnancy, parent, false);
                holders.add(2, new PregnancyViewHolder(view2));
                holder = holders.get(2);
                break;
            case R.layout.list_card_item_child:
                View view3 = getLayoutInflater()
                        .inflate(R.layout.list_card_item_child, parent, false);
                holders.add(3, new ChildViewHolder(view3));
                holder = holders.get(3);
                break;
            case R.layout.list_card_item_vaccine:
                View view4 = getLayoutInflater()
                        .inflate(R.layout.list_card_item_vaccine, parent, false);
                holders.add(4, new VaccineViewHolder(view4));
                holder = holders.get(4);
                break;
            case R.layout.list_card_item_card_info:
                View view5 = getLayoutInflater()
                        .inflate(R.layout.list_card_item_card_info, parent, false);
                holders.add(5, new CardInfoHolder(view5));
                holder = holders.get(5);
                break;
            // getItemViewType returns one of the six case ids for every position, so this branch
            // only runs for a view type from elsewhere; its holder is returned but not stored in
            // holders.
            default:
                View view6 = getLayoutInflater()
                        .inflate(R.layout.list_card_item_vaccine, parent, false);
                holder = new VaccineViewHolder(view6);
                break;
        }
        return holder;
    }

    /**
     * Uses the layout resource id itself as the view type, so onCreateView can switch on it.
     * Positions 0 to 5 each get their own card; any other position keeps the vaccine layout set at
     * the top, e.g. position 7 yields list_card_item_vaccine and is built as a VaccineViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        int layoutId = R.layout.list_card_item_vaccine;
        if (position == 0) {
            layoutId = R.layout.list_card_item_basic_info;
        } else if (position == 1) {
            layoutId = R.layout.list_card_item_pre_pregnancy;
        } else if (position == 2) {
            layoutId = R.layout.list_card_item_pregnancy;
        } else if (position == 3) {
            layoutId = R.layout.list_card_item_child;
        } else if (position == 4) {
            layoutId = R.layout.list_card_item_vaccine;
        } else if (position == 5) {
            layoutId = R.layout.list_card_item_card_info;
        }
        return layoutId;
    }

    /**
     * Maps an action's numeric type to a screen. 100 opens the action's web page; 101 and 102 both
     * open HealthActivity; 103, 104, 107, 111 and 112 pass mcHead; 105 and 106 pass mcChildren;
     * 110 and 113 first require login. -1000 and -2000 are the types of the synthetic actions the
     * pregnancy and child cards append, and they forward mcActions. Any other type does nothing.
     */
    public static void onClickMCAction(final Context ctx, MCAction mcAction,
                                List<MCAction> mcActions,
                                MCChildren mcChildren,
                                MCHead mcHead) {
        switch (mcAction.getActionType()) {
            case 100:
                onClickUrl(ctx, mcAction, false);
                break;
            case 101:
                ctx.startActivity(new Intent(ctx, HealthActivity.class));
                break;
            case 102:
                ctx.startActivity(new Intent(ctx, HealthActivity.class));
                break;
            case 103:
                ctx.startActivity(new Intent(ctx, MCMovementActivity.class)
                        .putExtra("mcHead", mcHead));
                break;
            case 104:
                ctx.startActivity(new Intent(ctx, MCMomentListActivity.class)
                        .putExtra("mcHead", mcHead));
                break;
            case 105:
                ctx.startActivity(new Intent(ctx, ToothRecordActivity.class)
                        .putExtra("mcChildren", mcChildren));
                break;
            case 106:
                ctx.startActivity(new Intent(ctx, HandFootActivity.class)
                        .putExtra("mcChildren", mcChildren));
                break;
            case 107:
                ctx.startActivity(new Intent(ctx, FamilyTreeActivity.class)
                        .putExtra("mcHead", mcHead));
                break;
            case 113:
                // Logged-out users are sent to LoginActivity instead of the target screen.
                if(!MyApplication.getInstance().isLogin()){
                    ctx.startActivity(new Intent(ctx, LoginActivity.class));
                }else {
                    ctx.startActivity(new Intent(ctx, MenstrualManagementActivity.class));
                }
                break;
            case 114:
                ctx.startActivity(new Intent(ctx, DiaryListActivity.class));
                break;
            case 110:
                if(!MyApplication.getInstance().isLogin()){
                    ctx.startActivity(new Intent(ctx, LoginActivity.class));
                }else {
                    // GravidaChildren.parse receives the children data and the logged-in user's id
                    // from getUser_2; mcChildren is null when the call came through a shorter
                    // overload.
                    ctx.startActivity(new Intent(ctx, SaveBabyActivity.class)
                            .putExtra("gravidaChildren",
                                    GravidaChildren.parse(mcChildren,
                                            MyApplication.getInstance().getUser_2().getId())));
                }
                break;
            case 111:
                ctx.startActivity(new Intent(ctx, MotherSelfRecordActivity.class)
                        .putExtra("mcHead", mcHead));
                break;
            case 112:
                ctx.startActivity(new Intent(ctx, FatherSelfRecordActivity.class)
                        .putExtra("mcHead", mcHead));
                break;
            // The cast is needed because putExtra takes a Serializable, and it holds for the
            // ArrayLists the cards pass; through the shorter overloads mcActions is null.
            case -1000:
                ctx.startActivity(new Intent(ctx, SelfRecordActivity.class)
                        .putExtra("mcActions", (Serializable) mcActions));
                break;
            case -2000:
                ctx.startActivity(new Intent(ctx, ChildRecordActivity.class)
                        .putExtra("mcActions", (Serializable) mcActions));
                break;
        }
    }

    /**
     * Shortest form: no action list, children or head, so types that put mcHead or mcChildren into
     * the intent send null.
     */
    public static void onClickMCAction(final Context ctx, MCAction mcAction) {
        onClickMCAction(ctx, mcAction,null);
    }

    /**
     * Used by the pre-pregnancy card; mcActions and mcChildren arrive as null.
     */
    public static void onClickMCAction(final Context ctx, MCAction mcAction, MCHead mcHead) {
        onClickMCAction(ctx, mcAction,null,null,mcHead);
    }

    /**
     * Opens WebActivity on the action's page. The URL is actionUrl, or the history URL when both
     * date and history are set. Two placeholders are then filled: userID=%userID with the
     * logged-in user's id and custom=%actionID with the action id, e.g. a URL ending
     * ?userID=%userID with user id 42 becomes ?userID=42. titleShow is passed to WebActivity as
     * given; onClickMCAction passes false.
     */
    public static void onClickUrl(final Context ctx, MCAction mcAction, boolean titleShow) {
        String url = mcAction.getActionUrl();
        // TextUtils.isEmpty is true for null as well as empty text, so if either field is missing
        // actionUrl is kept.
        if(!TextUtils.isEmpty(mcAction.getActionDate()) && !TextUtils.isEmpty(mcAction.getActionHistroy())){
            url = mcAction.getActionHistroy()  ;
        }
        /**
         * 需要在url中对用户id进行替换
         */
        url = url.replaceAll("userID=%userID",
                String.format("userID=%d",
                        MyApplication.getInstance().getUser_2().getId()));
        // replaceAll treats its first argument as a regex, but neither pattern has special
        // characters, so each matches literally and every occurrence is replaced.
        url = url.replaceAll("custom=%actionID",
                String.format("custom=%d",
                        mcAction.getId()));

        // The extra keys url, title and titleShow match the ones the wiki rows use when they open
        // WebActivity.
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", mcAction.getActionTitle());
        intent.putExtra("titleShow", titleShow);
        ctx.startActivity(intent);
    }

    /**
     * Replaces whatever listener the card's root view had, found through the holders index filled
     * by onCreateView; the position must already have a stored holder.
     */
    public void resetOnClickListener(int potision, View.OnClickListener listener) {
        holders.get(potision).itemView.setOnClickListener(listener);
    }

    /**
     * Vaccine card over hcResp.getVaccine(): a child picker, a plan tab grouped by start month,
     * and a wiki tab. The chosen child's index survives rebinds and is clamped back to 0 when the
     * list shrinks below it.
     */
    class VaccineViewHolder extends CardStackView.ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.fl_header)
        FrameLayout flHeader;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.iv_fore)
        ImageView ivFore;
        @BindView(R.id.tv_child)
        TextView tvChild;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rg)
        RadioGroup rg;
        @BindView(R.id.lv)
        ListView lv;
        @BindView(R.id.empty_pregnancy)
        View emptyPregnancy;
        @BindView(R.id.empty_child)
        View emptyChild;
        @BindView(R.id.empty_vaccine)
        View emptyVaccine;
        /**
         * Selected child in hcResp.getVaccine(); also read later by the empty-vaccine button's
         * click listener.
         */
        private int index = 0;

        public VaccineViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Lists every child's nick in an action sheet with back and outside-touch cancel turned
         * off. The sheet's which value is treated as counting from 1: picking the first nick gives
         * which 1 and index 0. The pick updates the label and reloads both tabs for that child.
         */
        @OnClick(R.id.tv_child)
        void onClick(View view) {
            final List<MCChildren> list = hcResp.getVaccine();
            ActionSheetDialog dialog = new ActionSheetDialog(getContext())
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
            for (int i = 0; i < list.size(); i++) {
                MCChildren m = list.get(i);
                dialog.addSheetItem(m.getNick(), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                index = which - 1;
                                tvChild.setText(list.get(index).getNick());
                                initView(list.get(index));
                            }
                        });
            }
            dialog.show();
        }

        /**
         * Expanded shows the content, the tabs and, if there is any vaccine child, the picker;
         * collapsed shows only the iv_fore image.
         */
        @Override
        public void onItemExpand(boolean b) {
            llContainer.setVisibility(b ? View.VISIBLE : View.GONE);
            tvChild.setVisibility(b && !hcResp.getVaccine().isEmpty() ? View.VISIBLE : View.GONE);
            rg.setVisibility(b ? View.VISIBLE : View.GONE);
            ivFore.setVisibility(!b ? View.VISIBLE : View.GONE);
        }

        /**
         * Runs again on every setHcResp, so each step must hold up under repeats: the footer
         * guard, the reassigned listeners and the index clamp.
         */
        public void onBind(Object data, int position) {
            final List<MCChildren> vaccine = hcResp.getVaccine();
            Log.d("vaccine", JSON.toJSONString(vaccine));
            tvTitle.setText("预防接种篇");
            // Without this check each rebind would add another footer; the footer is added as
            // non-selectable so it takes no row clicks.
            if (lv.getFooterViewsCount() == 0) {
                View footer = View.inflate(getContext(), R.layout.footer_view_margin, null);
                lv.addFooterView(footer, null, false);
            }
            // Label rule: a pregnancyID of -1 gets one text and every other value, null included,
            // gets the other. The click rule below treats null separately and only shows a prompt.
            Button btn = (Button) ButterKnife.findById(emptyChild, R.id.btn);
            if (hcResp.getBasic().getPregnancyID() != null && hcResp.getBasic()
                    .getPregnancyID() == -1) {
                btn.setText("绑定宝宝");
            } else {
                btn.setText("宝宝出生了");
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pregnancyID is read again when clicked, so it reflects the hcResp current at
                    // that moment rather than the one at bind.
                    if (hcResp.getBasic().getPregnancyID() == null) {
                        MessageUtils.showMsgDialogClick(getContext(), "", "请先完善怀孕信息，再添加宝宝", null);
                    } else {
                        if (hcResp.getBasic().getPregnancyID() == -1) {
                            getContext().startActivity(new Intent(getContext(), BabyListActivity.class)
                                    .putExtra("type", 1)
                                    .putExtra("mcHead", hcResp.getBasic()));
                        } else {
                            getContext().startActivity(new Intent(getContext(), SaveBabiesActivity.class));
                        }
                    }
                }
            });
            // The listener reads index when clicked, so it uses the child chosen at that moment,
            // taken from the vaccine list captured at this bind.
            ButterKnife.findById(emptyVaccine, R.id.btn)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContext()
                                    .startActivity(new Intent(getContext(), JoinPlanActivity.class)
                                            .putExtra("baby",
                                                    new GravidaChildren(
                                                            vaccine.get(index).getChildrenID())));
                        }
                    });

            // With no children the list shows emptyChild and tab 0 is selected again.
            if (vaccine.isEmpty()) {
                lv.setEmptyView(emptyChild);
                rg.clearCheck();
                rg.check(rg.getChildAt(0).getId());
            } else {
                // Clamp for a new response with fewer children than the saved index, e.g. index 2
                // with one child resets to 0.
                if (index >= vaccine.size()) {
                    index = 0;
                }
                tvChild.setText(vaccine.get(index).getNick());
                initView(vaccine.get(index));
            }
        }

        /**
         * Installs a tab listener bound to child m, then forces tab 0 to load. Tab 0 groups m's
         * plans by the startMonth read from each plan's originJson, keeping groups in first-seen
         * order; plans with months 0, 1, 0 give two groups, month 0 holding the first and third
         * plan. Tab 1 lists m's wikis, or an empty list when they are null.
         */
        void initView(final MCChildren m) {
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (rg.indexOfChild(rg.findViewById(checkedId)) == 0) {
                        // setEmptyView does not hide the view it replaces, so the old one is
                        // hidden here before switching.
                        if (lv.getEmptyView() != null) {
                            lv.getEmptyView().setVisibility(View.GONE);
                        }
                        // emptyVaccine, whose button opens JoinPlanActivity for the selected
                        // child, shows when the grouped list is empty.
                        lv.setEmptyView(emptyVaccine);

                        List<VaccineGroup> groups = new ArrayList<>();
                        if (m.getPlans() != null) {
                            List<PlanBody> plans = m.getPlans();

                            for (int i = 0; i < plans.size(); i++) {
                                // originJson is parsed with fastjson only to read the start month;
                                // the group stores the PlanBody itself.
                                Vaccine vaccine = JSON.parseObject(plans.get(i).getOriginJson(),
                                        Vaccine.class);
                                // flag stays true when no existing group has this start month, and
                                // then a new group is made.
                                boolean flag = true;
                                for (int j = 0; j < groups.size(); j++) {
                                    if (vaccine.getStartMonth() == groups.get(j).startMonth) {
                                        groups.get(j).list.add(plans.get(i));
                                        flag = false;
                                        break;
                                    }
                                }

                                if (flag) {
                                    VaccineGroup vaccineGroup = new VaccineGroup();
                                    vaccineGroup.startMonth = vaccine.getStartMonth();
                                    vaccineGroup.list = new ArrayList<>();
                                    vaccineGroup.list.add(plans.get(i));
                                    groups.add(vaccineGroup);
                                }
                            }
                        }
                        lv.setAdapter(new VaccineGroupAdapter2(getContext(), groups,
                                m.getChildrenID()));
                        // Clears the wiki listener that tab 1 may have left, so plan rows have no
                        // row click.
                        lv.setOnItemClickListener(null);
                    } else if (rg.indexOfChild(rg.findViewById(checkedId)) == 1) {
                        if (lv.getEmptyView() != null) {
                            lv.getEmptyView().setVisibility(View.GONE);
                        }
                        // No empty view for wikis, so an empty wiki list shows nothing in its
                        // place.
                        lv.setEmptyView(null);
                        lv.setAdapter(new MCWikiAdapter(getContext(),
                                m.getWikis() == null ? new ArrayList<MCWiki>() : m.getWikis()));
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {
                                // The footer is non-selectable, so the cast only meets wiki rows.
                                MCWiki mcWiki = (MCWiki) parent.getItemAtPosition(position);
                                Intent intent = new Intent(getContext(), WebActivity.class);
                                intent.putExtra("url", mcWiki.getWikiUrl());
                                intent.putExtra("title", mcWiki.getWikiTitle());
                                intent.putExtra("titleShow", false);
                                getContext().startActivity(intent);
                            }
                        });
                    }
                }
            });
            // Clearing first lets the next check fire even when tab 0 was already checked, so tab
            // 0 reloads for m; the clearCheck callback matches no child index and does nothing.
            rg.clearCheck();
            rg.check(rg.getChildAt(0).getId());
        }
    }

    /**
     * Child card: the same picker and index handling as the vaccine card over
     * hcResp.getChildren(), but tab 0 lists the child's actions, with emptyChild as its empty
     * view.
     */
    class ChildViewHolder extends CardStackView.ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.fl_header)
        FrameLayout flHeader;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.iv_fore)
        ImageView ivFore;
        @BindView(R.id.tv_child)
        TextView tvChild;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rg)
        RadioGroup rg;
        @BindView(R.id.lv)
        ListView lv;
        @BindView(R.id.empty_pregnancy)
        View emptyPregnancy;
        @BindView(R.id.empty_child)
        View emptyChild;
        private int index = 0;

        public ChildViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Same sheet as the vaccine card: which counts from 1, so which - 1 indexes
         * hcResp.getChildren().
         */
        @OnClick(R.id.tv_child)
        void onClick(View view) {
            final List<MCChildren> list = hcResp.getChildren();
            ActionSheetDialog dialog = new ActionSheetDialog(getContext())
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
            for (int i = 0; i < list.size(); i++) {
                MCChildren m = list.get(i);
                dialog.addSheetItem(m.getNick(), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                index = which - 1;
                                tvChild.setText(list.get(index).getNick());
                                initView(list.get(index));
                            }
                        });
            }
            dialog.show();
        }

        /**
         * The picker shows only when the card is expanded and at least one child exists.
         */
        @Override
        public void onItemExpand(boolean b) {
            llContainer.setVisibility(b ? View.VISIBLE : View.GONE);
            tvChild.setVisibility(b && !hcResp.getChildren().isEmpty() ? View.VISIBLE : View.GONE);
            rg.setVisibility(b ? View.VISIBLE : View.GONE);
            ivFore.setVisibility(!b ? View.VISIBLE : View.GONE);
        }

        /**
         * Reads the current children list on each bind; the clamp keeps a saved choice valid when
         * the list shrinks, e.g. index 3 with two children becomes 0.
         */
        public void onBind(Object data, int position) {
            List<MCChildren> list = hcResp.getChildren();
            Log.d("children", JSON.toJSONString(list));
            tvTitle.setText("儿童篇");
            if (lv.getFooterViewsCount() == 0) {
                View footer = View.inflate(getContext(), R.layout.footer_view_margin, null);
                lv.addFooterView(footer, null, false);
            }
            // Same empty-child button rules as the vaccine card, with pregnancyID read again at
            // click time.
            Button btn = (Button) ButterKnife.findById(emptyChild, R.id.btn);
            if (hcResp.getBasic().getPregnancyID() != null && hcResp.getBasic()
                    .getPregnancyID() == -1) {
                btn.setText("绑定宝宝");
            } else {
                btn.setText("宝宝出生了");
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hcResp.getBasic().getPregnancyID() == null) {
                        MessageUtils.showMsgDialogClick(getContext(), "", "请先完善怀孕信息，再添加宝宝", null);
                    } else {
                        if (hcResp.getBasic().getPregnancyID() == -1) {
                            getContext().startActivity(new Intent(getContext(), BabyListActivity.class)
                                    .putExtra("type", 1)
                                    .putExtra("mcHead", hcResp.getBasic()));
                        } else {
                            getContext().startActivity(new Intent(getContext(), SaveBabiesActivity.class));
                        }
                    }
                }
            });
            if (list.isEmpty()) {
                lv.setEmptyView(emptyChild);
                rg.clearCheck();
                rg.check(rg.getChildAt(0).getId());
            } else {
                if (index >= list.size()) {
                    index = 0;
                }
                tvChild.setText(list.get(index).getNick());
                initView(list.get(index));
            }
        }

        /**
         * Splits m's actions: ones with a non-null actionSubType go to sub, the rest to main, both
         * in original order. A synthetic type -2000 action is appended to main only when m has an
         * actions list; tapping it passes sub on, and onClickMCAction opens ChildRecordActivity
         * with those actions. With null actions both lists stay empty and tab 0 shows emptyChild.
         */
        void initView(final MCChildren m) {
            final List<MCAction> main = new ArrayList<>();
            final List<MCAction> sub = new ArrayList<>();

            if (m.getActions() != null) {
                List<MCAction> actions = m.getActions();
                for (int i = 0; i < actions.size(); i++) {
                    MCAction action = actions.get(i);
                    if (action.getActionSubType() != null) {
                        sub.add(action);
                    } else {
                        main.add(action);
                    }
                }

                MCAction mcAction = new MCAction();
                mcAction.setActionTitle("育儿记录");
                mcAction.setActionSummary("宝宝成长记录");
                mcAction.setActionType(-2000);
                mcAction.setActionIconResId(R.drawable.child_record);
                main.add(mcAction);
            }

            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (rg.indexOfChild(rg.findViewById(checkedId)) == 0) {
                        if (lv.getEmptyView() != null) {
                            lv.getEmptyView().setVisibility(View.GONE);
                        }
                        lv.setEmptyView(emptyChild);
                        lv.setAdapter(new MCActionAdapter(getContext(), main));
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {
                                MCAction mcAction = (MCAction) parent.getItemAtPosition(position);
                                // Every main row is sent with sub, the child and the basic head,
                                // so child types such as 105 and 106 receive m.
                                onClickMCAction(getContext(), mcAction, sub, m,
                                        hcResp.getBasic());
                            }
                        });
                    } else if (rg.indexOfChild(rg.findViewById(checkedId)) == 1) {
                        if (lv.getEmptyView() != null) {
                            lv.getEmptyView().setVisibility(View.GONE);
                        }
                        lv.setEmptyView(null);
                        lv.setAdapter(new MCWikiAdapter(getContext(),
                                m.getWikis() == null ? new ArrayList<MCWiki>() : m.getWikis()));
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {
                                MCWiki mcWiki = (MCWiki) parent.getItemAtPosition(position);
                                Intent intent = new Intent(getContext(), WebActivity.class);
                                intent.putExtra("url", mcWiki.getWikiUrl());
                                intent.putExtra("title", mcWiki.getWikiTitle());
                                intent.putExtra("titleShow", false);
                                getContext().startActivity(intent);
                            }
                        });
                    }
                }
            });
            // Clearing first lets the check fire even if tab 0 was already checked, so tab 0
            // reloads for m.
            rg.clearCheck();
            rg.check(rg.getChildAt(0).getId());
        }
    }

    /**
     * Pregnancy card over hcResp.getPregnancy(); with no actions it shows the empty view, whose
     * button opens AlreadyPregnantActivity with type 3, and installs no new tab listener.
     */
    class PregnancyViewHolder extends CardStackView.ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.fl_header)
        FrameLayout flHeader;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.iv_fore)
        ImageView ivFore;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rg)
        RadioGroup rg;
        @BindView(R.id.lv)
        ListView lv;
        @BindView(R.id.empty)
        View empty;

        public PregnancyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        @Override
        public void onItemExpand(boolean b) {
            llContainer.setVisibility(b ? View.VISIBLE : View.GONE);
            rg.setVisibility(b ? View.VISIBLE : View.GONE);
            ivFore.setVisibility(!b ? View.VISIBLE : View.GONE);
        }

        /**
         * actionsAndWikis and its action list are used without null checks, so getPregnancy and
         * getActions must return non-null values.
         */
        public void onBind(Object data, int position) {
            final HCResp.AcWi actionsAndWikis = hcResp.getPregnancy();
            Log.d("pregnancy", JSON.toJSONString(actionsAndWikis));
            tvTitle.setText("孕产期篇");
            if (lv.getFooterViewsCount() == 0) {
                View footer = View.inflate(getContext(), R.layout.footer_view_margin, null);
                lv.addFooterView(footer, null, false);
            }
            ButterKnife.findById(empty, R.id.btn)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContext().startActivity(
                                    new Intent(getContext(), AlreadyPregnantActivity.class)
                                            .putExtra("type", 3));
                        }
                    });
            List<MCAction> actions = actionsAndWikis.getActions();

            if (actions.isEmpty()) {
                lv.setEmptyView(empty);
                rg.clearCheck();
                rg.check(rg.getChildAt(0).getId());
            } else {
                // Actions of type 100, the web-page type in onClickMCAction, go to sub and are
                // left out of the list; the rest form main in original order. The appended -1000
                // action opens SelfRecordActivity with sub, so the web-page actions are reached
                // through that screen.
                final List<MCAction> main = new ArrayList<>();
                final List<MCAction> sub = new ArrayList<>();
                for (int i = 0; i < actions.size(); i++) {
                    MCAction action = actions.get(i);
                    if (action.getActionType() == 100) {
                        sub.add(action);
                    } else {
                        main.add(action);
                    }
                }

                MCAction mcAction = new MCAction();
                mcAction.setActionTitle("孕期自我记录");
                mcAction.setActionSummary("我的孕期自我记录");
                mcAction.setActionType(-1000);
                mcAction.setActionIconResId(R.drawable.pregnancy_self_record);
                main.add(mcAction);

                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        if (rg.indexOfChild(rg.findViewById(checkedId)) == 0) {
                            if (lv.getEmptyView() != null) {
                                lv.getEmptyView().setVisibility(View.GONE);
                            }
                            lv.setEmptyView(empty);
                            lv.setAdapter(new MCActionAdapter(getContext(), main));
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    MCAction mcAction = (MCAction) parent.getItemAtPosition(
                                            position);
                                    // No child exists on this card, so mcChildren is null for any
                                    // type that uses it.
                                    onClickMCAction(getContext(), mcAction, sub, null,
                                            hcResp.getBasic());
                                }
                            });
                        } else if (rg.indexOfChild(rg.findViewById(checkedId)) == 1) {
                            if (lv.getEmptyView() != null) {
                                lv.getEmptyView().setVisibility(View.GONE);
                            }
                            lv.setEmptyView(null);
                            // Unlike the vaccine and child cards, getWikis is passed without a
                            // null fallback.
                            lv.setAdapter(new MCWikiAdapter(getContext(), actionsAndWikis.getWikis()));
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    MCWiki mcWiki = (MCWiki) parent.getItemAtPosition(position);
                                    Intent intent = new Intent(getContext(), WebActivity.class);
                                    intent.putExtra("url", mcWiki.getWikiUrl());
                                    intent.putExtra("title", mcWiki.getWikiTitle());
                                    intent.putExtra("titleShow", false);
                                    getContext().startActivity(intent);
                                }
                            });
                        }
                    }
                });
                rg.clearCheck();
                rg.check(rg.getChildAt(0).getId());
            }
        }
    }

    /**
     * Pre-pregnancy card: tab 0 shows every action of hcResp.getPrepregnancy() and tab 1 its
     * wikis. It sets no empty view and does not split actions, so no synthetic record action is
     * added.
     */
    class PrePregnancyViewHolder extends CardStackView.ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.fl_header)
        FrameLayout flHeader;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.iv_fore)
        ImageView ivFore;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rg)
        RadioGroup rg;
        @BindView(R.id.lv)
        ListView lv;

        public PrePregnancyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onItemExpand(boolean b) {
            llContainer.setVisibility(b ? View.VISIBLE : View.GONE);
            rg.setVisibility(b ? View.VISIBLE : View.GONE);
            ivFore.setVisibility(!b ? View.VISIBLE : View.GONE);
        }

        public void onBind(Object data, int position) {
            final HCResp.AcWi actionsAndWikis = hcResp.getPrepregnancy();
            Log.d("prepregnancy", JSON.toJSONString(actionsAndWikis));
            tvTitle.setText("孕前篇");
            if (lv.getFooterViewsCount() == 0) {
                View footer = View.inflate(getContext(), R.layout.footer_view_margin, null);
                lv.addFooterView(footer, null, false);
            }
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (rg.indexOfChild(rg.findViewById(checkedId)) == 0) {
                        lv.setAdapter(new MCActionAdapter(getContext(), actionsAndWikis.getActions()));
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {
                                MCAction mcAction = (MCAction) parent.getItemAtPosition(position);
                                // The three-argument overload passes only the head; mcActions and
                                // mcChildren arrive as null.
                                onClickMCAction(getContext(), mcAction, hcResp.getBasic());
                            }
                        });
                    } else if (rg.indexOfChild(rg.findViewById(checkedId)) == 1) {
                        lv.setAdapter(new MCWikiAdapter(getContext(), actionsAndWikis.getWikis()));
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {
                                MCWiki mcWiki = (MCWiki) parent.getItemAtPosition(position);
                                Intent intent = new Intent(getContext(), WebActivity.class);
                                intent.putExtra("url", mcWiki.getWikiUrl());
                                intent.putExtra("title", mcWiki.getWikiTitle());
                                intent.putExtra("titleShow", false);
                                getContext().startActivity(intent);
                            }
                        });
                    }
                }
            });
            // RadioGroup.check fires the listener only when the checked id changes, so clearCheck
            // comes first and tab 0 is always filled.
            rg.clearCheck();
            rg.check(rg.getChildAt(0).getId());
        }
    }

    /**
     * Basic info card: three text buttons each open an editor for the basic head, which is read
     * from hcResp at click time.
     */
    class BasicInfoViewHolder extends CardStackView.ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.fl_header)
        FrameLayout flHeader;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.iv_fore)
        ImageView ivFore;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @OnClick(R.id.tv_mum)
        void onClickMum() {
            getContext().startActivity(
                    new Intent(getContext(), MotherBasicInfoActivity.class)
                            .putExtra("mcHead", hcResp.getBasic()));
        }

        @OnClick(R.id.tv_fa)
        void onClickFa() {
            getContext().startActivity(new Intent(getContext(), FatherBasicInfoActivity.class)
                    .putExtra("mcHead", hcResp.getBasic()));
        }

        @OnClick(R.id.tv_build)
        void onClickBuild() {
            getContext().startActivity(new Intent(getContext(), BuildInfoActivity.class)
                    .putExtra("mcHead", hcResp.getBasic()));
        }

        public BasicInfoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onItemExpand(boolean b) {
            llContainer.setVisibility(b ? View.VISIBLE : View.GONE);
            ivFore.setVisibility(!b ? View.VISIBLE : View.GONE);
        }

        public void onBind(Object data, int position) {
            // Binding only sets the title; the card's other content comes from its layout and the
            // click handlers.
            tvTitle.setText("基本情况");
        }
    }

    /**
     * Card-info card at position 5: shows the card number and creation date from the basic head,
     * and its button closes the screen.
     */
    class CardInfoHolder extends CardStackView.ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.fl_header)
        FrameLayout flHeader;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.btn)
        Button btn;

        /**
         * Casts the holder's context to Activity, so that context must be an Activity or this
         * throws ClassCastException.
         */
        @OnClick(R.id.btn)
        void onClickBtn() {
            ((Activity)getContext()).finish();
        }

        public CardInfoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Only the container toggles; this card has no iv_fore image or tabs.
         */
        @Override
        public void onItemExpand(boolean b) {
            llContainer.setVisibility(b ? View.VISIBLE : View.GONE);
        }

        /**
         * createDate must have at least ten characters: substring(0, 10) keeps the first ten and
         * throws StringIndexOutOfBoundsException on shorter text.
         */
        public void onBind(Object data, int position) {
            MCHead mcHead = hcResp.getBasic();
            tvNo.setText("NO." + mcHead.getCardNo());
            tvDate.setText("建册时间：" + mcHead.getCreateDate().substring(0, 10));
        }
    }
}
