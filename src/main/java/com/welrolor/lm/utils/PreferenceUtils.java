/*
 * Wraps one private SharedPreferences file named MEMBER_IM in a process-wide singleton.
 * initializeInstance must run with a Context before any other call, since getInstance throws
 * IllegalStateException until then. The instance methods read and write typed values, and each
 * write commits at once. The static overloads forward to the same singleton whatever Context is
 * passed to them.
 */
package com.welrolor.lm.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
	/**
	 * The pref.
	 */
	private final SharedPreferences mPref;

	/**
	 * The instance.
	 */
	private static PreferenceUtils sInstance;

	private static String NAME = "MEMBER_IM";

	private PreferenceUtils(Context context) {
		mPref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Only the first call creates the instance, and a later call with another Context changes
	 * nothing; synchronized stops two threads from each creating one.
	 */
	public static synchronized void initializeInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PreferenceUtils(context);
		}
	}

	public static synchronized PreferenceUtils getInstance() {
		if (sInstance == null) {
			throw new IllegalStateException(PreferenceUtils.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
		}
		return sInstance;
	}

	public String getPrefString(String key, final String defaultValue) {
		return mPref.getString(key, defaultValue);
	}

	public void setPrefString(final String key, final String value) {
		// commit blocks the calling thread until the value is written to disk; every setter here
		// does the same.
		mPref.edit().putString(key, value).commit();
	}

	public boolean getPrefBoolean(String key, final boolean defaultValue) {
		return mPref.getBoolean(key, defaultValue);
	}

	public void setPrefBoolean(final String key, final boolean value) {
		mPref.edit().putBoolean(key, value).commit();
	}

	/**
	 * For example, getPrefInt("userId", 0) returns 0 until setPrefInt stores a value for that key.
	 */
	public int getPrefInt(final String key, final int defaultValue) {
		return mPref.getInt(key, defaultValue);
	}

	public void setPrefInt(final String key, final int value) {
		mPref.edit().putInt(key, value).commit();
	}

	public void setPrefFloat(final String key, final float value) {
		mPref.edit().putFloat(key, value).commit();
	}

	public float getPrefFloat(final String key, final float defaultValue) {
		return mPref.getFloat(key, defaultValue);
	}

	/**
	 * Stores a long in the same file as the other setters; getPrefLong reads it back.
	 */
	public void setSettingLong(final String key, final long value) {
		mPref.edit().putLong(key, value).commit();
	}

	public long getPrefLong(final String key, final long defaultValue) {
		return mPref.getLong(key, defaultValue);
	}

	public static String getPrefString(Context context, String key, final String defaultValue) {
		return PreferenceUtils.getInstance().getPrefString(key, defaultValue);
	}

	/*
	   获取默认值
	  */
	public static String getDefStr(String key){
		// A missing key reads as the empty string here, not as null.
		return PreferenceUtils.getInstance().getPrefString(key, "");
	}

	/**
	 * 设置值
	 */
	public static void setPrefString(Context context, final String key, final String value) {
		PreferenceUtils.getInstance().setPrefString(key, value);
	}

	/*
	设置值
	 */
	public static void setDefStr(String key,String value){
		PreferenceUtils.getInstance().setPrefString(key,value);
	}

	public static boolean getPrefBoolean(Context context, final String key, final boolean defaultValue) {
		return PreferenceUtils.getInstance().getPrefBoolean(key, defaultValue);
	}

	public static boolean hasKey(Context context, final String key) {
		// contains tells a missing key apart from a stored value that equals the default, which
		// the getters cannot do because they return the default in both cases.
		return PreferenceUtils.getInstance().mPref.contains(key);
	}

	public static void setPrefBoolean(Context context, final String key, final boolean value) {
		PreferenceUtils.getInstance().setPrefBoolean(key, value);
	}

	public static void setPrefInt(Context context, final String key, final int value) {
		PreferenceUtils.getInstance().setPrefInt(key, value);
	}

	public static int getPrefInt(Context context, final String key, final int defaultValue) {
		return PreferenceUtils.getInstance().getPrefInt(key, defaultValue);
	}

	public static void setPrefFloat(Context context, final String key, final float value) {
		PreferenceUtils.getInstance().setPrefFloat(key, value);
	}

	public static float getPrefFloat(Context context, final String key, final float defaultValue) {
		return PreferenceUtils.getInstance().getPrefFloat(key, defaultValue);
	}

	public static void setSettingLong(Context context, final String key, final long value) {
		PreferenceUtils.getInstance().setSettingLong(key, value);
	}

	public static long getPrefLong(Context context, final String key, final long defaultValue) {
		return PreferenceUtils.getInstance().getPrefLong(key, defaultValue);
	}

	/**
	 * Clears whichever SharedPreferences is passed in, not necessarily the MEMBER_IM file, and the
	 * Context plays no part in it.
	 */
	public static void clearPreference(Context context, final SharedPreferences p) {
		SharedPreferences.Editor editor = p.edit();
		editor.clear();
		editor.commit();
	}

}
