/*
 * Holds one ad configuration: an app id, a developer id and eight on/off flags for where ads
 * appear. UtilsMethod.getStartAppConfig builds one from shared preferences, and setStartAppConfig
 * writes every field back, one preference key per field. The flags have plain setters and
 * get-prefixed getters, so callers change them one at a time after construction.
 */
package com.caldador.Objects;

public class ItemAdStartApp {
	String adId;
	String adDevId;
	/**
	 * Read as, in order: the master switch, splash, exit on back, exit on home, interstitial,
	 * banner, native and slider placements. The getters use a get prefix rather than is.
	 */
	boolean adUse, adSplash, adExitModeBack, adExitModeHome,
			adInterstitial, adBanner, adNative, adSlider;

	public ItemAdStartApp(String adId, String adDevId) {
		this.adId = adId;
		this.adDevId = adDevId;

		// Every placement starts off. A new object enables nothing until a setter turns it on,
		// whatever ids it was given.
		this.adUse = false;
		this.adSplash = false;
		this.adExitModeBack = false;
		this.adExitModeHome = false;
		this.adInterstitial = false;
		this.adBanner = false;
		this.adNative = false;
		this.adSlider = false;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdDevId(String adDevId) {
		this.adDevId = adDevId;
	}

	public String getAdDevId() {
		return adDevId;
	}

	public void setAdUse(boolean adUse) {
		this.adUse = adUse;
	}

	public boolean getAdUse() {
		return adUse;
	}

	public void setAdSplash(boolean adSplash) {
		this.adSplash = adSplash;
	}

	public boolean getAdSplash() {
		return adSplash;
	}

	public void setAdExitModeBack(boolean adExitModeBack) {
		this.adExitModeBack = adExitModeBack;
	}

	public boolean getAdExitModeBack() {
		return adExitModeBack;
	}

	public void setAdExitModeHome(boolean adExitModeHome) {
		this.adExitModeHome = adExitModeHome;
	}

	public boolean getAdExitModeHome() {
		return adExitModeHome;
	}

	public void setAdInterstitial(boolean adInterstitial) {
		this.adInterstitial = adInterstitial;
	}

	public boolean getAdInterstitial() {
		return adInterstitial;
	}

	public void setAdBanner(boolean adBanner) {
		this.adBanner = adBanner;
	}

	public boolean getAdBanner() {
		return adBanner;
	}

	public void setAdNative(boolean adNative) {
		this.adNative = adNative;
	}

	public boolean getAdNative() {
		return adNative;
	}

	public void setAdSlider(boolean adSlider) {
		this.adSlider = adSlider;
	}

	public boolean getAdSlider() {
		return adSlider;
	}
}
