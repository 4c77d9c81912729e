/*
 * Robolectric tests of the document detail page and the two edit pages it opens. Each test starts
 * from a reset NoteStore singleton holding one two-line note with its translations. open() starts
 * the detail activity the way the app does, by calling DocDetailActivity.open and building
 * whatever intent that started. Every controller made through start is recorded so the After
 * method can pause, stop and destroy it. The other helpers read the WebView's last loaded HTML,
 * the clipboard text and popup menu items, and send synthetic touches.
 */
package com.calmetra.enote;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.NoteStore;
import com.tormevex.etool.database.TranslateItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocDetailActivityTest {
	Application app;
	Note note;
	List<ActivityController<?>> opened = new ArrayList<>();

	@Before
	public void saveNote() throws Exception {
		// Resets NoteStore's static instance field so getInstance yields a store made for this
		// test, not one left by an earlier test.
		TestSupport.resetStatic(NoteStore.class, "instance");
		app = RuntimeEnvironment.getApplication();
		note = new Note();
		note.setDigest("doc-test");
		note.setTitle("My note");
		note.getItems().add(TestSupport.item("Hello world.", "你好世界。"));
		note.getItems().add(TestSupport.item("Good morning.", "早上好。"));
		// The note is saved first, then each line's translation on its own. The line-tap and copy
		// tests expect these pairs to be found in the translation table.
		NoteStore.getInstance().saveNote(note);
		for (TranslateItem i : note.getItems())
			NoteStore.getInstance().saveTranslation(i);
	}

	@After
	public void close() {
		for (ActivityController<?> c : opened)
			c.pause().stop().destroy();
	}

	<T extends android.app.Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		opened.add(c);
		return c;
	}

	ActivityController<DocDetailActivity> open() {
		DocDetailActivity.open(note, app);
		// DocDetailActivity.open is given the application as context, so the intent it started is
		// read from the application's shadow.
		return start(DocDetailActivity.class, shadowOf(app).getNextStartedActivity());
	}

	static String page(DocDetailActivity a) {
		// The page is loaded as data with a base URL, so the last such load holds the HTML shown
		// now.
		return shadowOf(a.webView).getLastLoadDataWithBaseURL().data;
	}

	String clip() {
		return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}

	static void touch(View v, int action) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now, at a fixed point of 100,100 with no meta state.
		// Only the action changes between calls.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, 100, 0));
	}

	static View popupItem(String text) {
		// The popup's content view is expected to wrap one list whose children are TextViews, and
		// an item is found by matching its text.
		ViewGroup list = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView()).getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++)
			if (((TextView) list.getChildAt(i)).getText().toString().equals(text))
				return list.getChildAt(i);
		throw new AssertionError("no popup item " + text);
	}

	@Test
	public void pageShowsLinesInChosenFontSizeAndKeepsTheChoice() {
		DocDetailActivity a = open().get();
		String html = page(a);
		for (String s : new String[] {"Hello world.", "你好世界。", "Good morning.", "早上好。", "font-size:16px;"})
			assertTrue(s, html.contains(s));

		// Opens the size popup and picks the biggest size. The page must be reloaded with the
		// english class at 28px.
		a.findViewById(R.id.fontSizeEdit).performClick();
		assertTrue(a.wordSizePopup.isShowing());
		a.wordSizePopup.getContentView().findViewById(R.id.TB_bigger).performClick();
		assertTrue(page(a).contains(".english {color:#191919;font-size:28px;}"));

		// A second open must restore the stored choice: both the page's font size and the checked
		// toggle show 28px.
		DocDetailActivity again = open().get();
		assertTrue(page(again).contains("font-size:28px;"));
		assertTrue(((ToggleButton) again.wordSizePopup.getContentView().findViewById(R.id.TB_bigger)).isChecked());
	}

	@Test
	public void copyAllPutsTitleAndLinesOnClipboard() {
		// a text just translated (from the stored lines), never renamed
		note = new Note();
		note.setDigest("doc-untitled");
		note.setSourceText("Hello world. Good morning.");
		open().get().findViewById(R.id.copyAll).performClick();
		// The untitled note gets the default title, then a blank line, then each line followed by
		// its translation from the table filled in setUp.
		assertEquals("我的文档\n\nHello world.\n你好世界。\nGood morning.\n早上好。", clip());
	}

	@Test
	public void editTitleSavesNewTitleAndRefusesEmpty() {
		ActivityController<DocDetailActivity> detail = open();
		// The edit button starts EditTitleActivity, which is then built from the detail page's
		// next started intent.
		detail.get().findViewById(R.id.docEdit).performClick();
		EditTitleActivity edit = start(EditTitleActivity.class,
				shadowOf(detail.get()).getNextStartedActivity()).get();
		assertEquals("My note", edit.titleEdit.getText().toString());

		// An empty title must give a toast and keep the edit page open.
		edit.titleEdit.setText("");
		edit.findViewById(R.id.finishBtn).performClick();
		assertEquals("文档标题不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());

		edit.titleEdit.setText("Renamed");
		edit.findViewById(R.id.finishBtn).performClick();
		assertTrue(edit.isFinishing());
		// Pausing and resuming the detail page makes it read the title again, so the rename shows.
		detail.pause().resume();
		assertEquals("Renamed", ((TextView) detail.get().findViewById(R.id.titleText)).getText().toString());
	}

	@Test
	public void tipsShowOnFirstOpeningOnlyAndTapBringsBackPlayBar() {
		DocDetailActivity a = open().get();
		// On the first open, the tips cover the play bar, and tapping the first tip hides both
		// panels and shows the bar.
		assertTrue(a.catchTipsPanel.isShown() && a.catchTipsFirstPanel.isShown());
		assertFalse(a.playPanel.isShown());
		a.catchTipsFirstPanel.performClick();
		assertFalse(a.catchTipsPanel.isShown() || a.catchTipsFirstPanel.isShown());
		assertTrue(a.playPanel.isShown());

		// A second open must skip the tips, so the seen state has to persist between openings.
		DocDetailActivity again = open().get();
		assertFalse(again.catchTipsPanel.isShown() || again.catchTipsFirstPanel.isShown());
		assertTrue(again.playPanel.isShown());
	}

	@Test
	public void tapOnTranslationLineOpensLineLookupFromTranslateTable() {
		DocDetailActivity a = open().get();
		// The JavaScript bridge is fetched by the name it was registered under and called
		// directly, as a tap in the page would call it.
		DocDetailActivity.ReadBrowserApi api = (DocDetailActivity.ReadBrowserApi) shadowOf(a.webView)
				.getJavascriptInterface("readBrowserApi");
		api.play("Good morning.", note.getItems().get(1).getDigest());
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// answered from the translate table at once, without idling for a server answer
		assertEquals("Good morning.", ((EditText) popup.getContentView().findViewById(R.id.means)).getText().toString());
		assertEquals("早上好。", ((EditText) popup.getContentView().findViewById(R.id.chMeans)).getText().toString());
	}

	@Test
	public void draggingBubbleMarksSentenceThenCopiesOrOpensEdit() {
		DocDetailActivity a = open().get();
		DocDetailActivity.ReadBrowserApi api = (DocDetailActivity.ReadBrowserApi) shadowOf(a.webView)
				.getJavascriptInterface("readBrowserApi");
		String id = note.getItems().get(0).getDigest();
		for (String choice : new String[] {"复制", "编辑"}) {
			// Each pass drags the catch button over the page, which must inject markSentence. The
			// page's answer is then simulated through translateLine, and releasing brings up a
			// popup menu with the choice to press.
			touch(a.catchButton, MotionEvent.ACTION_DOWN);
			touch(a.webView, MotionEvent.ACTION_MOVE);
			assertTrue(shadowOf(a.webView).getLastLoadedUrl().contains("window.catchWord.markSentence("));
			// The first argument joins the line's digest and its text with #.
			api.translateLine(id + "#Hello world.", "0", "0.2", "0");
			touch(a.webView, MotionEvent.ACTION_UP);
			// A short idle lets the popup be shown before its items are searched.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			popupItem(choice).performClick();
		}
		// The copy pass left the line on the clipboard, and the edit pass started
		// EditNoteItemActivity with that line as its extra.
		assertEquals("Hello world.", clip());
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(EditNoteItemActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(id, ((TranslateItem) edit.getSerializableExtra("noteItem")).getDigest());
	}

	@Test
	public void editLineShowsCountsSavesBothAndRefusesEmpty() {
		// EditNoteItemActivity gets the note and the line to edit as serializable extras.
		Intent intent = new Intent(app, EditNoteItemActivity.class).putExtra("note", note)
				.putExtra("noteItem", note.getItems().get(0));
		EditNoteItemActivity a = start(EditNoteItemActivity.class, intent).get();
		assertEquals("Hello world.", a.engEdit.getText().toString());
		assertEquals("你好世界。", a.chEdit.getText().toString());
		// Counts are characters including space and punctuation: Hello world. has 12 and 你好世界。 has
		// 5.
		assertEquals("12个字符", ((TextView) a.findViewById(R.id.enTextCount)).getText().toString());
		assertEquals("5个字符", ((TextView) a.findViewById(R.id.chTextCount)).getText().toString());

		// Clearing either side must be refused with a toast.
		a.chEdit.setText("");
		a.findViewById(R.id.finishBtn).performClick();
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		a.engEdit.setText("Hello there.");
		a.chEdit.setText("你好。");
		a.findViewById(R.id.finishBtn).performClick();
		assertTrue(a.isFinishing());
		// Both the note's stored line and the translation table must change, with the new English
		// line now the key for the translation.
		TranslateItem saved = NoteStore.getInstance().findNoteByDigest("doc-test").getItems().get(0);
		assertEquals("Hello there.|你好。", saved.getLine() + "|" + saved.getTranslate());
		assertEquals("你好。", NoteStore.getInstance().findTranslation("Hello there.").getTranslate());
	}
}
