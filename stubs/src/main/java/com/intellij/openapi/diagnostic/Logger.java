// Stand-in for the host IDE's logger: prints to standard error.
package com.intellij.openapi.diagnostic;

public class Logger {
  private final String category;

  protected Logger(String category) {
    this.category = category;
  }

  public static Logger getInstance(Class<?> cl) {
    return new Logger(cl.getName());
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public boolean isDebugEnabled() {
    return Boolean.getBoolean("idea.log.debug");
  }

  public boolean isTraceEnabled() {
    // Fixed false here; the IDE lets trace be switched on.
    return false;
  }

  public void trace(String message) {
    if (isTraceEnabled()) print("TRACE", message, null);
  }

  public void trace(Throwable t) {
    if (isTraceEnabled()) print("TRACE", String.valueOf(t), t);
  }

  public void debug(String message) {
    if (isDebugEnabled()) print("DEBUG", message, null);
  }

  public void debug(String message, Throwable t) {
    if (isDebugEnabled()) print("DEBUG", message, t);
  }

  public void debug(Throwable t) {
    if (isDebugEnabled()) print("DEBUG", String.valueOf(t), null);
  }

  public void info(String message) {
    print("INFO", message, null);
  }

  public void info(String message, Throwable t) {
    print("INFO", message, t);
  }

  public void warn(String message) {
    print("WARN", message, null);
  }

  public void warn(String message, Throwable t) {
    print("WARN", message, t);
  }

  public void warn(Throwable t) {
    print("WARN", String.valueOf(t), null);
  }

  public void error(String message) {
    print("ERROR", message, null);
  }

  public void error(String message, Throwable t) {
    print("ERROR", message, t);
  }

  public void error(Throwable t) {
    print("ERROR", String.valueOf(t), t);
  }

  private void print(String level, String message, Throwable t) {
    // Prints the throwable's string, not its stack trace, unlike the IDE's log.
    System.err.println(level + " [" + category + "] " + message + (t == null ? "" : ": " + t));
  }
}
