/*
 * Task that saves one translated word entry through the NoteStore singleton when TaskRunner runs
 * its background step.
 */
package com.tormevex.etool.database;

import com.tormevex.etool.util.TaskRunner;

class SaveWordTask implements TaskRunner.Task {
  private final TranslateItem entry;
  final ResultMergeCallback parent;

  SaveWordTask(ResultMergeCallback parent, TranslateItem entry) {
    this.parent = parent;
    this.entry = entry;
  }

  @Override
  public void background() {
    NoteStore.getInstance().saveTranslation(entry);
  }
}
