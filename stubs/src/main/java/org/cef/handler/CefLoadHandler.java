// Stand-in for JCEF's load handler: here only its error codes.
package org.cef.handler;

public interface CefLoadHandler {
  enum ErrorCode {
    ERR_NONE(0),
    ERR_FAILED(-2);

    private final int code;

    ErrorCode(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }

    /** The error of the code; ERR_FAILED for a code not listed. */
    public static ErrorCode findByCode(int code) {
      for (ErrorCode e : values()) if (e.code == code) return e;
      return ERR_FAILED;
    }
  }
}
