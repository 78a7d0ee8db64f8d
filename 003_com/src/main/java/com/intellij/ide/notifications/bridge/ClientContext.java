package com.intellij.ide.notifications.bridge;

import com.intellij.ide.N.A.H;
import com.intellij.ide.N.W;
import com.intellij.ide.N.Z;
import com.intellij.ide.coroutines.ClientApplication;

import java.util.Collection;

/** The client a licensing view works for: the licence states of its products (paid plug-ins). */
public interface ClientContext {
  boolean A_6(long key);

  void A_7(long key);

  boolean N_3(long key);

  ClientApplication N(long key);

  H A(long keyHigh, short keyLow);

  ClientApplication A_8(long key);

  Collection A_9(long key);

  W A(long key, ClientApplication itemId);

  boolean A(long keyHigh, short keyLow, ClientApplication itemId);

  Collection A_10(long keyHigh, short keyLow, ClientApplication itemId);

  W A(ClientApplication itemId, Z entry, long key);

  String N(ClientApplication itemId);

  void A(ClientApplication itemId, long key);

  void A(boolean enable, long key);
}
