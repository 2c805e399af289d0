/*
 * Holds one menu entry with every field kept as a string. HandlerJSON.getMenuItemList fills only
 * id, name and imageLink from the menu array, so totalClips and thumb stay empty on items built
 * there.
 */
package com.caldador.Objects;

public class ItemMenu {
	private String id;
	private String name;
	private String imageLink;
	private String totalClips;
	private String thumb;

	public ItemMenu() {
		super();
		// The no-argument constructor starts every field as an empty string rather than null, so
		// getters on a partly filled item return "".
		this.id = "";
		this.name = "";
		this.imageLink = "";
		this.totalClips = "";
		this.thumb = "";

	}

	public ItemMenu(String id, String name, String imageLink,
			String totalClips, String thumb) {
		super();
		this.id = id;
		this.name = name;
		this.imageLink = imageLink;
		this.totalClips = totalClips;
		this.thumb = thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getThumb() {
		return thumb;
	}

	public void setTotalClips(String totalClips) {
		this.totalClips = totalClips;
	}

	public String getTotalClips() {
		return totalClips;
	}

	/**
	 * The accessor names differ from the fields: setMenuId and getMenuId work on id, and
	 * setMenuName and getMenuName work on name.
	 */
	public void setMenuId(String id) {
		this.id = id;
	}

	public String getMenuId() {
		return id;
	}

	public void setMenuName(String name) {
		this.name = name;
	}

	public String getMenuName() {
		return name;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public String getImageLink() {
		return imageLink;
	}

}
