package com.intellij.ide.remote.session;

/** Sends link requests for the licensing dialog; reached through the reflective table. */
public interface LinkService {
}
