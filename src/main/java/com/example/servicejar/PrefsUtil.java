/*
 * Reads and writes named SharedPreferences files in private mode through the application context,
 * picking the typed getter or putter from the runtime type of the value or default. A String key
 * maps to one entry; a String[] key maps element by element onto a parallel array. Both methods
 * are synchronized on the class, so a read never interleaves with a write made through them. The
 * String constants at the end are key names for these calls.
 */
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
	 * key is one String key or a String[] of keys; value is its value or a parallel array of the
	 * same length or longer. Other key types write nothing but still commit.
	 */
	public synchronized static void putPreference(Context context,
			String pfName, Object key, Object value) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(pfName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sp.edit();
		if (key instanceof String) {
			if (value instanceof Boolean) {
				edt.putBoolean(String.valueOf(key), (Boolean) value);
			} else if (value instanceof Float) {
				edt.putFloat(String.valueOf(key), (Float) value);
			} else if (value instanceof Integer) {
				edt.putInt(String.valueOf(key), (Integer) value);
			} else if (value instanceof Long) {
				edt.putLong(String.valueOf(key), (Long) value);
			} else if (value instanceof String) {
				edt.putString(String.valueOf(key), String.valueOf(value));
			} else {
				// A null or unlisted value type is stored as text via String.valueOf, so null
				// becomes the string "null".
				edt.putString(String.valueOf(key), String.valueOf(value));
			}
		} else if (key instanceof String[]) {
			// A null element in a Boolean, Float, Integer or Long value array throws
			// NullPointerException when unboxed.
			if (value instanceof Boolean[]) {
				String[] bs = (String[]) key;
				Boolean[] bs1 = (Boolean[]) value;
				for (int i = 0; i < bs.length; i++) {
					edt.putBoolean(bs[i], bs1[i]);
				}
			} else if (value instanceof Float[]) {
				String[] fs = (String[]) key;
				Float[] fs1 = (Float[]) value;
				for (int i = 0; i < fs.length; i++) {
					edt.putFloat(fs[i], fs1[i]);
				}
			} else if (value instanceof Integer[]) {
				String[] is = (String[]) key;
				Integer[] is1 = (Integer[]) value;
				for (int i = 0; i < is.length; i++) {
					edt.putInt(is[i], is1[i]);
				}
			} else if (value instanceof Long[]) {
				String[] ls = (String[]) key;
				Long[] ls1 = (Long[]) value;
				for (int i = 0; i < ls.length; i++) {
					edt.putLong(ls[i], ls1[i]);
				}
			} else {
				String[] ss = (String[]) key;
				// Any other value, including null, is cast to String[]; a non-String[] throws
				// ClassCastException, and null throws NullPointerException at ss1[i] once there is
				// at least one key.
				String[] ss1 = (String[]) value;
				for (int i = 0; i < ss.length; i++) {
					edt.putString(ss[i], ss1[i]);
				}
			}
		}
		// commit writes synchronously; its boolean result is not passed back to the caller.
		edt.commit();
	}

	/**
	 * 
	 * pfName 文件名称，文件唯一
	 * 
	 * key 键
	 * 
	 * defValue 对应的默认值
	 * 
	 * 返回值 一个object，需要在调用地方做转化；键不存在时返回对应的默认值。
	 * 
	 */
	public synchronized static Object getPreference(Context context,
			String pfName, Object key, Object defValue) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(pfName, Context.MODE_PRIVATE);
		Object object = null;
		if (key instanceof String) {
			// If the stored value has another type than the default, the SharedPreferences getter
			// throws ClassCastException; for example, an int stored under the key with a String
			// default.
			if (defValue instanceof Boolean) {
				object = sp.getBoolean(String.valueOf(key), (Boolean) defValue);
			} else if (defValue instanceof Float) {
				object = sp.getFloat(String.valueOf(key), (Float) defValue);
			} else if (defValue instanceof Integer) {
				object = sp.getInt(String.valueOf(key), (Integer) defValue);
			} else if (defValue instanceof Long) {
				object = sp.getLong(String.valueOf(key), (Long) defValue);
			} else if (defValue instanceof String) {
				object = sp.getString(String.valueOf(key), (String) defValue);
			} else {
				// Casts defValue to String, so a default of another type throws
				// ClassCastException, while a null default returns null for a missing key.
				object = sp.getString(String.valueOf(key), (String) defValue);
			}
		} else {
			// Any non-String key is cast to String[], so other key types throw ClassCastException.
			if (defValue instanceof Boolean[]) {
				String[] bs = (String[]) key;
				Boolean[] bs1 = (Boolean[]) defValue;
				// The result array is sized by the defaults but filled for the keys; 2 keys with 3
				// defaults leave the third element null.
				Boolean[] values = new Boolean[bs1.length];
				object = values;
				for (int i = 0; i < bs.length; i++) {
					values[i] = new Boolean(sp.getBoolean(bs[i], bs1[i]));
				}
			} else if (defValue instanceof Float[]) {
				String[] fs = (String[]) key;
				Float[] fs1 = (Float[]) defValue;
				Float[] values = new Float[fs1.length];
				object = values;
				for (int i = 0; i < fs.length; i++) {
					values[i] = new Float(sp.getFloat(fs[i], fs1[i]));
				}
			} else if (defValue instanceof Integer[]) {
				String[] is = (String[]) key;
				Integer[] is1 = (Integer[]) defValue;
				Integer[] values = new Integer[is1.length];
				object = values;
				for (int i = 0; i < is.length; i++) {
					values[i] = new Integer(sp.getInt(is[i], is1[i]));
				}
			} else if (defValue instanceof Long[]) {
				String[] ls = (String[]) key;
				Long[] ls1 = (Long[]) defValue;
				Long[] values = new Long[ls1.length];
				object = values;
				for (int i = 0; i < ls.length; i++) {
					values[i] = new Long(sp.getLong(ls[i], ls1[i]));
				}
			} else {
				String[] ss = (String[]) key;
				String[] ss1 = (String[]) defValue;
				String[] values = new String[ss1.length];
				object = values;
				for (int i = 0; i < ss.length; i++) {
					// new String throws NullPointerException when a key is missing and its default
					// element is null.
					values[i] = new String(sp.getString(ss[i], ss1[i]));
				}
			}
		}
		return object;

	}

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
