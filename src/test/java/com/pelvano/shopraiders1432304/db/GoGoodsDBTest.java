package com.pelvano.shopraiders1432304.db;

import com.pelvano.shopraiders1432304.AppTestBase;
import com.pelvano.shopraiders1432304.model.GoGoods;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GoGoodsDBTest extends AppTestBase {

	@Test
	public void countsTagsAndDeletesOnlyMarkedRows() {
		GoGoodsDB db = GoGoodsDB.getInstance(RuntimeEnvironment.getApplication());
		for (long id = 1; id <= 3; id++)
			db.saveGoGoods(new GoGoods(2000 + id, id, "g" + id, "img", 1, 100, 50, 0, 0));
		db.updateDeleteTag(2, 1);
		assertEquals(1, db.countDeleteTag(1));
		assertEquals(2, db.countDeleteTag(0));
		db.updateAllDeleteTag(1);
		assertEquals(0, db.countDeleteTag(0));
		db.updateAllDeleteTag(0);
		assertEquals(3, db.countDeleteTag(0));

		db.updateDeleteTag(1, 1);
		db.updateDeleteTag(3, 1);
		db.delete();
		assertEquals(1, db.getGoodsCount());
		assertNull(db.getGoGoods(1));
		assertEquals("g2", db.getGoGoods(2).goodsName);
		assertEquals(0, db.countDeleteTag(1));
	}
}
