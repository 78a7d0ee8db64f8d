/*
 * Base of the transport's checked exceptions, which skip stack capture, and holder of the static
 * hook array that ByteBlob and RemoteReference consult.
 */
package com.intellij.remote.transport;

import com.intellij.ide.coroutines.AccountHandler;

public abstract class TransportException extends Exception {

    protected TransportException() {
        super();
    }

    protected TransportException(String message) {
        super(message);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        // Returning without filling the trace keeps construction cheap, but thrown instances carry
        // no stack frames.
        return this;
    }

    // Shared handler array checked by the transport classes.
    private static AccountHandler[] hooks;

    static {
        AccountHandler[] tmp = getHooks();
        if (tmp != null) {
            setHooks(new AccountHandler[5]);
        }
    }

    /**
     * Replaces the shared array for every caller, and passing null restores the unhooked equality
     * and hashing paths.
     */
    public  static void setHooks(AccountHandler[] h)    { hooks = h; }
    public  static     AccountHandler[] getHooks() { return hooks; }
}
