/*
 * Checks that saveGoGoods keys rows by goods id, which is the second constructor argument. A new
 * goods id inserts a row, the same goods id replaces that row with the new values, and the saved
 * count is held at no more than 10.
 */
package com.pelvano.shopraiders1432304.db;

import com.pelvano.shopraiders1432304.AppTestBase;
import com.pelvano.shopraiders1432304.model.GoGoods;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class GoGoodsDBSaveTest extends AppTestBase {

	@Test
	public void saveInsertsNewGoodsUpdatesSameGoodsIdAndCapsCountAtTen() {
		GoGoodsDB db = GoGoodsDB.getInstance(RuntimeEnvironment.getApplication());
		db.saveGoGoods(new GoGoods(2001, 101, "智能手机", "a.jpg", 5, 5888, 25, 0, 1));
		sleep(5);
		db.saveGoGoods(new GoGoods(2003, 103, "移动电源", "c.jpg", 20, 120, 10, 0, 0));
		// Saved with 25, stored as 10.
		assertEquals(10, db.getGoGoods(101).goucishu);
		assertEquals(10, db.getGoGoods(103).goucishu);
		assertEquals(0, db.getGoGoods(101).canDelete);
		sleep(5);
		// Re-saving goods 101 under a new row id replaces its row, so there are still two rows,
		// and a count of 4 is kept because it is under 10.
		db.saveGoGoods(new GoGoods(2101, 101, "智能手机", "a.jpg", 6, 5888, 4, 0, 0));
		assertEquals(2, db.getGoodsCount());
		GoGoods again = db.getGoGoods(101);
		assertEquals(2101, again.id);
		assertEquals(6, again.qishu);
		assertEquals(4, again.goucishu);
		// Goods 101 was saved most recently, so it comes first in the list.
		assertEquals(101, db.getGoodsList().get(0).goodsId);
	}
}
