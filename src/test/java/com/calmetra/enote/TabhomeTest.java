/*
 * Checks the double-press exit on the main tab screen. The first back press returns false, shows a
 * toast asking for a second press, and leaves the activity open. The second press, sent straight
 * after, returns true and finishes the activity.
 */
package com.calmetra.enote;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabhomeTest {

	@Test
	public void backAsksForASecondPressBeforeLeaving() throws Exception {
		AppServer.start();
		Tabhome home = Robolectric.buildActivity(Tabhome.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(home.isFinishing());
	}
}
