/*
 * Holds one example sentence pair: the original text and its translation. Both fields carry Gson's
 * @Expose, and the empty constructor lets Gson create an instance before filling the fields.
 */
package com.tormevex.etool.database;

import com.google.gson.annotations.Expose;

public class Sentence {
    @Expose
    private String original;

    @Expose
    private String translation;

    public Sentence() {

    }

    public Sentence(String original, String translation) {
        this.original = original;
        this.translation = translation;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
