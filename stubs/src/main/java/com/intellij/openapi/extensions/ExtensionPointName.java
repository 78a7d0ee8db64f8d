// Stand-in for the host IDE's extension point: its extensions are the classes that plug-in descriptors on the
// classpath register under its name, made once each.
package com.intellij.openapi.extensions;

import com.intellij.ide.plugins.PluginDescriptors;

import java.util.ArrayList;
import java.util.List;

public final class ExtensionPointName<T> {
  private final String name;
  private List<T> extensions;

  public ExtensionPointName(String name) {
    this.name = name;
  }

  public static <T> ExtensionPointName<T> create(String name) {
    return new ExtensionPointName<>(name);
  }

  public String getName() {
    return name;
  }

  @SuppressWarnings("unchecked")
  public synchronized List<T> getExtensionList() {
    if (extensions == null) {
      List<T> list = new ArrayList<>();
      for (PluginDescriptors.Entry e : PluginDescriptors.get(name)) {
        list.add((T)PluginDescriptors.instantiate(e.get("implementation")));
      }
      extensions = list;
    }
    return extensions;
  }

  /** Runs [action] for each extension; an extension whose action throws is logged and skipped. */
  public void forEachExtensionSafe(java.util.function.Consumer<? super T> action) {
    for (T extension : getExtensionList()) {
      try {
        action.accept(extension);
      }
      catch (RuntimeException e) {
        // ProcessCanceledException is caught, logged and skipped here too; the host rethrows it.
        com.intellij.openapi.diagnostic.Logger.getInstance(ExtensionPointName.class).error(e);
      }
    }
  }

  /** The first extension that [predicate] accepts; an extension whose check throws is skipped. */
  public T findFirstSafe(java.util.function.Predicate<? super T> predicate) {
    for (T extension : getExtensionList()) {
      try {
        if (predicate.test(extension)) return extension;
      }
      catch (RuntimeException e) {
        com.intellij.openapi.diagnostic.Logger.getInstance(ExtensionPointName.class).error(e);
      }
    }
    return null;
  }
}
