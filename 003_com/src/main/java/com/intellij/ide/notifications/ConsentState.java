package com.intellij.ide.notifications;

/** The consent state of a collaboration session; read through the reflective table. */
public interface ConsentState {
}
