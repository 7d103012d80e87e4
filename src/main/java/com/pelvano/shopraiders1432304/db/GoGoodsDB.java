/*
 * Stores goods records in the local SQLite table goGoodsRecord, addressed throughout by goodsId.
 * Saving inserts a row or overwrites an existing one. Separate methods change the goucishu column
 * or the canDelete flag. delete removes the rows whose canDelete is 1, as set through
 * updateDeleteTag or updateAllDeleteTag. One shared instance holds the database obtained from
 * DbHelper.
 */
package com.pelvano.shopraiders1432304.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvano.shopraiders1432304.model.GoGoods;

import java.util.ArrayList;
import java.util.List;

public class GoGoodsDB {
    private DbHelper dbHelper;					//SQLiteOpenHelper的子类
    private SQLiteDatabase db; 					//SQLiteDatabase类的引用
    public static GoGoodsDB goGoodsDB = null;	//GoGoodsDB的单例

    /**
     * 单例模式，获取GoGoodsDB的唯一实例
     * @param context 上下文对象
     * @return GoGoodsDB的唯一实例
     */
    public static GoGoodsDB getInstance(Context context){
        // The context matters only on the first call; later calls return the stored instance
        // whatever context they pass.
        if (goGoodsDB == null){
            goGoodsDB = new GoGoodsDB(context);
        }
        return goGoodsDB;
    }

    /**
     * 私有，初始化GoGoodsDB类的实例
     * @param context 上下文对象
     */
    private GoGoodsDB(Context context) {
        dbHelper = DbHelper.getInstance(context);
        db = dbHelper.db;
    }

    /**
     * Returns null when no row matches. If several rows share the goodsId, the last one read wins.
     * The select's column order must match the GoGoods constructor's argument order.
     */
    public GoGoods getGoGoods(long goodsId){
        GoGoods goGoods = null;
        String sql = "select batchId,goodsId,goodsName,goodsImage,qishu,zongcishu,shengyucishu,goucishu,canDelete from goGoodsRecord where goodsId = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{""+goodsId});
        while (cursor.moveToNext()){
            goGoods = new GoGoods(cursor.getLong(0),cursor.getLong(1), cursor.getString(2),cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8));
        }
        cursor.close();
        return goGoods;
    }
    /**
     * Counts all rows by fetching them and reading the cursor size.
     */
    public int getGoodsCount(){
        String sql = "select * from goGoodsRecord";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * 保存Record，
     * @param goGoods 批次商品对象
     */
    public void saveGoGoods(GoGoods goGoods){
        // Existence is checked by goodsId, so saving the same goodsId again overwrites that row
        // instead of adding a second one. The object's id field is stored as batchId.
        if (getGoGoods(goGoods.goodsId) == null){
            ContentValues values = new ContentValues();
            values.put("batchId",goGoods.id);
            values.put("goodsId",goGoods.goodsId);
            values.put("goodsName",goGoods.goodsName);
            values.put("goodsImage",goGoods.goodsImage);
            values.put("qishu",goGoods.qishu);
            values.put("zongcishu",goGoods.zongcishu);
            values.put("shengyucishu",goGoods.shengyucishu);
            // goucishu starts as shengyucishu capped at 10: 25 gives 10, and 4 gives 4. Both
            // branches reset canDelete to 0 and addTime to the current time, so a re-saved record
            // moves to the top of getGoodsList.
            if (goGoods.shengyucishu>10){
                values.put("goucishu", 10);
            }else {
                values.put("goucishu", goGoods.shengyucishu);
            }
            values.put("canDelete",0);
            values.put("addTime",System.currentTimeMillis());
            db.insert("goGoodsRecord",  "_id", values);
        }else {
            ContentValues values = new ContentValues();
            values.put("batchId", goGoods.id);
            values.put("goodsId",goGoods.goodsId);
            values.put("goodsName",goGoods.goodsName);
            values.put("goodsImage",goGoods.goodsImage);
            values.put("qishu",goGoods.qishu);
            values.put("zongcishu",goGoods.zongcishu);
            values.put("shengyucishu",goGoods.shengyucishu);
            if (goGoods.shengyucishu>10){
                values.put("goucishu", 10);
            }else {
                values.put("goucishu", goGoods.shengyucishu);
            }
            values.put("canDelete",0);
            values.put("addTime",System.currentTimeMillis());
            String whereClause = "goodsId = ?";
            String[] whereArgs = new String[1];
            whereArgs[0] = "" + goGoods.goodsId;
            db.update("goGoodsRecord", values, whereClause, whereArgs);
        }

    }
    public void updateGou(long goodsId,int goucishu){
        ContentValues values = new ContentValues();
        values.put("goucishu", goucishu);
        String whereClause = "goodsId = ?";
        String[] whereArgs = new String[1];
        whereArgs[0] = "" + goodsId;
        db.update("goGoodsRecord", values, whereClause, whereArgs);
    }

    public void updateDeleteTag(long goodsId,int canDelete){
        ContentValues values = new ContentValues();
        values.put("canDelete",canDelete);
        String whereClause = "goodsId = ?";
        String[] whereArgs = new String[1];
        whereArgs[0] = "" + goodsId;
        db.update("goGoodsRecord", values, whereClause, whereArgs);
    }

    /**
     * Issues one update per row read. Each update matches by goodsId, so every row sharing that id
     * is set.
     */
    public void updateAllDeleteTag(int canDelete){
        String sql = "select goodsId from goGoodsRecord ";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        while (cursor.moveToNext()){
            updateDeleteTag(cursor.getLong(0), canDelete);
        }
        cursor.close();
    }

    /**
     * Orders rows newest addTime first. Each id is then looked up again with getGoGoods, so
     * duplicate goodsIds would repeat the same last-read record.
     */
    public List<GoGoods> getGoodsList(){
        List<GoGoods> goGoods = new ArrayList<GoGoods>();
        String sql = "select goodsId from goGoodsRecord order by addTime desc";
        Cursor cursor = db.rawQuery(sql, new String[]{});

        while (cursor.moveToNext()){
            goGoods.add(getGoGoods(cursor.getLong(0)));
        }
        cursor.close();
        return goGoods;
    }


    /**
     * 删除Record表中指定goodsId的Record
     * @param goodsId 商品id
     */
    public void deleteGoods(long goodsId) {
        String whereClause = "goodsId = ?  ";
        String[] whereArgs = new String[1];
        whereArgs[0] = "" + goodsId;
        db.delete("goGoodsRecord", whereClause, whereArgs);
    }

    /**
     * Issues one deleteGoods call per flagged id while the query cursor is still open.
     */
    public void delete(){
        String sql = "select goodsId from goGoodsRecord where canDelete = 1";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        while (cursor.moveToNext()){
            deleteGoods(cursor.getLong(0));
        }
        cursor.close();
    }
    /**
     * Counts the rows whose canDelete equals the argument.
     */
    public int countDeleteTag(int canDelete){
        String sql = "select goodsId from goGoodsRecord where canDelete = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{""+canDelete});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
