// Stand-in for the host IDE's common message bundle (texts from messages/CommonBundle.properties).
package com.intellij;

public final class CommonBundle extends DynamicBundle {
  private static final CommonBundle INSTANCE = new CommonBundle();

  private CommonBundle() {
    super("messages.CommonBundle");
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static String getCancelButtonText() {
    return message("button.cancel");
  }
}
