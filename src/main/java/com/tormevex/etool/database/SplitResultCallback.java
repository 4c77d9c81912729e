/*
 * Turns a single TranslateLine result into a list of strings by splitting its sentences text, then
 * forwards that list to the wrapped callback. Errors pass through unchanged.
 */
package com.tormevex.etool.database;

import java.util.ArrayList;
import java.util.List;

class SplitResultCallback implements Translator.Callback {
  final Translator translator;
  private final Translator.Callback callback;

  SplitResultCallback(Translator translator, Translator.Callback callback) {
    this.translator = translator;
    this.callback = callback;
  }

  @Override
  public void onResult(Object cluster, Object result, boolean isBufferedData) {
    TranslateLine translateLine = (TranslateLine) result;
    if (translateLine != null && translateLine.getSentences() != null) {
      // String.split treats the token as a regex and drops trailing empty pieces. Text without the
      // token gives a one-element list.
      String[] sentences = translateLine.getSentences().split("1234567896542016");
      List<String> resultList = new ArrayList<>();
      for (String s : sentences) resultList.add(s);
      callback.onResult(cluster, resultList, false);
    } else {
      callback.onResult(cluster, null, false);
    }
  }

  @Override
  public void onError(Object cluster, String error) {
    callback.onError(cluster, error);
  }
}
