package com.intellij.ide.remote;

import com.intellij.ide.coroutines.ConfigurationException;

/** An about view found no component to report for. */
final class MissingDataException extends ConfigurationException {
  MissingDataException(long key, String message) {
    super(key, message);
  }
}
