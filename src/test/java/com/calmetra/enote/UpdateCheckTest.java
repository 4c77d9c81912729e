/*
 * Follows what Tabhome offers on resume over five launches. First comes an upgrade offer, which
 * leads to an install intent. The same day, the rating dialog shows instead, and it shows again
 * while the server is down. Once like is chosen, no new dialog appears. nextDialog waits for a
 * showing dialog other than the previous one. The server is restarted in finally so later tests
 * find it running.
 */
package com.calmetra.enote;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.tormevex.etool.database.NoteStore;
import com.tormevex.etool.market.MarketScoresDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import appserver.AppServer;

import static com.calmetra.enote.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void firstResumeOffersUpgradeOnceADayElseRating() throws Exception {
		TestSupport.resetStatic(NoteStore.class, "instance");
		AppServer.start();
		try {
			// The server's version 2 is newer than the manifest's 1: the upgrade downloads and installs.
			Robolectric.buildActivity(Tabhome.class).setup();
			// With null as the previous dialog, any showing dialog is accepted.
			AlertDialog upgrade = (AlertDialog) nextDialog(null);
			upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// A one-element array lets the lambda store the intent it found, since a lambda cannot
			// assign a local variable.
			Intent[] install = new Intent[1];
			waitUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
			assertEquals(Intent.ACTION_VIEW, install[0].getAction());
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			// The installed file is read back through the content resolver from the intent's URI
			// and decoded as UTF-8.
			assertEquals("stand-in download of enote.apk\n",
					new String(app.getContentResolver().openInputStream(install[0].getData()).readAllBytes(), "UTF-8"));

			// The same day it is not offered again: the rating dialog shows instead.
			Robolectric.buildActivity(Tabhome.class).setup();
			Dialog rating = nextDialog(upgrade);
			assertTrue(rating instanceof MarketScoresDialog);

			// No answer also shows the rating, until "like" is chosen, which opens the market page.
			AppServer.stop();
			Robolectric.buildActivity(Tabhome.class).setup();
			Dialog again = nextDialog(rating);
			assertTrue(again instanceof MarketScoresDialog);
			// The like button starts a market URI built from the app's package name.
			again.findViewById(R.id.likeBtn).performClick();
			assertEquals("market://details?id=" + app.getPackageName(),
					shadowOf(app).getNextStartedActivity().getDataString());
			// After one more launch and a second of settling, the latest dialog is still the same
			// object, so nothing new was shown.
			Robolectric.buildActivity(Tabhome.class).setup();
			TestSupport.settle(1000);
			assertSame(again, ShadowDialog.getLatestDialog());
		} finally {
			AppServer.start();
		}
	}

	/**
	 * Dialogs are compared by identity. If no dialog exists yet and previous is null, the
	 * condition stays false until one appears.
	 */
	private static Dialog nextDialog(Dialog previous) {
		waitUntil(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}
}
