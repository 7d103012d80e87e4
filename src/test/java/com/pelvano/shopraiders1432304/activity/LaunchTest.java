/*
 * Checks that the splash screen, left to run in real time, starts MainGroupActivity and finishes
 * itself.
 */
package com.pelvano.shopraiders1432304.activity;

import android.content.Intent;

import com.pelvano.shopraiders1432304.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

	@Test
	public void splashOpensTabBarAfterTwoSecondsAndFinishes() {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Intent[] next = new Intent[1];
		// Assigning inside the condition keeps the intent found for the asserts; waitFor's 10 s
		// cap is well above the splash delay.
		waitFor(() -> (next[0] = nextStartedActivity()) != null);
		assertEquals(MainGroupActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(loading.isFinishing());
	}
}
