package com.jetbrains.ls.responses;

/** The floating licence server's answer to a ReleaseTicket request. */
public class ReleaseTicketResponse extends AbstractFloatingResponse {
  /**
   * The no-argument form leaves the code and the message null.
   */
  public ReleaseTicketResponse() {
  }

  public ReleaseTicketResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
