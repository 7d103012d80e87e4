package com.pelvano.shopraiders1432304.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.pelvano.shopraiders1432304.AppTestBase;

import org.junit.Test;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class BitmapDownTest extends AppTestBase {

	@Test
	public void memoryLookupTriesLruThenSoftMapAndMovesSoftHitBack() {
		LruCache<String, Bitmap> lru = new LruCache<>(10);
		LinkedHashMap<String, SoftReference<Bitmap>> soft = new LinkedHashMap<>();
		Bitmap a = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		Bitmap b = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		BitmapDown.addBitmapToCache(lru, "a", a);
		BitmapDown.addBitmapToCache(lru, "a", b);
		soft.put("a", new SoftReference<>(b));
		assertSame(a, BitmapDown.getBitmapFromMem("a", lru, soft));
		assertSame(a, BitmapDown.getBitmapFromMem("a", lru, null));
		soft.put("b", new SoftReference<>(b));
		assertNull(BitmapDown.getBitmapFromMem("b", lru, null));
		assertSame(b, BitmapDown.getBitmapFromMem("b", lru, soft));
		assertFalse(soft.containsKey("b"));
		assertSame(b, lru.get("b"));
		soft.put("c", new SoftReference<>(null));
		assertNull(BitmapDown.getBitmapFromMem("c", lru, soft));
		assertNull(BitmapDown.getBitmapFromMem("d", lru, soft));
	}

	@Test
	public void downloadDecodesImageOrGivesNull() {
		assertEquals(430, BitmapDown.downloadBitmap("http://img.shop-cdn.example/goods/430X430-g101.jpg").getWidth());
		assertNull(BitmapDown.downloadBitmap("http://www.goods-service.example/json/none"));
		server.stop();
		assertNull(BitmapDown.downloadBitmap("http://img.shop-cdn.example/goods/430X430-g101.jpg"));
	}
}
