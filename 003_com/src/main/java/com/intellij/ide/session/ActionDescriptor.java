package com.intellij.ide.session;

/** What a consent panel was opened for; only passed around and compared here. */
public interface ActionDescriptor {
}
