/*
 * Shows the loading layout, then opens the main tab group about two seconds later, one second from
 * the timer plus the 1000 passed here, and finishes itself so back never returns to it.
 */
package com.pelvano.shopraiders1432304.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.pelvano.shopraiders1432304.R;

@ContentView(R.layout.ac_loading)
public class LoadingActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		timerRun(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(context, MainGroupActivity.class));
				finish();
			}
		}, 1000);
	}
}
