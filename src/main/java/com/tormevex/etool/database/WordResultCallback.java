/*
 * Formats a finished network response for one word with WordResultFormatter and passes it, wrapped
 * in a map, to a Translator.Callback.
 */
package com.tormevex.etool.database;

import com.tormevex.etool.common.HttpResponse2;
import com.tormevex.etool.common.Network;
import com.tormevex.etool.util.WordResultFormatter;

import java.util.HashMap;
import java.util.Map;

class WordResultCallback implements Network.OnCompleteListener {
  private final Translator.Callback callback;
  private final String word;
  final Translator translator;

  WordResultCallback(Translator translator, String word, Translator.Callback callback) {
    this.translator = translator;
    this.word = word;
    this.callback = callback;
  }

  @Override
  public void onComplete(String cluster, HttpResponse2 httpResponse) {
    // The formatted value is stored under the single key "wordResult", and the word replaces the
    // cluster as the first argument.
    Map<String, Object> result = new HashMap<>();
    result.put("wordResult", WordResultFormatter.format(httpResponse, word));
    callback.onResult(word, result, false);
  }
}
