/*
 * Turns response text into lists of ItemMenu and ItemClip using org.json. The two array parsers
 * first test the text with isJSONArray and return an empty list when it fails. The search parser
 * instead expects an object holding data.items. A JSONException partway through an array ends the
 * loop, and the list returned holds the items parsed before it.
 */
package com.caldador.Utils;

import android.content.Context;
import android.util.Log;

import com.caldador.Objects.ItemClip;
import com.caldador.Objects.ItemMenu;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandlerJSON {

	/**
	 * Returns true only if the whole string parses as a JSON object. Null returns false without
	 * parsing, and a parse failure prints its stack trace and returns false.
	 */
	public static boolean isJSON(String content) {
		boolean isJSON = false;
		if (content != null) {
			try {
				new JSONObject(content);
				isJSON = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isJSON;
	}

	public static boolean isJSONArray(String content) {
		boolean isJSONArray = false;
		// The "[" test skips parsing text that cannot be an array. When it passes, the text is
		// parsed here and then again by the caller.
		if (content != null && content.contains("[")) {
			try {
				new JSONArray(content);
				isJSONArray = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isJSONArray;
	}

	// get menu from json
	public static ArrayList<ItemMenu> getMenuItemList(String content,
			Context context) {
		ArrayList<ItemMenu> listItem = new ArrayList<ItemMenu>();
		boolean isJSONArray = HandlerJSON.isJSONArray(content);
		try {
			if (isJSONArray) {
				JSONArray arr = new JSONArray(content);
				for (int i = 0; i < arr.length(); i++) {
					ItemMenu itemMenu = new ItemMenu();
					// id, name and icon must be JSON strings, since get's result is cast to
					// String. get throws JSONException when a key is absent, which stops the loop.
					itemMenu.setMenuId((String) ((JSONObject) arr.get(i))
							.get("id"));
					itemMenu.setMenuName((String) ((JSONObject) arr.get(i))
							.get("name"));
					itemMenu.setImageLink((String) ((JSONObject) arr.get(i))
							.get("icon"));
					listItem.add(itemMenu);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listItem;
	}

	// get clip from json
	public static ArrayList<ItemClip> getClipsList(String content,
			Context context) {

		ArrayList<ItemClip> listItem = new ArrayList<ItemClip>();
		try {
			boolean isJSONArray = HandlerJSON.isJSONArray(content);
			if (isJSONArray) {
				JSONArray arr = new JSONArray(content);
				for (int i = 0; i < arr.length(); i++) {
					ItemClip itemClip = new ItemClip();
					itemClip.setId((String) ((JSONObject) arr.get(i)).get("id"));
					itemClip.setName((String) ((JSONObject) arr.get(i))
							.get("name"));
					itemClip.setSapo((String) ((JSONObject) arr.get(i))
							.get("sapo"));
					itemClip.setLink((String) ((JSONObject) arr.get(i))
							.get("link"));
					itemClip.setThumb((String) ((JSONObject) arr.get(i))
							.get("thumb"));

					// getString turns numeric values into text too, so "views": 1500 and "views":
					// "1500" both reach parseInt.
					String viewCountString = ((JSONObject) arr.get(i))
							.getString("views");
					String durationString = ((JSONObject) arr.get(i))
							.getString("duration");

					// A non-numeric value skips setViewCount, so that field keeps whatever the new
					// ItemClip started with, and the item is still added.
					try {
						int viewCount = Integer.parseInt(viewCountString);
						itemClip.setViewCount(viewCount);
					} catch (NumberFormatException e) {
					}

					try {

						// Seconds become a clock string; for example, 3725 gives "01 : 02 : 05".
						int duration = Integer.parseInt(durationString);
						itemClip.setDuration(UtilsMethod
								.getDurationString(duration));

					} catch (NumberFormatException e) {
					}

					Log.d("counts", "view count :" + viewCountString
							+ " duration: " + durationString);

					listItem.add(itemClip);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listItem;
	}

	// get clip from search result json
	public static ArrayList<ItemClip> getClipsListFromSearch(String content,
			Context context) {

		ArrayList<ItemClip> listItem = new ArrayList<ItemClip>();
		try {

			// The expected shape is data.items[], each item with id, title, description, duration,
			// viewCount and thumbnail.hqDefault. A missing key or a non-numeric duration or
			// viewCount throws and ends parsing at that item.
			JSONObject jsonObject = new JSONObject(content);
			JSONObject jsonData = jsonObject.getJSONObject("data");
			JSONArray arr = jsonData.getJSONArray("items");
			for (int i = 0; i < arr.length(); i++) {
				ItemClip itemClip = new ItemClip();
				itemClip.setId((String) ((JSONObject) arr.get(i)).get("id"));
				itemClip.setName((String) ((JSONObject) arr.get(i))
						.get("title"));
				itemClip.setSapo((String) ((JSONObject) arr.get(i))
						.get("description"));
				// The link is built from the id instead of being read from the item.
				itemClip.setLink("http://www.youtube.com/watch?v="
						+ itemClip.getId());
				int duration = ((JSONObject) arr.get(i)).getInt("duration");
				itemClip.setDuration(UtilsMethod.getDurationString(duration));
				itemClip.setViewCount(((JSONObject) arr.get(i))
						.getInt("viewCount"));
				itemClip.setThumb(((JSONObject) arr.get(i))
						.getJSONObject("thumbnail").getString("hqDefault"));

				listItem.add(itemClip);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listItem;
	}
}
