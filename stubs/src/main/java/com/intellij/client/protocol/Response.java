// Stand-in for the host's client-protocol response; a type only here.
package com.intellij.client.protocol;

public interface Response {
}
