/*
 * Names the broadcast actions, the shared preferences file and the keys stored in it. UtilsMethod
 * keeps its counters and its ad configuration under PREFS_NAME with these keys, so changing a key
 * string leaves values saved under the old name unread.
 */
package com.caldador.Utils;

public class MyConstant {
	/**
	 * Action strings that identify refresh requests for the menu and for the clip list.
	 */
	public static String ACTION_REFRESH_MENU = "action_refresh_menu";
	public static String ACTION_REFRESH_LIST_CLIP = "action_refresh_list_clip";

	public static String PREFS_NAME = "mtube_shared_preferences";
	/**
	 * Int counters, written by setAdFullHomeCount and setAdFullDetailCount and read with a default
	 * of 0.
	 */
	public static String KEY_AD_FULL_HOME = "key_ad_full_home";
	public static String KEY_AD_FULL_DETAIL = "key_ad_full_detail";

	// admob
	public static String KEY_AD_TYPE = "key_ad_type";
	public static String KEY_ADMOB_ID = "key_admob_id";
	public static String KEY_ADMOB_ID_INTERSTITIAL = "key_admob_id_interstitial";
	public static String KEY_ADMOB_USE = "key_admob_use";
	public static String KEY_ADMOB_BANNER = "key_admob_banner";
	public static String KEY_ADMOB_INTERSTITIAL = "key_admob_interstitial";

	// start app
	public static String KEY_START_APP_EXIT_MODE_BACK_COUNT = "start_app_exit_mode_back_count";
	/**
	 * The two id keys hold strings. The eight keys below hold booleans, one per ItemAdStartApp
	 * flag.
	 */
	public static String KEY_STARTAPP_ID = "key_startapp_id";
	public static String KEY_STARTAPP_DEV_ID = "key_startapp_dev_id";

	public static String KEY_STARTAPP_USE = "key_startapp_use";
	public static String KEY_STARTAPP_SPLASH = "key_startapp_splash";
	public static String KEY_STARTAPP_EXIT_MODE_BACK = "key_startapp_exit_mode_back";
	public static String KEY_STARTAPP_EXIT_MODE_HOME = "key_startapp_exit_mode_home";
	public static String KEY_STARTAPP_INTERSTITIAL = "key_startapp_interstitial";
	public static String KEY_STARTAPP_BANNER = "key_startapp_banner";
	public static String KEY_STARTAPP_NATIVE = "key_startapp_native";
	public static String KEY_STARTAPP_SLIDER = "key_startapp_slider";
}
