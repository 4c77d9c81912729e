/*
 * Checks that Translator.translate takes sentences already saved in NoteStore from the store,
 * sends only the others to the server, and then saves the server's answers. The callback gets one
 * list of TranslateItem in first-seen order, with the repeated "Life is good." listed once. After
 * that, the store is polled until the new lines appear.
 */
package com.tormevex.etool.database;

import com.calmetra.enote.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

import static com.calmetra.enote.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {

	@Before
	public void setUp() throws Exception {
		// Clears the NoteStore singleton so that only the row saved below is cached, and nothing
		// is left over from another test.
		TestSupport.resetStatic(NoteStore.class, "instance");
		AppServer.start();
	}

	@Test
	public void partlyCachedTextAsksOnlyForTheRestAndSavesIt() {
		NoteStore.getInstance().saveTranslation(TestSupport.item("Time is money.", "时间就是金钱。"));
		List<Object> answers = new ArrayList<>();
		Translator.getInstance().translate("Life is good. Time is money.\nSpace is here. Life is good.", new Translator.Callback() {
			@Override
			public void onResult(Object key, Object result, boolean cached) {
				answers.add(result);
				answers.add(cached);
			}

			@Override
			public void onError(Object key, String message) {
				answers.add(message);
			}
		});
		// The result can arrive later than the translate call, so the test waits for the first
		// callback.
		waitUntil(() -> !answers.isEmpty());
		StringBuilder got = new StringBuilder();
		for (TranslateItem i : (List<TranslateItem>) answers.get(0))
			got.append(i.getLine()).append('=').append(i.getTranslate()).append('|');
		// Sent to the server, the cached sentence would come back as the server's word-by-word text.
		assertEquals("Life is good.=生活是好的.|Time is money.=时间就是金钱。|Space is here.=空间是这里.|", got.toString());
		// The flag is false because part of the list came from the server, even though one line
		// came from the store.
		assertEquals(false, answers.get(1));
		// Saving the server's lines can finish after the callback, so the test waits for them
		// separately.
		waitUntil(() -> NoteStore.getInstance().findTranslation("Life is good.") != null
				&& NoteStore.getInstance().findTranslation("Space is here.") != null);
		assertEquals("空间是这里.", NoteStore.getInstance().findTranslation("Space is here.").getTranslate());
	}
}
