/*
 * Application subclass that stores its instance in onCreate and keeps a static list of activities
 * in the order addActivity receives them. The last entry counts as the top. Entries join and leave
 * only through addActivity and removeActivity, so every lookup, count and finish works on what
 * callers registered. The finish helpers call finish() without removing entries, so finished
 * activities stay listed until removeActivity is called.
 */
package com.selrozo.syslib.action;

import android.app.Activity;
import android.app.Application;

import com.selrozo.syslib.util.CollectionUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 全局application，管理Activity
 *
 */
public class SysApplication extends Application {

	/**
	 * Shared by the static and instance methods alike; the same activity can be added more than
	 * once.
	 */
	private static List<Activity> mList = new LinkedList<Activity>();
	public static SysApplication mInstanc;

	public static SysApplication getInstance() {
		// Null until onCreate has run.
		return mInstanc;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstanc = this;
	}

	/** 添加Activity到容器中 */
	public static void addActivity(Activity activity) {
		mList.add(activity);
	}

	/** 移除Activity从集合中 */
	public static void removeActivity(Activity activity) {
		mList.remove(activity);
	}



	/** 杀地需要退出的Activity */
    public static void exit() {
        try {
            for (Activity activity : mList) {
                // Null entries and ones already finishing are skipped. The catch covers the whole
                // loop, so the first exception stops it.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();  // finish这个activity，系统回收
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/** 杀地需要退出的Activity */
	public static void exit(Class exitClass) {
		try {
			for (Activity activity : mList) {
				// Matches the exact class only, so subclasses of exitClass are not finished. There
				// is no null check here, so a null entry throws and ends the loop in the catch.
				if (activity.getClass() == exitClass) {
					activity.finish();  // finish这个activity，系统回收
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断第一个Activity是否在第二个Activity上面(任一不存在时，返回true)
	 */
	public boolean isAboveAnother(Class<? extends Activity> clsFirst, Class<? extends Activity> clsSecond) {
		boolean isContainFirst = false, isContainSecond = false;
		int firstIndex = -1, secondIndex = -1;
		for (Activity ac : mList) {
			if (ac.getClass() == clsFirst) {
				isContainFirst = true;
				// indexOf gives the first position of that object, and the loop keeps the last
				// matching activity, so with several instances the later one decides.
				firstIndex = mList.indexOf(ac);
			}
			if (ac.getClass() == clsSecond) {
				isContainSecond = true;
				secondIndex = mList.indexOf(ac);
			}
		}
		// Example: for the list [A, B], first=B and second=A gives 1 > 0, so true; first=A and
		// second=B gives false. If either class is absent, the result is true.
		if (isContainFirst && isContainSecond && firstIndex > secondIndex) {
			return true;
		} else if (!isContainFirst || !isContainSecond) {
			return true;
		}
		return false;
	}

	/** 将两个Activity之间的Activity全部finish掉, 包括第一个Activity, 第二个Activity; 如果第二个Activity不存在，则结束剩下的所有 */
	public void finishRangActivity(Class<? extends Activity> start, Class<? extends Activity> end) {
		boolean isFinish = false;

		for (Activity ac : mList) {
			if (ac.getClass() == start) {
				isFinish = true;
			}
			// From start onward every entry is finished until end. If end comes before start, only
			// end is finished and the loop stops; if end is absent, everything from start on is
			// finished.
			if (isFinish) {
				ac.finish();
			}
			if (ac.getClass() == end) {
				// When end was already finished by the line above, isFinishing() prevents a second
				// finish call.
				if (!ac.isFinishing()) {
					ac.finish();
				}
				break;
			}

		}

	}

	/** 将目标Activity以上的Activity全部finish掉, 包括目标Activity; 如果目标Activity不存在，则不结束任何Activity */
	public void finishAllUponActivity(Class<? extends Activity> target) {
		boolean isFinish = false;
		for (Activity ac : mList) {
			// Finishing begins at the first match and runs to the end of the list; later matches
			// change nothing.
			if (ac.getClass() == target) {
				isFinish = true;
			}
			if (isFinish) {
				ac.finish();
			}
		}
	}

	/** 判断一个Activity是否存在 */
	public static boolean haveActivity(Class<? extends Activity> target) {
		for (Activity ac : mList) {
			if (ac.getClass() == target) {
				return true;
			}
		}
		return false;
	}

	public static void finishActivity(Class<? extends Activity> target) {
		for (Activity ac : mList) {
			if (ac.getClass() == target) {
				ac.finish();
			}
		}
	}

	public static Activity getTopActity() {
		// The last element is the most recently added; the result is null when
		// CollectionUtil.isValid rejects the list.
		return CollectionUtil.isValid(mList) ? mList.get(mList.size() - 1) : null;
	}

	/** 获取某一个Activity */
	public static Activity getActivity(Class<? extends Activity> target) {
		Activity targetAc = null;
		for (Activity ac : mList) {
			// There is no break, so with several instances the last one in the list is returned;
			// with none, the result is null.
			if (ac.getClass() == target) {
				targetAc = ac;
			}
		}
		return targetAc;
	}

	/** 获取某一个Activity的数量(考虑多个Activity的情况) */
	public static int getActivityCount(Class<? extends Activity> target) {
		int targetCount = 0;
		// With no match, haveActivity returns false and the count stays 0 without the second loop.
		if (haveActivity(target)) {
			for (Activity ac : mList) {
				if (ac.getClass() == target) {
					targetCount++;
				}
			}
		}

		return targetCount;
	}

	
}
