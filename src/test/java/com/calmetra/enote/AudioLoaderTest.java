/*
 * Tests AudioLoader on a note of three lines whose middle line is empty. It covers getNext
 * wrapping with setPage, and shows that playItem on an empty line leaves the current item
 * unchanged.
 */
package com.calmetra.enote;

import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.TranslateItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AudioLoaderTest {
	AudioLoader loader;
	List<TranslateItem> items;

	@Before
	public void setUp() {
		Note note = new Note();
		for (String line : new String[] {"One.", "", "Three."}) {
			TranslateItem item = new TranslateItem();
			item.setLine(line);
			note.getItems().add(item);
		}
		items = note.getItems();
		loader = new AudioLoader(note);
	}

	/** List mode wraps from the last line to the first; a page past the end changes nothing. */
	@Test
	public void nextWrapsAfterLastLineAndOutOfRangePageIsIgnored() {
		loader.setPage(2);
		assertSame(items.get(0), loader.getNext());
		loader.setPage(3);
		// Page 3 is past the three items, so the current line stays where setPage(2) left it.
		assertSame(items.get(2), loader.getCurrent());
		assertSame(items.get(1), loader.getNext());
	}

	@Test
	public void emptyLineIsNotPlayed() {
		// Item 1's line is the empty string, and after playItem the first item is still current.
		loader.playItem(items.get(1));
		assertSame(items.get(0), loader.getCurrent());
	}
}
