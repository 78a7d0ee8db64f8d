package com.intellij.ide.remote;

/** A part of the licensing dialog that its usage events and its trial flow tell apart by type; only checked for here. */
public interface RemoteSource {
}
