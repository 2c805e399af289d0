/*
 * Checks three UtilsMethod helpers against Robolectric's application context: the duration text,
 * the counter that spaces full-screen ads on Home, and saving and loading the StartApp ad config.
 */
package com.caldador.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caldador.Objects.ItemAdStartApp;
import com.caldador.sexydance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsMethodTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void durationTextShowsHoursOnlyWhenThereAreSome() {
        // Under an hour only minutes and seconds show, each with two digits; 3605 seconds is 1 h 0
        // min 5 s.
        assertEquals("00 : 07", UtilsMethod.getDurationString(7));
        assertEquals("10 : 00", UtilsMethod.getDurationString(600));
        assertEquals("01 : 00 : 05", UtilsMethod.getDurationString(3605));
    }

    @Test
    public void fullAdHomeShowsOnceEachCycleOfItsLimit() {
        // The limit comes from a string resource, so changing that resource changes how long this
        // loop runs.
        int limit = Integer.parseInt(context.getString(R.string.max_open_app));
        for (int cycle = 0; cycle < 2; cycle++) {
            for (int open = 0; open < limit; open++) {
                // Each of the first limit calls returns false; the next returns true and resets
                // the count to 0. The second cycle shows the reset repeats.
                assertFalse(UtilsMethod.checkShowFullAdHome(context));
            }
            assertTrue(UtilsMethod.checkShowFullAdHome(context));
            assertEquals(0, UtilsMethod.getAdFullHomeCount(context));
        }
    }

    @Test
    public void startAppConfigIsOffUntilSavedThenLoadsAsSaved() {
        ItemAdStartApp fresh = UtilsMethod.getStartAppConfig(context);
        // With nothing saved, every flag is off and the id falls back to the start_app_app_id
        // resource.
        assertFalse(fresh.getAdUse() || fresh.getAdBanner());
        assertEquals(context.getString(R.string.start_app_app_id), fresh.getAdId());

        ItemAdStartApp saved = new ItemAdStartApp("app", "dev");
        saved.setAdUse(true);
        saved.setAdBanner(true);
        saved.setAdSlider(true);
        UtilsMethod.setStartAppConfig(context, saved);

        ItemAdStartApp loaded = UtilsMethod.getStartAppConfig(context);
        assertEquals("app", loaded.getAdId());
        assertEquals("dev", loaded.getAdDevId());
        assertTrue(loaded.getAdUse() && loaded.getAdBanner() && loaded.getAdSlider());
        // Flags not set on the saved object load back as false.
        assertFalse(loaded.getAdSplash() || loaded.getAdInterstitial());
    }
}
