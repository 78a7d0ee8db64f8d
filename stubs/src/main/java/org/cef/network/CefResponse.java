// Stand-in for JCEF's response that a resource handler fills.
package org.cef.network;

import org.cef.handler.CefLoadHandler;

import java.util.Map;

public class CefResponse {
  private CefLoadHandler.ErrorCode error = CefLoadHandler.ErrorCode.ERR_NONE;
  private int status;
  private String statusText;
  private String mimeType;
  private Map<String, String> headers = Map.of();

  public CefLoadHandler.ErrorCode getError() { return error; }

  public void setError(CefLoadHandler.ErrorCode error) { this.error = error; }

  public int getStatus() { return status; }

  public void setStatus(int status) { this.status = status; }

  public String getStatusText() { return statusText; }

  public void setStatusText(String statusText) { this.statusText = statusText; }

  public String getMimeType() { return mimeType; }

  public void setMimeType(String mimeType) { this.mimeType = mimeType; }

  public void setHeaderMap(Map<String, String> headers) { this.headers = headers; }
}
