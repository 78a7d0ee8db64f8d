package com.intellij.ide.notifications;

/** A participant of a collaboration session; only passed around here. */
public interface Participant {
}
