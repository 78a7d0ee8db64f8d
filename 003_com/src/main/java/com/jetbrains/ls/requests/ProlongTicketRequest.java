package com.jetbrains.ls.requests;

/** Asks a floating licence server to prolong a ticket. */
public class ProlongTicketRequest extends AbstractRequest {
  private final String ticketId;
  private final String clientId;

  /**
   * ticketId comes before clientId, unlike ObtainTicketRequest and ReleaseTicketRequest. Both are
   * Strings, so a swap still compiles.
   */
  public ProlongTicketRequest(long clientTime, String ticketId, String clientId,
                              String hostName, String machineId, String userName, String salt) {
    super(clientTime, hostName, machineId, userName, salt);
    this.ticketId = ticketId;
    this.clientId = clientId;
  }

  public String getTicketId() { return ticketId; }

  public String getClientId() { return clientId; }
}
