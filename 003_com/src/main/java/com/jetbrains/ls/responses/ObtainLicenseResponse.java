package com.jetbrains.ls.responses;

/** The licence server's answer to an ObtainLicense request. */
public class ObtainLicenseResponse extends AbstractResponse {
  /**
   * The no-argument form leaves the code and the message null.
   */
  public ObtainLicenseResponse() {
  }

  public ObtainLicenseResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
