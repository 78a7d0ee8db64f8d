package com.jetbrains.ls.responses;

/** A response of a floating (ticket) licence server. */
public abstract class AbstractFloatingResponse extends AbstractResponse {
  /**
   * The no-argument form leaves the code and the message null.
   */
  protected AbstractFloatingResponse() {
  }

  protected AbstractFloatingResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
