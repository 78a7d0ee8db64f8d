// Stand-in for the host IDE's PSI modification counter of a project: it grows by one with each PSI change.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;

import java.util.concurrent.atomic.AtomicLong;

public class PsiModificationTracker {
  private final AtomicLong myCount = new AtomicLong();

  public static PsiModificationTracker getInstance(Project project) {
    return project.getService(PsiModificationTracker.class);
  }

  public long getModificationCount() {
    return myCount.get();
  }

  /**
   * Only calls here raise the count, while the host raises it on each PSI change by itself.
   */
  public void incCounter() {
    myCount.incrementAndGet();
  }
}
