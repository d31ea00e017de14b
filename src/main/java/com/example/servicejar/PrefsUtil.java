package com.example.servicejar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 类描述：SharePreference工具类
 * 用于存入最常用基本类型Boolean、Float、Integer、Long、String及其数组类型，其它类型不保证稳定
 * 
 */
public class PrefsUtil {
	/**
	 * o1 is a String key or a String[] of keys; o2 is the value or a parallel array of the same
	 * length or longer. Other o1 types write nothing but still commit.
	 */
	public synchronized static void putPreference(Context context,
			String pfName, Object o1, Object o2) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(pfName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sp.edit();
		if (o1 instanceof String) {
			if (o2 instanceof Boolean) {
				edt.putBoolean(String.valueOf(o1), (Boolean) o2);
			} else if (o2 instanceof Float) {
				edt.putFloat(String.valueOf(o1), (Float) o2);
			} else if (o2 instanceof Integer) {
				edt.putInt(String.valueOf(o1), (Integer) o2);
			} else if (o2 instanceof Long) {
				edt.putLong(String.valueOf(o1), (Long) o2);
			} else if (o2 instanceof String) {
				edt.putString(String.valueOf(o1), String.valueOf(o2));
			} else {
				edt.putString(String.valueOf(o1), String.valueOf(o2));
			}
		} else if (o1 instanceof String[]) {
			if (o2 instanceof Boolean[]) {
				String[] bs = (String[]) o1;
				Boolean[] bs1 = (Boolean[]) o2;
				for (int i = 0; i < bs.length; i++) {
					edt.putBoolean(bs[i], bs1[i]);
				}
			} else if (o2 instanceof Float[]) {
				String[] fs = (String[]) o1;
				Float[] fs1 = (Float[]) o2;
				for (int i = 0; i < fs.length; i++) {
					edt.putFloat(fs[i], fs1[i]);
				}
			} else if (o2 instanceof Integer[]) {
				String[] is = (String[]) o1;
				Integer[] is1 = (Integer[]) o2;
				for (int i = 0; i < is.length; i++) {
					edt.putInt(is[i], is1[i]);
				}
			} else if (o2 instanceof Long[]) {
				String[] ls = (String[]) o1;
				Long[] ls1 = (Long[]) o2;
				for (int i = 0; i < ls.length; i++) {
					edt.putLong(ls[i], ls1[i]);
				}
			} else {
				String[] ss = (String[]) o1;
				String[] ss1 = (String[]) o2;
				for (int i = 0; i < ss.length; i++) {
					edt.putString(ss[i], ss1[i]);
				}
			}
		}
		// commit writes synchronously and blocks until the write finishes.
		edt.commit();
	}

	/**
	 * 
	 * pfName 文件名称，文件唯一
	 * 
	 * o1 键
	 * 
	 * o2 对应的默认值
	 * 
	 * 返回值 一个object，需要在调用地方做转化；键不存在时返回对应的默认值。
	 * 
	 */
	public synchronized static Object getPreference(Context context,
			String pfName, Object o1, Object o2) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(pfName, Context.MODE_PRIVATE);
		// Returns a boxed value for a String key, or a new array the length of the defaults array
		// for a String[] key.
		Object object = null;
		if (o1 instanceof String) {
			if (o2 instanceof Boolean) {
				object = sp.getBoolean(String.valueOf(o1), (Boolean) o2);
			} else if (o2 instanceof Float) {
				object = sp.getFloat(String.valueOf(o1), (Float) o2);
			} else if (o2 instanceof Integer) {
				object = sp.getInt(String.valueOf(o1), (Integer) o2);
			} else if (o2 instanceof Long) {
				object = sp.getLong(String.valueOf(o1), (Long) o2);
			} else if (o2 instanceof String) {
				object = sp.getString(String.valueOf(o1), (String) o2);
			} else {
				object = sp.getString(String.valueOf(o1), (String) o2);
			}
		} else {
			if (o2 instanceof Boolean[]) {
				String[] bs = (String[]) o1;
				Boolean[] bs1 = (Boolean[]) o2;
				Boolean[] values = new Boolean[bs1.length];
				object = values;
				for (int i = 0; i < bs.length; i++) {
					values[i] = new Boolean(sp.getBoolean(bs[i], bs1[i]));
				}
			} else if (o2 instanceof Float[]) {
				String[] fs = (String[]) o1;
				Float[] fs1 = (Float[]) o2;
				Float[] values = new Float[fs1.length];
				object = values;
				for (int i = 0; i < fs.length; i++) {
					values[i] = new Float(sp.getFloat(fs[i], fs1[i]));
				}
			} else if (o2 instanceof Integer[]) {
				String[] is = (String[]) o1;
				Integer[] is1 = (Integer[]) o2;
				Integer[] values = new Integer[is1.length];
				object = values;
				for (int i = 0; i < is.length; i++) {
					values[i] = new Integer(sp.getInt(is[i], is1[i]));
				}
			} else if (o2 instanceof Long[]) {
				String[] ls = (String[]) o1;
				Long[] ls1 = (Long[]) o2;
				Long[] values = new Long[ls1.length];
				object = values;
				for (int i = 0; i < ls.length; i++) {
					values[i] = new Long(sp.getLong(ls[i], ls1[i]));
				}
			} else {
				String[] ss = (String[]) o1;
				String[] ss1 = (String[]) o2;
				String[] values = new String[ss1.length];
				object = values;
				for (int i = 0; i < ss.length; i++) {
					// A null stored or default value makes new String throw NullPointerException.
					values[i] = new String(sp.getString(ss[i], ss1[i]));
				}
			}
		}
		return object;

	}

	/**
	 * Key names used by callers for these preference files.
	 */
	public static String packNameKey = "packname_name";
	// 首次打开
	public static String firstOpenKey = "first_open_handle";
	public static String currentTimeKey = "current_time";
	public static String currentTime2Key = "current_time2";
	public static String currentIdKey = "current_id";
	public static String currentKey = "current_key";
	public static String currentPackageKey = "current_package";
	public static String currentPackageShowKey = "current_package_show";
	public static String currentTimeOnceKey = "current_time_once";

	// 屏幕点击方式
	public static String screenClickTypeKey = "screen_click_type";
	// 图标点击方式
	public static String iconClickTypeKey = "icon_click_type";

}
