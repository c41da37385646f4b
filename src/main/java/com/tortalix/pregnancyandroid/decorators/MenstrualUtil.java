/*
 * Classifies a date as a recorded or projected menstrual day, an ovulation-window day or the
 * ovulation day, and also formats the next period or counts the days to the next window. Each
 * query first scans the GravidaMenstrual records in list order. It then falls back to projecting
 * cycles of menstrualCycle days from lastMenstrual up to the first day of the month thirteen
 * months after the current one. Projection runs only when lastMenstrual is set and is later than
 * lastPregnancyEnd, or when that is null. setList and the list constructors refresh lastMenstrual
 * from the list's last element when the list is non-empty. Dates are compared by exact millisecond
 * value, so callers must pass day-only dates aligned with the parsed record dates.
 */
package com.tortalix.pregnancyandroid.decorators;

import android.text.TextUtils;

import com.tortalix.pregnancyandroid.model.GravidaMenstrual;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MenstrualUtil {
    /**
     * Result codes of isInMenstrualPeriod: START, MID and END come only from records, while
     * CALCULATE comes from records without an end or from projection.
     */
    public static final int NOT_IN_MENSTRUAL = 0;
    public static final int MENSTRUAL_START = 1;
    public static final int MENSTRUAL_MID = 2;
    public static final int MENSTRUAL_END = 3;
    public static final int MENSTRUAL_CALCULATE = 4;

    /**
     * May be null; each start, and each non-empty end, must hold at least ten characters in the
     * MyTimeUtil.yyyy_MM_dd format, because substring(0, 10) is taken.
     */
    private List<GravidaMenstrual> list;
    /**
     * Projection anchor: the start of the last listed record when a non-empty list is set,
     * otherwise the value passed in.
     */
    private Date lastMenstrual;
    /**
     * Projection is skipped unless lastMenstrual is after this date.
     */
    private Date lastPregnancyEnd;
    /**
     * Days between consecutive period starts; it must be positive, since every projection loop
     * advances by exactly this many days toward its horizon.
     */
    private int menstrualCycle;
    /**
     * Period length counting the start day, so a period starting on day 0 with length 5 ends on
     * day 4.
     */
    private int menstrualLength;

    /**
     * lastMenstrual stays null if the list is null or empty, which disables projection.
     */
    public MenstrualUtil(List<GravidaMenstrual> list, int menstrualCycle, int menstrualLength, Date lastPregnancyEnd) {
        this.list = list;
        this.menstrualCycle = menstrualCycle;
        this.menstrualLength = menstrualLength;
        this.lastPregnancyEnd = lastPregnancyEnd;
        initLastMenstrual();
    }

    /**
     * Without a list, projection starts at lastMenstrual itself rather than one cycle later.
     */
    public MenstrualUtil(Date lastMenstrual, int menstrualCycle, int menstrualLength, Date lastPregnancyEnd) {
        this.lastMenstrual = lastMenstrual;
        this.menstrualCycle = menstrualCycle;
        this.menstrualLength = menstrualLength;
        this.lastPregnancyEnd = lastPregnancyEnd;
    }

    /**
     * A non-empty list overrides the lastMenstrual passed in.
     */
    public MenstrualUtil(List<GravidaMenstrual> list, Date lastMenstrual, int menstrualCycle, int menstrualLength, Date lastPregnancyEnd) {
        this.list = list;
        this.lastMenstrual = lastMenstrual;
        this.menstrualCycle = menstrualCycle;
        this.menstrualLength = menstrualLength;
        this.lastPregnancyEnd = lastPregnancyEnd;
        initLastMenstrual();
    }

    /**
     * An empty or null list keeps the previous lastMenstrual as the anchor.
     */
    public void setList(List<GravidaMenstrual> list) {
        this.list = list;
        initLastMenstrual();
    }

    /**
     * 当list不为空时更新lastMenstrual
     */
    private void initLastMenstrual() {
        // The last element is used whatever its date, so list order decides the anchor; records
        // starting on day 0 and day 28, in that order, anchor on day 28.
        if ((this.list != null) && (this.list.size() > 0)) {
            this.lastMenstrual = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, this.list.get(list.size() - 1).getStart().substring(0, 10));
        }
    }

    /**
     * 判断是否在月经期
     *
     * @param date 日期
     * @return
     */
    public int isInMenstrualPeriod(Date date) {
        // Records are tried in list order and the first match wins, even if a later record would
        // also match.
        if (this.list != null) {
            for (int i = 0; i < this.list.size(); i++) {
                GravidaMenstrual gravidaMenstrual = this.list.get(i);
                Date start = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, gravidaMenstrual.getStart().substring(0, 10));
                if (!TextUtils.isEmpty(gravidaMenstrual.getEnd())) {
                    Date end = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, gravidaMenstrual.getEnd().substring(0, 10));
                    // A record whose start and end are the same day reports START, because that
                    // test comes first.
                    if (date.getTime() == start.getTime()) {
                        return MENSTRUAL_START;
                    } else if (date.getTime() == end.getTime()) {
                        return MENSTRUAL_END;
                    } else if((date.getTime() > start.getTime()) && (date.getTime() < end.getTime())) {
                        return MENSTRUAL_MID;
                    }
                }else {
                    // With no end, the period is taken to last menstrualLength days and later days
                    // count as CALCULATE, not MID or END; for example, start day 0 and length 5
                    // give START on day 0 and CALCULATE on days 1–4.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(start);
                    calendar.add(Calendar.DAY_OF_MONTH,menstrualLength-1);
                    Date end = calendar.getTime();
                    if (date.getTime() == start.getTime()) {
                        return MENSTRUAL_START;
                    }  else if((date.getTime() > start.getTime()) && (date.getTime() <= end.getTime())) {
                        return MENSTRUAL_CALCULATE;
                    }
                }
            }
        }

        //按周期推算，推算至十三个月后的月初
        if (lastMenstrual != null && (lastPregnancyEnd == null || lastMenstrual.after(lastPregnancyEnd))) {
            Calendar currentCalendar = Calendar.getInstance();
            //获取当前日的零时零分零秒时间
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentCalendar.set(Calendar.MINUTE, 0);
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);
            Date currentDate = currentCalendar.getTime();

            // The lenient Calendar carries the month overflow into the year, so any day in month M
            // gives a horizon on the first day of month M+13.
            currentCalendar.set(Calendar.MONTH,currentCalendar.get(Calendar.MONTH) + 13);
            currentCalendar.set(Calendar.DAY_OF_MONTH,currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(lastMenstrual);
            //有月经记录时从下一周期开始推算
            if (list != null && list.size() > 0) {
                calendarStart.add(Calendar.DATE, menstrualCycle);
            }
            // With a list, lastMenstrual is the last recorded start, which the loop above already
            // covered, so projection starts one cycle later; anchor day 0 with cycle 28 gives a
            // first projected start on day 28.
            Date start = calendarStart.getTime();
            // The do-while body runs once before the horizon is checked, so the first projected
            // window is always tested.
            do {
                calendarStart.add(Calendar.DATE, menstrualLength - 1);
                Date end = calendarStart.getTime();
                // Projected days before today are never reported, so a past date without a
                // matching record returns NOT_IN_MENSTRUAL. The window is inclusive: start day 28
                // with length 5 accepts days 28–32.
                if (!date.before(currentDate) && date.getTime() >= start.getTime() && date.getTime() <= end.getTime()) {
                    return MENSTRUAL_CALCULATE;
                }
                //移到下一周期的开始
                calendarStart.add(Calendar.DATE, menstrualCycle - (menstrualLength - 1));
                start = calendarStart.getTime();
            } while (start.getTime() < currentCalendar.getTime().getTime());
        }

        // Reached when no record matched and projection was skipped, ran past the horizon, or the
        // date is before today.
        return NOT_IN_MENSTRUAL;
    }

    /**
     * 是否是月经开始当天
     *
     * @param date
     * @return
     */
    public boolean isMenstrualStart(Date date) {
        return (isInMenstrualPeriod(date) == MENSTRUAL_START) ? true : false;
    }

    /**
     * 是否是月经结束当天
     *
     * @param date
     * @return
     */
    public boolean isMenstrualEnd(Date date) {
        // END can arise only from records that have an end date.
        return (isInMenstrualPeriod(date) == MENSTRUAL_END) ? true : false;
    }

    /**
     * @param date 日期
     * @return 是否在月经记录期
     */
    public boolean isInMenstrualRecord(Date date) {
        int type = isInMenstrualPeriod(date);
        // The start day of a record without an end counts as recorded here, while the rest of that
        // record counts as calculated.
        return (type == MENSTRUAL_CALCULATE || type == NOT_IN_MENSTRUAL) ? false : true;
    }

    /**
     * @param date 日期
     * @return 是否在月经推算中
     */
    public boolean isInMenstrualCalculate(Date date) {
        return (isInMenstrualPeriod(date) == MENSTRUAL_CALCULATE) ? true : false;
    }

    /**
     * Recorded starts are checked for any date, past or future, but projected cycles only for
     * dates not before today. The projection steps one full cycle per iteration and uses the same
     * anchor, skip and horizon rules as isInMenstrualPeriod.
     */
    public boolean isInOvulatoryPeriod(Date date) {
        if (this.list != null) {
            for (int i = 0; i < this.list.size(); i++) {
                GravidaMenstrual gravidaMenstrual = this.list.get(i);
                Date start = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, gravidaMenstrual.getStart().substring(0, 10));
                if (isInOvulatoryPeriodThisMonth(date, start)) {
                    return true;
                }
            }
        }
        //根据最近一次月经推算
        if (lastMenstrual != null && (lastPregnancyEnd == null || lastMenstrual.after(lastPregnancyEnd))) {
            Calendar currentCalendar = Calendar.getInstance();
            //获取当前日的零时零分零秒时间
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentCalendar.set(Calendar.MINUTE, 0);
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);
            Date currentDate = currentCalendar.getTime();

            currentCalendar.set(Calendar.MONTH,currentCalendar.get(Calendar.MONTH) + 13);
            currentCalendar.set(Calendar.DAY_OF_MONTH,currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(lastMenstrual);
            if (list != null && list.size() > 0) {
                calendarStart.add(Calendar.DATE, menstrualCycle);
            }
            Date start = calendarStart.getTime();
            do {
                if (!date.before(currentDate) && isInOvulatoryPeriodThisMonth(date, start)) {
                    return true;
                }
                calendarStart.add(Calendar.DATE, menstrualCycle);
                start = calendarStart.getTime();
            } while (start.getTime() < currentCalendar.getTime().getTime());
        }

        return false;
    }

    /**
     * The ovulation day is start + menstrualCycle − 14, and the window runs inclusively from five
     * days before it to four days after; cycle 28 gives day 14 and a window on days 9–18.
     */
    private boolean isInOvulatoryPeriodThisMonth(Date date, Date start) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(start);
        calendar1.add(Calendar.DATE, menstrualCycle - 14);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(start);
        calendar2.add(Calendar.DATE, menstrualCycle - 14);
        calendar1.add(Calendar.DATE, -5);
        calendar2.add(Calendar.DATE, 4);
        Date ovulatoryStart = calendar1.getTime();
        Date ovulatoryEnd = calendar2.getTime();
        return (date.getTime() >= ovulatoryStart.getTime() && date.getTime() <= ovulatoryEnd.getTime()) ? true : false;
    }

    /**
     * Same scan and projection as isInOvulatoryPeriod, but only the single ovulation day matches.
     */
    public boolean isOvulatoryDay(Date date) {
        if (this.list != null) {
            for (int i = 0; i < this.list.size(); i++) {
                GravidaMenstrual gravidaMenstrual = this.list.get(i);
                Date start = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, gravidaMenstrual.getStart().substring(0, 10));
                if (isOvulatoryDayThisMonth(date, start)) {
                    return true;
                }
            }
        }
        //根据最近一次月经推算
        if (lastMenstrual != null && (lastPregnancyEnd == null || lastMenstrual.after(lastPregnancyEnd))) {
            Calendar currentCalendar = Calendar.getInstance();
            //获取当前日的零时零分零秒时间
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentCalendar.set(Calendar.MINUTE, 0);
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);
            Date currentDate = currentCalendar.getTime();

            currentCalendar.set(Calendar.MONTH,currentCalendar.get(Calendar.MONTH) + 13);
            currentCalendar.set(Calendar.DAY_OF_MONTH,currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(lastMenstrual);
            if (list != null && list.size() > 0) {
                calendarStart.add(Calendar.DATE, menstrualCycle);
            }
            Date start = calendarStart.getTime();
            do {
                if (!date.before(currentDate) && isOvulatoryDayThisMonth(date, start)) {
                    return true;
                }
                calendarStart.add(Calendar.DATE, menstrualCycle);
                start = calendarStart.getTime();
            } while (start.getTime() < currentCalendar.getTime().getTime());
        }
        return false;
    }

    private boolean isOvulatoryDayThisMonth(Date date, Date start) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        // Start day 0 with cycle 30 gives ovulation on day 16; the millisecond match below
        // requires the same time of day.
        calendar.add(Calendar.DATE, menstrualCycle - 14);
        Date ovulatoryDay = calendar.getTime();
        return date.getTime() == ovulatoryDay.getTime();
    }

    /**
     * Returns the first period, recorded or projected, whose end is not before date, as start-end
     * in the MyTimeUtil.MMyddr format, or "" if none is found.
     */
    public String getThisOrNextMenstrualPeriod(Date date) {
        if (this.list != null) {
            for (int i = 0; i < this.list.size(); i++) {
                GravidaMenstrual gravidaMenstrual = this.list.get(i);
                Date start = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, gravidaMenstrual.getStart().substring(0, 10));
                Date end;
                if (!TextUtils.isEmpty(gravidaMenstrual.getEnd())) {
                    end = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, gravidaMenstrual.getEnd().substring(0, 10));
                }else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(start);
                    calendar.add(Calendar.DAY_OF_MONTH,menstrualLength-1);
                    end = calendar.getTime();
                }
                // The first listed record ending on or after date is returned, with no check that
                // date is after its start, so a date before every record yields the first listed
                // record.
                if (date.getTime() <= end.getTime()) {
                    return MyTimeUtil.DateToStr(MyTimeUtil.MMyddr, start) + "-" + MyTimeUtil.DateToStr(MyTimeUtil.MMyddr, end);
                }
            }
        }
        //按周期推算，推算至十三个月后的月初
        if (lastMenstrual != null && (lastPregnancyEnd == null || lastMenstrual.after(lastPregnancyEnd))) {
            // Unlike the other queries, this projection has no lower bound at today; the zeroed
            // time feeds only the horizon.
            Calendar currentCalendar = Calendar.getInstance();
            //获取当前日的零时零分零秒时间
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentCalendar.set(Calendar.MINUTE, 0);
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);

            currentCalendar.set(Calendar.MONTH,currentCalendar.get(Calendar.MONTH) + 13);
            currentCalendar.set(Calendar.DAY_OF_MONTH,currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(lastMenstrual);
            if (list != null && list.size() > 0) {
                calendarStart.add(Calendar.DATE, menstrualCycle);
            }
            Date start = calendarStart.getTime();
            do {
                calendarStart.add(Calendar.DATE, menstrualLength - 1);
                Date end = calendarStart.getTime();
                // With a list, anchor day 0, cycle 28 and length 5: a date on day 30 returns days
                // 28–32, while a date on day 33 moves on to days 56–60.
                if (date.getTime() <= end.getTime()) {
                    return MyTimeUtil.DateToStr(MyTimeUtil.MMyddr, start) + "-" + MyTimeUtil.DateToStr(MyTimeUtil.MMyddr, end);
                }
                calendarStart.add(Calendar.DATE, menstrualCycle - (menstrualLength - 1));
                start = calendarStart.getTime();
            } while (start.getTime() < currentCalendar.getTime().getTime());
        }

        // Empty when no anchor applies, or when no tested window ends on or after date before the
        // horizon is passed.
        return "";
    }

    /**
     * Counts the days from date to the next ovulation-window start, which is start +
     * menstrualCycle − 19. It returns 0 both when date is a window start and when no later window
     * is found.
     */
    public int getDaysFromOvulatoryPeriod(Date date) {
        int between = 0;
        if (this.list != null) {
            for (int i = 0; i < this.list.size(); i++) {
                GravidaMenstrual gravidaMenstrual = this.list.get(i);
                Date start = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, gravidaMenstrual.getStart().substring(0, 10));

                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(start);
                calendar1.add(Calendar.DATE, menstrualCycle - 14);
                calendar1.add(Calendar.DATE, -5);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(date);
                // Only records whose window starts after date give a count; records whose window
                // has begun or passed are skipped.
                if (calendar2.getTime().before(calendar1.getTime())) {
                    // Steps one day at a time, so the result is the whole-day gap: cycle 28,
                    // record start day 0 and date day 5 give a window start on day 9 and a result
                    // of 4.
                    for (int j = 1; calendar2.getTime().before(calendar1.getTime()); j++) {
                        calendar2.add(Calendar.DATE, 1);
                        between = j;
                    }
                    return between;
                }
            }
        }
        //根据最近一次月经推算
        if (lastMenstrual != null && (lastPregnancyEnd == null || lastMenstrual.after(lastPregnancyEnd))) {
            Calendar currentCalendar = Calendar.getInstance();
            //获取当前日的零时零分零秒时间
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentCalendar.set(Calendar.MINUTE, 0);
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);
            Date currentDate = currentCalendar.getTime();

            currentCalendar.set(Calendar.MONTH,currentCalendar.get(Calendar.MONTH) + 13);
            currentCalendar.set(Calendar.DAY_OF_MONTH,currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(lastMenstrual);
            if (list != null && list.size() > 0) {
                calendarStart.add(Calendar.DATE, menstrualCycle);
            }
            Date start = calendarStart.getTime();
            do {
                // A date before today gets no projected count, so the method ends with 0.
                if (!date.before(currentDate)) {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(start);
                    calendar1.add(Calendar.DATE, menstrualCycle - 14);
                    calendar1.add(Calendar.DATE, -5);
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(date);
                    if (calendar2.getTime().before(calendar1.getTime())) {
                        for (int j = 1; calendar2.getTime().before(calendar1.getTime()); j++) {
                            calendar2.add(Calendar.DATE, 1);
                            between = j;
                        }
                        return between;
                    }
                }
                calendarStart.add(Calendar.DATE, menstrualCycle);
                start = calendarStart.getTime();
            } while (start.getTime() < currentCalendar.getTime().getTime());
        }

        // Still 0 here, because every non-zero count returns at once.
        return between;
    }
}
