package com.tormevex.etool.wordbook;

import com.tormevex.etool.ServiceLocator;
import com.tormevex.etool.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over the favorite_word table. Like NoteStore, every method fetches a fresh writable
 * executor because the executor closes the database after each query or write. The word itself is
 * stored as JSON in the content column.
 */
public class WordBookSQLDataMan extends DatabaseManager {
    private static WordBookSQLDataMan instance;

    private WordBookSQLDataMan() {

    }

    /**
     * Not synchronized.
     */
    public static WordBookSQLDataMan getDbDataManager() {
        if(instance==null) {
            instance = new WordBookSQLDataMan();
        }
        return instance;
    }

    public synchronized boolean isExistWordBook(String word) {
        List<String[]> rows = getWritableExecutor().queryRows("select id from favorite_word where word = ?", new String[]{word});
        return rows.size()>0;
    }

    public synchronized void deleteWordBook(String word) {
        getWritableExecutor().executeWithArgs("delete from favorite_word where word = ?", new String[]{word});
    }

    /**
     * saveTime is the time of saving; the id column is left to the database.
     */
    public synchronized void saveWordbook(WordBook book) {
        String str = ServiceLocator.getInstance().getGson().toJson(book);
        String[] args = new String[] {String.valueOf(book.getNewsId()),String.valueOf(System.currentTimeMillis()),book.getWord(),str};
        getWritableExecutor().executeWithArgs("insert into favorite_word(newsId,saveTime,word,content) values(?,?,?,?)", args);
    }

    /**
     * Newest first by saveTime.
     */
    public synchronized List<WordBook> listWordBooks() {
        List<WordBook> result = new ArrayList<WordBook>();
        List<String[]> rows = getWritableExecutor().queryRows("select id,content from favorite_word order by saveTime desc", new String[]{});
        for(String[] row : rows) {
            WordBook item = ServiceLocator.getInstance().getGson().fromJson(row[1], WordBook.class);
            result.add(item);
        }
        return result;
    }
}
