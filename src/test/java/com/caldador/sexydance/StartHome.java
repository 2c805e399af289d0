/*
 * Starts a local FeedServer unless feed.url names another server, then runs the same start the
 * tests use. It prints the menu name, the tab whose underline is visible, each laid-out row's
 * title, duration and views, and whether Load more shows.
 */
package com.caldador.sexydance;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldador.Utils.YUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import feed.FeedServer;

/**
 * The start, not a test: runs the app under Robolectric against the feed server and prints what
 * Home shows. Run by name: mvn test -Dtest=StartHome [-Dfeed.url=http://host:port/service.php]
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @Test
    public void start() throws Exception {
        // When feed.url is given, no local server runs and REQUEST_URL points straight at that
        // address.
        FeedServer server = System.getProperty("feed.url") == null ? HomeDriver.startServer() : null;
        if (server == null) {
            YUtils.REQUEST_URL = System.getProperty("feed.url");
        }
        MainActivity activity = HomeDriver.start();
        ListView list = HomeDriver.list(activity, 0);
        System.out.println("Menu: " + activity.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getString("menu_name"));
        int[][] tabs = {{R.id.txt_tab_new, R.id.view_tab_new_footer}, {R.id.txt_tab_hot, R.id.view_tab_hot_footer},
                {R.id.txt_tab_vip, R.id.view_tab_vip_footer}};
        for (int[] tab : tabs) {
            if (activity.findViewById(tab[1]).getVisibility() == View.VISIBLE) {
                System.out.println("Tab: " + ((TextView) activity.findViewById(tab[0])).getText());
            }
        }
        // Skips the last laid-out child, which is the footer when every row fits on screen.
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + text(row, R.id.txt_title) + " | " + text(row, R.id.txt_duration) + " | " + text(row, R.id.txt_view_count));
        }
        System.out.println("Load more shown: " + list.findViewById(R.id.txt_footer_load_more).isShown());
        // Only a server started here is stopped.
        if (server != null) {
            server.stop();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
