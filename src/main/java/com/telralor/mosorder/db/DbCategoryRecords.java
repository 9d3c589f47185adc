/*
 * Stores the whole category list as a single JSON row in category_info, always under id "1".
 * upsert decides between insert and update by checking whether the table has any row. getData
 * turns the stored JSON back into a list. Each instance opens its own DbHelper, and close()
 * releases it.
 */
package com.telralor.mosorder.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telralor.mosorder.model.mos.OrderingCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class DbCategoryRecords {
    private DbHelper dbHelper;

    public DbCategoryRecords(Context context)
    {
        dbHelper = new DbHelper(context);
    }

    /**
     * Counts rows by stepping a cursor over every row of category_info rather than running COUNT
     * in SQL; an empty table returns 0.
     */
    public int getCount(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int recCount = 0;
        final String query = "select * from category_info";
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
     * Returns an empty list when the table is empty. Each row's raw_data replaces infoList rather
     * than adding to it, so if several rows existed, only the last row read would be returned.
     */
    public List<OrderingCategoryInfo> getData(){

        List<OrderingCategoryInfo> infoList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db != null) {
            final String query = "select * from category_info";
            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                while (c.isAfterLast() == false) {
                    String raw_data = c.getString(c.getColumnIndex((DbHelper.CategorySchema.RAW_DATA)));
                    // The TypeToken carries the generic List<OrderingCategoryInfo> type at
                    // runtime, so Gson builds OrderingCategoryInfo elements instead of untyped
                    // maps.
                    infoList = new Gson().fromJson(raw_data, new TypeToken<List<OrderingCategoryInfo>>(){}.getType());
                    c.moveToNext();
                }
            }
            c.close();
        }
        return infoList;

    }
    /**
     * The id is fixed at "1" and _id is the primary key, so a second insert while that row exists
     * is rejected. SQLiteDatabase.insert reports this by returning -1 rather than throwing, so
     * upsert or clear should be used before inserting again.
     */
    public void insert(List<OrderingCategoryInfo> infoList){

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null) {
            ContentValues values = new ContentValues();
            values.put(DbHelper.CategorySchema.ID, "1");
            values.put(DbHelper.CategorySchema.RAW_DATA, new Gson().toJson(infoList));
            db.insert(DbHelper.CategorySchema.TABLE_NAME, null, values);
        }
    }
    /**
     * Rewrites only the raw_data of the row whose _id is "1"; if that row is missing, nothing
     * changes.
     */
    public void update(List<OrderingCategoryInfo> infoList){

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db!=null){
            String[] args = new String[]{"1"};
            ContentValues values = new ContentValues();
            values.put(DbHelper.CategorySchema.RAW_DATA, new Gson().toJson(infoList));
            db.update(DbHelper.CategorySchema.TABLE_NAME, values, DbHelper.CategorySchema.ID + "=?", args);
        }
    }
    /**
     * isExist checks for any row at all, not row "1" specifically. Since insert only ever writes
     * id "1", the two checks agree.
     */
    public void upsert(List<OrderingCategoryInfo> infoList){

        if(isExist())
        {
            update(infoList);
        }
        else
        {
            insert(infoList);
        }
    }
    /**
     * Deletes every row, so the next upsert falls through to insert.
     */
    public void clear(){

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null) {
            db.delete(DbHelper.CategorySchema.TABLE_NAME, null, null);
        }
    }
    /**
     * True when getCount finds at least one row.
     */
    public boolean isExist(){

        int n = getCount();
        return (n>0);
    }
    /**
     * Debug dump of each row's id and JSON to the log under the table name as tag.
     */
    public void logAllData(){

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db != null) {
            final String query = "select * from category_info";
            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                while (c.isAfterLast() == false) {
                    String id = c.getString(c.getColumnIndex((DbHelper.CategorySchema.ID)));
                    String raw_data = c.getString(c.getColumnIndex((DbHelper.CategorySchema.RAW_DATA)));
                    Log.d(DbHelper.CategorySchema.TABLE_NAME, "c id:" + id + ", " + raw_data);
                    c.moveToNext();
                }
            }
            c.close();
        }

    }
    /**
     * Closes the helper that this instance created in its constructor; other record classes hold
     * their own helpers.
     */
    public void close(){

        if(dbHelper!=null){
            dbHelper.close();
        }
    }
}
