package com.jetbrains.ls.responses;

/** The floating licence server's answer to a Ping request. */
public class PingResponse extends AbstractFloatingResponse {
  /**
   * The no-argument form leaves the code and the message null.
   */
  public PingResponse() {
  }

  public PingResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
