/*
 * A Serializable record of one saved word, with getter and setter pairs for every field except
 * time. Time has only a setter, so this class writes and serializes it but offers no way to read
 * it. Nothing here checks or normalises values: any field may stay null, or zero for the numbers,
 * until its setter is called.
 */
package com.tormevex.etool.wordbook;

import com.google.gson.annotations.Expose;

/**
 * One saved word. Stored as JSON in the favorite_word table, so every field carries @Expose.
 */
public class WordBook implements java.io.Serializable {
    @Expose
    private String word;

    @Expose
    private String line;

    /**
     * An int, so it is 0 when never set, and listing code writes it as the text "0".
     */
    @Expose
    private int newsId;

    @Expose
    private String means;

    @Expose
    private String spell;

    @Expose
    private String spellUS;

    @Expose
    private String speakResourceUrl;

    /**
     * Set by callers. Nothing in this class stamps it.
     */
    @Expose
    private long time;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getMeans() {
        return means;
    }

    public void setMeans(String means) {
        this.means = means;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getSpellUS() {
        return spellUS;
    }

    public void setSpellUS(String spellUS) {
        this.spellUS = spellUS;
    }

    public String getSpeakResourceUrl() {
        return speakResourceUrl;
    }

    public void setSpeakResourceUrl(String speakResourceUrl) {
        this.speakResourceUrl = speakResourceUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
