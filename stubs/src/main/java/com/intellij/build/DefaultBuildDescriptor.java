// Stand-in for the host IDE's plain build description with its tool-window flags (all off until set).
package com.intellij.build;

public class DefaultBuildDescriptor implements BuildDescriptor {
  private final Object myId;
  private final String myTitle;
  private final String myWorkingDir;
  private final long myStartTime;
  private boolean myActivateToolWindowWhenAdded;
  private boolean myActivateToolWindowWhenFailed = true;
  private boolean myAutoFocusContent;

  public DefaultBuildDescriptor(Object id, String title, String workingDir, long startTime) {
    myId = id;
    myTitle = title;
    myWorkingDir = workingDir;
    myStartTime = startTime;
  }

  @Override public Object getId() { return myId; }
  @Override public String getTitle() { return myTitle; }
  @Override public String getWorkingDir() { return myWorkingDir; }
  @Override public long getStartTime() { return myStartTime; }

  public boolean isActivateToolWindowWhenAdded() { return myActivateToolWindowWhenAdded; }
  public boolean isActivateToolWindowWhenFailed() { return myActivateToolWindowWhenFailed; }
  public boolean isAutoFocusContent() { return myAutoFocusContent; }
}
