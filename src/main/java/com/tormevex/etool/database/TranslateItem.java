/*
 * One source line and its translation, keyed by a digest. setLine removes newline characters, and
 * getDigest derives the digest from the line on first use unless a digest was set.
 */
package com.tormevex.etool.database;

import com.google.gson.annotations.Expose;
import com.tormevex.etool.util.DigestHelper;

public class TranslateItem implements java.io.Serializable {
	@Expose
	private String digest;
	
	@Expose
	private String line;
	
	@Expose
	private String translate;

	public String getDigest() {
		if(digest==null) {
			// Computed once and kept, so changing the line later leaves the old digest in place.
			digest = DigestHelper.digest(line);
		}
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		if(line!=null) {
			line = line.replace("\n", "");
		}
		this.line = line;
	}

	public String getTranslate() {
		return translate;
	}

	public void setTranslate(String translate) {
		this.translate = translate;
	}
}
