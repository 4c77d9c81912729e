/*
 * Merges a batch translation into a shared word-to-item map and gives the wrapped callback a list
 * ordered by wordOrder. Translations are paired with sourceWords by index, and each pair is stored
 * in resultMap and queued for saving through SaveWordTask. The list is then rebuilt from the map,
 * so words already in it before this call are included too. Errors pass straight through.
 */
package com.tormevex.etool.database;

import com.tormevex.etool.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ResultMergeCallback implements Translator.Callback {
  private final Translator.Callback callback;
  private final List<String> wordOrder;
  private final Map<String, TranslateItem> resultMap;
  private final List<String> sourceWords;
  final Translator translator;

  ResultMergeCallback(
      Translator translator,
      Translator.Callback callback,
      List<String> sourceWords,
      Map<String, TranslateItem> resultMap,
      List<String> wordOrder) {
    this.translator = translator;
    this.callback = callback;
    this.sourceWords = sourceWords;
    this.resultMap = resultMap;
    this.wordOrder = wordOrder;
  }

  @Override
  public void onResult(Object cluster, Object result, boolean isBufferedData) {
    List<String> translations = (List<String>) result;
    if (translations != null) {
      // Pairs by position up to the shorter list, so 3 source words with 2 translations store only
      // the first two.
      for (int i = 0; i < sourceWords.size() && i < translations.size(); i++) {
        TranslateItem entry = new TranslateItem();
        entry.setLine(sourceWords.get(i));
        entry.setTranslate(translations.get(i));
        resultMap.put(sourceWords.get(i), entry);
        TaskRunner.execute(new SaveWordTask(this, entry));
      }

      List<TranslateItem> orderedResult = new ArrayList<>();
      // Words with no map entry are skipped, and a word listed twice in wordOrder appears twice in
      // the result.
      for (String word : wordOrder) {
        TranslateItem entry = resultMap.get(word);
        if (entry != null) {
          orderedResult.add(entry);
        }
      }
      callback.onResult(cluster, orderedResult, false);
    } else {
      callback.onResult(cluster, null, false);
    }
  }

  @Override
  public void onError(Object cluster, String error) {
    callback.onError(cluster, error);
  }
}
