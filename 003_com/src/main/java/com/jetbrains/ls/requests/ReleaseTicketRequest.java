package com.jetbrains.ls.requests;

/** Gives a ticket back to a floating licence server. */
public class ReleaseTicketRequest extends AbstractRequest {
  private final String clientId;
  private final String ticketId;

  /**
   * clientId comes before ticketId, unlike ProlongTicketRequest. Both are Strings, so a swap still
   * compiles.
   */
  public ReleaseTicketRequest(long clientTime, String clientId, String ticketId,
                              String hostName, String machineId, String userName, String salt) {
    super(clientTime, hostName, machineId, userName, salt);
    this.clientId = clientId;
    this.ticketId = ticketId;
  }

  public String getClientId() { return clientId; }

  public String getTicketId() { return ticketId; }
}
