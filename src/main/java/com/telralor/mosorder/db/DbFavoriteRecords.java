/*
 * Keeps favorite products in favorite_info, one row per (category id, sub-category id, barcode)
 * key, with the product title in its own column and the full ProductInfo as JSON in raw_data.
 * upsert probes that same three-part key with isExist, then calls update or insert. delete removes
 * by the key, and getData returns all favorites of one category and sub-category pair by parsing
 * raw_data. The read queries turn null arguments into "" before binding; insert, update and delete
 * pass them through unchanged.
 */
package com.telralor.mosorder.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.telralor.mosorder.model.mos.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class DbFavoriteRecords {
    private DbHelper dbHelper;

    public DbFavoriteRecords(Context context)
    {
        dbHelper = new DbHelper(context);
    }

    /**
     * Counts favorites by walking the cursor row by row; returns 0 for an empty table.
     */
    public int getCount(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int recCount = 0;
        final String query = "select * from " + DbHelper.FavoriteSchema.TABLE_NAME;
        Cursor c = db.rawQuery(query, null);

        if (c.moveToFirst())
        {
            while (c.isAfterLast() == false)
            {
                recCount++;
                c.moveToNext();
            }
        }
        c.close();
        return recCount;
    }
    /**
     * The barcode column is filled from the keyword parameter, and the title is read from info, so
     * info must not be null. The three key columns form the primary key, so inserting an existing
     * key is rejected (insert returns -1).
     */
    public void insert(String category_id, String sub_category_id, String sub_category_title, String keyword, ProductInfo info){

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null) {
            ContentValues values = new ContentValues();
            values.put(DbHelper.FavoriteSchema.CATEGORY_ID, category_id);
            values.put(DbHelper.FavoriteSchema.SUB_CATEGORY_ID, sub_category_id);
            values.put(DbHelper.FavoriteSchema.SUB_CATEGORY_TITLE, sub_category_title);
            values.put(DbHelper.FavoriteSchema.TITLE, info.getTitle());
            values.put(DbHelper.FavoriteSchema.BARCODE, keyword);
            values.put(DbHelper.FavoriteSchema.RAW_DATA, new Gson().toJson(info));
            db.insert(DbHelper.FavoriteSchema.TABLE_NAME, null, values);
        }
    }
    /**
     * Only the sub-category title, title and JSON change; the key columns stay as they are. The
     * args array order (category, sub-category, keyword) must match the order of the three
     * placeholders in the WHERE clause.
     */
    public void update(String category_id, String sub_category_id, String sub_category_title, String keyword, ProductInfo info){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db!=null){
            String[] args = new String[]{category_id, sub_category_id, keyword};
            ContentValues values = new ContentValues();
            values.put(DbHelper.FavoriteSchema.SUB_CATEGORY_TITLE, sub_category_title);
            values.put(DbHelper.FavoriteSchema.TITLE, info.getTitle());
            values.put(DbHelper.FavoriteSchema.RAW_DATA, new Gson().toJson(info));
            db.update(DbHelper.FavoriteSchema.TABLE_NAME, values, DbHelper.FavoriteSchema.CATEGORY_ID + "=? AND " +
                    DbHelper.FavoriteSchema.SUB_CATEGORY_ID + "=? AND " + DbHelper.FavoriteSchema.BARCODE + "=?", args);
        }
    }
    /**
     * The barcode parameter is passed on in the keyword position of update and insert, where it
     * becomes the barcode column.
     */
    public void upsert(String category_id, String sub_category_id, String sub_category_title, String barcode, ProductInfo info) {
        if(isExist(category_id, sub_category_id, barcode)){
            update(category_id, sub_category_id, sub_category_title, barcode, info);
        }
        else{
            insert(category_id, sub_category_id, sub_category_title, barcode, info);
        }
    }
    /**
     * Removes at most one row, because the three matched columns are the table's primary key.
     */
    public void delete(String category_id, String sub_category_id, String barcode){

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null) {
            db.delete(DbHelper.FavoriteSchema.TABLE_NAME,
                    DbHelper.FavoriteSchema.CATEGORY_ID + "=? AND " +
                    DbHelper.FavoriteSchema.SUB_CATEGORY_ID + "=? AND " + DbHelper.FavoriteSchema.BARCODE + "=?"
                    , new String[]{category_id, sub_category_id, barcode});
        }
    }
    /**
     * Null arguments are bound as "", which matches rows whose column holds the empty-string
     * default. The answer comes from the cursor's row count, not from reading any column.
     */
    public boolean isExist(String category_id, String sub_category_id, String barcode){

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        if (db != null) {
            cursor = db.rawQuery("SELECT * FROM " + DbHelper.FavoriteSchema.TABLE_NAME
                            + " WHERE " + DbHelper.FavoriteSchema.CATEGORY_ID + "=? AND "
                            + DbHelper.FavoriteSchema.SUB_CATEGORY_ID + "=? AND "
                            + DbHelper.FavoriteSchema.BARCODE + "=?",
                    new String[]{category_id == null ? "" : category_id, sub_category_id == null ? "" : sub_category_id, barcode == null ? "" : barcode});
        }
        // If the database could not be opened, cursor stays null and the method reports false.
        boolean exists = (cursor != null && cursor.getCount() > 0);
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }
    /**
     * Returns favorites in whatever order SQLite yields them, with no ORDER BY. Each row's
     * raw_data is parsed into one ProductInfo, and no matching rows gives an empty list.
     */
    public List<ProductInfo> getData(String category_id, String sub_category_id) {

        List<ProductInfo> infoList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db != null) {
            final String query = "SELECT * FROM " + DbHelper.FavoriteSchema.TABLE_NAME
                    + " WHERE " + DbHelper.FavoriteSchema.CATEGORY_ID + " =? AND "
                    + DbHelper.FavoriteSchema.SUB_CATEGORY_ID + " =? ";
            Cursor c = db.rawQuery(query, new String[]{category_id == null ? "" : category_id, sub_category_id == null ? "" : sub_category_id});
            // getCount runs the query in full before the loop, which is how the logged count is
            // obtained.
            Log.d(DbHelper.FavoriteSchema.TABLE_NAME, "count:" + c.getCount());
            if (c.moveToFirst()) {
                while (c.isAfterLast() == false) {
                    String raw_data = c.getString(c.getColumnIndex((DbHelper.FavoriteSchema.RAW_DATA)));
                    ProductInfo info = new Gson().fromJson(raw_data, ProductInfo.class);
                    infoList.add(info);
                    c.moveToNext();
                }
            }
            c.close();
        }
        return infoList;
    }
    /**
     * Empties favorite_info completely; the product and category tables are untouched.
     */
    public void clear(){

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null) {
            db.delete(DbHelper.FavoriteSchema.TABLE_NAME, null, null);
        }
    }

    /**
     * Logs every favorite's key columns, title and JSON, one line per row.
     */
    public void logAllData(){

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db != null) {
            final String query = "select * from " + DbHelper.FavoriteSchema.TABLE_NAME;
            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                while (c.isAfterLast() == false) {
                    String c_id = c.getString(c.getColumnIndex((DbHelper.FavoriteSchema.CATEGORY_ID)));
                    String s_id = c.getString(c.getColumnIndex((DbHelper.FavoriteSchema.SUB_CATEGORY_ID)));
                    String barcode = c.getString(c.getColumnIndex((DbHelper.FavoriteSchema.BARCODE)));
                    String title = c.getString(c.getColumnIndex((DbHelper.FavoriteSchema.TITLE)));
                    String raw_data = c.getString(c.getColumnIndex((DbHelper.FavoriteSchema.RAW_DATA)));
                    Log.d(DbHelper.FavoriteSchema.TABLE_NAME, "c id:" + c_id + ", " + s_id + ", " + barcode + ", " + title + ", " + raw_data);
                    c.moveToNext();
                }
            }
            c.close();
        }

    }
    /**
     * Releases only the helper owned by this instance.
     */
    public void close(){

        if(dbHelper!=null){
            dbHelper.close();
        }
    }
}
