/*
 * Shows a single site inside a WebView: once injection has filled the view field, JavaScript is
 * turned on, links are kept inside the view, and the address held in GlobalConfig.DUO_BAO_URL is
 * loaded.
 */
package com.pelvano.shopraiders1432304.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.config.GlobalConfig;

/**
 * 我：夺宝网站页面
 */
@ContentView(R.layout.ac_sect_mine)
public class SectMineActivity extends BaseActivity {
	@ViewInject(R.id.webview)
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewUtils.inject applies the @ContentView layout and fills webView, which is null before
		// this call, so it must come before the lines below.
		ViewUtils.inject(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes clicked links load in this WebView instead of being handed
		// to an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(GlobalConfig.DUO_BAO_URL);
	}
}
