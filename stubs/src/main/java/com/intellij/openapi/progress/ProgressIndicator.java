// Stand-in for the host IDE's progress of a task: texts, fraction and cancellation.
package com.intellij.openapi.progress;

public interface ProgressIndicator {
  void setText(String text);

  String getText();

  void setText2(String text);

  String getText2();

  void setFraction(double fraction);

  double getFraction();

  void setIndeterminate(boolean indeterminate);

  boolean isIndeterminate();

  void cancel();

  boolean isCanceled();
}
