/*
 * Gives access to the "messages.VagrantBundle" resource bundle through one shared instance.
 * message formats the text for a key at once, while messagePointer returns a Supplier that looks
 * up the text only when get is called.
 */
package com.jetbrains.plugins.vagrant;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public class VagrantBundle extends DynamicBundle {
  @NonNls private static final String BUNDLE = "messages.VagrantBundle";
  public static final VagrantBundle INSTANCE = new VagrantBundle();

  protected VagrantBundle() {
    super(BUNDLE);
  }

  public static @Nls @NotNull String message(@PropertyKey(resourceBundle = BUNDLE) @NotNull String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static @NotNull Supplier<@Nls String> messagePointer(@PropertyKey(resourceBundle = BUNDLE) @NotNull String key, Object @NotNull ... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
