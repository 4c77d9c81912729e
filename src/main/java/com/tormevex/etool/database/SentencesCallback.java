/*
 * Turns a network response into a list of Sentence pairs for one word and reports it to an
 * HttpModuleHandleListener. The parsed JSON must hold a "sentences" array whose objects each carry
 * "orgSent" and "tranSent" strings.
 */
package com.tormevex.etool.database;

import com.tormevex.etool.common.HttpResponse2;
import com.tormevex.etool.common.Network;
import com.tormevex.etool.common.ResponseJsonParser;
import com.tormevex.etool.common.dta.HttpModuleHandleListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SentencesCallback implements Network.OnCompleteListener {
  private final HttpModuleHandleListener listener;
  private final String word;
  final Translator translator;

  SentencesCallback(Translator translator, HttpModuleHandleListener listener, String word) {
    this.translator = translator;
    this.listener = listener;
    this.word = word;
  }

  @Override
  public void onComplete(String cluster, HttpResponse2 data) {
    if (data == null) {
      listener.onFail(cluster, "data is null");
    } else {
      try {
        // Any parse failure, including a missing array or key, lands in the catch below, so one
        // malformed element drops the whole list.
        JSONObject json = ResponseJsonParser.parse(data);
        JSONArray sentenceArray = json.getJSONArray("sentences");
        List<Sentence> sentences = new ArrayList<>();
        for (int i = 0; i < sentenceArray.length(); i++) {
          JSONObject sentenceObj = sentenceArray.getJSONObject(i);
          String original = sentenceObj.getString("orgSent");
          String translation = sentenceObj.getString("tranSent");
          sentences.add(new Sentence(original, translation));
        }
        // On success the queried word, not the cluster, is passed as the first argument.
        listener.onComplete(word, sentences);
      } catch (Exception ex) {
        listener.onFail(cluster, "parse fanyi is null");
      }
    }
  }
}
