/*
 * Checks the word-lookup popup for a word the server does not know, opened by calling the demo
 * note page's readBrowserApi. Then the favourite button adds the word to the word book and removes
 * it again, switching its background each time. setUp starts AppServer and clears the NoteStore
 * and word-book database singletons.
 */
package com.calmetra.enote;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormevex.etool.database.NoteStore;
import com.tormevex.etool.wordbook.WordBookSQLDataMan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordLookupDialogTest {

	@Before
	public void setUp() throws Exception {
		AppServer.start();
		TestSupport.resetStatic(NoteStore.class, "instance");
		TestSupport.resetStatic(WordBookSQLDataMan.class, "instance");
	}

	/** "answer" is only in the local dictionary (the server does not know it). */
	@Test
	public void tappedWordShowsLocalEntryAndFavourToggles() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocDetailActivity.class)
				.putExtra("note", NoteFactory.createDemoNote());
		DocDetailActivity doc = Robolectric.buildActivity(DocDetailActivity.class, intent).setup().get();
		DocDetailActivity.ReadBrowserApi api = (DocDetailActivity.ReadBrowserApi)
				shadowOf(doc.webView).getJavascriptInterface("readBrowserApi");
		// The word is passed capitalised, but the popup shows it in lower case.
		api.showTranslate("Answer", "", "", "");
		// Lets the lookup work on other threads post its results for 300 ms.
		TestSupport.settle(300);

		View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("answer", ((TextView) dialog.findViewById(R.id.word)).getText().toString());
		// Each part of speech takes one line, ending in ";\n".
		assertEquals("n. 回答；答案;\nv. 回答；答复;\n", ((TextView) dialog.findViewById(R.id.wordMeans)).getText().toString());
		assertEquals("美/ˈænsər/", ((TextView) dialog.findViewById(R.id.wordSpell)).getText().toString());
		// The waiting label is hidden once the entry is shown.
		assertEquals(View.GONE, dialog.findViewById(R.id.waitLabel).getVisibility());

		View favor = dialog.findViewById(R.id.favorWordBtn);
		// The add background shows before the first tap, the delete background while the word is
		// saved, and the add background again after the second tap.
		assertEquals(R.drawable.ic_quick_query_add_pressed, shadowOf(favor.getBackground()).getCreatedFromResId());
		favor.performClick();
		assertTrue(WordBookSQLDataMan.getDbDataManager().isExistWordBook("answer"));
		assertEquals(R.drawable.ic_quick_query_del_pressed, shadowOf(favor.getBackground()).getCreatedFromResId());
		favor.performClick();
		assertFalse(WordBookSQLDataMan.getDbDataManager().isExistWordBook("answer"));
		assertEquals(R.drawable.ic_quick_query_add_pressed, shadowOf(favor.getBackground()).getCreatedFromResId());
	}
}
