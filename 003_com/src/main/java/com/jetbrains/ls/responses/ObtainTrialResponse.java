package com.jetbrains.ls.responses;

/** The licence server's answer to an ObtainTrial request. */
public class ObtainTrialResponse extends AbstractResponse {
  /**
   * The no-argument form leaves the code and the message null.
   */
  public ObtainTrialResponse() {
  }

  public ObtainTrialResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
