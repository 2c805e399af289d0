/*
 * Replaces only the height spec, with an AT_MOST spec as large as a MeasureSpec can hold, so the
 * list reports the total height of all its rows instead of one screen's worth.
 */
package com.caldador.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures to the full height of its rows, so it can sit inside a ScrollView.
 */
public class ExpandedListView extends ListView {

	/**
	 * Only the layout-inflation constructor exists, so this view is made from XML.
	 */
	public ExpandedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest height an AT_MOST spec can carry lets every row be measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
