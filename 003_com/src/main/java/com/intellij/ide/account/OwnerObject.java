package com.intellij.ide.account;

/** A licence that belongs to an owner (a signed licence key); only checked and cast to here. */
public interface OwnerObject {
}
