// Stand-in for the host IDE's callback of an action that completes later: done or rejected, once.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback(State.DONE);
  public static final ActionCallback REJECTED = new ActionCallback(State.REJECTED);

  private enum State { PENDING, DONE, REJECTED }

  private volatile State myState;

  public ActionCallback() {
    this(State.PENDING);
  }

  private ActionCallback(State state) {
    myState = state;
  }

  public void setDone() {
    if (myState == State.PENDING) myState = State.DONE;
  }

  public void setRejected() {
    if (myState == State.PENDING) myState = State.REJECTED;
  }

  public boolean isDone() {
    return myState == State.DONE;
  }
}
