/*
 * Drives the home screen. A stored state decides which header texts and panels show, a fixed grid
 * of entry icons opens web pages or other screens, and a server menu fills both the banner pager
 * and the news list. init wires up the list, icons and pull-to-refresh, then draws the state and
 * requests the menu. The state is redrawn on resume, on becoming visible again and on login,
 * init-complete or info-changed bus events. Entering babies ends a pregnancy, locally when logged
 * out or through the server when logged in; both paths end by drawing state 2.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStickyScrollView;
import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.BabyBornPopupActivity;
import com.tortalix.pregnancyandroid.activity.BabyImageActivity;
import com.tortalix.pregnancyandroid.activity.DoctorTabActivity;
import com.tortalix.pregnancyandroid.activity.EvaluationActivity;
import com.tortalix.pregnancyandroid.activity.BookbuildingActivity;
import com.tortalix.pregnancyandroid.activity.HealthCardBindActivity;
import com.tortalix.pregnancyandroid.activity.HealthPlanActivity;
import com.tortalix.pregnancyandroid.activity.HospitalFunctionActivity;
import com.tortalix.pregnancyandroid.activity.HospitalMainActivity;
import com.tortalix.pregnancyandroid.activity.InspectPlanActivity;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.MenstrualManagementActivity;
import com.tortalix.pregnancyandroid.activity.SaveBabyActivity;
import com.tortalix.pregnancyandroid.activity.WebActivity;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.GravidaChildren;
import com.tortalix.pregnancyandroid.model.Icon;
import com.tortalix.pregnancyandroid.model.MessageItem;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.view.CircleImageView;
import com.tortalix.pregnancyandroid.widget.RatioViewPager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：当前状态（备孕/孕期/宝宝）、功能入口、首页菜单（轮播和资讯）
 */
public class HomePageFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<android.widget.ScrollView> {

    /**
     * View fields used by the methods below. showState and the menu callback check tvTop and ptrsv
     * for null to tell whether the views are present.
     */
    PullToRefreshStickyScrollView ptrsv;
    RatioViewPager vp;
    LinearLayout llDots;
    GridView gvIcon;
    LinearLayout llHealth;
    RelativeLayout rlDueDateSet;
    TextView tvTop;
    TextView tvBottom;
    CircleImageView ivBaby;
    TextView tvBabyBorn;
    TextView tvWeek;
    ImageView img_rqcode;
    View placeHolderView;
    RelativeLayout rlTop;
    ListView lvNews;
    RelativeLayout rlLogin;
    ImageView ivLogin;
    HorizontalScrollView hsv;
    RadioGroup rg;
    ListView lvPlan;
    LinearLayout llPlan;
    TextView tvEmpty;
    FrameLayout flBanner;
    RelativeLayout rlDiary;
    RatioViewPager vpLeft;
    TextView tvTitle;
    TextView tvSubtitle;
    TextView tvMenstrual;
    ImageView ivDoctor;

    /**
     * Filled once by initIcons. Each icon's id is its index in the text array, and the grid click
     * handler switches on it.
     */
    private List<Icon> icons = new ArrayList<>();
    /**
     * menus and menuTitles stay parallel: position i in the news list and page i of the banner
     * both refer to menus.get(i).
     */
    private List<MessageItem> menus = new ArrayList<>();
    private List<String> menuTitles = new ArrayList<>();
    private ArrayAdapter<String> newsAdapter;
    /**
     * Pregnancy week last computed by showState and handed to the baby image screen; it keeps its
     * old value outside state 1.
     */
    private int week;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Only a pull down from the top is enabled, and it reaches onRefresh, which requests the
        // menu again.
        ptrsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrsv.setOnRefreshListener(this);
        initIcons();
        // The adapter wraps menuTitles itself, so reqMenu updates the list by changing that list
        // and calling notifyDataSetChanged.
        newsAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, menuTitles);
        lvNews.setAdapter(newsAdapter);
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openWeb(menus.get(position).url, menus.get(position).summary, null);
            }
        });
        ivLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        // The state comes from stored prefs, so the header is drawn before the network menu
        // arrives.
        showState();
        reqMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again each time the screen returns, since other screens may have changed the stored
        // state.
        showState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the state is redrawn here when it
        // becomes visible.
        if (!hidden) {
            showState();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<android.widget.ScrollView> refreshView) {
        reqMenu();
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        if (BusEvent.ON_LOG_IN.equals(busEvent.getCode()) || BusEvent.ON_INIT_COMPLETE.equals(busEvent.getCode())
                || BusEvent.ON_GRAVIDA_INFO_CHANGED.equals(busEvent.getCode())) {
            showState();
        } else if (BusEvent.ON_INPUT_BABY.equals(busEvent.getCode())) {
            // The event data is cast unchecked to a list of children.
            saveBabies((List<GravidaChildren>) busEvent.getData());
        }
    }

    /**
     * 宝宝出生（SaveBabiesActivity 填好的宝宝）：登录时提交到服务器结束本次孕期，状态改为已有宝宝
     */
    private void saveBabies(List<GravidaChildren> babies) {
        // Expects at least one baby; the first one's birthday becomes the end date of the
        // pregnancy.
        final String birthday = babies.get(0).getBirthday();
        // When logged out, state 2 and the end date are saved only locally and the header is
        // redrawn at once.
        if (!MyApplication.getInstance().isLogin()) {
            sp.edit().putInt("state", 2).putString("lastPregnancyEnd", birthday).commit();
            showState();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The babies are sent as a JSON array string, together with the logged-in user's id.
        map.put("gravidaID", String.valueOf(MyApplication.getInstance().getUser_2().getId()));
        map.put("childrenJson", JSON.toJSONString(babies));
        new BaseAsyncTask(map, URLUtils.URL_FINISH_PREGNANCY) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                super.onPostExecute(jsonObject);
                // On success the first element of data replaces the stored user JSON, along with
                // state 2 and the end date. The posted event comes back to onBusEvent here and
                // triggers showState.
                if (jsonObject != null && jsonObject.getInteger("success") == 0) {
                    sp.edit().putString("user", jsonObject.getJSONArray("data").getJSONObject(0).toJSONString())
                            .putInt("state", 2).putString("lastPregnancyEnd", birthday).commit();
                    BusProvider.getBus().post(new BusEvent(BusEvent.ON_GRAVIDA_INFO_CHANGED));
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), jsonObject == null ? "服务器连接失败,请重试！！" : jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 功能入口：资讯、百科、评估、线上医院、就诊卡、保健卡、产检计划、建档
     */
    private void initIcons() {
        // Order matters: the index of each text is the id the switch below checks.
        String[] texts = {"孕育资讯", "妊娠百科", "健康评估", "线上医院", "就诊卡", "孕妇保健卡", "产检计划", "建档"};
        List<String> names = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            Icon icon = new Icon();
            icon.id = i;
            icon.text = texts[i];
            icons.add(icon);
            names.add(icon.text);
        }
        gvIcon.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        gvIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ids 0 to 3 open without any login check, and every other id needs login.
                switch (icons.get(position).id) {
                    case 0:
                        openWeb(URLUtils.getNewsUrl(), icons.get(position).text, "news");
                        break;
                    case 1:
                        openWeb(URLUtils.getWikiUrl(), icons.get(position).text, "wiki");
                        break;
                    case 2:
                        Intent intent = new Intent(getActivity(), EvaluationActivity.class);
                        intent.putExtra("url", URLUtils.getAssessURL());
                        intent.putExtra("title", icons.get(position).text);
                        startActivity(intent);
                        break;
                    case 3:
                        HospitalFunctionActivity.startActivity(getActivity());
                        break;
                    default:
                        // Ids 4 to 7 map to this array by subtracting 4, so id 6 opens screens[2],
                        // InspectPlanActivity. Logged-out users go to login instead.
                        Class<?>[] screens = {HospitalMainActivity.class, HealthCardBindActivity.class, InspectPlanActivity.class, BookbuildingActivity.class};
                        startActivity(new Intent(getActivity(), MyApplication.getInstance().isLogin() ? screens[icons.get(position).id - 4] : LoginActivity.class));
                        break;
                }
            }
        });
    }

    private void openWeb(String url, String title, String extra) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Only the news and wiki entries set extra; banner and news list items pass null.
        if (extra != null) {
            intent.putExtra("extra", extra);
        }
        startActivity(intent);
    }

    /**
     * 按当前状态显示：0 备孕，1 孕期，2 宝宝已出生
     */
    private void showState() {
        // Returns early while the views are not bound, because lifecycle callbacks and bus events
        // also call this.
        if (tvTop == null) {
            return;
        }
        rlLogin.setVisibility(MyApplication.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        // state defaults to 0 when it was never stored, so a fresh install draws the preparing
        // branch.
        int state = sp.getInt("state", 0);
        String today = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date());
        String lastMenstrual = sp.getString("lastMenstrual", null);
        // The health panel and the baby-born link show only in state 1, and the menstrual link
        // only in state 0.
        llHealth.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        tvBabyBorn.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        tvMenstrual.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        // State 1 without a stored last menstrual date falls through to the final branch, which
        // shows the preparing label with empty texts.
        if (state == 1 && lastMenstrual != null) {
            long days = MyTimeUtil.getDaysOfTowDiffDate(lastMenstrual, today);
            week = (int) MyTimeUtil.getWeeksCount(days);
            tvWeek.setText("孕" + week + "周" + MyTimeUtil.getWeeksMod(days) + "天");
            // A stored dueDate wins; otherwise the due date is 280 days after the last menstrual
            // date.
            String dueDate = sp.getString("dueDate", MyTimeUtil.getPlusDays(MyTimeUtil.yyyy_MM_dd, lastMenstrual, 280));
            tvTop.setText("预产期 " + dueDate);
            tvBottom.setText("距离宝宝出生还有" + MyTimeUtil.getDaysOfTowDiffDate(today, dueDate) + "天");
        } else if (state == 2) {
            // The baby's age is the number of days since lastPregnancyEnd, split into months and
            // leftover days by MyTimeUtil. Without a birthday the top line is blank.
            String birthday = sp.getString("lastPregnancyEnd", null);
            tvWeek.setText("宝宝出生啦");
            if (birthday != null) {
                long days = MyTimeUtil.getDaysOfTowDiffDate(birthday, today);
                tvTop.setText("宝宝" + MyTimeUtil.getMonthsCount(days) + "个月" + MyTimeUtil.getMonthsMod(days) + "天");
            } else {
                tvTop.setText("");
            }
            tvBottom.setText("");
        } else {
            tvWeek.setText("备孕中");
            if (lastMenstrual != null) {
                // Cycle length defaults to 28 days and must be positive for the modulo below.
                int cycle = sp.getInt("menstrualCycle", 28);
                long days = MyTimeUtil.getDaysOfTowDiffDate(lastMenstrual, today);
                tvTop.setText("末次月经 " + lastMenstrual);
                // Example: with cycle 28 and 30 days since the last period, 30 % 28 = 2, so 26
                // days remain. On an exact multiple of the cycle it shows the full 28, not 0.
                tvBottom.setText("距离下次月经还有" + (cycle - days % cycle) + "天");
            } else {
                tvTop.setText("");
                tvBottom.setText("");
            }
        }
    }

    /**
     * 首页菜单：轮播图和资讯列表
     */
    private void reqMenu() {
        Map<String, String> map = new HashMap<>();
        // Logged-out requests send gravidaID 0 together with the stored state.
        map.put("gravidaID", MyApplication.getInstance().isLogin() ? MyApplication.getInstance().getUser_2().getId() + "" : "0");
        map.put("state", sp.getInt("state", 0) + "");
        new BaseAsyncTask(map, URLUtils.URL_MENU) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                super.onPostExecute(jsonObject);
                // The view may be gone by the time the request finishes; in that case nothing is
                // touched.
                if (ptrsv == null) {
                    return;
                }
                // The pull indicator closes before the result is checked, so a failed request also
                // ends the refresh.
                ptrsv.onRefreshComplete();
                if (jsonObject != null && jsonObject.getInteger("success") == 0) {
                    // Both lists are cleared and rebuilt together, so their indices stay in step.
                    menus.clear();
                    menuTitles.clear();
                    menus.addAll(JSON.parseArray(jsonObject.getString("data"), MessageItem.class));
                    for (MessageItem item : menus) {
                        menuTitles.add(item.summary);
                    }
                    newsAdapter.notifyDataSetChanged();
                    // A new adapter makes the pager pick up the new page count; the banner frame
                    // hides when the menu is empty.
                    vp.setAdapter(new BannerAdapter());
                    flBanner.setVisibility(menus.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }
        }.execute();
    }

    /**
     * Creates one ImageView per menu item when the pager asks for it. Pages are themselves added
     * to and removed from the container, so isViewFromObject compares identity.
     */
    class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Items without a preview image show the default drawable, which also serves as the
            // placeholder while loading.
            if (menus.get(position).imagePreview != null && !menus.get(position).imagePreview.isEmpty()) {
                Picasso.with(getActivity()).load(menus.get(position).imagePreview).placeholder(R.drawable.ddf).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.ddf);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per page, so a tap opens that page's menu item.
                    openWeb(menus.get(position).url, menus.get(position).summary, null);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    void onClickBaby() {
        Intent intent = new Intent(getActivity(), BabyImageActivity.class);
        intent.putExtra("week", week);
        startActivity(intent);
    }

    void onClickState() {
        startActivity(new Intent(getActivity(), BabyBornPopupActivity.class));
    }

    /**
     * The menstrual, add-baby and health plan entries send logged-out users to the login screen
     * instead.
     */
    void onClickMenstrual() {
        if (MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), MenstrualManagementActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    void onClickDoctor() {
        startActivity(new Intent(getActivity(), DoctorTabActivity.class));
    }

    void onClickAddBaby() {
        if (MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), SaveBabyActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    void onClickHealthPlan() {
        if (MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), HealthPlanActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
}
