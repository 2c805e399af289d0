/*
 * Helpers shared by StartHome and the activity tests. startServer runs a FeedServer and rewrites
 * YUtils.REQUEST_URL. start builds MainActivity and polls until page 0 shows rows with no request
 * running. list finds pages through the tags that FragmentPagerAdapter gives them, settled reads
 * the footer's progress bar, and waitUntil advances the main looper in steps while real network
 * threads answer.
 */
package com.caldador.sexydance;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.caldador.Utils.YUtils;

import org.robolectric.Robolectric;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import feed.FeedServer;

/** Drives the app under Robolectric against the feed server: the start runner and the tests share it. */
final class HomeDriver {

    /** Starts the feed server on a free port and points the app at it. */
    static FeedServer startServer() throws Exception {
        // Port 0 asks the system for a free port, so runs do not clash over a fixed one.
        FeedServer server = new FeedServer(0, Paths.get(FeedServer.DEFAULT_DATA));
        // REQUEST_URL is static, so it must be set before MainActivity sends its menu request.
        YUtils.REQUEST_URL = server.url();
        return server;
    }

    /** Starts MainActivity as the launcher does and waits until Home's first page has settled. */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> settled(list(activity, 0)));
        return activity;
    }

    /** The clip list on page 0 (NEW), 1 (HOT) or 2 (VIP), or null while Home or its pages are not made yet. */
    static ListView list(MainActivity activity, int page) {
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        View pager = activity.findViewById(R.id.viewpager);
        Fragment clips = home == null || pager == null ? null
                : home.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
        return clips == null || clips.getView() == null ? null : (ListView) clips.getView().findViewById(R.id.ls_videos);
    }

    /** The list shows rows and no request of it is under way: its footer's progress bar is gone. */
    static boolean settled(ListView list) {
        // The adapter count includes the footer row, so more than 1 means at least one clip is
        // shown.
        return list != null && list.getAdapter().getCount() > 1
                && list.findViewById(R.id.prg_comment_load_more).getVisibility() == View.GONE;
    }

    static void waitUntil(BooleanSupplier done) {
        // Gives up after 30 seconds of wall time; the loop always idles at least once before
        // testing done.
        long end = System.currentTimeMillis() + 30000;
        do {
            // Runs 50 ms of queued main-thread work, then sleeps real time so network threads can
            // post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!done.getAsBoolean());
    }
}
