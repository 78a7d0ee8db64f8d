package com.intellij.ide.notifications;

/** A participant's state in a collaboration session, holding its licence; read through the reflective table. */
public interface ParticipantState {
}
