/*
 * Checks that each pronunciation button downloads its sound into the FollowReadDownloadMgr cache
 * and plays that file. The buttons are in the document page's word-lookup popup, on the word-book
 * detail screen, and in the note item editor. setUp reuses PlayBarTest.resetSound and also clears
 * the word-book database singleton and AudioMgr's static player. assertPlays deletes the file,
 * registers a clip, taps the button, then waits on the given player. Word buttons are checked
 * against AudioMgr's player, and the editor's buttons against the FollowReadDataMan player.
 */
package com.calmetra.enote;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;

import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.TranslateItem;
import com.tormevex.etool.wordbook.AudioMgr;
import com.tormevex.etool.wordbook.WordBook;
import com.tormevex.etool.wordbook.WordBookDetailActivity;
import com.tormevex.etool.wordbook.WordBookSQLDataMan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PronunciationTest {

	@Before
	public void setUp() throws Exception {
		PlayBarTest.resetSound();
		TestSupport.resetStatic(WordBookSQLDataMan.class, "instance");
		TestSupport.resetStatic(AudioMgr.class, "mediaPlayer");
	}

	/**
	 * Reads AudioMgr's private static player by reflection. It is null until AudioMgr creates one.
	 * Reflection errors are wrapped so the method fits a Supplier.
	 */
	static MediaPlayer wordPlayer() {
		try {
			Field f = AudioMgr.class.getDeclaredField("mediaPlayer");
			f.setAccessible(true);
			return (MediaPlayer) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** A tap on the button downloads the url's sound into the cache and plays that file. */
	static void assertPlays(View button, Supplier<MediaPlayer> player, String url) {
		String path = FollowReadDownloadMgr.getAudioPath(url);
		// Deleting first means the exists check at the end proves that the tap downloaded the
		// file.
		new File(path).delete();
		// Registers a 500 ms clip with no preparation delay, so the shadow player can play this
		// path.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(500, 0));
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		// The supplier is read on every poll because the player may only be created by the tap.
		// The null check covers the time before that.
		TestSupport.waitUntil(() -> player.get() != null && player.get().isPlaying()
				&& DataSource.toDataSource(path).equals(shadowOf(player.get()).getDataSource()));
		assertTrue(new File(path).exists());
	}

	@Test
	public void pronunciationButtonsPlayTheirWordOrText() {
		Note note = new Note();
		note.setSourceText("Thank you.");
		TranslateItem item = new TranslateItem();
		item.setLine("Thank you.");
		item.setTranslate("谢谢你。");
		note.getItems().add(item);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocDetailActivity.class).putExtra("note", note);

		// a tapped word of the page opens the word lookup; its spelling is read aloud
		ActivityController<DocDetailActivity> doc = Robolectric.buildActivity(DocDetailActivity.class, intent).setup();
		WebView webView = doc.get().findViewById(R.id.webview);
		((DocDetailActivity.ReadBrowserApi) shadowOf(webView).getJavascriptInterface("readBrowserApi"))
				.showTranslate("about", "", "", "");
		View lookup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The expected URL for "about" ends in type=2, while the word-book screen's URL for
		// "again" ends in type=1.
		assertPlays(lookup.findViewById(R.id.readBtn), PronunciationTest::wordPlayer,
				"http://dict.youdao.com/dictvoice?audio=about&type=2");
		// The document screen is destroyed before the next screen is built.
		doc.destroy();

		WordBook word = new WordBook();
		word.setWord("again");
		word.setSpell("英[əˈɡen]");
		WordBookDetailActivity detail = Robolectric.buildActivity(WordBookDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WordBookDetailActivity.class).putExtra("wordBook", word)).setup().get();
		assertPlays(detail.findViewById(R.id.readBtn), PronunciationTest::wordPlayer,
				"http://dict.youdao.com/dictvoice?audio=again&type=1");

		// Copying the intent keeps its note extra. The copy is retargeted to the editor and given
		// the item as "noteItem".
		EditNoteItemActivity edit = Robolectric.buildActivity(EditNoteItemActivity.class,
				new Intent(intent).setClass(RuntimeEnvironment.getApplication(), EditNoteItemActivity.class)
						.putExtra("noteItem", item)).setup().get();
		// The English button reads the line and the Chinese button reads its translation. Both use
		// AudioLoader speak URLs and the shared FollowReadDataMan player.
		assertPlays(edit.findViewById(R.id.readEnBtn), PlayBarTest::player, AudioLoader.getSpeakUrl("Thank you."));
		assertPlays(edit.findViewById(R.id.readChBtn), PlayBarTest::player, AudioLoader.getSpeakUrl("谢谢你。"));
	}
}
