package com.intellij.ide.coroutines;

/** A product's licensing messages bound to its client; only cast to here, its members are reached through the reflective table. */
public interface BundleHolder {
}
