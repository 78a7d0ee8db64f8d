/*
 * Single-method callback that handles a Session with an id and Endpoint.
 */
package com.intellij.remote.transport;

import com.intellij.remote.session.Session;

public interface Dispatcher {
    void handle(Session session, long wireId, Endpoint endpoint) throws Exception;
}
