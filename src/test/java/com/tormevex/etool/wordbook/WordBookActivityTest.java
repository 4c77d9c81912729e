/*
 * Saves two words through WordBookSQLDataMan, then opens WordBookActivity from the home screen's
 * more menu and checks that the newest word is listed first. Clicking a row opens
 * WordBookDetailActivity with the word, meanings and spelling. Its favorite button removes the
 * word and adds it back, switching its drawable each time. Its dictionary button starts
 * WebBrowserActivity on the word's dictionary page.
 */
package com.tormevex.etool.wordbook;

import com.calmetra.enote.TestSupport;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.calmetra.enote.R;
import com.calmetra.enote.Tabhome;
import com.tormevex.etool.WebBrowserActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;


import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordBookActivityTest {

	@Before
	public void setUp() throws Exception {
		AppServer.start();
		TestSupport.resetStatic(WordBookSQLDataMan.class, "instance");
	}

	private static void save(String word, String means, String spell) throws InterruptedException {
		WordBook book = new WordBook();
		book.setWord(word);
		book.setMeans(means);
		book.setSpell(spell);
		WordBookSQLDataMan.getDbDataManager().saveWordbook(book);
		// Pauses briefly so the two rows are not saved at the same moment.
		Thread.sleep(5);
	}

	@Test
	public void menuOpensWordBookNewestFirstAndDetailTogglesAndOpensDictionary() throws Exception {
		save("apple", "n. 苹果;\n", "美/ˈæpl/");
		save("river", "n. 河;\n", "美/ˈrɪvər/");
		// Reads the ids straight from favorite_word to show that apple got 1 and river got 2. The
		// river-first list below is therefore newest-first and not insertion order.
		List<String[]> ids = WordBookSQLDataMan.getDbDataManager().getWritableExecutor()
				.queryRows("select id from favorite_word order by id", new String[] {});
		assertEquals("1 2", ids.get(0)[0] + " " + ids.get(1)[0]);

		Tabhome home = Robolectric.buildActivity(Tabhome.class).setup().get();
		home.findViewById(R.id.moreBtn).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.wordbook));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(WordBookActivity.class.getName(), next.getComponent().getClassName());

		WordBookActivity list = Robolectric.buildActivity(WordBookActivity.class, next).setup().get();
		ListView listView = list.findViewById(R.id.wordbookList);
		// The list has no child rows until it is measured and laid out, so getChildAt would find
		// nothing without these two calls.
		listView.measure(0, 0);
		listView.layout(0, 0, 480, 800);
		assertEquals("river", ((TextView) listView.getChildAt(0).findViewById(R.id.rowWord)).getText().toString());
		assertEquals("apple", ((TextView) listView.getChildAt(1).findViewById(R.id.rowWord)).getText().toString());

		// Position 1 is apple, the older of the two words.
		shadowOf(listView).performItemClick(1);
		WordBookDetailActivity detail = Robolectric.buildActivity(WordBookDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("apple", ((TextView) detail.findViewById(R.id.word)).getText().toString());
		// The saved meanings end in a newline that the detail screen does not show.
		assertEquals("n. 苹果;", ((TextView) detail.findViewById(R.id.wordMeans)).getText().toString());
		assertEquals("美/ˈæpl/", ((TextView) detail.findViewById(R.id.wordSpell)).getText().toString());

		View favor = detail.findViewById(R.id.favorBtn);
		// Apple is in the word book, so the first click removes it and shows the add drawable. The
		// second click adds it back and shows the delete drawable.
		favor.performClick();
		assertFalse(WordBookSQLDataMan.getDbDataManager().isExistWordBook("apple"));
		assertEquals(R.drawable.ic_quick_query_add_pressed, shadowOf(favor.getBackground()).getCreatedFromResId());
		favor.performClick();
		assertTrue(WordBookSQLDataMan.getDbDataManager().isExistWordBook("apple"));
		assertEquals(R.drawable.ic_quick_query_del_pressed, shadowOf(favor.getBackground()).getCreatedFromResId());

		detail.findViewById(R.id.dictBtn).performClick();
		// The dictionary button puts the page address for the word in the "url" extra and the
		// screen title in "title".
		Intent web = shadowOf(detail).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.youdao.com/dict?le=eng&q=apple", web.getStringExtra("url"));
		assertEquals("单词详情", web.getStringExtra("title"));
	}
}
