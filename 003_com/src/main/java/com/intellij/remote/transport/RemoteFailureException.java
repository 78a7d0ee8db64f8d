/*
 * Checked transport failure with an optional message, declared by MessageSink and SessionRegistry.
 */
package com.intellij.remote.transport;

public class RemoteFailureException extends TransportException {
    public RemoteFailureException() {
        super();
    }

    public RemoteFailureException(String s) {
        super(s);
    }
}
