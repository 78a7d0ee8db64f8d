// Stand-in for the host IDE's queued update: a runnable identified by an object, so equal updates merge in a queue.
package com.intellij.util.ui.update;

import java.util.Objects;

public abstract class Update implements Runnable {
  private final Object myIdentity;

  public Update(Object identity) {
    myIdentity = identity;
  }

  /** Whether this update makes [update] unneeded, so a queue drops it. */
  public boolean canEat(Update update) {
    return false;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Update && o.getClass() == getClass() && Objects.equals(((Update)o).myIdentity, myIdentity);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(myIdentity);
  }
}
