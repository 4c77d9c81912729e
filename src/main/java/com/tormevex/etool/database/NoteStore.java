/*
 * Singleton store for notes and translated lines in the helper-managed SQLite database.
 * getInstance makes sure the translate and note tables exist. Each statement then takes a new
 * writable executor, because the executor closes the database after most calls. A note is stored
 * as Gson JSON in the content column and keyed by its digest; a translation is keyed by a digest
 * of its source line. Writes set the static dirty flag to true, and nothing in this class resets
 * it.
 */
package com.tormevex.etool.database;

import android.text.TextUtils;

import com.tormevex.etool.ServiceLocator;
import com.tormevex.etool.util.DigestHelper;

import java.util.ArrayList;
import java.util.List;

public class NoteStore extends DatabaseManager {
	/**
	 * Starts true, and this class only ever sets it to true.
	 */
	public static boolean dirty = true; 	
	private static NoteStore instance;
	
	private NoteStore() {
		
	}
	
	public static NoteStore getInstance() {
		if(instance==null) {
			instance = new NoteStore();
			instance.createTranslateTable();
			instance.createNoteTable();
		}
		return instance;
	}
	
	/**
	 * Probes the table with a query, and any exception, such as a missing table, leads to creating
	 * it. The probe's executor closes the database, so the create statement gets a new executor.
	 */
	public void createTranslateTable() {
		try {
			getWritableExecutor().queryRows("select id from translate limit 1", new String[]{});
		} catch(Exception e) {
			getWritableExecutor().execute("create table translate(" +
					"id int auto_increment," +					
					"line text," +
					"translate text," +
					"digest varchar(50)," +					
					"updateTime bigint, " +
					"primary key(id)" +
					");");
		}
	}
	
	public void createNoteTable() {
		try {
			getWritableExecutor().queryRows("select id from note limit 1", new String[]{});
		} catch(Exception e) {
			getWritableExecutor().execute("create table note(" +
					"id int auto_increment," +
					"title varchar(100)," +
					"content text," +
					"updateTime bigint," +
					"digest varchar(50)," +					
					"primary key(id)" +
					");");
		}
	}
	
	public synchronized void deleteTranslation(String digest) {
		getWritableExecutor().executeWithArgs("delete from translate where digest = ?", new String[]{digest});
	}
	
	/**
	 * Replaces any stored translation of the same line: it deletes rows with the line's digest and
	 * then inserts one row stamped with the current time. A null or empty line or translation is
	 * ignored and leaves dirty unchanged.
	 */
	public synchronized void saveTranslation(TranslateItem item) {
		String line = item.getLine();
		String translate = item.getTranslate();
		if(!TextUtils.isEmpty(line) && !TextUtils.isEmpty(translate)) {
			// The digest is recomputed from the line rather than taken from item.getDigest(), so a
			// digest set on the item plays no part here.
			String digest = DigestHelper.digest(line);
			deleteTranslation(digest);
			String[] args = new String[] {line,translate,String.valueOf(System.currentTimeMillis()),digest};
			getWritableExecutor().executeWithArgs("insert into translate(line,translate ,updateTime,digest) values(?,?,?,?)",args);   	 		
			dirty = true;
		}
    }
    
    /**
     * Returns only the line and translation of the first matching row, or null when the line is
     * empty or nothing matches. The update time is not copied.
     */
    public synchronized TranslateItem findTranslation(String line) {
    	if(!TextUtils.isEmpty(line)) {
    		TranslateItem item = null;
    		String digest = DigestHelper.digest(line);
    		List<String[]> rows = getWritableExecutor().queryRows("select line,translate,digest,updateTime from translate where digest = ?", new String[]{digest});
    		for(String[] row : rows) {
    			item = new TranslateItem();
    			item.setLine(row[0]);
    			item.setTranslate(row[1]);
    			break;
    		}
    		return item;
    	}
    	return null;    	
    }
	
	/**
	 * Returns the title of the first row whose JSON parses to a non-null Note, or null if there is
	 * none.
	 */
	public synchronized String findNoteTitle(String digest) {
		List<String[]> rows = getWritableExecutor().queryRows("select id,content,updateTime from note where digest = ?", new String[]{digest});
		for(String[] row:rows) {
			Note note = ServiceLocator.getInstance().getGson().fromJson(row[1], Note.class);
			if(note!=null) {
				return note.getTitle();
			}
		}
		return null;
	}
        
    public synchronized boolean hasNote(String digest) {
    	List<String[]> rows = getWritableExecutor().queryRows("select id,content,updateTime from note where digest = ?", new String[]{digest});
    	return rows.size()>0;	
    }
    
    /**
     * Skips notes with empty source text; saveNote fills in that text first. Each call adds a new
     * row, even if a row with the same digest already exists.
     */
    public synchronized void insertNote(Note item) {
    	if(item!=null && !TextUtils.isEmpty(item.getSourceText())) {
    		String str = ServiceLocator.getInstance().getGson().toJson(item);        	 
            String[] args = new String[] {item.getTitle(),str,String.valueOf(System.currentTimeMillis()),item.getDigest()};
            getWritableExecutor().executeWithArgs("insert into note(title,content ,updateTime,digest) values(?,?,?,?)",args);
            dirty = true;
    	}    	     
    }
    
    /**
     * Rebuilds sourceText from the items, then updates the row with this digest if one exists and
     * inserts otherwise. getDigest never returns null, because it falls back to
     * Note.defaultDigest, so notes without a digest all share that key. A note with no items gets
     * empty source text, so the insert is skipped but dirty is still set.
     */
    public synchronized void saveNote(Note item) {
    	if(item!=null) {    		
    		buildSourceText(item);
    		
    		if(item.getDigest()!=null && hasNote(item.getDigest())) {
        		updateNote(item);
        	} else {
        		insertNote(item);
        	}
    		dirty = true;
    	}
    }
    
    /**
     * Joins the item lines with newlines and adds none at the end; for example, lines "a" and "b"
     * give "a\nb". A null line is appended as "null".
     */
    private void buildSourceText(Note item) {
    	List<TranslateItem> items = item.getItems();
    	StringBuilder sb = new StringBuilder();
    	for(int i=0;i<items.size();i++) {
    		TranslateItem innerItem = items.get(i);
    		sb.append(innerItem.getLine());
    		if(i!=items.size()-1) {
    			sb.append("\n");
    		}
    	}    	
    	item.setSourceText(sb.toString());
    }
    
    /**
     * Rewrites the content, title and time of every row with this digest, and adds no row when
     * none match.
     */
    public synchronized void updateNote(Note item) {
    	if(item!=null) {
    		String str = ServiceLocator.getInstance().getGson().toJson(item);
            getWritableExecutor().executeWithArgs("update note  set content = ?,title = ?,updateTime = ? where digest = ?", new String[]{str,item.getTitle(),String.valueOf(System.currentTimeMillis()),item.getDigest()});
            dirty = true;
    	}
    }
    
    public synchronized void deleteNote(String digest) {
    	getWritableExecutor().executeWithArgs("delete from note where digest = ?", new String[]{digest});
    	dirty = true;
    }
    
    /**
     * Uses the first matching row. updateTime comes from the column rather than the JSON, and a
     * value that is not numeric makes parseLong throw.
     */
    public synchronized Note findNoteByDigest(String digest) {
    	Note item = null;    	 
        List<String[]> rows = getWritableExecutor().queryRows("select id,content,updateTime from note where digest = ?", new String[]{digest});
        for(String[] row : rows) {
        	item = ServiceLocator.getInstance().getGson().fromJson(row[1], Note.class);
        	item.setUpdateTime(Long.parseLong(row[2]));
        	break;
        }
        return item;
    }
    
    /**
     * Returns the newest note by updateTime, or null when the table is empty.
     */
    public synchronized Note findLatestNote() {
    	Note item = null;    	 
        List<String[]> rows = getWritableExecutor().queryRows("select id,content,updateTime from note order by updateTime desc limit 1", new String[]{});
        for(String[] row : rows) {
        	item = ServiceLocator.getInstance().getGson().fromJson(row[1], Note.class);
        	item.setUpdateTime(Long.parseLong(row[2]));
        	break;
        }
        return item;
    }
    
    /**
     * Returns all notes, newest first, each carrying the updateTime of its row.
     */
    public synchronized List<Note> listNotes() {
        List<Note> result = new ArrayList<Note>();
        List<String[]> rows = getWritableExecutor().queryRows("select id,content,updateTime from note order by updateTime desc", new String[]{});
        for(String[] row : rows) {
        	Note item= ServiceLocator.getInstance().getGson().fromJson(row[1], Note.class);
        	item.setUpdateTime(Long.parseLong(row[2]));
        	result.add(item);
        }
        return result;
    }
}
