package com.jetbrains.ls.responses;

/** Outcome code of a licence-server response. */
public enum ResponseCode {
  /**
   * A response built without a code holds null, which is neither OK nor ERROR.
   */
  OK,
  ERROR
}
