// Plain stand-in for LocalDictParser of the Youdao local dictionary (com.youdao.dict), which no
// registry serves. It looks words up in the plain text dictionary that ships in the app's assets
// at AppGlobals.dictName + "/" + AppGlobals.dictIndexFile: a line a word, tab-separated word,
// UK phonetic, US phonetic and meanings separated by "|".
package com.youdao.dict.queryserver.local;

import com.tormevex.etool.AppGlobals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LocalDictParser {
	private static List<SYDDictResult> entries;

	/**
	 * The entries whose word starts with word, ignoring case, in the file's order, at most max.
	 * Null when the dictionary cannot be read.
	 */
	public static ArrayList<SYDDictResult> lookUpDict(String word, int max) {
		List<SYDDictResult> all = load();
		if (all == null)
			return null;
		String prefix = word.toLowerCase();
		ArrayList<SYDDictResult> results = new ArrayList<SYDDictResult>();
		for (SYDDictResult entry : all) {
			if (results.size() >= max)
				break;
			if (entry.getStrWord().toLowerCase().startsWith(prefix))
				results.add(entry);
		}
		return results;
	}

	// Reads the file once and keeps its entries
	private static synchronized List<SYDDictResult> load() {
		if (entries != null)
			return entries;
		String path = AppGlobals.dictName + "/" + AppGlobals.dictIndexFile;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					AppGlobals.getApplication().getAssets().open(path), "UTF-8"));
			try {
				List<SYDDictResult> list = new ArrayList<SYDDictResult>();
				String line;
				while ((line = reader.readLine()) != null) {
					int tab = line.indexOf('\t');
					if (tab > 0)
						list.add(new SYDDictResult(line.substring(0, tab), line));
				}
				entries = list;
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return null;
		}
		return entries;
	}
}
