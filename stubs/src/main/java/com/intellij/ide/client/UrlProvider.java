// Stand-in for the host's provider of the client's URLs; a type only here.
package com.intellij.ide.client;

public interface UrlProvider {
}
