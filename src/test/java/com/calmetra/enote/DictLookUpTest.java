/*
 * Tests DictLookUp in two ways. First, against the bundled dictionary: a capitalised query finds a
 * lowercase entry, while a mere prefix or an empty word gives null. Second, against an injected
 * entry list: among case variants, the exact spelling wins.
 */
package com.calmetra.enote;

import com.tormevex.etool.database.TranslateLine;
import com.youdao.dict.queryserver.local.LocalDictParser;
import com.youdao.dict.queryserver.local.SYDDictResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DictLookUpTest {

	/** "Answer" is only in the dictionary as "answer"; "bookm" only begins "bookmark". */
	@Test
	public void caseInsensitiveMatchFoundButPrefixAndEmptyGiveNull() {
		TranslateLine line = DictLookUp.query("Answer");
		assertEquals("n. 回答；答案;\nv. 回答；答复;\n", line.getSentences());
		// The UK phonetic is expected from getPhrase and the US one from getAccent.
		assertEquals("英/ˈɑːnsə(r)/", line.getPhrase());
		assertEquals("美/ˈænsər/", line.getAccent());
		assertNull(DictLookUp.queryWord("bookm"));
		assertNull(DictLookUp.queryWord(""));
	}

	/** Between case variants the exact one wins, whether it comes before or after the others. */
	@Test
	public void exactMatchWinsOverCaseVariants() throws Exception {
		// Entries are built through the declared two-string constructor by reflection. Each text
		// is the word, UK, US and meaning separated by tabs.
		Constructor<SYDDictResult> make = SYDDictResult.class.getDeclaredConstructor(String.class, String.class);
		make.setAccessible(true);
		List<SYDDictResult> entries = new ArrayList<>();
		for (String word : new String[] {"polish", "Polish", "POLISH"})
			entries.add(make.newInstance(word, word + "\tuk\tus\t" + word + " meaning"));
		Field field = LocalDictParser.class.getDeclaredField("entries");
		field.setAccessible(true);
		// Replaces the static entry list for this test. The finally block puts null back so the
		// injected list does not outlive the test.
		field.set(null, entries);
		try {
			// Polish sits between polish and POLISH, so the exact match must beat variants both
			// before and after it.
			assertEquals("Polish meaning", DictLookUp.queryWord("Polish").translations.get(0));
		} finally {
			field.set(null, null);
		}
	}
}
