/*
 * Keeps shop details in the local SQLite table shopInfoRecord, one row per shopId. A single lazily
 * created instance shares DbHelper's database. saveShopInfo looks the shop up first, then inserts
 * a new row or overwrites the stored fields, so repeated saves do not add a second row for the
 * same shopId.
 */
package com.pelvano.shopraiders1432304.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvano.shopraiders1432304.model.ShopInfo;

public class ShopInfoDb {
    private DbHelper dbHelper;					//SQLiteOpenHelper的子类
    private SQLiteDatabase db; 					//SQLiteDatabase类的引用
    public static ShopInfoDb shopInfoDb = null;	//ShopInfoDb的单例

    /**
     * 单例模式，获取ShopInfoDb的唯一实例
     * @param context 上下文对象
     * @return ShopInfoDb的唯一实例
     */
    public static ShopInfoDb getInstance(Context context){
        // Only the first call's context reaches DbHelper; later calls return the stored instance.
        if (shopInfoDb == null){
            shopInfoDb = new ShopInfoDb(context);
        }
        return shopInfoDb;
    }

    /**
     * 私有，初始化ShopInfoDb类的实例
     * @param context 上下文对象
     */
    private ShopInfoDb(Context context) {
        dbHelper = DbHelper.getInstance(context);
        db = dbHelper.db;
    }


    /**
     * Returns null when the shop is not stored. shopId is not selected, so the argument is put
     * into the result. Columns 0 to 7 must stay in the constructor's order.
     */
    public ShopInfo getShopInfo(long shopId){
        ShopInfo shopInfo = null;
        String sql = "select name,addr,image,images,phone,introduce,weixin,qq from shopInfoRecord where shopId = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{shopId+""});
        while (cursor.moveToNext()){
            shopInfo = new ShopInfo(shopId, cursor.getString(0), cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7));
        }
        cursor.close();
        return shopInfo;
    }
    /**
     * 保存Record，
     * @param shopInfo 商铺信息对象
     */
    public void saveShopInfo(ShopInfo shopInfo){
        // The object's id field is the shopId key for both the lookup and the update.
        if (getShopInfo(shopInfo.id) == null){
            ContentValues values = new ContentValues();
            values.put("shopId", shopInfo.id);
            values.put("name",shopInfo.name);
            values.put("addr",shopInfo.addr);
            values.put("image",shopInfo.image);
            values.put("images",shopInfo.images);
            values.put("phone",shopInfo.phone);
            values.put("introduce",shopInfo.introduce);
            values.put("weixin",shopInfo.weixin);
            values.put("qq",shopInfo.qq);
            db.insert("shopInfoRecord",  "_id", values);
        }else {
            // The update leaves shopId unchanged and rewrites every other column, storing null
            // wherever the object's field is null.
            ContentValues values = new ContentValues();
            values.put("name",shopInfo.name);
            values.put("addr",shopInfo.addr);
            values.put("image",shopInfo.image);
            values.put("images",shopInfo.images);
            values.put("phone",shopInfo.phone);
            values.put("introduce",shopInfo.introduce);
            values.put("weixin",shopInfo.weixin);
            values.put("qq",shopInfo.qq);
            String whereClause = "shopId = ?";
            String[] whereArgs = new String[1];
            whereArgs[0] = "" + shopInfo.id;
            db.update("shopInfoRecord", values, whereClause, whereArgs);
        }

    }

}
