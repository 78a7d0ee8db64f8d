package com.intellij.ide.notifications.account;

/** Answers licence queries for the owner of a licence; reached through the reflective table. */
public interface QueryProcessor {
}
