/*
 * Tests the saved-documents list. It checks that rows run newest first with title, first line and
 * update time, that tapping opens the detail page, that a long press deletes after a confirm
 * dialog, and that onRefresh reloads.
 */
package com.calmetra.enote;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.NoteStore;
import com.tormevex.etool.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocIndexActivityTest {

	static Note save(String digest, String line, String translate) throws Exception {
		Note note = new Note();
		note.setDigest(digest);
		note.setTitle("Title " + digest);
		note.getItems().add(TestSupport.item(line, translate));
		NoteStore.getInstance().saveNote(note);
		// Sleeps so that each note saved gets a later time than the one before, keeping the
		// newest-first order fixed.
		Thread.sleep(5);
		return note;
	}

	static String row(ListView list, int position, int id) {
		// Builds a fresh row view with no recycled view, and reads one TextView from it.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void listsNewestFirstOpensDeletesAfterConfirmAndReloadsOnPull() throws Exception {
		TestSupport.resetStatic(NoteStore.class, "instance");
		save("old", "Old line.", "旧的。");
		save("new", "New line.", "新的。");
		DocIndexActivity a = Robolectric.buildActivity(DocIndexActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.xListView);

		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Title new", row(list, 0, R.id.title));
		// The subtitle is the first line and its translation joined by a newline, and the category
		// is the update time as TimeUtil formats it.
		assertEquals("New line.\n新的。", row(list, 0, R.id.subtitle));
		Note newest = NoteStore.getInstance().findNoteByDigest("new");
		assertEquals(TimeUtil.format(newest.getUpdateTime()), row(list, 0, R.id.category));
		assertEquals("Title old", row(list, 1, R.id.title));

		shadowOf(list).performItemClick(1);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(DocDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("old", ((Note) open.getSerializableExtra("note")).getDigest());

		// A long press on row 0, the newest note, asks for confirmation. The positive button
		// deletes it once the main looper has run.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要删除此收藏吗?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Title old", row(list, 0, R.id.title));

		// A note saved after the activity started only appears once onRefresh reloads the list.
		save("third", "Third line.", "第三。");
		a.onRefresh();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Title third", row(list, 0, R.id.title));
	}
}
