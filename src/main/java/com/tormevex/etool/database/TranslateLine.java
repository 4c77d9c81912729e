/*
 * Holds one dictionary lookup result: accent, phonetics, explanation, sentences text, audio key
 * and timestamps. The @Expose fields are the ones Gson reads and writes when it is set to require
 * that annotation, so query, lemma and stem stay out of such JSON. Two getters return an empty
 * string for fixed placeholder accent values, and getWordText chooses between accent and
 * explanation.
 */
package com.tormevex.etool.database;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.tormevex.etool.util.WordUtil;

public class TranslateLine {
  @Expose private String accent;

  @Expose private String audioKey;

  @Expose private String sentences;
  @Expose private String ukPhonetic;
  @Expose private String usPhonetic;

  @Expose private String phrase;

  @Expose private String explanation;

  @Expose private Long createTime;

  @Expose private Long updateTime;

  private String query;

  private String lemma;

  private String stem;

  /**
   * True only when this line has an audio key, other is non-null and the two keys differ ignoring
   * case. A null key here always gives false.
   */
  public boolean isDifferentWord(TranslateLine other) {
    return this.audioKey != null
        && other != null
        && !this.audioKey.equalsIgnoreCase(other.getAudioKey());
  }

  public String getExplanation() {
    // The explanation is blanked when accent equals this fixed placeholder string.
    if ("美[]".equalsIgnoreCase(accent)) {
      return "";
    }
    return explanation;
  }

  public void setExplanation(String explanation) {
    this.explanation = explanation;
  }

  public String getUsPhonetic() {
    return usPhonetic;
  }

  public void setUsPhonetic(String usPhonetic) {
    this.usPhonetic = usPhonetic;
  }

  public String getLemma() {
    return lemma;
  }

  public void setLemma(String lemma) {
    this.lemma = lemma;
  }

  public String getStem() {
    return stem;
  }

  public void setStem(String stem) {
    this.stem = stem;
  }

  public String getAudioKey() {
    return audioKey;
  }

  public void setAudioKey(String audioKey) {
    this.audioKey = audioKey;
  }

  public String getWordText() {
    // An empty or null accent falls back to the explanation. Otherwise getAccent applies, which
    // can return an empty string.
    return TextUtils.isEmpty(accent) ? getExplanation() : getAccent();
  }

  public String getAccent() {
    if ("英[]".equalsIgnoreCase(accent)) {
      return "";
    }
    return accent;
  }

  public void setAccent(String accent) {
    this.accent = accent;
  }

  public String getSentences() {
    return sentences;
  }

  public void setSentences(String sentences) {
    this.sentences = sentences;
  }

  public String getVoiceUrl() {
    // The audio key is encoded with WordUtil before it is placed in the query string.
    return "http://dict.youdao.com/dictvoice?audio=" + WordUtil.encode(audioKey) + "&type=2";
  }

  public void setUkPhonetic(String ukPhonetic) {
    this.ukPhonetic = ukPhonetic;
  }

  public Long getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public Long getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(Long updateTime) {
    this.updateTime = updateTime;
  }

  public String getQuery() {
    return query;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public String getPhrase() {
    return phrase;
  }

  public void setPhrase(String phrase) {
    this.phrase = phrase;
  }
}
