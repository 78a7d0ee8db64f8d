package com.jetbrains.ls.responses;

/** The floating licence server's answer to a ObtainTicket request. */
public class ObtainTicketResponse extends AbstractFloatingResponse {
  /**
   * The no-argument form leaves the code and the message null.
   */
  public ObtainTicketResponse() {
  }

  public ObtainTicketResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
