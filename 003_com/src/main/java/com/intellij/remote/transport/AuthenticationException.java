/*
 * Checked transport failure with no message, declared by ConnectionManager.lookup.
 */
package com.intellij.remote.transport;

public final class AuthenticationException extends TransportException {}
