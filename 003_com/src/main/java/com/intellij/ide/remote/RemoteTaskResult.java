package com.intellij.ide.remote;

import java.util.concurrent.CompletionStage;

/** The steps of a trial flow: the survey, the licence dialog and the items it works through. */
interface RemoteTaskResult {
  CompletionStage<Void> showTrialSurvey();

  void flushMatchingItems();

  void flushSurveyItems();

  void handleCompletedItems();

  void dispatchItems(long key);

  void refreshState();

  void openLicenseDialog(long key);

  void readTrackedValue(long key);
}
