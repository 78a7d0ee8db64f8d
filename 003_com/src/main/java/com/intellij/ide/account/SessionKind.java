package com.intellij.ide.account;

/** The kind of session a feedback request is made for; only passed around here. */
public interface SessionKind {
}
