package com.caldador.sexydance.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.caldador.Adapters.ListClipsAdapter;
import com.caldador.CustomView.ExpandedListView;
import com.caldador.Objects.ItemClip;
import com.caldador.Utils.HandlerJSON;
import com.caldador.Utils.YUtils;
import com.caldador.sexydance.MainActivity;
import com.caldador.sexydance.R;

import java.util.ArrayList;

/**
 * Lists the clips of one menu and filter, loaded page by page from the server with a load-more
 * footer, and falls back to cached rows when the first page fails.
 */
public final class ClipItemFragment extends Fragment {
	private static final String ARG_FILTER = "filter";
	private static final String ARG_MENU_ITEM_ID = "menu_id";
	private static final String ARG_MENU_ITEM_NAME = "menu_name";
	private String filterID;
	ExpandedListView lsVideo;
	ListClipsAdapter adapterClips;
	
	String menuItemId;
	String menuItemName;
	ArrayList<ItemClip> listClips ;		
	ProgressBar progressBar;
	ProgressBar prgLoadMore;
	TextView txtLoadMore;
	View footer;
	int pageIndex;
	int perPage = 5;
	// loopj 1.4.4 holds a response handler only weakly, so the latest one is kept here.
	AsyncHttpResponseHandler responseHandler;
	
	/**
	 * Create new Instance 
	 * @param filter filter
	 * @param menuId id of menu
	 * @param menuName name of menu
	 * @return
	 */
	public static ClipItemFragment newInstance(String filter, String menuId, String menuName) {
		// Values live in the arguments bundle, which the system hands back to a fragment it makes
		// again.
		ClipItemFragment fragment = new ClipItemFragment();
		Bundle args = new Bundle();
		args.putString(ARG_FILTER, filter);
		args.putString(ARG_MENU_ITEM_ID, menuId);
		args.putString(ARG_MENU_ITEM_NAME, menuName);
		fragment.setArguments(args);
		return fragment;
	}
	
	public ClipItemFragment() {
		listClips = new ArrayList<ItemClip>();		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_page_item, null);
		// get arguments
		Bundle args = getArguments();
		filterID = args.getString(ARG_FILTER);
		menuItemId = args.getString(ARG_MENU_ITEM_ID);
		menuItemName = args.getString(ARG_MENU_ITEM_NAME);
		// progressbar
		progressBar = (ProgressBar) rootView.findViewById(R.id.home_clip_item_progressbar);
		// list view 
		lsVideo = (ExpandedListView) rootView.findViewById(R.id.ls_videos);		
		// footer
		footer = getActivity().getLayoutInflater().inflate(R.layout.footer_load_more, null);
		// The footer is added before setAdapter, as older ListView versions require.
		lsVideo.addFooterView(footer);
		prgLoadMore = (ProgressBar)footer.findViewById(R.id.prg_comment_load_more);
		prgLoadMore.setVisibility(View.GONE);
		txtLoadMore = (TextView) footer.findViewById(R.id.txt_footer_load_more);
		txtLoadMore.setVisibility(View.GONE);
		// Button load more 
		txtLoadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadListClips(filterID);
			}
		});
				
		// The adapter wraps this exact list instance, so later loads must clear or append to it,
		// never replace it.
		listClips = new ArrayList<ItemClip>();
		// A new view starts with an empty list, so paging starts again from the first page. Page 1
		// marks the first page for cache replacement and fallback.
		pageIndex = 1;
		// Adapter List clip
		adapterClips = new ListClipsAdapter(getActivity(), R.layout.item_clip_home, listClips);
		lsVideo.setAdapter(adapterClips);
		// on item click views
		lsVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer counts as a row at index listClips.size(), so this check ignores taps
				// on it.
				if (position < listClips.size()) {
					// Tries the YouTube app first and opens the web page only when no activity
					// handles the app URI.
					try {
				        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + listClips.get(position).getYoutubeId()));
				        startActivity(intent);
				    } catch (ActivityNotFoundException ex) {
				        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + listClips.get(position).getYoutubeId()));
				        startActivity(intent);
				    }
				}				
			}
		});
		
		loadListClips(filterID);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	

	@Override
	public void onDestroyView() {
		Log.d("--------", "+++++");
    	super.onDestroyView();
	}
	private void unbindDrawables(View view) {
	    try {
	    	if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));					
				}
				((ViewGroup) view).removeAllViews();
				
			}
		} catch (Exception e) {}
	  }
	
	/**
	 * Replaces the shown list with cached rows for this menu and filter. Columns 1 to 5, 8 and 9
	 * map to the fields; columns 0, 6 and 7 (category and sub_cate) are not read.
	 */
	public void loadListClipsFromCache(String filter){
		// delete list
		listClips.clear();		
		// refresh value
		Cursor c = MainActivity.mDB.clipList_get(menuItemId, filter);
		if (c.moveToFirst()) {
			do {
				ItemClip item = new ItemClip();
				item.setId(c.getString(1));
				item.setName(c.getString(2));
				item.setSapo(c.getString(3));
				item.setLink(c.getString(4));
				item.setThumb(c.getString(5));
				int viewCount = 0;
				try {
					// A view count that is not numeric is stored as 0.
					viewCount = Integer.parseInt(c.getString(8));
				} catch (NumberFormatException e) {}
				item.setViewCount(viewCount);
				item.setDuration(c.getString(9));
				listClips.add(item);
			} while (c.moveToNext());
		}
		Log.d("cache", "size " + c.getCount());
		prgLoadMore.setVisibility(View.GONE);
		// Shows load more so the user can retry the network.
		txtLoadMore.setVisibility(View.VISIBLE);
		adapterClips.notifyDataSetChanged();		
		c.close();
	}
	
	/**
	 * Load List clip
	 * @param filter
	 */
	public void loadListClips(final String filter){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams param = new RequestParams();
		param.put("key", YUtils.KEY);
		param.put("type", YUtils.TYPE_GET_CONTENT);
		param.put("app_id", getResources().getString(R.string.app_id));
		param.put("menu_id", menuItemId);
		param.put("page", "" + pageIndex);
		param.put("filter", filter);
		param.put("per_page", "" + perPage);
		client.get(YUtils.REQUEST_URL, param, responseHandler = new AsyncHttpResponseHandler(){
			public void onStart() {
				super.onStart();
				Log.d("request", "onStart");
				prgLoadMore.setVisibility(View.VISIBLE);
				txtLoadMore.setVisibility(View.GONE);
			};
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				prgLoadMore.setVisibility(View.GONE);
				txtLoadMore.setVisibility(View.VISIBLE);
				Log.d("request", "success " + content);
				// remember the requested page before it is advanced
				boolean firstPage = pageIndex == 1;
				ArrayList<ItemClip> list = HandlerJSON.getClipsList(content, getActivity());
				// A full page means more may exist, so the next page is requested next time. A
				// short page, such as 3 of 5, ends paging. If the total is an exact multiple of 5,
				// one extra request returns 0 items and then hides the button.
				if (list.size() == perPage) {
					pageIndex ++ ;
					prgLoadMore.setVisibility(View.GONE);
					txtLoadMore.setVisibility(View.VISIBLE);
				} else {
					prgLoadMore.setVisibility(View.GONE);
					txtLoadMore.setVisibility(View.GONE);
				}
				// A first page that brings items replaces the shown rows, such as cached ones.
				// The cache is cleared only when the first page brings items, so an empty first
				// response keeps the old cache. Later pages are appended to it.
				if (firstPage && list.size() > 0) {
					listClips.clear();
					MainActivity.mDB.clipList_delete(menuItemId, filter);
				}				
				listClips.addAll(list);				
				adapterClips.notifyDataSetChanged();
				for (int i=0; i< list.size(); ++i) {
					ItemClip item = list.get(i);
					MainActivity.mDB.clipList_addClip(item.getId(), item.getName(), item.getSapo(), item.getLink(), item.getThumb(), menuItemId, filter, "" + item.getViewCount(), "" + item.getDuration());
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Log.d("request", "fail " + content);
				prgLoadMore.setVisibility(View.GONE);
				txtLoadMore.setVisibility(View.VISIBLE);
				// Only a failed first page falls back to the cache. Later failures keep the shown
				// items and re-enable load more for a retry.
				if (pageIndex == 1) {
					loadListClipsFromCache(filter);	
				}				
			}
		});
	}
}
