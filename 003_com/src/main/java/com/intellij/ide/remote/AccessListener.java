package com.intellij.ide.remote;

/** A state change of a licensing view model, carrying a value of type T; read through the reflective table. */
public interface AccessListener<T> {
}
