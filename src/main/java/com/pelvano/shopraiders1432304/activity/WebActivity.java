/*
 * Shows any page in a WebView under a header, both driven by the starting Intent: the webTitle
 * extra becomes the header text and the webUrl extra is the page loaded. The header's back button
 * simply finishes the activity.
 */
package com.pelvano.shopraiders1432304.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvano.shopraiders1432304.R;

/**
 * 网页：标题取extra webTitle，加载extra webUrl
 */
@ContentView(R.layout.ac_web)
public class WebActivity extends BaseActivity {
	@ViewInject(R.id.header_title)
	TextView title;
	@ViewInject(R.id.webview)
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills both title and webView, so it has to run before either is used below.
		ViewUtils.inject(this);
		title.setText(getIntent().getStringExtra("webTitle"));
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a client set, clicked links would leave the app for a browser; a plain
		// WebViewClient keeps them in this view.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("webUrl"));
	}

	/**
	 * xUtils binds this method to header_back clicks during inject.
	 */
	@OnClick(R.id.header_back)
	void back(View v) {
		finish();
	}
}
