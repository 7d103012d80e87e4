/*
 * Holds base server URLs as constants that callers extend with paths, as NewWinAdapter does with
 * SERVER_URL for goods-detail pages.
 */
package com.pelvano.shopraiders1432304.config;

/**
 * 服务器配置文件
 */
public class GlobalConfig {

	public static final String YM_SERVER_URL = "http://www.main-server.example/";
	public static final String SERVER_URL = "http://www.shop-server.example/";
	public static final String SERVER_IMAGE = "http://img.shop-cdn.example/";
	public static final String DUO_BAO_URL = "http://www.raffle.example/";
}
