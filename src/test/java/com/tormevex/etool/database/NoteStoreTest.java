/*
 * Checks NoteStore's translation and note tables on a fresh store for each test, made by nulling
 * the singleton before getInstance. Saving the same line again keeps one translation row with the
 * last non-blank translation. Saving a note again updates its row, rebuilds its text from its
 * items and moves it to the front. A note with no items is not stored.
 */
package com.tormevex.etool.database;

import com.calmetra.enote.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoteStoreTest {
	NoteStore store;

	@Before
	public void freshStore() throws Exception {
		TestSupport.resetStatic(NoteStore.class, "instance");
		store = NoteStore.getInstance();
	}

	@Test
	public void oneTranslationRowPerLineAndBlankOnesIgnored() {
		// The second save replaces the first. The blank translation and the blank line are not
		// stored, so one row remains.
		store.saveTranslation(TestSupport.item("Time is money.", "时间是金钱。"));
		store.saveTranslation(TestSupport.item("Time is money.", "时间就是金钱。"));
		store.saveTranslation(TestSupport.item("Time is money.", ""));
		store.saveTranslation(TestSupport.item("", "空"));
		assertEquals("时间就是金钱。", store.findTranslation("Time is money.").getTranslate());
		// Raw SQL over the executor counts the rows directly, instead of going through
		// findTranslation.
		assertEquals(1, store.getWritableExecutor().queryRows("select line from translate", new String[]{}).size());
	}

	@Test
	public void savingANoteAgainUpdatesItsRowWithRebuiltTextAndPutsItFirst() throws Exception {
		Note a = new Note();
		a.setDigest("a");
		a.getItems().add(TestSupport.item("First.", "一。"));
		a.getItems().add(TestSupport.item("Second.", "二。"));
		a.setUpdateTime(1L);
		store.saveNote(a);
		// The source text is rebuilt from the items, joined by "\n".
		assertEquals("First.\nSecond.", store.findNoteByDigest("a").getSourceText());
		// The short sleeps give each save a later update time, so the list order can be checked.
		Thread.sleep(5);
		Note b = new Note();
		b.setDigest("b");
		b.getItems().add(TestSupport.item("Other.", "别的。"));
		store.saveNote(b);
		Thread.sleep(5);

		// Removing the second item and renaming the note: the re-save must update note "a" rather
		// than add a note, giving text "First." and the first place in the list.
		a.getItems().remove(1);
		a.setTitle("Renamed");
		store.saveNote(a);
		List<Note> notes = store.listNotes();
		assertEquals(2, notes.size());
		assertEquals("a|Renamed|First.", notes.get(0).getDigest() + "|" + notes.get(0).getTitle() + "|" + notes.get(0).getSourceText());
		assertTrue(notes.get(0).getUpdateTime() > notes.get(1).getUpdateTime());
		// The list and a lookup by digest give the same update time.
		assertEquals(notes.get(0).getUpdateTime(), store.findNoteByDigest("a").getUpdateTime());

		// A note without items has no text and is not stored.
		Note empty = new Note();
		empty.setDigest("empty");
		store.saveNote(empty);
		assertFalse(store.hasNote("empty"));
	}
}
