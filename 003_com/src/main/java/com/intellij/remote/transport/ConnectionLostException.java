/*
 * Transport failure declared by MessageSink.onSession, and not final, unlike several siblings.
 */
package com.intellij.remote.transport;

public class ConnectionLostException extends TransportException {
}
