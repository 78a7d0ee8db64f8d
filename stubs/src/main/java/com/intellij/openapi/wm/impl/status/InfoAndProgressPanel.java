// Stand-in for the host IDE's status-bar panel of background tasks: the client property of its own balloons.
package com.intellij.openapi.wm.impl.status;

public class InfoAndProgressPanel {
  public static final Object FAKE_BALLOON = new Object();
}
