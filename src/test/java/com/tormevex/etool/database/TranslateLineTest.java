package com.tormevex.etool.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TranslateLineTest {

	static TranslateLine line(String accent, String explanation) {
		TranslateLine line = new TranslateLine();
		line.setAccent(accent);
		line.setExplanation(explanation);
		return line;
	}

	/** An empty marker hides its text; the word text falls back to the explanation only without an accent. */
	@Test
	public void emptyPhoneticMarkersAndWordTextFallback() {
		TranslateLine emptyUk = line("英[]", "美[ə]");
		assertEquals("", emptyUk.getAccent());
		assertEquals("", emptyUk.getWordText());
		assertEquals("美[ə]", emptyUk.getExplanation());
		assertEquals("", line("美[]", "美[ə]").getExplanation());
		assertEquals("美[ə]", line("", "美[ə]").getWordText());
		assertEquals("英[ə]", line("英[ə]", "美[ʌ]").getWordText());
	}
}
