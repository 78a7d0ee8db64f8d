package com.intellij.ide.remote;

/** Where a settings card sends the options the user changed; reached through the reflective table. */
public interface RemoteChannel {
}
