package com.intellij.ide.notifications.bridge;

/** The model of a licensing view; each value selects the event group its usage events are logged in. */
public enum Callback {
  PRIMARY,
  SECONDARY
}
