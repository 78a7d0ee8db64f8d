/*
 * Checked transport failure with no message, declared by MessageSink.onRequest.
 */
package com.intellij.remote.transport;

public final class ChannelClosedException extends TransportException {}
