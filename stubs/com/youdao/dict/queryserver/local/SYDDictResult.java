// Plain stand-in for SYDDictResult of the Youdao local dictionary (com.youdao.dict), which no
// registry serves: one entry of the app's plain text dictionary, its word and its line.
package com.youdao.dict.queryserver.local;

public class SYDDictResult {
	private String strWord;
	private String strRaw;

	SYDDictResult(String strWord, String strRaw) {
		this.strWord = strWord;
		this.strRaw = strRaw;
	}

	public String getStrWord() {
		return strWord;
	}

	/** The entry's whole line: word, UK phonetic, US phonetic, meanings, tab-separated. */
	public String getStrRaw() {
		return strRaw;
	}
}
