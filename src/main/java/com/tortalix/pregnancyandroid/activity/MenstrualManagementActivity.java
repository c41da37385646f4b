/*
 * Shows a calendar coloured by menstrual and ovulation phases derived from the user's period
 * records, and lets the user mark the selected day as a period start or end or open a symptom
 * record for it. init builds one MenstrualUtil and hands it to the phase decorators, then loads
 * the record list from the server. Every successful start, finish or list response replaces that
 * list, passes it to the four phase decorators and redraws the calendar. refreshView sets the
 * phase text and button highlight for the selected day and, when records exist, fetches that day's
 * symptom items, which are cached by date string. Edits made on the record screen come back
 * through an Otto bus event and update the same cache.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatDayFormatter;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.decorators.MenstrualPeriodDecorator1;
import com.tortalix.pregnancyandroid.decorators.MenstrualPeriodDecorator2;
import com.tortalix.pregnancyandroid.decorators.MenstrualUtil;
import com.tortalix.pregnancyandroid.decorators.MySelectorDecorator;
import com.tortalix.pregnancyandroid.decorators.OneDayDecorator;
import com.tortalix.pregnancyandroid.decorators.OvulatoryDayDecorator;
import com.tortalix.pregnancyandroid.decorators.OvulatoryPeriodDecorator;
import com.tortalix.pregnancyandroid.model.GravidaMenstrual;
import com.tortalix.pregnancyandroid.model.MenstrualHealthSubsidiary;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenstrualManagementActivity extends BaseActivity implements OnDateSelectedListener, OnMonthChangedListener {

  @BindView(R.id.rl_record)
  RelativeLayout rlRecord;
  @BindView(R.id.tv_record_detail)
  TextView tvRecordDetail;
  @BindView(R.id.rl_btn)
  RelativeLayout rlBtn;
  @BindView(R.id.ll_btn)
  LinearLayout llBtn;
  @BindView(R.id.tv_start)
  TextView tvStart;
  @BindView(R.id.tv_finish)
  TextView tvFinish;
  @BindView(R.id.tv_action_title)
  TextView tvActionTitle;
  @BindView(R.id.calendarView)
  MaterialCalendarView widget;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_chances)
  TextView tvChances;
  @BindView(R.id.tv_desc)
  TextView tvDesc;
  /**
   * The four phase decorators share menstrualUtil, and refreshView asks them whether a given day
   * falls in a phase.
   */
  private MenstrualPeriodDecorator1 menstrualPeriodDecorator1;
  private MenstrualPeriodDecorator2 menstrualPeriodDecorator2;
  private OvulatoryPeriodDecorator ovulatoryPeriodDecorator;
  private OvulatoryDayDecorator ovulatoryDayDecorator;
  private OneDayDecorator oneDayDecorator;

  private MenstrualUtil menstrualUtil;
  /**
   * Starts empty, so the first refreshView in init shows the "unknown" prompt and sends no record
   * request. Each successful start, finish or list response replaces this reference with a newly
   * parsed list and gives it to the decorators through setList. refreshView reads only its size.
   */
  private List<GravidaMenstrual> list = new ArrayList<>();
  /**
   * Keyed by the selected day formatted with MyTimeUtil.yyyy_MM_dd_HH_mm_ss. reqGetMensRecord and
   * onBusEvent fill it, and onClickRecord reads it to pass the day's items to
   * MenstrualRecordActivity.
   */
  private Map<String, List<MenstrualHealthSubsidiary>> cache = new HashMap<>();


  /**
   * titles, chances and descs are parallel arrays indexed by the phase chosen in refreshView: 0
   * for the safe period, 1 for the period, 2 for the ovulatory period.
   */
  String[] titles = {"安全期" , "经期", "排卵期",};
  String[] chances = {"12%" , "4%", "35%",};
  String[] descs = {
    "今天的受孕率极低，精子数量和质量对于男人生育能力很重要，而对于女人来说，卵子也是，有备孕计划的女性建议补充钙质和维生素B，调整心情，适当运动，持续补充叶酸，等待好孕来~。没有生育计划的夫妻，也要做好避孕措施，因为安全期不完全安全哦~",
    "今天的受孕率极低，生理期期间要注意保暖，忌喝冷饮，喝冰水会让污血无法顺利排出，留在身体里对身体绝对有害，吃一点甜食可以帮助污血代谢，拒绝疲劳，控制情绪。生理期间因为毛孔比较张开，很容易长痘痘，脸部清洁工作要做好，做个美丽的女王大人~",
    "今天的受孕率很高哦，排卵期的女性，身体抵抗力会下降，这时候的女性要做好防护措施，以防感染病菌，导致身体生病。如果没有生育计划的夫妻，在排卵期间就要做好避孕措施，因为排卵期怀孕几率会相对高很多，当然，如果有备孕计划，那么夫妻就选择在排卵期同房，能够提高受孕几率。"
  };
  /**
   * Falls back to a 28-day cycle when the profile has none. init declares a local with the same
   * name and default, and that local is what MenstrualUtil receives.
   */
  private int menstrualCycle = MyApplication.getInstance().getUser_2().getMenstrualCycle() == null ? 28 : MyApplication.getInstance().getUser_2().getMenstrualCycle();

  @Override
  protected int layoutResId() {
    return R.layout.activity_menstrual_management;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    super.init(savedInstanceState);

    tvActionTitle.setText("经期健康管理");
    widget.setOnDateChangedListener(this);
    // Profile values are optional, so the defaults are a 28-day cycle and a 7-day period.
    int menstrualCycle = MyApplication.getInstance().getUser_2().getMenstrualCycle() == null ? 28 : MyApplication.getInstance().getUser_2().getMenstrualCycle();
    int menstrualLength = MyApplication.getInstance().getUser_2().getMenstrualLength() == null ? 7 : MyApplication.getInstance().getUser_2().getMenstrualLength();
    // date stays null when no last pregnancy end is stored. Otherwise it is parsed with the
    // yyyy_MM_dd pattern.
    Date date = null;
    if(!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getLastPregnancyEnd())){
      date = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, MyApplication.getInstance().getUser_2().getLastPregnancyEnd());
    }
    // Built over the still-empty list field. Later responses reach the decorators through setList
    // rather than through this constructor.
    menstrualUtil = new MenstrualUtil(list, menstrualCycle, menstrualLength,date);

    menstrualPeriodDecorator1 = new MenstrualPeriodDecorator1(oThis, menstrualUtil);
    menstrualPeriodDecorator2 = new MenstrualPeriodDecorator2(oThis, menstrualUtil);
    ovulatoryPeriodDecorator = new OvulatoryPeriodDecorator(oThis, menstrualUtil);
    ovulatoryDayDecorator = new OvulatoryDayDecorator(oThis, menstrualUtil);
    oneDayDecorator = new OneDayDecorator(oThis);
    // oneDayDecorator has no date until onDateSelected calls setDate, and it marks the tapped day
    // from then on.
    widget.addDecorators(new MySelectorDecorator(oThis),
      ovulatoryPeriodDecorator,
      ovulatoryDayDecorator,
    menstrualPeriodDecorator2,
    menstrualPeriodDecorator1,
    oneDayDecorator);


    // Set the minimum shown date
    Calendar minCalendar = Calendar.getInstance();
    // Subtracting 12 from the month index relies on Calendar's lenient normalisation. For example,
    // month 2 becomes -10, which rolls back to month 2 of the previous year. Day 1 is then set, so
    // navigation starts at the first day of that month.
    minCalendar.set(Calendar.MONTH, minCalendar.get(Calendar.MONTH) - 12);
    minCalendar.set(Calendar.DAY_OF_MONTH, 1);

    // Set the maximum shown date
    Calendar maxCalendar = Calendar.getInstance();
    // Adding 12 rolls forward to the same month next year. getActualMaximum is read after that
    // change, so the maximum is the last day of the target month.
    maxCalendar.set(Calendar.MONTH, maxCalendar.get(Calendar.MONTH) + 12);
    maxCalendar.set(Calendar.DAY_OF_MONTH, maxCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

    widget.state().edit()
      .setMinimumDate(minCalendar.getTime())
      .setMaximumDate(maxCalendar.getTime())
      .commit();

    // Renders the header as year, "年", month and "月". day.getMonth() is zero-based like Calendar,
    // so 1 is added; for example, month 0 shows as 1月.
    widget.setTitleFormatter(new TitleFormatter() {
      @Override
      public CharSequence format(CalendarDay day) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(String.valueOf(day.getYear()))
          .append("年")
          .append(String.valueOf(day.getMonth()+1))
          .append("月");
        return ssb;
      }
    });
    widget.setDayFormatter(new DateFormatDayFormatter() {
      // today is captured once when the formatter is created. The cell equal to it shows "今" in
      // place of its day number.
      CalendarDay today = CalendarDay.today();
      @Override
      public @NonNull String format(@NonNull CalendarDay day) {
        return  day.equals(today) ? "今" : super.format(day);
      }
    });
    // Today is selected programmatically, and refreshView is called directly right after so the
    // panel matches the selection before any tap.
    Calendar cl = Calendar.getInstance();
    widget.setSelectedDate(cl.getTime());

    refreshView(widget.getSelectedDate());
    // The progress dialog opened here is closed in the list response handler, on success and on
    // failure alike.
    openProDialog("");
    reqListMenstrual(MyApplication.getInstance().getUser_2().getId(),URLUtils.URL_LIST_MENSTRUAL);

  }



  @OnClick({R.id.ib_back})
  void onClickBack() {
    finish();
  }

  /**
   * Guests are sent to login. A user whose state is 1 gets a dialog saying a period cannot be set
   * while pregnant. Otherwise the selected day is sent as beginDate in the yyyy_MM_dd_HH_mm_ss
   * pattern.
   */
  @OnClick({R.id.tv_start})
  void onClickStart() {
    if(!MyApplication.getInstance().isLogin()){
      startActivity(new Intent(oThis,LoginActivity.class));

    }else {
      if(MyApplication.getInstance().getUser_2().getState() == 1){
        MessageUtils.showMsgDialogClick(oThis,"" , " 当前为怀孕状态，不可设置经期！",null);
      }else {
        Date date = widget.getSelectedDate().getDate();
        openProDialog("");
        reqStartMenstrual(MyApplication.getInstance().getUser_2().getId() , MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss, date) , URLUtils.URL_START_MENSTRUAL);
      }
    }
  }

  /**
   * Same guards as onClickStart; the selected day is sent as endDate.
   */
  @OnClick({R.id.tv_finish})
  void onClickFinish() {
    if(!MyApplication.getInstance().isLogin()){
      startActivity(new Intent(oThis,LoginActivity.class));

    }else {
      if(MyApplication.getInstance().getUser_2().getState() == 1){
        MessageUtils.showMsgDialogClick(oThis,"" , " 当前为怀孕状态，不可设置经期！",null);
      }else {
        Date date = widget.getSelectedDate().getDate();
        openProDialog("");
        reqFinishMenstrual(MyApplication.getInstance().getUser_2().getId() , MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss, date) , URLUtils.URL_FINISH_MENSTRUAL);
      }
    }
  }

  /**
   * Same guards as onClickStart. The day's cached items travel as a Serializable extra, and
   * cache.get gives null when nothing is cached under that date string, so the extra is then null.
   */
  @OnClick({R.id.ll_record})
  void onClickRecord() {
    if(!MyApplication.getInstance().isLogin()){
      startActivity(new Intent(oThis,LoginActivity.class));

    }else {
      if(MyApplication.getInstance().getUser_2().getState() == 1){
        MessageUtils.showMsgDialogClick(oThis,"" , " 当前为怀孕状态，不可设置经期！",null);
      }else {
        Date date = widget.getSelectedDate().getDate();
        String s = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss , date);
        startActivity(
          new Intent(oThis, MenstrualRecordActivity.class)
            .putExtra("occurDate" , s)
            .putExtra("menstrualHealthSubsidiaries" , (Serializable) cache.get(s)));
      }
    }
  }



  /**
   * closeProDialog runs first in the response handler, so the dialog opened by the caller closes
   * in every branch. A success code of 0 means "data" holds the user's full record list, which
   * replaces the list field. Any other code toasts the server's "err" text, and a null response
   * toasts a connection failure.
   */
  void reqStartMenstrual(int gravidaID, String beginDate,String url){
    Map<String,String> map = new HashMap<>();
    map.put("gravidaID" , String.valueOf(gravidaID));
    map.put("beginDate" , beginDate);
    new BaseAsyncTask(map,url){
      @Override
      protected void onPostExecute(JSONObject jsonObject) {
        closeProDialog();
        super.onPostExecute(jsonObject);
        if (null!=jsonObject) {
          if(jsonObject.getInteger("success") == 0){
            list = JSON.parseArray(jsonObject.getString("data")  , GravidaMenstrual.class);

            menstrualPeriodDecorator1.setList(list);
            menstrualPeriodDecorator2.setList(list);
            ovulatoryPeriodDecorator.setList(list);
            ovulatoryDayDecorator.setList(list);

            // Decorators take effect only after this invalidation. refreshView then re-evaluates
            // the selected day against the new data.
            widget.invalidateDecorators();
            refreshView(widget.getSelectedDate());
          }else {
            Toast.makeText(oThis,jsonObject.getString("err"),Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(oThis,"服务器连接失败,请重试！！",Toast.LENGTH_SHORT).show();
        }
      }
    }.execute();
  }

  /**
   * Same response handling as reqStartMenstrual, with endDate in place of beginDate.
   */
  void reqFinishMenstrual(int gravidaID, String endDate,String url){
    Map<String,String> map = new HashMap<>();
    map.put("gravidaID" , String.valueOf(gravidaID));
    map.put("endDate" , endDate);
    new BaseAsyncTask(map,url){
      @Override
      protected void onPostExecute(JSONObject jsonObject) {
        closeProDialog();
        super.onPostExecute(jsonObject);
        if (null!=jsonObject) {
          if(jsonObject.getInteger("success") == 0){
            list = JSON.parseArray(jsonObject.getString("data")  , GravidaMenstrual.class);

            menstrualPeriodDecorator1.setList(list);
            menstrualPeriodDecorator2.setList(list);
            ovulatoryPeriodDecorator.setList(list);
            ovulatoryDayDecorator.setList(list);

            widget.invalidateDecorators();
            refreshView(widget.getSelectedDate());

          }else {
            Toast.makeText(oThis,jsonObject.getString("err"),Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(oThis,"服务器连接失败,请重试！！",Toast.LENGTH_SHORT).show();
        }
      }
    }.execute();
  }

  /**
   * Same response handling as reqStartMenstrual. init uses it for the initial load.
   */
  void reqListMenstrual(int gravidaID,String url){
    Map<String,String> map = new HashMap<>();
    map.put("gravidaID" , String.valueOf(gravidaID));
    new BaseAsyncTask(map,url){
      @Override
      protected void onPostExecute(JSONObject jsonObject) {
        closeProDialog();
        super.onPostExecute(jsonObject);
        if (null!=jsonObject) {
          if(jsonObject.getInteger("success") == 0){
            list = JSON.parseArray(jsonObject.getString("data")  , GravidaMenstrual.class);

            menstrualPeriodDecorator1.setList(list);
            menstrualPeriodDecorator2.setList(list);
            ovulatoryPeriodDecorator.setList(list);
            ovulatoryDayDecorator.setList(list);

            widget.invalidateDecorators();
            refreshView(widget.getSelectedDate());
          }else {
            Toast.makeText(oThis,jsonObject.getString("err"),Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(oThis,"服务器连接失败,请重试！！",Toast.LENGTH_SHORT).show();
        }
      }
    }.execute();
  }

  /**
   * Fetches the symptom items recorded for one day. Unlike the other requests, it updates only the
   * record row and the cache.
   */
  void reqGetMensRecord(int gravidaID, String occurDate,String url){
    Map<String,String> map = new HashMap<>();
    map.put("gravidaID" , String.valueOf(gravidaID));
    map.put("occurDate" , occurDate);
    new BaseAsyncTask(map,url){
      @Override
      protected void onPostExecute(JSONObject jsonObject) {
        closeProDialog();
        super.onPostExecute(jsonObject);
        if (null!=jsonObject) {
          if(jsonObject.getInteger("success") == 0){
           List<MenstrualHealthSubsidiary> list = JSON.parseArray(jsonObject.getString("data") , MenstrualHealthSubsidiary.class);
            // Each tap sends its own request, so responses can arrive after the selection has
            // moved on. A response for a day that is no longer selected is dropped after the
            // dialog is closed, leaving the current day's row untouched.
            if(!occurDate.equals(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss, widget.getSelectedDate().getDate()))){
              return;
            }
            if(list.size() >0){
              // Item names are joined with four spaces and shown as one line.
              StringBuilder sb = new StringBuilder();
              for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i).getItemName()+"    ");
              }
              tvRecordDetail.setText(sb);
              // Only non-empty results are cached. An empty result shows "暂无" and drops any
              // earlier entry for this date.
              cache.put(occurDate , list);
            }else {
              tvRecordDetail.setText("暂无");
              cache.remove(occurDate);
            }
            // The record row becomes visible only after a successful response, whether or not it
            // found items.
            rlRecord.setVisibility(View.VISIBLE);
          }else {
            Toast.makeText(oThis,jsonObject.getString("err"),Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(oThis,"服务器连接失败,请重试！！",Toast.LENGTH_SHORT).show();
        }
      }
    }.execute();
  }

  /**
   * Updates the start/finish button highlight, the phase text and the record row for the given
   * day. The server-backed parts run only when at least one record exists.
   */
  private void refreshView(CalendarDay day) {
    // Start is checked first, so a day that counts as both a start and an end highlights only the
    // start button.
    if (menstrualUtil.isMenstrualStart(day.getDate())) {
      llBtn.setBackgroundResource(R.drawable.bg_btn_left);
      tvStart.setTextColor(getResources().getColor(R.color.white));
      tvFinish.setTextColor(getResources().getColor(R.color.text_gray2));
    } else {
      if (menstrualUtil.isMenstrualEnd(day.getDate())) {
        llBtn.setBackgroundResource(R.drawable.bg_btn_right);
        tvStart.setTextColor(getResources().getColor(R.color.text_gray2));
        tvFinish.setTextColor(getResources().getColor(R.color.white));
      } else {
        llBtn.setBackgroundResource(R.drawable.bg_btn_default);
        tvStart.setTextColor(getResources().getColor(R.color.text_gray2));
        tvFinish.setTextColor(getResources().getColor(R.color.text_gray2));
      }
    }
    // With no records there is no phase to report. The method ends here without touching button
    // visibility or requesting the day's record.
    if (list.size() == 0) {
      tvTitle.setText("未知\n请设置最近一次经期");
      tvDesc.setText("系统会根据您最近一次的经期记录，计算您的排卵期。女性的排卵日期一般在下次月经来潮前的11-14天左右。下次月经来潮的第1天算起，倒数14天或减去14天就是排卵日，排卵日及其前5天和后4天加在一起称为排卵期。");
      tvChances.setText("---");
    } else {
      // Defaults to 0, the safe period. Either menstrual decorator matching takes precedence over
      // the ovulatory decorator, so a day matching both shows the period text.
      int index = 0;
      if (menstrualPeriodDecorator1.shouldDecorate(day)||menstrualPeriodDecorator2.shouldDecorate(day)) {
        index = 1;
      }else if (ovulatoryPeriodDecorator.shouldDecorate(day)) {
        index = 2;
      }
      tvDesc.setText(descs[index]);
      tvChances.setText(chances[index]);
      if (index == 2) {
        tvTitle.setText(String.format("处于%s中\n排卵期是排卵日及其前5天和后4天", titles[index]));
      }else {
        // 计算距离排卵期的天数
        int between = menstrualUtil.getDaysFromOvulatoryPeriod(day.getDate());
        // Only a positive gap is shown. Any other value falls back to the "unknown" prompt
        // and overwrites the description and chance set above.
        if(between > 0){
          tvTitle.setText(String.format("处于%s中\n距离排卵期%d天", titles[index],between));
        }
        else
        {
          tvTitle.setText("未知\n请设置最近一次经期");
          tvDesc.setText("系统会根据您最近一次的经期记录，计算您的排卵期。女性的排卵日期一般在下次月经来潮前的11-14天左右。下次月经来潮的第1天算起，倒数14天或减去14天就是排卵日，排卵日及其前5天和后4天加在一起称为排卵期。");
          tvChances.setText("---");}
      }


      // A guest with records is sent to login on every refresh, and each date tap triggers one.
      if(!MyApplication.getInstance().isLogin()){
        startActivity(new Intent(oThis,LoginActivity.class));

      }else {
        // Days after the current moment have nothing to record, so the buttons and record row are
        // hidden and no request is sent.
        if(day.getDate().after(new Date())){
          rlBtn.setVisibility(View.GONE);
          rlRecord.setVisibility(View.GONE);
        }else {
          rlBtn.setVisibility(View.VISIBLE);
          // Each non-future refresh opens a dialog, which reqGetMensRecord's response closes.
          openProDialog("");
          reqGetMensRecord(MyApplication.getInstance().getUser_2().getId(),MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss,day.getDate()),URLUtils.URL_GET_MENSRECORD);
        }
      }
    }
  }

  /**
   * Moves the single-day marker, redraws the decorators so it appears, then rebuilds the panel for
   * the tapped day.
   */
  @Override public void onDateSelected(
    @NonNull MaterialCalendarView widget,
    @NonNull CalendarDay date,
    boolean selected
  ) {
    if (date != null) {
      oneDayDecorator.setDate(date.getDate());
      widget.invalidateDecorators();
      refreshView(date);
    }
  }

  @Override public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

  }

  /**
   * Receives items saved on the record screen and applies the same display and cache rules as
   * reqGetMensRecord. The key is the currently selected day, not a date carried by the event. The
   * event data is cast to a list without a check.
   */
  @Subscribe
  public void onBusEvent(BusEvent busEvent) {
    if (busEvent.getCode().equals("ON_COMMIT_MENS_RECORD")) {
      List<MenstrualHealthSubsidiary> list = (List<MenstrualHealthSubsidiary>) busEvent.getData();
      if(list.size() >0){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
          sb.append(list.get(i).getItemName()+"    ");
        }
        tvRecordDetail.setText(sb);
        cache.put(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss,widget.getSelectedDate().getDate()) , list);
      }else {
        tvRecordDetail.setText("暂无");
        cache.remove(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss,widget.getSelectedDate().getDate()));
      }

    }
  }

}
