/*
 * Opens channel or stream ConnectionManagers per session id, and lists the sessions of an account
 * as a raw, non-null List.
 */
package com.intellij.remote.transport;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SessionRegistry {
    ConnectionManager openChannel(long session) throws RemoteFailureException;

    ConnectionManager openStream(long session) throws RemoteFailureException;

    @NotNull List listSessions(long account);
}
