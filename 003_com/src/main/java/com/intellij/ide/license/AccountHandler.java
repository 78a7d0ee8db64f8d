package com.intellij.ide.license;

/** A handler of licence events; the registry's handlers are read by opaque checks. */
public interface AccountHandler {
}
