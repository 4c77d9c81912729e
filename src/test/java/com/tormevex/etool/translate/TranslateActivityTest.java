/*
 * Opens TranslateActivity from the home screen's query button and checks word lookup. Input of
 * only spaces is refused with a toast and opens no popup. "Apple" opens a popup showing the word
 * in lower case and its meanings.
 */
package com.tormevex.etool.translate;

import com.calmetra.enote.TestSupport;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmetra.enote.R;
import com.calmetra.enote.Tabhome;
import com.tormevex.etool.wordbook.WordBookSQLDataMan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

	@Before
	public void setUp() throws Exception {
		AppServer.start();
		// Clears the word-book data manager's static instance so this test does not share one with
		// another test.
		TestSupport.resetStatic(WordBookSQLDataMan.class, "instance");
	}

	@Test
	public void queryButtonRefusesEmptyInputAndLooksWordUp() {
		Tabhome home = Robolectric.buildActivity(Tabhome.class).setup().get();
		home.findViewById(R.id.queryBtn).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(TranslateActivity.class.getName(), next.getComponent().getClassName());

		TranslateActivity query = Robolectric.buildActivity(TranslateActivity.class, next).setup().get();
		EditText edit = query.findViewById(R.id.wordEdit);
		edit.setText("  ");
		query.findViewById(R.id.queryWordBtn).performClick();
		assertEquals("请输入要查询的单词", ShadowToast.getTextOfLatestToast());
		// The blank query stops before any popup is made, so the application's latest popup is
		// still null.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

		edit.setText("Apple");
		query.findViewById(R.id.queryWordBtn).performClick();
		View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The typed "Apple" is shown as "apple".
		assertEquals("apple", ((TextView) dialog.findViewById(R.id.word)).getText().toString());
		// The meanings keep a trailing newline here, while the word-book detail screen shows the
		// same text without it.
		assertEquals("n. 苹果;\n", ((TextView) dialog.findViewById(R.id.wordMeans)).getText().toString());
	}
}
