/*
 * Steps through a note's translated lines and plays each line's spoken audio. init or setPage
 * picks the current item and play starts it. The completion listener registered on the shared
 * FollowReadDataMan then fetches the next item and plays it, so playback chains on by itself until
 * stop. The play mode kept in preferences decides whether the same line repeats (mode 1) or the
 * index advances and wraps to the first item. Audio is fetched by URL through
 * FollowReadDownloadMgr and handed to the media player once loaded.
 */
package com.calmetra.enote;

import android.text.TextUtils;

import com.tormevex.etool.common.dta.SuperDataMan;
import com.tormevex.etool.util.MessageUtil;
import com.tormevex.etool.util.WordUtil;
import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.TranslateItem;

public class AudioLoader {
	private Note note;
	private TranslateItem current;
	/**
	 * Position of current within the note's items; setPage and getNext move it.
	 */
	private int index;

	public AudioLoader(Note note) {
		this.note = note;
		init();
	}

	public int getPlayModelValue() {
		return SuperDataMan.getPref("enote_playmodel", 0);
	}

	public void savePlayModelValue(int playModel) {
		SuperDataMan.savePref("enote_playmodel", playModel);
	}

	public void setPage(int page) {
		// A page at or past the end is ignored, leaving index and current as they were.
		if (page < note.getItems().size()) {
			this.index = page;
			this.current = note.getItems().get(page);

		}
	}

	public void play() {
		if (current != null) {
			playItem(current);
		}
	}

	public void init() {
		FollowReadDataMan.getDataMan().setPlayListener(
				new FollowReadDataMan.PlayListener() {
					@Override
					public void start(int state) {

					}

					@Override
					public void complete(int state) {
						TranslateItem item = getNext();
						if (item != null) {
							playItem(item);
						}
					}

				});

		if (note.getItems().size() > 0) {
			current = note.getItems().get(0);
		}

	}

	public TranslateItem getNext() {
		TranslateItem translateItem;
		if (getPlayModelValue() == 1) { // 单句循环
			translateItem = current;
		} else {
			if (note.getItems().size() == 0) {
				translateItem = null;
			} else {
				// Example: with 3 items and index 2, the else branch resets index to 0 and returns
				// the first item.
				if (index < note.getItems().size() - 1) {
					translateItem = note.getItems().get(index + 1);
					index = index + 1;
				} else {
					index = 0;
					translateItem = note.getItems().get(0);
				}
			}
		}
		return translateItem;
	}

	public static String getSpeakUrl(String text) {
		String speakUrl = "";
		// Chinese text gets the chn language parameter and anything else gets eng; the text is
		// encoded by WordUtil before being appended.
		if (WordUtil.isChinese(text)) {
			speakUrl = "http://dict.youdao.com/dictvoice?&rate=4&le=chn&audio="
					+ WordUtil.encode(text);
		} else {
			speakUrl = "http://dict.youdao.com/dictvoice?&rate=4&le=eng&audio="
					+ WordUtil.encode(text);
		}
		return speakUrl;
	}

	final void playItem(TranslateItem item) {
		if (item != null) {
			// An item with empty line text is skipped without changing current, so nothing starts
			// playing and no completion arrives to move the chain on.
			if (TextUtils.isEmpty(item.getLine())) {
				return;
			}
			current = item;
			playLine(item.getLine());
		}
	}

	public static void playLine(String sentence) {
		String url = getSpeakUrl(sentence);
		FollowReadDownloadMgr.loadAudio(url,
				new FollowReadDownloadMgr.AudioLoadListener() {
					@Override
					public void load(String url, String path) {
						FollowReadDataMan.getDataMan()
								.startMediaPlayer(url);
					}

					@Override
					public void fail(String url, String path) {
						MessageUtil.show("读取数据失败，请检查网络");
					}
				});
	}

	public void stop() {
		FollowReadDataMan.getDataMan().stop();
	}

	public TranslateItem getCurrent() {
		return current;
	}

}
