package com.jetbrains.ls.requests;

/** Asks a floating licence server whether it is there. */
public class PingRequest extends AbstractRequest {
  /**
   * Carries no machine details: clientTime is 0 and the base strings stay null.
   */
  public PingRequest() {
  }
}
