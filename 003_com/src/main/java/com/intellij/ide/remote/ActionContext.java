package com.intellij.ide.remote;

/** The context a licensing card works in; only passed around here. */
public interface ActionContext {
}
