/*
 * Holds the request settings for the content service: a base request address, a key value, request
 * types for the menu and content, and a filter parameter name with its new, hot and vip values. It
 * also holds a full ad-config address that ends in an APP_ID token.
 */
package com.caldador.Utils;

public class YUtils {
	public static String REQUEST_URL = "http://api.media-feed.example/service.php";
	public static String KEY = "dmluaGN2";
	public static String TYPE_GET_MENU = "get_menu";
	public static String TYPE_GET_CONTENT = "get_content";

	public static String FILTER = "filter";
	public static String FILTER_NEW = "new";
	public static String FILTER_HOT = "hot";
	public static String FILTER_VIP = "vip";
	public static String URL_GET_AD_CONFIG = "http://api.media-feed.example/service.php?key=dmluaGN2&type=get_ads&app_id=APP_ID";

}
