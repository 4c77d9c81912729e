/*
 * Gson-serialized note made of a title, a digest key, an update time, the joined source text and
 * an ordered list of TranslateItem lines. NoteStore saves it as JSON in a row keyed by its digest.
 */
package com.tormevex.etool.database;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Note implements java.io.Serializable {
	/**
	 * Set once when the class loads, so every Note in this process that lacks its own digest
	 * shares this value.
	 */
	public static String defaultDigest = String.valueOf(System.currentTimeMillis());
	
	@Expose
	private String digest;
	
	@Expose
	private Integer noteId;
	
	@Expose
	private String title;
	
	@Expose
	private Long updateTime;
	
	@Expose
	private String sourceText;
	
	@Expose
	private List<TranslateItem> items = new ArrayList<TranslateItem>();
	
	/**
	 * Writes the title, a blank line, and then each item's line and translation on separate lines,
	 * with no newline after the last item. For example, one item gives "T\n\nline\ntrans".
	 */
	public String toPlainText() {
		StringBuilder sb = new StringBuilder();
		sb.append(getTitle()).append("\n\n");
		for(int i=0;i<items.size();i++) {
			TranslateItem item = items.get(i);
			sb.append(item.getLine()).append("\n");
			sb.append(item.getTranslate());
			if(i!=items.size()-1)
				sb.append("\n");
		}
		return sb.toString();
	}
	
	/**
	 * Matches without regard to case and returns the first hit or null. An item that has no digest
	 * derives one from its line.
	 */
	public TranslateItem findItemByDigest(String digest) {
		for(TranslateItem item : items) {
			if(item.getDigest().equalsIgnoreCase(digest)) {
				return item;
			}
		}
		return null;
	}

	public String getTitle() {
		// A null title reads back as a fixed default string, so this getter never returns null.
		return title==null?"我的文档":title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Falls back to defaultDigest and stores it, so the value is fixed after the first call.
	 */
	public String getDigest() {
		if(digest==null)
			digest = defaultDigest;
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public Integer getNoteId() {
		return noteId;
	}

	public void setNoteId(Integer noteId) {
		this.noteId = noteId;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public String getSourceText() {
		return sourceText;
	}

	public void setSourceText(String sourceText) {
		this.sourceText = sourceText;
	}

	public List<TranslateItem> getItems() {
		return items;
	}

	public void setItems(List<TranslateItem> items) {
		this.items = items;
	}
}
