/*
 * Builds a home screen with three tabs over a ViewPager whose pages come from TopClipAdapter, one
 * per filter (new, hot, vip), and may add a StartApp banner at the bottom. onCreateView inflates
 * the root view, reads the menu arguments, wires the tabs through initTabPager and attaches the
 * adapter, and only then calls selectTabPager and initAdview, since both use views and fields set
 * up earlier. Tab clicks and page swipes both go through selectTabPager, which keeps one tab
 * footer visible; only tab clicks move the pager.
 */
package com.caldador.sexydance.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.caldador.Adapters.TopClipAdapter;
import com.caldador.Objects.ItemAdStartApp;
import com.caldador.Utils.UtilsMethod;
import com.caldador.Utils.YUtils;
import com.caldador.sexydance.R;

import java.util.ArrayList;

/**
 * Home fragment with the new, hot and vip clip tabs
 */
public class HomeFragment extends Fragment{

	private static final String ARG_MENU_ITEM_ID = "menu_id";
	private static final String ARG_MENU_ITEM_NAME = "menu_name";
	
	String title = "Home";
    String menuItemId;
    String menuItemName;
    
    TopClipAdapter adapterHomeTopClip;
    ViewPager viewPager;
    
    RelativeLayout layoutTabHot;
    RelativeLayout layoutTabNew;
    RelativeLayout layoutTabVip;
    
    TextView txtTabHot;
    TextView txtTabNew;
    TextView txtTabVip;
    
    View footerHot;
    View footerNew;
    View footerVip;
    
    Banner adViewStartAppBanner = null;
    AdView adView = null;
    View rootView;
    
    public static HomeFragment newInstance() {
		HomeFragment fragment = new HomeFragment();
		return fragment;
	}
    
    /**
     * Init ad view
     */
    public void initAdview(){
    	// The banner is built only when the stored config has both its use flag and its banner
    	// flag set; otherwise only a log line is written.
    	ItemAdStartApp startAppConfig = UtilsMethod.getStartAppConfig(getActivity().getBaseContext());
		Log.d("advertise", "Use StartApp = " + startAppConfig.getAdUse() + "banner " + startAppConfig.getAdBanner());
		if (startAppConfig.getAdUse() && startAppConfig.getAdBanner()) {
			StartAppAd.init(getActivity(), startAppConfig.getAdDevId(), startAppConfig.getAdId());
			StartAppSDK.init(getActivity(), startAppConfig.getAdDevId(), startAppConfig.getAdId());
			
			// The banner is added to layout_container aligned to the parent bottom, so rootView
			// must already be inflated before this method runs.
			adViewStartAppBanner = new Banner(getActivity());
			RelativeLayout.LayoutParams bannerParameters =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adViewStartAppBanner.setLayoutParams(bannerParameters);
			// Add the banner to the container
			RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.layout_container);
			layout.addView(adViewStartAppBanner, bannerParameters);
			adViewStartAppBanner.showBanner();
			

		} else {		
			Log.d("advertise", "Use StartApp = " + startAppConfig.getAdUse() + "hide banner " + startAppConfig.getAdBanner());
		}
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    }
    
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home_menu,container, false);

		// get arguments
        Bundle args = getArguments();
		menuItemId = args.getString(ARG_MENU_ITEM_ID);
		menuItemName = args.getString(ARG_MENU_ITEM_NAME);
		
		
		// View pager
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		
		// List get clips
		ArrayList<String> listPages = new ArrayList<String>();
		// The order of this list sets the page index of each filter (0 new, 1 hot, 2 vip), which
		// must match the indices used by the tab listeners and by selectTabPager.
		listPages.add(YUtils.FILTER_NEW);
		listPages.add(YUtils.FILTER_HOT);
		listPages.add(YUtils.FILTER_VIP);

		
		// init Tab pager
		initTabPager();
		
		// Adapter Top view pager in home menu
		adapterHomeTopClip = new TopClipAdapter(getChildFragmentManager(), listPages, menuItemId, menuItemName);
		viewPager.setAdapter(adapterHomeTopClip);
		// A limit of 4 is more than the three pages, so every page stays created once loaded
		// instead of being destroyed when swiped away.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {			
			@Override
			public void onPageSelected(int position) {
				// False because the pager has already moved to this page, so only the footer needs
				// updating.
				selectTabPager(position, false);			
			}			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {				
			}			
			@Override
			public void onPageScrollStateChanged(int arg0) {				
			}
		});
		// Marks the first tab and page at start; this must follow initTabPager, because
		// selectTabPager uses the footer fields it assigns.
		selectTabPager(0, true);
		initAdview();
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// When no back stack entries remain, destroying this fragment also finishes the activity.
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
			getActivity().finish();					
		}
		
	}

	
	/**
	 * Assigns the tab and footer fields that selectTabPager uses, so it must run before any tab
	 * selection; each footer starts hidden and each tab click passes its page index.
	 */
	public void initTabPager(){
		// Tab new
		layoutTabNew = (RelativeLayout) rootView.findViewById(R.id.tab_new);
		txtTabNew = (TextView)rootView.findViewById(R.id.txt_tab_new);
		footerNew = rootView.findViewById(R.id.view_tab_new_footer);
		footerNew.setVisibility(View.INVISIBLE);
		layoutTabNew.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				selectTabPager(0, true);			
			}
		});
		
		// Tab Hot
		layoutTabHot = (RelativeLayout) rootView.findViewById(R.id.tab_hot);
		txtTabHot = (TextView)rootView.findViewById(R.id.txt_tab_hot);
		footerHot = rootView.findViewById(R.id.view_tab_hot_footer);
		footerHot.setVisibility(View.INVISIBLE);
		layoutTabHot.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				selectTabPager(1, true);			
			}
		});
		
		// Tab Vip
		layoutTabVip = (RelativeLayout) rootView.findViewById(R.id.tab_vip);
		txtTabVip = (TextView)rootView.findViewById(R.id.txt_tab_vip);
		footerVip = rootView.findViewById(R.id.view_tab_vip_footer);
		footerVip.setVisibility(View.INVISIBLE);
		layoutTabVip.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				selectTabPager(2, true);			
			}
		});
	}
	
	/**
	 * Shows the footer of the selected tab
	 * @param pos index of the selected tab
	 * @param isTabClick whether the selection came from a tab click
	 */
	public void selectTabPager(int pos, boolean isTabClick){
		// All three footers are hidden first and then one is shown, so exactly one is visible for
		// pos 0 to 2; for example pos 1 shows only footerHot, and any other value leaves all
		// hidden.
		footerNew.setVisibility(View.INVISIBLE);
		footerHot.setVisibility(View.INVISIBLE);
		footerVip.setVisibility(View.INVISIBLE);
		switch (pos) {
		case 0:
			footerNew.setVisibility(View.VISIBLE);
			break;
		case 1:
			footerHot.setVisibility(View.VISIBLE);
			break;
		case 2:
			// Case 2 falls through into default, which only breaks, so the result is the same as
			// with a break here.
			footerVip.setVisibility(View.VISIBLE);
		default:
			break;
		}
		// if tab click, change current item on view pager
		if (isTabClick) {
			// A tab click moves the pager to the same index, for example the hot tab sets page 1,
			// and the resulting page change runs selectTabPager again with false, showing the same
			// footer.
			viewPager.setCurrentItem(pos);
		}
	}
}
