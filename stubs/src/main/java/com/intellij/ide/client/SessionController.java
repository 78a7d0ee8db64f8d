// Stand-in for the host client's session controller; a type only here.
package com.intellij.ide.client;

public interface SessionController {
}
