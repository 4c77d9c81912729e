// Plain stand-in for YDLocalDictEntity of the Youdao local dictionary (com.youdao.dict), which no
// registry serves: the phonetics and meanings of one entry of the app's plain text dictionary.
package com.youdao.dict.common.model;

import com.youdao.dict.queryserver.local.SYDDictResult;

import java.util.Arrays;
import java.util.List;

public class YDLocalDictEntity {
	public List<String> translations;
	public String phoneticUS;
	public String phoneticUK;

	/** Splits the entry's line: word, UK phonetic, US phonetic, meanings separated by "|". */
	public static YDLocalDictEntity parseFromRaw(SYDDictResult result) {
		String[] fields = result.getStrRaw().split("\t", -1);
		YDLocalDictEntity entity = new YDLocalDictEntity();
		if (fields.length > 1)
			entity.phoneticUK = fields[1];
		if (fields.length > 2)
			entity.phoneticUS = fields[2];
		if (fields.length > 3 && fields[3].length() > 0)
			entity.translations = Arrays.asList(fields[3].split("\\|"));
		return entity;
	}
}
