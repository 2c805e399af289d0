/*
 * Keeps a local SQLite cache of two lists, clips filed under a category and sub-category pair and
 * categories, with every value stored as text. A caller constructs it, calls open() before any
 * other method because db stays null until then, adds, clears or queries rows, and closes it. The
 * nested helper creates both tables on first use; any schema version change drops and recreates
 * them, losing all cached rows. Insert methods are synchronized, but deletes and queries are not.
 */
package com.caldador.sexydance.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataCache {

    /**
     * Both tables have this autoincrement key, and every query returns it as the first column,
     * which Android's CursorAdapter needs under the exact name _id.
     */
    public static final String KEY_ID = "_id";

    private static final String DATABASE_NAME = "DataCache";

    private static final String DATABASE_TABLE_CLIP_LIST = "ClipsList";

    public static final String COL_CLIP_ID = "clip_id";
    public static final String COL_CLIP_NAME = "name";
    public static final String COL_CLIP_SAPO = "sapo";
    public static final String COL_CLIP_LINK = "link";
    public static final String COL_CLIP_THUMB_LINK = "thumb_link";
    public static final String COL_CLIP_CATEGORY = "category";
    public static final String COL_CLIP_SUB_CATE = "sub_cate";
    public static final String COL_CLIP_VIEW_COUNT = "view_count";
    public static final String COL_CLIP_DURATION = "duration";

    private static final String DATABASE_TABLE_CATE_LIST = "CateList";
    public static final String COL_CAT_ID = "id";
    public static final String COL_CAT_NAME = "name";
    public static final String COL_CAT_ICON = "icon";
    public static final String COL_TOTAL_CLIP = "total_clip";
    public static final String COL_CAT_THUMB = "thumb";


    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade on the next open, which wipes
     * both tables.
     */
    private static final int DATABASE_VERSION = 4;

    private static final String DATABASE_CREATE_CLIP_LIST = "create table ClipsList"
            + "(_id integer primary key autoincrement, "
            + "clip_id text ,"
            + "name text ,"
            + "sapo text,"
            + "link text,"
            + "thumb_link text,"
            + "category text,"
            + "sub_cate text,"
            + "view_count text,"
            + "duration text)";

    private static final String DATABASE_CREATE_CAT_LIST = "create table CateList"
            + "(_id integer primary key autoincrement, "
            + "id text,"
            + "name text,"
            + "icon text,"
            + "total_clip text,"
            + "thumb text)";

    private final Context context;
    private myDbHelper dbHelper;
    private SQLiteDatabase db;

    public DataCache(Context _context) {
        context = _context;
        dbHelper = new myDbHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * getWritableDatabase may create or upgrade the database file on this first call, so it can be
     * slow; it returns this to allow chaining after the constructor.
     */
    public DataCache open() {
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }

    /**
     * Returns the new row id, or -1 when the insert fails; no column is unique, so adding the same
     * clip twice leaves two rows, and replacing a list means calling clipList_delete for that pair
     * first.
     */
    public synchronized long clipList_addClip(String id, String name, String sapo, String link, String thumbLink, String category, String subcate,
                                             String viewCount, String duration){
        ContentValues cv = new ContentValues();
        cv.put(COL_CLIP_ID, id);
        cv.put(COL_CLIP_NAME, name);
        cv.put(COL_CLIP_SAPO, sapo);
        cv.put(COL_CLIP_LINK, link);
        cv.put(COL_CLIP_THUMB_LINK, thumbLink);
        cv.put(COL_CLIP_CATEGORY, category);
        cv.put(COL_CLIP_SUB_CATE, subcate);
        cv.put(COL_CLIP_VIEW_COUNT, viewCount);
        cv.put(COL_CLIP_DURATION, duration);
        return db.insert(DATABASE_TABLE_CLIP_LIST, null, cv);
    }

    /**
     * Returns true only if at least one row was removed, so clearing an already empty table
     * returns false rather than failing.
     */
    public boolean clipList_clear(){
        return db.delete(DATABASE_TABLE_CLIP_LIST, null, null) > 0;
    }

    public boolean clipList_delete(String category, String subCate){
        // String.valueOf turns a null argument into the text "null", so for example
        // clipList_delete(null, "x") matches only rows whose category is that literal word, never
        // rows stored with SQL NULL.
        return db.delete(DATABASE_TABLE_CLIP_LIST, COL_CLIP_CATEGORY + "=? AND " + COL_CLIP_SUB_CATE + "=?",
                new String[]{String.valueOf(category), String.valueOf(subCate)}) > 0;
    }

    /**
     * The caller owns the returned cursor and must close it; with no ORDER BY, row order is
     * whatever SQLite returns.
     */
    public Cursor clipList_get(String category, String subCate){
        return db.query(DATABASE_TABLE_CLIP_LIST, new String[]{KEY_ID, COL_CLIP_ID, COL_CLIP_NAME, COL_CLIP_SAPO, COL_CLIP_LINK, COL_CLIP_THUMB_LINK, COL_CLIP_CATEGORY,
                        COL_CLIP_SUB_CATE, COL_CLIP_VIEW_COUNT, COL_CLIP_DURATION}
        , COL_CLIP_CATEGORY + "=? AND " + COL_CLIP_SUB_CATE + "=?",
                new String[]{String.valueOf(category), String.valueOf(subCate)}, null, null, null);
    }

    /**
     * Like clip inserts, this returns the row id or -1, and a repeated cateID adds a second row
     * because no column is unique.
     */
    public synchronized long catList_add(String cateID, String name, String icon, String totalClip, String thumb){
        ContentValues cv = new ContentValues();
        cv.put(COL_CAT_ID, cateID);
        cv.put(COL_CAT_NAME, name);
        cv.put(COL_CAT_ICON, icon);
        cv.put(COL_TOTAL_CLIP, totalClip);
        cv.put(COL_CAT_THUMB, thumb);
        return db.insert(DATABASE_TABLE_CATE_LIST, null, cv);
    }

    public boolean catList_clear(){
        return db.delete(DATABASE_TABLE_CATE_LIST, null, null) > 0;
    }

    public Cursor catList_get(){
        return db.query(DATABASE_TABLE_CATE_LIST, new String[]{KEY_ID, COL_CAT_ID, COL_CAT_NAME, COL_CAT_ICON, COL_TOTAL_CLIP, COL_CAT_THUMB}
                , null, null, null, null, null);
    }

    private static class myDbHelper extends SQLiteOpenHelper {

        public myDbHelper(Context ctx, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
            super(ctx, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase _db) {
            _db.execSQL(DATABASE_CREATE_CLIP_LIST);
            _db.execSQL(DATABASE_CREATE_CAT_LIST);
        }

        /**
         * The old and new version numbers are ignored: every upgrade drops both tables and
         * rebuilds them through onCreate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
                              int _newVersion) {
            _db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_CLIP_LIST);
            _db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_CATE_LIST);
            onCreate(_db);
        }
    }

}
