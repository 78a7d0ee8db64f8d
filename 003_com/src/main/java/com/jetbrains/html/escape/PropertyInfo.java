package com.jetbrains.html.escape;

/** A bean property the serializer reads or writes: its name and its type. */
public final class PropertyInfo {
  private final String name;
  private final Class<?> type;

  /**
   * Name and type are kept as given; neither is checked for null.
   */
  public PropertyInfo(String name, Class<?> type) {
    this.name = name;
    this.type = type;
  }

  public String getName() { return name; }

  public Class<?> getType() { return type; }
}
