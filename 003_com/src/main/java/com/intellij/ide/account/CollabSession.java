package com.intellij.ide.account;

/** The collaboration session component of a client that an about view reports for; read through the reflective table. */
public interface CollabSession {
}
