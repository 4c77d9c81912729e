/*
 * Drives the document screen's play bar against the local AppServer, using a saved note of two
 * lines. Each test taps a control, then waits for the shared FollowReadDataMan player to be
 * playing a given line's cached file. setUp clears the sound singletons and download states
 * through resetSound and deletes both cached files, so the first play of each line must download
 * it. tearDown destroys the activity. Because path registers each file as a 1000 ms clip, idling
 * the main looper for 1000 ms ends the clip and moves playback on.
 */
package com.calmetra.enote;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.NoteStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayBarTest {
	/**
	 * Index 0 is the line the bar starts on, and index 1 is the line it moves to after the first
	 * clip ends.
	 */
	static final String[] LINES = {"Good morning.", "See you later."};
	ActivityController<DocDetailActivity> controller;
	DocDetailActivity activity;

	/** The cached file of a line's sound, deleted first and known to the shadow player. */
	static String path(String line) {
		// The cache file is derived from the line's speak URL, so the same line always gives the
		// same path. Calling this again only registers the same clip info again.
		String path = FollowReadDownloadMgr.getAudioPath(AudioLoader.getSpeakUrl(line));
		// MediaInfo(1000, 0) gives the shadow player a 1000 ms clip with no preparation delay for
		// this file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		return path;
	}

	static MediaPlayer player() {
		return FollowReadDataMan.getDataMan().getMediaPlayer();
	}

	/**
	 * A bare isPlaying would also hold while the other line plays, so the player's data source
	 * must also be this path's.
	 */
	static boolean playing(String path) {
		return player().isPlaying() && DataSource.toDataSource(path).equals(shadowOf(player()).getDataSource());
	}

	/** Drops the sound singletons and download states left by earlier tests in this JVM. */
	static void resetSound() throws Exception {
		AppServer.start();
		// Nulling these statics makes the next getInstance or getDataMan call build fresh objects
		// for this test's application.
		TestSupport.resetStatic(NoteStore.class, "instance");
		TestSupport.resetStatic(FollowReadDataMan.class, "instance");
		TestSupport.resetStatic(FollowReadDataMan.class, "mediaPlayer");
		// The map is emptied in place rather than replaced, so no line keeps a download state
		// recorded by an earlier test.
		Field status = FollowReadDownloadMgr.class.getDeclaredField("downloadStatus");
		status.setAccessible(true);
		((Map<?, ?>) status.get(null)).clear();
	}

	@Before
	public void setUp() throws Exception {
		resetSound();
		Note note = new Note();
		note.setSourceText(LINES[0] + " " + LINES[1]);
		note.setDigest("playbar-note");
		note.setTitle("play bar");
		for (String line : LINES) {
			// With the file gone, the exists checks later can only pass if the tap downloaded the
			// file from AppServer.
			new File(path(line)).delete();
			note.getItems().add(TestSupport.item(line, "译文"));
		}
		NoteStore.getInstance().saveNote(note);
		// setup() runs the activity through create, start and resume, with the saved note as its
		// "note" extra.
		controller = Robolectric.buildActivity(DocDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DocDetailActivity.class).putExtra("note", note)).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		controller.destroy();
	}

	/**
	 * Returns the resource id the view's drawable was created from, so icons can be compared with
	 * R.drawable ids.
	 */
	static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playBarPlaysLinesInTurnRepeatsInSingleModeAndStops() throws Exception {
		TextView title = activity.findViewById(R.id.playTitle);
		title.performClick();
		TestSupport.waitUntil(() -> playing(path(LINES[0])));
		assertTrue(new File(path(LINES[0])).exists());
		TestSupport.waitUntil(() -> title.getText().toString().equals(LINES[0]));

		// the clip ends: the next line is fetched and played, and the bar shows it
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		TestSupport.waitUntil(() -> playing(path(LINES[1])));
		TestSupport.waitUntil(() -> title.getText().toString().equals(LINES[1]));

		ImageView mode = activity.findViewById(R.id.playModel);
		// The bar starts in list loop. One tap switches it to single-line loop, with a toast and
		// an icon change.
		assertEquals(R.drawable.liebiao_xunhuan, icon(mode));
		mode.performClick();
		assertEquals("单句循环已开启", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.play_single_circle, icon(mode));

		// single-line loop repeats the line, from the cache: the server is down meanwhile
		AppServer.stop();
		// The finally block restarts the server even if the check fails, so later steps and tests
		// still have it.
		try {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			assertTrue(playing(path(LINES[1])));
		} finally {
			AppServer.start();
		}

		// A second tap returns to list loop.
		mode.performClick();
		assertEquals("列表循环已开启", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.liebiao_xunhuan, icon(mode));

		ImageView play = activity.findViewById(R.id.playImage);
		// The play button stops playback and switches its icon back to the play image.
		play.performClick();
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.play_bar1_btn_play, icon(play));
	}

	@Test
	public void lineListMarksCurrentLineAndPlaysTappedLine() {
		activity.findViewById(R.id.playBtn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = popup.getContentView().findViewById(R.id.listView);
		// The rows appear only after the looper delivers them, so the count is polled rather than
		// read once.
		TestSupport.waitUntil(() -> list.getChildCount() == 2);
		for (int i = 0; i < 2; i++) {
			View row = list.getChildAt(i);
			TextView text = row.findViewById(R.id.title);
			assertEquals(LINES[i], text.getText().toString());
			assertEquals(i == 0 ? 0xFF4DA9EB : 0xFF6D6D6D, text.getCurrentTextColor());
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.icon).getVisibility());
		}

		// Tapping row 1 (position 1, id 1) closes the popup and plays that line.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertFalse(popup.isShowing());
		TestSupport.waitUntil(() -> playing(path(LINES[1])));
	}

	@Test
	public void failedDownloadShowsMessageAndPlaysNothing() throws Exception {
		// With the server down, the first line's download fails. The test waits for the failure
		// toast, restarts the server in finally, then checks that nothing plays and no cache file
		// was left.
		AppServer.stop();
		try {
			activity.findViewById(R.id.playImage).performClick();
			TestSupport.waitUntil(() -> "读取数据失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			AppServer.start();
		}
		assertFalse(player().isPlaying());
		assertFalse(new File(path(LINES[0])).exists());
	}
}
