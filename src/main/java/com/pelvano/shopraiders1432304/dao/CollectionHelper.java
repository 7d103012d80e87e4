/*
 * Creates one shared CollectionHelper on first request and, through it, one GoGoodsDaoImpl that
 * callers use as a GoGoodsDao; both are reused afterwards.
 */
package com.pelvano.shopraiders1432304.dao;

import com.pelvano.shopraiders1432304.dao.impl.GoGoodsDaoImpl;

/**
 * 获取http请求协调者
 */
public class CollectionHelper {

	private static CollectionHelper instance;
	private GoGoodsDao goGoodsDao;

	public static CollectionHelper getInstance() {
		return instance == null ? (instance = new CollectionHelper()) : instance;
	}

	public GoGoodsDao getGoGoodsDao() {
		if (goGoodsDao == null) {
			goGoodsDao = new GoGoodsDaoImpl();
		}
		return goGoodsDao;
	}

}
