/*
 * Opens the SQLite database MosOrder.db at schema version 8 and defines the table and column names
 * that the record classes build their SQL from. onCreate creates the category, product and
 * favorite tables. onUpgrade drops only product_info and then reruns onCreate. There, CREATE TABLE
 * IF NOT EXISTS leaves the category and favorite tables and their rows in place, while
 * product_info is rebuilt empty.
 */
package com.telralor.mosorder.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper extends SQLiteOpenHelper {
    static final String TAG = "DbHelper";
    private static final String DB_NAME = "MosOrder.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
     * all cached product rows.
     */
    private static final int DB_VERSION = 8;
    public interface CategorySchema {
        String TABLE_NAME = "category_info";
        String ID = "_id";
        String RAW_DATA = "raw_data";
    }
    /**
     * _index is an autoincrementing integer, so ordering by it returns products in insertion
     * order. Nothing else in this table is unique, so duplicate products are kept apart only by
     * upsert checking first.
     */
    public interface ProductSchema {
        String TABLE_NAME = "product_info";
        String INDEX = "_index";
        String CATEGORY_ID = "category_id";
        String SUB_CATEGORY_ID = "sub_category_id";
        String SUB_CATEGORY_TITLE = "sub_category_title";
        String LEAF_CATEGORY_ID = "leaf_category_id";
        String TITLE = "title";
        String BARCODE = "barcode";
        String RAW_DATA = "raw_data";
    }
    /**
     * Same columns as the product table minus _index and the leaf category. Favorites are
     * therefore keyed without a leaf id.
     */
    public interface FavoriteSchema {
        String TABLE_NAME = "favorite_info";
        String CATEGORY_ID = "category_id";
        String SUB_CATEGORY_ID = "sub_category_id";
        String SUB_CATEGORY_TITLE = "sub_category_title";
        String TITLE = "title";
        String BARCODE = "barcode";
        String RAW_DATA = "raw_data";
    }
    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        createCategoryInfoTable(db);
        createProductInfoTable(db);
        createFavoriteInfoTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");

        // Only the product table is rebuilt; categories and favorites are kept.
        db.execSQL("DROP TABLE IF EXISTS " + ProductSchema.TABLE_NAME);
        // The product table is created without IF NOT EXISTS, so the DROP must run first or
        // onCreate would fail on an existing product_info.
        onCreate(db);
    }

    /**
     * A single text primary key on _id; both columns default to the empty string.
     */
    private void createCategoryInfoTable(SQLiteDatabase db){
        final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
                + CategorySchema.TABLE_NAME + " ("
                + CategorySchema.ID + " TEXT DEFAULT '', "
                + CategorySchema.RAW_DATA + " TEXT DEFAULT '', "
                + "PRIMARY KEY ("
                + CategorySchema.ID
                + " " + ")"
                +");";
        db.execSQL(CREATE_TABLE);
    }
    /**
     * Unlike the other two tables, this one uses a plain CREATE TABLE. It only succeeds on a fresh
     * database or right after onUpgrade has dropped it.
     */
    private void createProductInfoTable(SQLiteDatabase db){
        final String CREATE_TABLE = "CREATE TABLE " + ProductSchema.TABLE_NAME + " ("
                + ProductSchema.INDEX + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ProductSchema.CATEGORY_ID + " TEXT DEFAULT '', "
                + ProductSchema.SUB_CATEGORY_ID + " TEXT DEFAULT '', "
                + ProductSchema.SUB_CATEGORY_TITLE + " TEXT DEFAULT '', "
                + ProductSchema.LEAF_CATEGORY_ID + " TEXT DEFAULT '', "
                + ProductSchema.TITLE + " TEXT DEFAULT '', "
                + ProductSchema.BARCODE + " TEXT DEFAULT '', "
                + ProductSchema.RAW_DATA + " TEXT DEFAULT ''"
                +");";
        db.execSQL(CREATE_TABLE);
    }
    /**
     * The composite primary key (category_id, sub_category_id, barcode) is what DbFavoriteRecords
     * matches on for update, delete and isExist.
     */
    private void createFavoriteInfoTable(SQLiteDatabase db){
        final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
                + FavoriteSchema.TABLE_NAME + " ("
                + FavoriteSchema.CATEGORY_ID + " TEXT DEFAULT '', "
                + FavoriteSchema.SUB_CATEGORY_ID + " TEXT DEFAULT '', "
                + FavoriteSchema.SUB_CATEGORY_TITLE + " TEXT DEFAULT '', "
                + FavoriteSchema.TITLE + " TEXT DEFAULT '', "
                + FavoriteSchema.BARCODE + " TEXT DEFAULT '', "
                + FavoriteSchema.RAW_DATA + " TEXT DEFAULT '', "
                + "PRIMARY KEY ("
                + FavoriteSchema.CATEGORY_ID
                + ", " + FavoriteSchema.SUB_CATEGORY_ID
                + ", " + FavoriteSchema.BARCODE
                + " " + ")"
                +");";
        db.execSQL(CREATE_TABLE);
    }
}
