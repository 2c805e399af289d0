/*
 * Sends the menu request with key, type and app id. The handler either replaces the cached
 * category list with the server's menus or falls back to the cached list. Both paths end in
 * showHome, which puts HomeFragment in the container with the menu id and name as arguments. mDB
 * is a public static field assigned in onCreate.
 */
package com.caldador.sexydance;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.caldador.Objects.ItemMenu;
import com.caldador.Utils.HandlerJSON;
import com.caldador.Utils.YUtils;
import com.caldador.sexydance.Fragment.HomeFragment;
import com.caldador.sexydance.data.DataCache;

import java.util.ArrayList;

/**
 * Opens the cache, loads the menu from the server (or the cached menu when that fails) and shows
 * Home for the first menu.
 */
public class MainActivity extends FragmentActivity {
	public static DataCache mDB;
	// loopj 1.4.4 holds a response handler only weakly, so it is kept here until its answer.
	AsyncHttpResponseHandler menuHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The cache is opened before the request goes out, because both response paths read or
		// write it.
		mDB = new DataCache(this).open();

		RequestParams param = new RequestParams();
		param.put("key", YUtils.KEY);
		param.put("type", YUtils.TYPE_GET_MENU);
		param.put("app_id", getResources().getString(R.string.app_id));
		menuHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				ArrayList<ItemMenu> menus = HandlerJSON.getMenuItemList(content, MainActivity.this);
				// An answer with no menu, such as an error object, counts as a failure.
				if (menus.isEmpty()) {
					// onFailure ignores its error argument, so null is accepted, and an error
					// answer falls back to the cache just as a network error does.
					onFailure(null, content);
					return;
				}
				// Cleared first, so the cache holds exactly the latest menu and no stale
				// categories.
				mDB.catList_clear();
				for (ItemMenu menu : menus) {
					mDB.catList_add(menu.getMenuId(), menu.getMenuName(), menu.getImageLink(), menu.getTotalClips(), menu.getThumb());
				}
				// The first menu in server order becomes Home.
				showHome(menus.get(0).getMenuId(), menus.get(0).getMenuName());
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Columns 1 and 2 of the cached menu are its id and name.
				Cursor c = mDB.catList_get();
				// With an empty cache nothing is shown and the container stays empty.
				if (c.moveToFirst()) {
					showHome(c.getString(1), c.getString(2));
				}
				c.close();
			}
		};
		new AsyncHttpClient().get(YUtils.REQUEST_URL, param, menuHandler);
	}

	// The menu may answer after the activity has saved its state, so the commit allows that.
	private void showHome(String menuId, String menuName) {
		Bundle args = new Bundle();
		args.putString("menu_id", menuId);
		args.putString("menu_name", menuName);
		HomeFragment home = HomeFragment.newInstance();
		home.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, home).commitAllowingStateLoss();
	}
}
