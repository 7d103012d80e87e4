/*
 * Opens the app's SQLite file through one shared helper and creates its two tables on first open.
 * getInstance builds the helper once from the application context. The constructor opens a
 * writable database at once and keeps it in the public db field, so callers share one open
 * connection.
 */
package com.pelvano.shopraiders1432304.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：清单表goGoodsRecord与商铺信息表shopInfoRecord，全程共用一个打开的db
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "shopraiders.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, and onUpgrade
     * leaves the tables as they are.
     */
    private static final int DB_VERSION = 1;
    public static DbHelper dbHelper = null;	//DbHelper的单例
    public SQLiteDatabase db;

    public static DbHelper getInstance(Context context){
        if (dbHelper == null){
            // Keeps the application context rather than the caller's, so the long-lived singleton
            // does not hold an activity.
            dbHelper = new DbHelper(context.getApplicationContext());
        }
        return dbHelper;
    }

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // On first run this call triggers onCreate, so both tables exist before any caller touches
        // db.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table goGoodsRecord (_id integer primary key autoincrement, batchId integer, goodsId integer, goodsName text, goodsImage text, qishu integer, zongcishu integer, shengyucishu integer, goucishu integer, canDelete integer, addTime integer)");
        db.execSQL("create table shopInfoRecord (_id integer primary key autoincrement, shopId integer, name text, addr text, image text, images text, phone text, introduce text, weixin text, qq text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
