/*
 * Follows the home screen's more menu into SettingsActivity and checks its defaults: medium font
 * and list play mode. It then picks the bigger font and single play mode. Finally it opens the
 * demo note in DocDetailActivity and checks that the WebView's style sheet and the play-mode icon
 * follow the stored choices.
 */
package com.tormevex.etool.settings;

import com.calmetra.enote.TestSupport;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;

import com.calmetra.enote.DocDetailActivity;
import com.calmetra.enote.NoteFactory;
import com.calmetra.enote.R;
import com.calmetra.enote.Tabhome;
import com.tormevex.etool.database.NoteStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;


import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Before
	public void setUp() throws Exception {
		AppServer.start();
		// Clears the NoteStore singleton so the document screen below does not reuse a store from
		// another test.
		TestSupport.resetStatic(NoteStore.class, "instance");
	}

	@Test
	public void menuSettingsChangeFontSizeAndPlayModeThatTheDocumentFollows() {
		Tabhome home = Robolectric.buildActivity(Tabhome.class).setup().get();
		home.findViewById(R.id.moreBtn).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// The menu item is chosen by calling the popup's click listener through its shadow.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.setting));
		// getNextStartedActivity only returns the recorded intent, so the settings activity is
		// built from it by hand on the next lines.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
		RadioGroup fontSize = settings.findViewById(R.id.fontSizeGroup);
		RadioGroup playModel = settings.findViewById(R.id.playModelGroup);
		assertEquals(R.id.fontSizeMedium, fontSize.getCheckedRadioButtonId());
		assertEquals(R.id.playModelList, playModel.getCheckedRadioButtonId());
		// These clicks are the only way the choices reach DocDetailActivity, because its intent
		// carries just the note.
		settings.findViewById(R.id.fontSizeBigger).performClick();
		settings.findViewById(R.id.playModelSingle).performClick();

		Intent doc = new Intent(RuntimeEnvironment.getApplication(), DocDetailActivity.class)
				.putExtra("note", NoteFactory.createDemoNote());
		DocDetailActivity detail = Robolectric.buildActivity(DocDetailActivity.class, doc).setup().get();
		// The page is read back from the last loadDataWithBaseURL call recorded by the WebView's
		// shadow.
		String html = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		// 28px for the English text and 20px for the Chinese text are the sizes expected after
		// choosing the bigger font.
		assertTrue(html.contains(".english {color:#191919;font-size:28px;}"));
		assertTrue(html.contains(".china {color:#999999;font-size:20px;}"));
		ImageView icon = detail.findViewById(R.id.playModel);
		// getCreatedFromResId shows which drawable resource the icon was loaded from, here the
		// single-play icon.
		assertEquals(R.drawable.play_single_circle, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
