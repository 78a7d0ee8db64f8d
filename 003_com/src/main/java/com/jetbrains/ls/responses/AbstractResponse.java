package com.jetbrains.ls.responses;

/** A licence-server response: its code and its message. */
public abstract class AbstractResponse {
  /**
   * Not final, so an instance made without arguments can be filled in later. Both fields stay null
   * until then.
   */
  private ResponseCode responseCode;
  private String message;

  protected AbstractResponse() {
  }

  protected AbstractResponse(ResponseCode responseCode, String message) {
    this.responseCode = responseCode;
    this.message = message;
  }

  public ResponseCode getResponseCode() { return responseCode; }

  public String getMessage() { return message; }
}
