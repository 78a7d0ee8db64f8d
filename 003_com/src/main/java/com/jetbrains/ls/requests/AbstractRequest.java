package com.jetbrains.ls.requests;

/** A request to a licence server: the client's time and the machine details every request carries. */
public abstract class AbstractRequest {
  private final long clientTime;
  private final String hostName;
  private final String machineId;
  private final String userName;
  private final String salt;
  /**
   * Not final: it is null until setBuildNumber is called after construction.
   */
  private String buildNumber;

  /**
   * For serializers: clientTime is 0 and all the strings are null.
   */
  protected AbstractRequest() {
    this(0L, null, null, null, null);
  }

  /**
   * All five values are kept as given, null included.
   */
  protected AbstractRequest(long clientTime, String hostName, String machineId, String userName, String salt) {
    this.clientTime = clientTime;
    this.hostName = hostName;
    this.machineId = machineId;
    this.userName = userName;
    this.salt = salt;
  }

  public long getClientTime() { return clientTime; }

  public String getHostName() { return hostName; }

  public String getMachineId() { return machineId; }

  public String getUserName() { return userName; }

  public String getSalt() { return salt; }

  public String getBuildNumber() { return buildNumber; }

  public void setBuildNumber(String buildNumber) { this.buildNumber = buildNumber; }
}
