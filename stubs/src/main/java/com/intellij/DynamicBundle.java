// Stand-in for the host IDE's message bundle: texts come from a .properties bundle on the plug-in's class path.
package com.intellij;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.function.Supplier;

public class DynamicBundle {
  private final String myPathToBundle;

  protected DynamicBundle(String pathToBundle) {
    myPathToBundle = pathToBundle;
  }

  public static ResourceBundle getBundle(String pathToBundle, Class<?> requestor) {
    return ResourceBundle.getBundle(pathToBundle, Locale.ROOT, requestor.getClassLoader());
  }

  public String getMessage(String key, Object... params) {
    String value = getBundle(myPathToBundle, getClass()).getString(key);
    return params.length > 0 && value.indexOf('{') >= 0 ? MessageFormat.format(value, params) : value;
  }

  public Supplier<String> getLazyMessage(String key, Object... params) {
    return () -> getMessage(key, params);
  }
}
