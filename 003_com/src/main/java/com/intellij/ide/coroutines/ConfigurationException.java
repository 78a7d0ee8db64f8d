package com.intellij.ide.coroutines;

/** A licence or account setting was refused: the message and, optionally, a longer description. */
public class ConfigurationException extends Exception {
  private final String description;

  public ConfigurationException(long key, String message) {
    // Uses a zero key part and no description, so getDescription() gives null.
    this(key, (short)0, message, null);
  }

  public ConfigurationException(long key, short keyPart, String message, String description) {
    super(message);
    this.description = description;
  }

  public String getDescription() {
    return description;
  }
}
