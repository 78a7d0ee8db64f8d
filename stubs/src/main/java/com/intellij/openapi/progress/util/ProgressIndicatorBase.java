// Stand-in for the host IDE's plain progress indicator: no progress is shown here, so texts and fraction are not
// kept, and no user cancels the task.
package com.intellij.openapi.progress.util;

import com.intellij.openapi.progress.ProgressIndicator;

public class ProgressIndicatorBase implements ProgressIndicator {
  @Override
  public void setText(String text) {
  }

  @Override
  public void setText2(String text) {
  }

  @Override
  public void setFraction(double fraction) {
  }

  @Override
  public boolean isIndeterminate() {
    return false;
  }

  @Override
  public boolean isCanceled() {
    return false;
  }
}
