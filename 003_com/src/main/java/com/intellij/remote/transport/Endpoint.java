/*
 * Network peer contract that resolves an address, describes itself and tests acceptance, and
 * redeclares equality for implementers.
 */
package com.intellij.remote.transport;

import java.net.InetSocketAddress;

public interface Endpoint {
    InetSocketAddress resolve(long canary, short wirecode);
    String describe(long bytesHint);
    boolean accepts(long fqnBytes, short wire);
    @Override
    boolean equals(Object other);
    @Override
    int hashCode();
}
