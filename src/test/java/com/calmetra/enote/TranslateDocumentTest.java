/*
 * Follows a typed text from the main tab to a saved, translated document. The counter and clear
 * button react to typing. Submitting opens DocDetailActivity, whose page shows each English
 * sentence before its translation, and the note is saved to NoteStore. With AppServer stopped, a
 * new text only gets a failure toast and no English paragraphs, while NoteFactory.demoText still
 * renders. tearDown restarts the server because the test stops it.
 */
package com.calmetra.enote;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.NoteStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import appserver.AppServer;

import static com.calmetra.enote.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranslateDocumentTest {
	/**
	 * Two sentences, so the saved note is expected to have two items.
	 */
	private static final String TEXT = "Time is money. The journey is long.";

	@Before
	public void setUp() throws Exception {
		TestSupport.resetStatic(NoteStore.class, "instance");
		AppServer.start();
	}

	@After
	public void tearDown() throws Exception {
		AppServer.start();
	}

	@Test
	public void typedTextBecomesSavedTranslatedDocument() {
		Tabhome home = Robolectric.buildActivity(Tabhome.class).setup().get();
		EditText input = home.findViewById(R.id.inputEdit);
		TextView count = home.findViewById(R.id.inputCount);
		View clear = home.findViewById(R.id.inputClear);

		input.setText(TEXT);
		// The counter is worked out from the full text length: 14 + 1 + 20 = 35 characters.
		assertEquals("您输入了" + TEXT.length() + "个字符", count.getText().toString());
		assertTrue(clear.isShown());
		WebView page = submit(home).webView;
		// html is read again on every poll because the page may be reloaded as translations
		// arrive.
		waitUntil(() -> html(page).contains("<p class=\"china\">这旅程是 long.</p>"));
		// Each English sentence is placed before its translation in the page.
		assertTrue(html(page).indexOf("Time is money.") < html(page).indexOf("时间是 money."));
		waitUntil(() -> NoteStore.getInstance().listNotes().size() == 2);
		// Waits for AppServer to record an "enote-doc-detail" event whose content is the submitted
		// text.
		waitUntil(() -> hasEvent("enote-doc-detail", TEXT));

		// A new document leaves the translated one with its sentences in the list, and empties the tab.
		home.findViewById(R.id.addBtn).performClick();
		assertEquals("", input.getText().toString());
		assertFalse(clear.isShown());
		assertEquals(2, find(TEXT).getItems().size());
		DocIndexActivity index = Robolectric.buildActivity(DocIndexActivity.class).setup().get();
		assertTrue(TestSupport.hasText(index.findViewById(R.id.xListView), "Time is money."));

		// With the server down, a new text leaves the page as it was; the demo text comes from the table.
		AppServer.stop();
		input.setText("Space is here. All the time.");
		DocDetailActivity failed = submit(home);
		waitUntil(() -> "无法翻译，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure, the progress dialog is dismissed and the page has no English
		// paragraphs.
		assertFalse(failed.progressDialog.isShowing());
		assertFalse(html(failed.webView).contains("class=\"english\""));
		input.setText(NoteFactory.demoText);
		WebView cached = submit(home).webView;
		waitUntil(() -> html(cached).contains("生活就像翻译"));
	}

	/**
	 * Taps submit, takes the intent it started, and builds the document screen from a copy of that
	 * intent.
	 */
	private static DocDetailActivity submit(Tabhome home) {
		home.findViewById(R.id.submitBtn).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// The note travels in a parcel, as between real activities.
		Parcel p = Parcel.obtain();
		// The intent is written to the parcel, which is then rewound to position 0; without the
		// rewind, createFromParcel would read from the end. This makes the note survive
		// parcelling.
		next.writeToParcel(p, 0);
		p.setDataPosition(0);
		return Robolectric.buildActivity(DocDetailActivity.class, Intent.CREATOR.createFromParcel(p)).setup().get();
	}

	/**
	 * Returns the data of the page's last loadDataWithBaseURL call.
	 */
	private static String html(WebView page) {
		return shadowOf(page).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Stored source text may join sentences with newlines, so they are turned into spaces before
	 * comparing. Returns null when no note matches.
	 */
	private static Note find(String text) {
		for (Note n : NoteStore.getInstance().listNotes())
			if (n.getSourceText().replace("\n", " ").equals(text))
				return n;
		return null;
	}

	/**
	 * True when any recorded AppServer event has both the given tag and the given content.
	 */
	private static boolean hasEvent(String tag, String content) {
		for (Map<String, String> e : AppServer.events())
			if (tag.equals(e.get("tag")) && content.equals(e.get("content")))
				return true;
		return false;
	}
}
