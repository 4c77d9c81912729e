/*
 * A Robolectric test of the launch path. It checks that the manifest's launcher activity is
 * MainActivity, runs it, and advances the main looper by one second. It then expects MainActivity
 * to have started Tabhome and to be finishing. Last, it builds Tabhome from that intent and checks
 * the tab bar text and that four controls are shown.
 */
package com.calmetra.enote;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherLeadsToTabhomeWithTranslateTab() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).activityInfo.name;
		assertEquals(MainActivity.class.getName(), launcher);

		MainActivity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Gives any delayed hand-off posted by the splash one second of looper time before the
		// next intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Tabhome.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Tabhome home = Robolectric.buildActivity(Tabhome.class, next).setup().get();
		assertTrue(TestSupport.hasText(home.findViewById(R.id.tabs), "英语"));
		for (int id : new int[] {R.id.inputEdit, R.id.queryBtn, R.id.wordlibBtn, R.id.moreBtn})
			assertTrue(home.findViewById(id).isShown());
	}
}
