package com.intellij.ide.remote;

/** Handle of a listener registered with a licensing service; reached through the reflective table. */
public interface ListenerKey {
}
