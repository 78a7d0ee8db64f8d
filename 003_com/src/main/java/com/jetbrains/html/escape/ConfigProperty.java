package com.jetbrains.html.escape;

/** One property entry of a licence-server descriptor: its name, its two qualifier attributes and its value. */
public final class ConfigProperty {
  private final String name;
  private final String scope;
  private final String type;
  private final String value;

  /**
   * The values are kept as given. Nothing checks for null, so any of the four may be null.
   */
  public ConfigProperty(String name, String scope, String type, String value) {
    this.name = name;
    this.scope = scope;
    this.type = type;
    this.value = value;
  }

  public String getName() { return name; }

  public String getValue() { return value; }
}
