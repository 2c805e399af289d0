/*
 * Static helpers: screen size and dp/pixel conversion, a connectivity check, formatting of second
 * counts as clock strings, derivation of a device id, and counters and ad settings kept in shared
 * preferences. The three check methods share one pattern: read a counter, store it plus one, and
 * when the old value has reached a limit taken from a string resource, store 0 and return true.
 * Every write uses commit, which writes synchronously. The ad configuration round-trips through
 * ItemAdStartApp using the same preferences file and the MyConstant keys.
 */
package com.caldador.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.caldador.Objects.ItemAdStartApp;
import com.caldador.sexydance.R;

import java.util.UUID;

public class UtilsMethod {
	// get screen width and height
	@SuppressLint("NewApi")
	public static int[] getScreenSize(Activity activity) {
		Point size = new Point();
		WindowManager w = activity.getWindowManager();
		// From API 13 on, getSize fills the Point. Older versions use getWidth and getHeight.
		// Either way the result is {width, height} in pixels.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			w.getDefaultDisplay().getSize(size);
			return new int[] { size.x, size.y };
		} else {
			Display d = w.getDefaultDisplay();
			return new int[] { d.getWidth(), d.getHeight() };
		}

	}

	// convert between dp and pixels

	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales by densityDpi/160; for example, 16 dp at 480 dpi gives 16 × 3 = 48 px.
		return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	}

	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// The inverse of convertDpToPixel; for example, 48 px at 480 dpi gives 16 dp.
		return px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	}

	// internet stuff
	public static boolean checkInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true as soon as the system reports an active network, without consulting that
		// network's connection state.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	// duration
	public static String getDurationString(int duration) {

		// For example, 3725 gives 1 h, 2 min and 5 s, so "01 : 02 : 05", while 125 gives "02 :
		// 05". The hours field is dropped when it is zero, and hours of 100 or more print in full.
		int hours = (duration / 3600);
		int minutes = ((duration % 3600) / 60);
		int seconds = (duration % 60);

		if (hours == 0) {
			return twoDigitString(minutes) + " : " + twoDigitString(seconds);

		} else {
			return twoDigitString(hours) + " : " + twoDigitString(minutes)
					+ " : " + twoDigitString(seconds);
		}
	}

	public static String twoDigitString(int number) {

		// Numbers 1 to 9 get a leading zero, and numbers of 10 or more are returned as they are.
		if (number == 0) {
			return "00";
		}

		if (number / 10 == 0) {
			return "0" + number;
		}

		return String.valueOf(number);
	}

	public static String getDeviceID(Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// Prefixing "" turns a null result into the text "null", so the hashCode calls below never
		// meet null. getDeviceId and getSimSerialNumber need the phone-state permission on the
		// platform.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);

		// The high 64 bits come from the hash of androidId, sign-extended. The low 64 bits put the
		// device hash in the upper 32 and the serial hash in the lower 32. The mask stops the
		// serial hash's sign extension from overwriting the upper half. The same three inputs
		// always give the same string.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
		return deviceUuid.toString();
	}

	// ad full screen
	public static void setAdFullHomeCount(Context context, int count) {
		SharedPreferences sp = context.getSharedPreferences(
				MyConstant.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(MyConstant.KEY_AD_FULL_HOME, count);
		editor.commit();
	}

	public static int getAdFullHomeCount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				MyConstant.PREFS_NAME, Context.MODE_PRIVATE);
		// Reads 0 when the counter has never been written.
		return sp.getInt(MyConstant.KEY_AD_FULL_HOME, 0);
	}
	
	// start app exit mode back
	public static void setStartAppExitModeBackCount(Context context, int count) {
		SharedPreferences sp = context.getSharedPreferences(
				MyConstant.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(MyConstant.KEY_START_APP_EXIT_MODE_BACK_COUNT, count);
		editor.commit();
	}

	public static int getStartAppExitModeBackCount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				MyConstant.PREFS_NAME, Context.MODE_PRIVATE);
		return sp.getInt(MyConstant.KEY_START_APP_EXIT_MODE_BACK_COUNT, 0);
	}
	
	/**
	 * With a limit of 3, calls that find 0, 1 and 2 store 1, 2 and 3 and return false. The fourth
	 * call finds 3, stores 4, then stores 0 and returns true, so it returns true once in every
	 * limit + 1 calls. The resource must hold an integer string, or parseInt throws
	 * NumberFormatException.
	 */
	public static boolean checkShowStartAppExitModeBack(Context context) {
		boolean showAd = false;
		int back = getStartAppExitModeBackCount(context);

		String exit_mode_back_count = context.getResources().getString(
				R.string.exit_mode_back_count);

		int maxBackCount = Integer.parseInt(exit_mode_back_count);

		// The increment is committed before the limit test. On a hit it is overwritten by the
		// second commit of 0.
		setStartAppExitModeBackCount(context, back + 1);

		Log.d("count", "back " + back);

		if (back >= maxBackCount) {
			back = 0;
			setStartAppExitModeBackCount(context, back);
			showAd = true;
		}
		return showAd;
	}

	/**
	 * Same counting pattern as the exit-on-back check, limited by the max_open_app resource.
	 */
	public static boolean checkShowFullAdHome(Context context) {
		boolean showAd = false;
		int home = getAdFullHomeCount(context);

		String max_open_app = context.getResources().getString(
				R.string.max_open_app);

		int maxOpenApp = Integer.parseInt(max_open_app);

		setAdFullHomeCount(context, home + 1);

		Log.d("count", "home " + home);

		if (home >= maxOpenApp) {
			home = 0;
			setAdFullHomeCount(context, home);
			showAd = true;
		}
		return showAd;
	}

	// ad full screen for detail
	public static void setAdFullDetailCount(Context context, int count) {
		SharedPreferences sp = context.getSharedPreferences(
				MyConstant.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(MyConstant.KEY_AD_FULL_DETAIL, count);
		editor.commit();
	}

	public static int getAdFullDetailCount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				MyConstant.PREFS_NAME, Context.MODE_PRIVATE);
		return sp.getInt(MyConstant.KEY_AD_FULL_DETAIL, 0);
	}

	/**
	 * Same counting pattern again, on the detail counter and limited by max_open_detail.
	 */
	public static boolean checkShowFullAdDetail(Context context) {
		boolean showAd = false;

		int detail = getAdFullDetailCount(context);

		String max_open_detail = context.getResources().getString(
				R.string.max_open_detail);

		int maxOpenDetail = Integer.parseInt(max_open_detail);

		setAdFullDetailCount(context, detail + 1);

		Log.d("count", "detail " + detail);

		if (detail >= maxOpenDetail) {
			detail = 0;
			setAdFullDetailCount(context, detail);
			showAd = true;
		}
		return showAd;
	}

	// load and save start app config
	public static ItemAdStartApp getStartAppConfig(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				MyConstant.PREFS_NAME, Context.MODE_PRIVATE);
		// When nothing has been saved yet, both ids fall back to string resources and every flag
		// falls back to false.
		String adID = sp.getString(MyConstant.KEY_STARTAPP_ID, context
				.getResources().getString(R.string.start_app_app_id));
		String adDevID = sp.getString(MyConstant.KEY_STARTAPP_DEV_ID, context
				.getResources().getString(R.string.start_app_dev_id));
		boolean use = sp.getBoolean(MyConstant.KEY_STARTAPP_USE, false);
		boolean adSplash = sp.getBoolean(MyConstant.KEY_STARTAPP_SPLASH, false);
		boolean adExitModeBack = sp.getBoolean(
				MyConstant.KEY_STARTAPP_EXIT_MODE_BACK, false);
		boolean adExitModeHome = sp.getBoolean(
				MyConstant.KEY_STARTAPP_EXIT_MODE_HOME, false);
		boolean adInterstitial = sp.getBoolean(
				MyConstant.KEY_STARTAPP_INTERSTITIAL, false);
		boolean adBanner = sp.getBoolean(MyConstant.KEY_STARTAPP_BANNER, false);
		boolean adNative = sp.getBoolean(MyConstant.KEY_STARTAPP_NATIVE, false);
		boolean adSlider = sp.getBoolean(MyConstant.KEY_STARTAPP_SLIDER, false);

		ItemAdStartApp startApp = new ItemAdStartApp(adID, adDevID);

		startApp.setAdUse(use);
		startApp.setAdSplash(adSplash);
		startApp.setAdExitModeBack(adExitModeBack);
		startApp.setAdExitModeHome(adExitModeHome);
		startApp.setAdInterstitial(adInterstitial);
		startApp.setAdBanner(adBanner);
		startApp.setAdNative(adNative);
		startApp.setAdSlider(adSlider);

		return startApp;
	}

	/**
	 * Writes every field of startApp in one commit, so a later getStartAppConfig returns the same
	 * values.
	 */
	public static void setStartAppConfig(Context context, ItemAdStartApp startApp) {
		SharedPreferences sp = context.getSharedPreferences(
				MyConstant.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(MyConstant.KEY_STARTAPP_ID, startApp.getAdId());
		editor.putString(MyConstant.KEY_STARTAPP_DEV_ID, startApp.getAdDevId());
		
		editor.putBoolean(MyConstant.KEY_STARTAPP_USE, startApp.getAdUse());
		editor.putBoolean(MyConstant.KEY_STARTAPP_SPLASH, startApp.getAdSplash());
		editor.putBoolean(MyConstant.KEY_STARTAPP_EXIT_MODE_BACK, startApp.getAdExitModeBack());
		editor.putBoolean(MyConstant.KEY_STARTAPP_EXIT_MODE_HOME, startApp.getAdExitModeHome());
		editor.putBoolean(MyConstant.KEY_STARTAPP_INTERSTITIAL, startApp.getAdInterstitial());
		editor.putBoolean(MyConstant.KEY_STARTAPP_BANNER, startApp.getAdBanner());
		editor.putBoolean(MyConstant.KEY_STARTAPP_NATIVE, startApp.getAdNative());
		editor.putBoolean(MyConstant.KEY_STARTAPP_SLIDER, startApp.getAdSlider());
		editor.commit();
	}

}
