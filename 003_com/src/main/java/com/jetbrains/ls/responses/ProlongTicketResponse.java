package com.jetbrains.ls.responses;

/** The floating licence server's answer to a ProlongTicket request. */
public class ProlongTicketResponse extends AbstractFloatingResponse {
  /**
   * The no-argument form leaves the code and the message null.
   */
  public ProlongTicketResponse() {
  }

  public ProlongTicketResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
