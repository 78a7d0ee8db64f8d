package com.intellij.ide.remote;

/** A part of the licensing dialog that a trial flow tells apart by type; only checked for here. */
public interface SessionListener {
}
