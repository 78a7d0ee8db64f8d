/*
 * Contract keyed by long ids: it registers and looks up RemoteReferences, releases or waits on
 * ids, and maps them to Endpoints.
 */
package com.intellij.remote.transport;

public interface ConnectionManager {
    void register(long a, RemoteReference callback);

    RemoteReference lookup(long a)
            throws AuthenticationException, ServerShutdownException;

    void release(long a, short b);

    void waitFor(long a, short b) throws InterruptedException;

    Endpoint endpointFor(long a);
}
