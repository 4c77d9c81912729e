/*
 * Converts a finished network response for one word into a TranslateLine with TranslateUtils and
 * passes it on to the wrapped callback as the result.
 */
package com.tormevex.etool.database;

import com.tormevex.etool.common.HttpResponse2;
import com.tormevex.etool.common.Network;
import com.tormevex.etool.common.dta.TranslateUtils;

class TranslateCallback implements Network.OnCompleteListener {
  private final Translator.Callback callback;
  private final String word;
  final Translator translator;

  TranslateCallback(Translator translator, String word, Translator.Callback callback) {
    this.translator = translator;
    this.word = word;
    this.callback = callback;
  }

  @Override
  public void onComplete(String cluster, HttpResponse2 httpResponse) {
    TranslateLine translateLine = TranslateUtils.toTranslateLine(word, httpResponse);
    // The word replaces the network cluster as the first argument, and the buffered flag is always
    // false.
    callback.onResult(word, translateLine, false);
  }
}
