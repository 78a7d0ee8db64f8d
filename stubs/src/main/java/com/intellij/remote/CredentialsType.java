// Stand-in for the host IDE's kind of remote credentials, typed by the holder it carries.
package com.intellij.remote;

public abstract class CredentialsType<T> {
}
