/*
 * Looks up a word through TranslateActivity that must come from the server. The popup opens at
 * once, then its meanings fill in and the wait label is hidden. The popup's more button then opens
 * WordBookDetailActivity, whose example panel becomes visible once the server's examples arrive.
 */
package com.tormevex.etool.wordbook;

import com.calmetra.enote.TestSupport;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmetra.enote.R;
import com.tormevex.etool.translate.TranslateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import appserver.AppServer;

import static com.calmetra.enote.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordServerLookupTest {

	@Test
	public void wordMissingFromLocalDictionaryComesFromServerWithExamples() throws Exception {
		TestSupport.resetStatic(WordBookSQLDataMan.class, "instance");
		AppServer.start();

		// "parallel" is not in the local dictionary; the server's glossary has it.
		TranslateActivity query = Robolectric.buildActivity(TranslateActivity.class).setup().get();
		((EditText) query.findViewById(R.id.wordEdit)).setText("parallel");
		query.findViewById(R.id.queryWordBtn).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		TextView means = popup.findViewById(R.id.wordMeans);
		// The meanings arrive after the popup is shown, so the test polls the text until the
		// server's answer appears.
		waitUntil(() -> means.getText().toString().contains("adj. 平行的;"));
		assertEquals(View.GONE, popup.findViewById(R.id.waitLabel).getVisibility());

		popup.findViewById(R.id.moreBtn).performClick();
		// The detail screen is started only after a later step, so the test waits with
		// peekNextStartedActivity. That call leaves the intent in place for getNextStartedActivity
		// on the next line.
		waitUntil(() -> shadowOf(query).peekNextStartedActivity() != null);
		Intent next = shadowOf(query).getNextStartedActivity();
		WordBookDetailActivity detail = Robolectric.buildActivity(WordBookDetailActivity.class, next).setup().get();
		assertEquals("parallel", ((TextView) detail.findViewById(R.id.word)).getText().toString());
		waitUntil(() -> detail.demoPanel.getVisibility() == View.VISIBLE);
		// Examples are numbered from 1, and each translation sits on the line after its sentence.
		assertTrue(detail.demoText.getText().toString().startsWith("1. The two roads are parallel.\n这两条路是平行的。"));
	}
}
