package com.jetbrains.ls.requests;

/** Asks a floating licence server for a ticket of the given lifetime. */
public class ObtainTicketRequest extends AbstractRequest {
  private final String clientId;
  private final int requestId;
  /**
   * In milliseconds. As an int it tops out at 2^31-1 ms, about 24.8 days.
   */
  private final int ticketLifetimeMs;
  private final boolean wanErrorReport;

  /**
   * clientId comes straight after clientTime here; ProlongTicketRequest puts ticketId first. Both
   * are Strings, so a swap still compiles.
   */
  public ObtainTicketRequest(long clientTime, String clientId, int requestId, int ticketLifetimeMs, boolean wanErrorReport,
                             String hostName, String machineId, String userName, String salt) {
    super(clientTime, hostName, machineId, userName, salt);
    this.clientId = clientId;
    this.requestId = requestId;
    this.ticketLifetimeMs = ticketLifetimeMs;
    this.wanErrorReport = wanErrorReport;
  }

  public String getClientId() { return clientId; }

  public int getRequestId() { return requestId; }

  public int getTicketLifetimeMs() { return ticketLifetimeMs; }

  public boolean isWanErrorReport() { return wanErrorReport; }
}
