package com.intellij.ide.remote;

import com.intellij.ide.notifications.bridge.Callback;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** An observable store of view-model values keyed by flags, with listeners and derived values. */
public interface RemoteObject {
  Callback getModel(long key);

  Runner addListener(long key, ReadyFlag flag, short keyPart, Consumer listener);

  Runner addPairListener(long key, short keyPart, ReadyFlag flag1, ReadyFlag flag2, Consumer listener);

  void notifyListeners(ReadyFlag flag, long key, Object value);

  Object readValue(long key, ReadyFlag flag, short keyPart);

  Runner bindFunction(ReadyFlag flag1, ReadyFlag flag2, long key, Function function);

  Runner bindBiFunction(ReadyFlag flag1, ReadyFlag flag2, long key, ReadyFlag flag3, BiFunction function);
}
