// Stand-in for the host's remote session handle passed to the transport dispatchers (a type only here).
package com.intellij.remote.session;

public interface Session {
}
