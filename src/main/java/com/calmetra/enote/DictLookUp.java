/*
 * Looks a word up in the local Youdao dictionary and turns the best match into a TranslateLine.
 * queryWord picks the entry, and query copies its meanings, its phonetics and the query text as
 * audio key.
 */
package com.calmetra.enote;

import android.text.TextUtils;

import com.tormevex.etool.AppGlobals;
import com.tormevex.etool.database.TranslateLine;
import com.youdao.dict.common.model.YDLocalDictEntity;
import com.youdao.dict.queryserver.local.LocalDictParser;
import com.youdao.dict.queryserver.local.SYDDictResult;

import java.util.ArrayList;
import java.util.List;

public class DictLookUp {

	public static TranslateLine query(String query) {
		YDLocalDictEntity entity = queryWord(query);

		if (entity != null && entity.translations != null) {
			TranslateLine tl = new TranslateLine();

			List<String> means = entity.translations;
			StringBuilder sb = new StringBuilder("");
			// Each meaning ends with ';' and a newline, so two meanings a and b give "a;\nb;\n".
			for (int i = 0; i < means.size(); i++) {
				sb.append(means.get(i)).append(";\n");
			}

			String us = entity.phoneticUS;
			String en = entity.phoneticUK;

			// The UK phonetic is stored as the phrase and the US one as the accent, each wrapped
			// as 英/…/ or 美/…/.
			if (!TextUtils.isEmpty(en))
				tl.setPhrase("英/" + en + "/");
			if (!TextUtils.isEmpty(us))
				tl.setAccent("美/" + us + "/");

			tl.setAudioKey(query);
			tl.setSentences(sb.toString());

			return tl;
		}

		return null;
	}

	public static YDLocalDictEntity queryWord(String words) {
		YDLocalDictEntity entity = null;
		if (!TextUtils.isEmpty(words)) {
			ArrayList<SYDDictResult> arDictRlts = LocalDictParser
					.lookUpDict(words, AppGlobals.maxItems);
			if (arDictRlts != null) {
				for (SYDDictResult res : arDictRlts) {
					// An exact-case match returns at once; otherwise the last case-insensitive
					// match wins. For "Apple" with only "apple" among the results, that entry is
					// used.
					if (words.equals(res.getStrWord())) {
						return YDLocalDictEntity.parseFromRaw(res);
					} else if (words.toLowerCase().equals(
							res.getStrWord().toLowerCase())) {
						entity = YDLocalDictEntity.parseFromRaw(res);
					}
				}
			}

		}
		return entity;
	}

}
