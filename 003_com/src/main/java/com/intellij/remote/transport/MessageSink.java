/*
 * Receiver contract for transport events: requests with a Dispatcher, sessions, and messages
 * carrying a RemoteReference payload, plus per-session activity checks and close.
 */
package com.intellij.remote.transport;

import com.intellij.remote.session.Session;

public interface MessageSink {
    void onRequest(Dispatcher handler, long byteCanary)
            throws RemoteFailureException, ChannelClosedException;

    void onSession(Session session, long wiring) throws ConnectionLostException;

    void onMessage(long a, short b, RemoteReference payload) throws Exception;

    boolean isActive(long session);

    void onClose(long session);
}
