/*
 * Feeds HandlerJSON literal JSON strings and checks how menus, clip lists and search results map
 * onto ItemMenu and ItemClip. Input that is not JSON, or has the wrong shape, yields an empty list
 * and no exception. The context argument is null throughout, so these parsers must work without
 * one for these inputs.
 */
package com.caldador.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldador.Objects.ItemClip;
import com.caldador.Objects.ItemMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HandlerJSONTest {

    @Test
    public void menuListReadsEachMenu() {
        // The keys id, name and icon map to the menu id, name and image link.
        ArrayList<ItemMenu> menus = HandlerJSON.getMenuItemList(
                "[{\"id\":\"1\",\"name\":\"Dance\",\"icon\":\"i1\"},{\"id\":\"2\",\"name\":\"Workout\",\"icon\":\"i2\"}]", null);
        assertEquals(2, menus.size());
        assertEquals("2", menus.get(1).getMenuId());
        assertEquals("Workout", menus.get(1).getMenuName());
        assertEquals("i2", menus.get(1).getImageLink());
    }

    @Test
    public void clipListFormatsDurationAndKeepsZeroForNonNumericCount() {
        // views arrives as a string; "many" cannot be parsed, so viewCount keeps its default of 0.
        ArrayList<ItemClip> clips = HandlerJSON.getClipsList("[{\"id\":\"a\",\"name\":\"A\",\"sapo\":\"s\",\"link\":\"l\","
                + "\"thumb\":\"t\",\"views\":\"1520\",\"duration\":\"125\"},{\"id\":\"b\",\"name\":\"B\",\"sapo\":\"s\","
                + "\"link\":\"l\",\"thumb\":\"t\",\"views\":\"many\",\"duration\":\"3725\"}]", null);
        assertEquals(2, clips.size());
        assertEquals(1520, clips.get(0).getViewCount());
        // 125 seconds is 2 min 5 s, shown as "02 : 05"; 3725 seconds is 1 h 2 min 5 s, so an hours
        // field is added.
        assertEquals("02 : 05", clips.get(0).getDuration());
        assertEquals(0, clips.get(1).getViewCount());
        assertEquals("01 : 02 : 05", clips.get(1).getDuration());
    }

    @Test
    public void searchResultsBuildWatchLinks() {
        // Search items carry numeric duration and viewCount and nest the thumbnail under
        // hqDefault; the watch link is built from the id.
        ArrayList<ItemClip> clips = HandlerJSON.getClipsListFromSearch("{\"data\":{\"items\":[{\"id\":\"xyz\",\"title\":\"T\","
                + "\"description\":\"D\",\"duration\":61,\"viewCount\":9,\"thumbnail\":{\"hqDefault\":\"h\"}}]}}", null);
        assertEquals(1, clips.size());
        assertEquals("http://www.youtube.com/watch?v=xyz", clips.get(0).getLink());
        // 61 seconds is 1 min 1 s.
        assertEquals("01 : 01", clips.get(0).getDuration());
        assertEquals(9, clips.get(0).getViewCount());
        assertEquals("h", clips.get(0).getThumb());
    }

    @Test
    public void nonJsonInputGivesNothing() {
        assertFalse(HandlerJSON.isJSON("<html>"));
        // An object that contains an array is not itself an array.
        assertFalse(HandlerJSON.isJSONArray("{\"error\":[1]}"));
        assertTrue(HandlerJSON.isJSONArray("[]"));
        // An error object gives an empty menu list, which MainActivity treats as a failure.
        assertTrue(HandlerJSON.getMenuItemList("{\"error\":\"wrong key\"}", null).isEmpty());
        // Null input gives an empty list and does not throw.
        assertTrue(HandlerJSON.getClipsList(null, null).isEmpty());
        assertTrue(HandlerJSON.getClipsListFromSearch("oops", null).isEmpty());
    }
}
