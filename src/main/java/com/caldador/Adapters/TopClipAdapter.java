/*
 * Supplies a view pager with one clip-list fragment per entry of listItem, passing that entry
 * together with the shared menu id and name to the fragment factory. The page count follows the
 * list size, while page titles are fixed by position.
 */
package com.caldador.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caldador.sexydance.Fragment.ClipItemFragment;

import java.util.ArrayList;

public class TopClipAdapter extends FragmentPagerAdapter {
	private ArrayList<String> listItem;
	String menuItemId;
	String menuItemName;

	public TopClipAdapter(FragmentManager fm, ArrayList<String> listItem,
			String menuItemId, String menuItemName) {
		super(fm);

		this.listItem = listItem;

		this.menuItemId = menuItemId;
		this.menuItemName = menuItemName;
	}

	@Override
	public Fragment getItem(int position) {
		return ClipItemFragment.newInstance(
				listItem.get(position), menuItemId, menuItemName);
	}

	// get the number of pages
	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles come from the position alone, not from listItem. Any position past 3 keeps the
		// "NEW" default; for example, position 4 gives "NEW".
		String title = "NEW";
		switch (position) {
		case 0:
			title = "NEW";
			break;
		case 1:
			title = "HOT";
			break;
		case 2:
			title = "VOTE";
			break;
		case 3:
			title = "VIP";
			break;

		default:
			break;
		}
		return title;
	}
}
