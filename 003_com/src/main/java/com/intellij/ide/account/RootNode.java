package com.intellij.ide.account;

/** The root of a client's components that an about view reports for; read through the reflective table. */
public interface RootNode {
}
