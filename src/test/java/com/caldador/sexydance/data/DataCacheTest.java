/*
 * Adds three clips that share values across category and sub-category. clipList_get must return
 * only the matching pair, with view count and duration as given, and clipList_delete must remove
 * just that pair.
 */
package com.caldador.sexydance.data;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

    @Test
    public void clipsAreReadBackPerCategoryAndSubCateAndDeletedPerPair() {
        DataCache cache = new DataCache(RuntimeEnvironment.getApplication()).open();
        // The arguments after thumb are the category, the sub-category, the view count and the
        // duration text.
        cache.clipList_addClip("a", "A", "s", "l", "t", "1", "new", "15", "02 : 05");
        cache.clipList_addClip("b", "B", "s", "l", "t", "1", "hot", "3", "00 : 09");
        cache.clipList_addClip("c", "C", "s", "l", "t", "2", "new", "4", "00 : 10");

        Cursor c = cache.clipList_get("1", "new");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("a", c.getString(c.getColumnIndex(DataCache.COL_CLIP_ID)));
        // The view count comes back as the string it was stored as.
        assertEquals("15", c.getString(c.getColumnIndex(DataCache.COL_CLIP_VIEW_COUNT)));
        assertEquals("02 : 05", c.getString(c.getColumnIndex(DataCache.COL_CLIP_DURATION)));
        c.close();

        cache.clipList_delete("1", "new");
        assertEquals(0, cache.clipList_get("1", "new").getCount());
        assertEquals(1, cache.clipList_get("1", "hot").getCount());
        assertEquals(1, cache.clipList_get("2", "new").getCount());
        cache.close();
    }
}
