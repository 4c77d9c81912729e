/*
 * Checks TextSplitter on HTML and plain text: a div's text counts only when the div holds no
 * paragraph, inline tags are flattened, "Mr." and a period after a number do not end a sentence,
 * and a closing quote stays with its sentence.
 */
package com.tormevex.etool.database;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

public class TextSplitterTest {

	@Test
	public void takesParagraphsAndDivsWithoutParagraphsAndSplitsTheirSentences() {
		// The first div contains a paragraph, so "Outer text" is absent from both expected sets.
		String html = "<div>Outer text<p>Mr. Smith came. Did he stay? No! He <b>left</b>.</p></div>"
				+ "<div>Lone div</div><p>Short one</p>";
		assertEquals(new HashSet<>(Arrays.asList("Mr. Smith came.", "Did he stay?", "No!", "He left.", "Lone div", "Short one")),
				TextSplitter.extractSentences(html));
		assertEquals(new HashSet<>(Arrays.asList("Mr. Smith came. Did he stay? No! He left.", "Lone div", "Short one")),
				TextSplitter.extractParagraphs(html));
	}

	@Test
	public void closingQuoteStaysWithItsSentenceAndSimpleSplitKeepsNumbers() {
		String[] quoted = TextSplitter.splitSentences("He said \u201cGo.\u201d Then he left.").toArray(new String[0]);
		assertEquals(2, quoted.length);
		assertEquals("He said \u201cGo.\u201d", quoted[0]);
		// Only the second piece is trimmed, since it may keep the space that followed the closing
		// quote.
		assertEquals("Then he left.", quoted[1].trim());
		assertEquals(Arrays.asList("Step 1. Next.", "Done."), TextSplitter.splitSentencesSimple("Step 1. Next. Done."));
	}
}
