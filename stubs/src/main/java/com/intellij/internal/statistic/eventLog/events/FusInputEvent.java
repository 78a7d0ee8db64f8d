// Stand-in for the host's usage-statistics input event: the event a usage record was made from.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.AWTEvent;

public final class FusInputEvent {
  private final AWTEvent myEvent;

  private FusInputEvent(AWTEvent event) {
    myEvent = event;
  }

  public static FusInputEvent from(AWTEvent event) {
    return event == null ? null : new FusInputEvent(event);
  }
}
