package com.intellij.ide.remote.model;

/** State of the licensing dialog model; read through the reflective table. */
public interface ModelState {
}
