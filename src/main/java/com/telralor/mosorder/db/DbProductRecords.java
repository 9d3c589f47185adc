/*
 * Caches products in product_info, one row per product placement identified by category,
 * sub-category, leaf category and barcode, with the full ProductInfo as JSON in raw_data. upsert
 * checks all four columns with isExist before choosing update or insert. update also rewrites the
 * favorite row with the same category, sub-category and barcode, so favorites show the latest
 * product data. The getData overloads filter in different ways; the two that take a single id try
 * it as category id, then as sub-category id, then as leaf category id, stopping at the first
 * level that returns rows.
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

public class DbProductRecords {
    private DbHelper dbHelper;

    public DbProductRecords(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * Counts rows by walking the whole cursor; returns 0 when the table is empty.
     */
    public int getCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int recCount = 0;
        final String query = "select * from " + DbHelper.ProductSchema.TABLE_NAME;
        Cursor c = db.rawQuery(query, null);

        if (c.moveToFirst()) {
            while (c.isAfterLast() == false) {
                recCount++;
                c.moveToNext();
            }
        }
        c.close();
        return recCount;
    }

    /**
     * Always adds a new row with a fresh _index. Calling it twice for the same product stores two
     * copies, which is why callers go through upsert. The barcode column is taken from keyword and
     * the title from info.
     */
    public void insert(String category_id, String sub_category_id, String sub_category_title, String leaf_category_id, String keyword, ProductInfo info) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put(DbHelper.ProductSchema.CATEGORY_ID, category_id);
            values.put(DbHelper.ProductSchema.SUB_CATEGORY_ID, sub_category_id);
            values.put(DbHelper.ProductSchema.SUB_CATEGORY_TITLE, sub_category_title);
            values.put(DbHelper.ProductSchema.LEAF_CATEGORY_ID, leaf_category_id);
            values.put(DbHelper.ProductSchema.TITLE, info.getTitle());
            values.put(DbHelper.ProductSchema.BARCODE, keyword);
            values.put(DbHelper.ProductSchema.RAW_DATA, new Gson().toJson(info));
            db.insert(DbHelper.ProductSchema.TABLE_NAME, null, values);
        }
    }

    /**
     * The product row is matched on all four identifying columns. The favorite row is matched on
     * three, because favorite_info has no leaf column, so one favorite may be rewritten by updates
     * made under different leaf ids. If no such favorite exists, the second update changes nothing
     * and no favorite is created.
     */
    public void update(String category_id, String sub_category_id, String sub_category_title, String leaf_category_id, String keyword, ProductInfo info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null) {
            String[] args = new String[]{category_id, sub_category_id, leaf_category_id, keyword};
            ContentValues values = new ContentValues();
            values.put(DbHelper.ProductSchema.SUB_CATEGORY_TITLE, sub_category_title);
            values.put(DbHelper.ProductSchema.TITLE, info.getTitle());
            values.put(DbHelper.ProductSchema.RAW_DATA, new Gson().toJson(info));
            db.update(DbHelper.ProductSchema.TABLE_NAME, values,
                    DbHelper.ProductSchema.CATEGORY_ID + "=? AND "
                            + DbHelper.ProductSchema.SUB_CATEGORY_ID + "=? AND "
                            + DbHelper.ProductSchema.LEAF_CATEGORY_ID + "=? AND "
                            + DbHelper.ProductSchema.BARCODE + "=?", args);
            // Keep a matching favorite entry in sync with the product.
            args = new String[]{category_id, sub_category_id, keyword};
            values = new ContentValues();
            values.put(DbHelper.FavoriteSchema.SUB_CATEGORY_TITLE, sub_category_title);
            values.put(DbHelper.FavoriteSchema.TITLE, info.getTitle());
            values.put(DbHelper.FavoriteSchema.RAW_DATA, new Gson().toJson(info));
            db.update(DbHelper.FavoriteSchema.TABLE_NAME, values, DbHelper.FavoriteSchema.CATEGORY_ID + "=? AND " +
                    DbHelper.FavoriteSchema.SUB_CATEGORY_ID + "=? AND " + DbHelper.FavoriteSchema.BARCODE + "=?", args);
        }
    }

    /**
     * Example: the first call with ("C1","S1","T","L1","4901","info") finds no row and inserts it.
     * A repeat call finds it and only refreshes the title, the JSON and the linked favorite.
     */
    public void upsert(String category_id, String sub_category_id, String sub_category_title, String leaf_category_id, String keyword, ProductInfo info) {
        if (isExist(category_id, sub_category_id, leaf_category_id, keyword)) {
            update(category_id, sub_category_id, sub_category_title, leaf_category_id, keyword, info);
        } else {
            insert(category_id, sub_category_id, sub_category_title, leaf_category_id, keyword, info);
        }
    }

    /**
     * Nulls are bound as "", so a null argument matches rows stored with the empty-string default.
     * The result is true when at least one row matches.
     */
    public boolean isExist(String category_id, String sub_category_id, String leaf_category_id, String barcode) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        if (db != null) {
            cursor = db.rawQuery("SELECT * FROM " + DbHelper.ProductSchema.TABLE_NAME
                            + " WHERE " + DbHelper.ProductSchema.CATEGORY_ID + "=? AND "
                            + DbHelper.ProductSchema.SUB_CATEGORY_ID + "=? AND "
                            + DbHelper.ProductSchema.LEAF_CATEGORY_ID + "=? "
                            + "AND " + DbHelper.ProductSchema.BARCODE + "=?",
                    new String[]{category_id == null ? "" : category_id, sub_category_id == null ? "" : sub_category_id, leaf_category_id == null ? "" : leaf_category_id, barcode == null ? "" : barcode});
        }
        boolean exists = (cursor != null && cursor.getCount() > 0);
        if (cursor != null) {
            cursor.close();
        }
        return exists;

    }

    /**
     * Matches category and sub-category exactly and the title by substring. For example, keyword
     * "tea" becomes the pattern "%tea%", which matches "Green tea", while a null keyword gives
     * "%%", which matches every title. SQLite's default LIKE ignores ASCII case, and any % or _ in
     * the keyword act as wildcards. The barcode parameter does not enter the query, and no
     * ordering is applied.
     */
    public List<ProductInfo> getData(String category_id, String sub_category_id, String keyword, String barcode) {

        List<ProductInfo> infoList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db != null) {
            final String query = "SELECT * FROM " + DbHelper.ProductSchema.TABLE_NAME
                    + " WHERE " + DbHelper.ProductSchema.CATEGORY_ID + " =? AND "
                    + DbHelper.ProductSchema.SUB_CATEGORY_ID + " =? AND "
                    + DbHelper.ProductSchema.TITLE + " LIKE ?";
            Cursor c = db.rawQuery(query, new String[]{category_id == null ? "" : category_id, sub_category_id == null ? "" : sub_category_id, "%" + (keyword == null ? "" : keyword) + "%"});
            Log.d(DbHelper.ProductSchema.TABLE_NAME, "count:" + c.getCount());
            if (c.moveToFirst()) {
                while (c.isAfterLast() == false) {
                    String raw_data = c.getString(c.getColumnIndex((DbHelper.ProductSchema.RAW_DATA)));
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
     * Exact match on all three category levels, ordered by _index so results follow insertion
     * order. The whole result is also logged as JSON.
     */
    public List<ProductInfo> getData(String category_id, String sub_category_id, String leaf_category_id) {

        List<ProductInfo> infoList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db != null) {
            final String query = "SELECT * FROM " + DbHelper.ProductSchema.TABLE_NAME
                    + " WHERE " + DbHelper.ProductSchema.CATEGORY_ID + " =? AND "
                    + DbHelper.ProductSchema.SUB_CATEGORY_ID + " =? AND "
                    + DbHelper.ProductSchema.LEAF_CATEGORY_ID + " =? "
                    + " ORDER BY " + DbHelper.ProductSchema.INDEX;
            Cursor c = db.rawQuery(query, new String[]{category_id == null ? "" : category_id, sub_category_id == null ? "" : sub_category_id, leaf_category_id == null ? "" : leaf_category_id});
            Log.d(DbHelper.ProductSchema.TABLE_NAME, "count:" + c.getCount());
            if (c.moveToFirst()) {
                while (c.isAfterLast() == false) {
                    String raw_data = c.getString(c.getColumnIndex((DbHelper.ProductSchema.RAW_DATA)));
                    ProductInfo info = new Gson().fromJson(raw_data, ProductInfo.class);
                    infoList.add(info);
                    c.moveToNext();
                }
            }
            c.close();
        }
        Log.d(DbHelper.ProductSchema.TABLE_NAME, "data:" + (new Gson().toJson(infoList)));
        return infoList;
    }
    /**
     * Tries category_id plus barcode first. If that yields no rows, it retries the same id as a
     * sub-category id, then as a leaf category id. For example, with id "S1" and no rows having
     * category_id "S1", the second query runs on sub_category_id. Only the first query is ordered
     * by _index. If all three levels are empty, an empty list is returned.
     */
    public List<ProductInfo> getData(String category_id, String barcode) {

        Log.d(DbHelper.ProductSchema.TABLE_NAME, "getData ID:" + category_id + ", " + barcode);
        List<ProductInfo> infoList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db != null) {
            Cursor c = db.rawQuery("SELECT * FROM " + DbHelper.ProductSchema.TABLE_NAME
                            + " WHERE " + DbHelper.ProductSchema.CATEGORY_ID + " =? AND "
                            + DbHelper.ProductSchema.BARCODE + " =? "
                            + " ORDER BY " + DbHelper.ProductSchema.INDEX,
                    new String[]{category_id == null ? "" : category_id, barcode == null ? "" : barcode});
            Log.d(DbHelper.ProductSchema.TABLE_NAME, "CATEGORY_ID count:" + c.getCount());
            // The given id may also be a sub or leaf category id.
            if(c.getCount() == 0){
                // Each cursor is closed before the variable is reassigned; otherwise the replaced
                // cursor would never be closed.
                c.close();
                c = db.rawQuery("SELECT * FROM " + DbHelper.ProductSchema.TABLE_NAME
                                + " WHERE " + DbHelper.ProductSchema.SUB_CATEGORY_ID + " =? AND "
                                + DbHelper.ProductSchema.BARCODE + " =? ",
                        new String[]{category_id == null ? "" : category_id, barcode == null ? "" : barcode});

            }
            Log.d(DbHelper.ProductSchema.TABLE_NAME, "SUB_CATEGORY_ID count:" + c.getCount());
            // When the category query had rows, c is still that cursor, its count is non-zero, and
            // this branch is skipped, so later levels never run once one level has matched.
            if(c.getCount() == 0){
                c.close();
                c = db.rawQuery("SELECT * FROM " + DbHelper.ProductSchema.TABLE_NAME
                                + " WHERE " + DbHelper.ProductSchema.LEAF_CATEGORY_ID + " =? AND "
                                + DbHelper.ProductSchema.BARCODE + " =? ",
                        new String[]{category_id == null ? "" : category_id, barcode == null ? "" : barcode});

            }
            // This logged count is for whichever cursor survived the fallback, which need not be
            // the leaf-level query.
            Log.d(DbHelper.ProductSchema.TABLE_NAME, "LEAF_CATEGORY_ID count:" + c.getCount());
            if (c.moveToFirst()) {
                while (c.isAfterLast() == false) {
                    String raw_data = c.getString(c.getColumnIndex((DbHelper.ProductSchema.RAW_DATA)));
                    ProductInfo info = new Gson().fromJson(raw_data, ProductInfo.class);
                    infoList.add(info);
                    c.moveToNext();
                }
            }
            c.close();
        }
        Log.d(DbHelper.ProductSchema.TABLE_NAME, "data:" + (new Gson().toJson(infoList)));
        return infoList;
    }
    /**
     * Same category, then sub-category, then leaf fallback as the barcode overload, but without
     * filtering on barcode. Only the category-level query is ordered by _index.
     */
    public List<ProductInfo> getData(String category_id) {

        List<ProductInfo> infoList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db != null) {
            Cursor c = db.rawQuery("SELECT * FROM " + DbHelper.ProductSchema.TABLE_NAME
                            + " WHERE " + DbHelper.ProductSchema.CATEGORY_ID + " =? "
                            + " ORDER BY " + DbHelper.ProductSchema.INDEX,
                    new String[]{category_id == null ? "" : category_id});
            Log.d(DbHelper.ProductSchema.TABLE_NAME, "c count:" + c.getCount());
            // Runs only when no product has this id as its category, so sub-category matches are
            // never mixed with category matches.
            if(c.getCount()==0){
                c.close();
                c = db.rawQuery("SELECT * FROM " + DbHelper.ProductSchema.TABLE_NAME
                                + " WHERE " + DbHelper.ProductSchema.SUB_CATEGORY_ID + " =? ",
                        new String[]{category_id == null ? "" : category_id});
            }
            Log.d(DbHelper.ProductSchema.TABLE_NAME, "s count:" + c.getCount());
            // Also reached with a non-empty cursor from an earlier level; the count check then
            // skips the leaf query.
            if(c.getCount()==0){
                c.close();
                c = db.rawQuery("SELECT * FROM " + DbHelper.ProductSchema.TABLE_NAME
                                + " WHERE " + DbHelper.ProductSchema.LEAF_CATEGORY_ID + " =? ",
                        new String[]{category_id == null ? "" : category_id});
            }
            Log.d(DbHelper.ProductSchema.TABLE_NAME, "l count:" + c.getCount());
            if (c.moveToFirst()) {
                while (c.isAfterLast() == false) {
                    String raw_data = c.getString(c.getColumnIndex((DbHelper.ProductSchema.RAW_DATA)));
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
     * Empties product_info only; favorites remain and are not linked back to products by any
     * foreign key.
     */
    public void clear() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null) {
            db.delete(DbHelper.ProductSchema.TABLE_NAME, null, null);
        }
    }

    /**
     * Logs every product row, including _index, all three category levels, barcode, title and
     * JSON.
     */
    public void logAllData() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db != null) {
            final String query = "select * from " + DbHelper.ProductSchema.TABLE_NAME;
            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                while (c.isAfterLast() == false) {
                    String index = c.getString(c.getColumnIndex((DbHelper.ProductSchema.INDEX)));
                    String c_id = c.getString(c.getColumnIndex((DbHelper.ProductSchema.CATEGORY_ID)));
                    String s_id = c.getString(c.getColumnIndex((DbHelper.ProductSchema.SUB_CATEGORY_ID)));
                    String l_id = c.getString(c.getColumnIndex((DbHelper.ProductSchema.LEAF_CATEGORY_ID)));
                    String barcode = c.getString(c.getColumnIndex((DbHelper.ProductSchema.BARCODE)));
                    String title = c.getString(c.getColumnIndex((DbHelper.ProductSchema.TITLE)));
                    String raw_data = c.getString(c.getColumnIndex((DbHelper.ProductSchema.RAW_DATA)));
                    Log.d(DbHelper.ProductSchema.TABLE_NAME, index + ", c id:" + c_id + ", " + s_id + ", " + l_id + ", " + barcode + ", " + title + ", " + raw_data);
                    c.moveToNext();
                }
            }
            c.close();
        }

    }

    /**
     * Closes the helper created by this instance; other record objects keep their own open
     * helpers.
     */
    public void close() {

        if (dbHelper != null) {
            dbHelper.close();
        }
    }
}
