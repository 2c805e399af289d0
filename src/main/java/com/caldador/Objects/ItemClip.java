/*
 * Holds one clip's fields behind plain getters and setters, and getYoutubeId works out the video
 * id from link with Android's Uri parser.
 */
package com.caldador.Objects;

import android.net.Uri;

/**
 * Clip entry. Text fields start as empty strings like ItemMenu, so an empty duration hides its
 * label; viewCount starts at 0.
 */
public class ItemClip {
	private String id = "";
	private String name = "";
	private String sapo = "";
	private String link = "";
	private String thumb = "";
	private String duration = "";
	private int viewCount;

	/**
	 * The video id: the v parameter of a watch link, else the link's last path segment.
	 */
	public String getYoutubeId() {
		Uri uri = Uri.parse(link);
		// getQueryParameter throws on an opaque URI, so only a hierarchical one is asked for v.
		String v = uri.isHierarchical() ? uri.getQueryParameter("v") : null;
		return v != null ? v : uri.getLastPathSegment();
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setSapo(String sapo) {
		this.sapo = sapo;
	}

	public String getSapo() {
		return sapo;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLink() {
		return link;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getThumb() {
		return thumb;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDuration() {
		return duration;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public int getViewCount() {
		return viewCount;
	}
}
