/*
 * Binds clip items to rows of a list: a row layout is inflated only when no recycled view is
 * offered, and its child views are cached in a holder stored as the view's tag. Each row shows the
 * title and a cover image handed to the image loader. The duration is shown only when it is
 * non-empty and a US-formatted view count only when it is non-zero. The divider is hidden on the
 * last row. getCount and getView both read the same list the adapter was built with.
 */
package com.caldador.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldador.Objects.ItemClip;
import com.caldador.Utils.ImageLoader;
import com.caldador.sexydance.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ListClipsAdapter extends ArrayAdapter<ItemClip> {
	public Context context;
	public ArrayList<ItemClip> listClips = new ArrayList<ItemClip>();
	public ImageLoader imageLoader;

	public ListClipsAdapter(Context context, int resource,
			ArrayList<ItemClip> listItem) {
		super(context, resource, listItem);
		this.context = context;
		// Keeps the caller's list reference itself, so getView and getCount see whatever the list
		// holds at draw time.
		this.listClips = listItem;
		imageLoader = new ImageLoader(context, 200);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			// If it's not recycled, inflate with our layout

			LayoutInflater inflater = ((Activity) context).getLayoutInflater();

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_clip_home, parent,
					false);
			holder.title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.imgCover = (ImageView) convertView
					.findViewById(R.id.img_cover);
			holder.divider = convertView.findViewById(R.id.list_clips_divider);

			// The tag is set before duration and viewCount are looked up, but it is the same
			// holder object, so those later assignments still reach the cached holder.
			convertView.setTag(holder);

			holder.duration = (TextView) convertView
					.findViewById(R.id.txt_duration);
			holder.viewCount = (TextView) convertView
					.findViewById(R.id.txt_view_count);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ItemClip dItem = listClips.get(position);

		holder.title.setText(dItem.getName());
		imageLoader.DisplayImage(dItem.getThumb(), holder.imgCover);

		// Rows are recycled, so visibility is set on every path; without the else branch a view
		// reused from the last row would keep its divider hidden.
		if (position == listClips.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		String duration = listClips.get(position).getDuration();

		if ("".equals(duration)) {
			holder.duration.setVisibility(View.GONE);
		} else {
			holder.duration.setVisibility(View.VISIBLE);
			holder.duration.setText(duration);
		}

		int viewCount = listClips.get(position).getViewCount();

		// For example, 1234567 becomes "1,234,567 views". Zero clears the text so a recycled row
		// does not show a stale count.
		if (viewCount != 0) {
			String viewCountString = NumberFormat.getIntegerInstance(Locale.US)
					.format(viewCount);
			holder.viewCount.setText(viewCountString + " views");
		} else {
			holder.viewCount.setText("");
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only once per inflated row.
	 */
	private static class ViewHolder {
		TextView title;
		ImageView imgCover;
		TextView viewCount;
		TextView duration;
		View divider;
	}

	@Override
	public int getCount() {
		return listClips.size();
	}

}
