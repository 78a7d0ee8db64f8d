package com.intellij.ide.remote;

/** A labelled option of a settings card (its text and state are read through the reflective table). */
public interface NamedText {
}
