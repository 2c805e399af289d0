/*
 * Runs the whole app against a FeedServer that is started before each test and stopped after it.
 * The tests check Home: the first menu chosen, tabs and pager staying in step, row text, paging
 * with Load more, and rebuilding views and fragments. They also check the offline cache, the
 * StartApp banner and opening a clip. Titles and counts come from the server's default data.
 */
package com.caldador.sexydance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldador.Objects.ItemAdStartApp;
import com.caldador.Utils.UtilsMethod;
import com.caldador.sexydance.Fragment.ClipItemFragment;
import com.startapp.android.publish.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private FeedServer server;

    @Before
    public void startServer() throws Exception {
        server = HomeDriver.startServer();
    }

    @After
    public void stopServer() {
        // The offline test stops and restarts the server, so this stops whichever instance is
        // current.
        server.stop();
    }

    private static String text(ListView list, int row, int id) {
        // Rows are read through the list's child views, so only rows that are laid out can be
        // checked.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startShowsHomeForTheFirstMenuOnTheNewTab() {
        MainActivity activity = HomeDriver.start();
        Bundle args = activity.getSupportFragmentManager().findFragmentById(R.id.container).getArguments();
        // Menu 1, Dance, is first in the feed, and MainActivity passes it to Home.
        assertEquals("1", args.getString("menu_id"));
        assertEquals("Dance", args.getString("menu_name"));
        assertTrue(shown(activity, R.id.view_tab_new_footer));
        ListView list = HomeDriver.list(activity, 0);
        // The adapter also counts the footer, so this is 5 clips.
        assertEquals(5, list.getAdapter().getCount() - 1);
        assertEquals("Salsa basics", text(list, 0, R.id.txt_title));
    }

    @Test
    public void tabTapMovesThePagerAndSwipeMovesTheIndicator() {
        MainActivity activity = HomeDriver.start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Tapping the tab label must move the pager, and setting the pager must move the
        // underline, so both directions are checked.
        activity.findViewById(R.id.tab_hot).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shown(activity, R.id.view_tab_hot_footer));
        assertFalse(shown(activity, R.id.view_tab_new_footer));

        pager.setCurrentItem(2);
        assertTrue(shown(activity, R.id.view_tab_vip_footer));
        assertFalse(shown(activity, R.id.view_tab_hot_footer));
    }

    @Test
    public void rowsShowTitleDurationAndViewsAndTheLastHidesItsDivider() {
        MainActivity activity = HomeDriver.start();
        ListView list = HomeDriver.list(activity, 1);
        // start waits only for page 0, so page 1 may still be loading.
        HomeDriver.waitUntil(() -> HomeDriver.settled(list));
        assertEquals("Street battle", text(list, 0, R.id.txt_title));
        assertEquals("06 : 52", text(list, 0, R.id.txt_duration));
        // The view count is shown with thousands grouping and the word views.
        assertEquals("250,000 views", text(list, 0, R.id.txt_view_count));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.list_clips_divider).getVisibility());
        // Only the last row hides its divider.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.list_clips_divider).getVisibility());
        // A short first page hides "Load more".
        assertFalse(list.findViewById(R.id.txt_footer_load_more).isShown());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndAShortPageHidesIt() {
        MainActivity activity = HomeDriver.start();
        ListView list = HomeDriver.list(activity, 0);
        View loadMore = list.findViewById(R.id.txt_footer_load_more);
        // Page 0 comes back full, so Load more shows; the next page adds 2 clips, making 7.
        assertTrue(loadMore.isShown());
        loadMore.performClick();
        // Waits for the button to hide, because the appended page is short, and for the list to
        // settle.
        HomeDriver.waitUntil(() -> loadMore.getVisibility() == View.GONE && HomeDriver.settled(list));
        assertEquals(7, list.getAdapter().getCount() - 1);
        // Position 6 is the last of the seven clips, and getItemAtPosition returns its ItemClip.
        assertEquals("Jive kicks", ((com.caldador.Objects.ItemClip) list.getItemAtPosition(6)).getName());
    }

    @Test
    public void aViewMadeAgainOrARecreatedActivityShowsTheFirstPageAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeDriver.waitUntil(() -> HomeDriver.settled(HomeDriver.list(controller.get(), 0)));
        FragmentManager fm = controller.get().getSupportFragmentManager();
        Fragment home = fm.findFragmentById(R.id.container);
        // Detaching and reattaching Home destroys and remakes its views; page 0 must reload to
        // exactly 5 rows, neither kept stale nor doubled.
        fm.beginTransaction().detach(home).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(home).commit();
        fm.executePendingTransactions();
        ListView list = HomeDriver.list(controller.get(), 0);
        HomeDriver.waitUntil(() -> HomeDriver.settled(list));
        assertEquals(5, list.getAdapter().getCount() - 1);
        assertEquals("Salsa basics", text(list, 0, R.id.txt_title));

        // As after a rotation, the system makes a restored page again through the empty constructor.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ClipItemFragment.newInstance("new", "1", "Dance"), "clips").commit();
        host.recreate();
        ListView restored = (ListView) host.get().getSupportFragmentManager().findFragmentByTag("clips")
                .getView().findViewById(R.id.ls_videos);
        HomeDriver.waitUntil(() -> HomeDriver.settled(restored));
        assertEquals("Salsa basics", text(restored, 0, R.id.txt_title));
    }

    @Test
    public void withTheServerStoppedANewStartShowsTheCachedMenuAndRows() throws Exception {
        // The first start fills the cache with the menu and the page 0 rows.
        HomeDriver.start();
        server.stop();
        // With the server stopped the menu request fails, and onFailure reads the cached menu.
        MainActivity activity = HomeDriver.start();
        assertEquals("Dance", activity.getSupportFragmentManager().findFragmentById(R.id.container)
                .getArguments().getString("menu_name"));
        ListView list = HomeDriver.list(activity, 0);
        assertEquals(5, list.getAdapter().getCount() - 1);
        assertEquals("Salsa basics", text(list, 0, R.id.txt_title));
        // Cached rows keep their formatted duration and view count.
        assertEquals("02 : 05", text(list, 0, R.id.txt_duration));
        assertEquals("1,520 views", text(list, 0, R.id.txt_view_count));

        // Back online, "Load more" asks for the first page again: it replaces the cached rows.
        server = HomeDriver.startServer();
        boolean[] changed = {false};
        // The observer proves the adapter really changed, because the count is 5 either way.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        list.findViewById(R.id.txt_footer_load_more).performClick();
        HomeDriver.waitUntil(() -> changed[0] && HomeDriver.settled(list));
        assertEquals(5, list.getAdapter().getCount() - 1);
    }

    @Test
    public void homeShowsTheBannerOnlyWhenTheSavedConfigTurnsItOn() {
        ViewGroup container = (ViewGroup) HomeDriver.start().findViewById(R.id.layout_container);
        // Preferences start empty in each test, so the ad flags are off and no Banner is added.
        for (int i = 0; i < container.getChildCount(); i++) {
            assertFalse(container.getChildAt(i) instanceof Banner);
        }

        ItemAdStartApp config = new ItemAdStartApp("app", "dev");
        config.setAdUse(true);
        config.setAdBanner(true);
        UtilsMethod.setStartAppConfig(RuntimeEnvironment.getApplication(), config);
        // The second start reads the saved config when Home is built.
        container = (ViewGroup) HomeDriver.start().findViewById(R.id.layout_container);
        // The banner is appended as the container's last child and anchored to its bottom.
        View banner = container.getChildAt(container.getChildCount() - 1);
        assertTrue(banner instanceof Banner && banner.isShown());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams())
                .getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void rowTapOpensTheYoutubeAppElseTheWatchPage() {
        MainActivity activity = HomeDriver.start();
        ListView list = HomeDriver.list(activity, 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Robolectric records any started activity unless checkActivities is on, so the
        // vnd.youtube intent with the video id is what gets recorded here.
        assertEquals(Uri.parse("vnd.youtube:dnc0000new1"), shadowOf(activity).getNextStartedActivity().getData());

        // Without an app for vnd.youtube, only a browser handles the watch page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=dnc0000new1"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checks on, starting an intent that nothing resolves throws, so the click falls back
        // to the watch page that the fake browser handles.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
