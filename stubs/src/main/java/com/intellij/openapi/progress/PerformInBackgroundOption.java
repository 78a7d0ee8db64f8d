// Stand-in for the host IDE's choice of whether a task starts in the background.
package com.intellij.openapi.progress;

public interface PerformInBackgroundOption {
  PerformInBackgroundOption DEAF = () -> false;

  boolean shouldStartInBackground();
}
