package com.jetbrains.codewithme.bits;

import java.io.IOException;

/** A bit sequence could not be decoded. */
public class DecodeException extends IOException {
  /**
   * Message and cause go to IOException, so callers that catch IOException also catch this.
   */
  public DecodeException(String message, long key, Throwable cause) {
    super(message, cause);
  }
}
