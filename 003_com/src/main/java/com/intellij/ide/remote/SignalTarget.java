package com.intellij.ide.remote;

/** Receiver of the actions of a licensing card; reached through the reflective table. */
public interface SignalTarget {
}
