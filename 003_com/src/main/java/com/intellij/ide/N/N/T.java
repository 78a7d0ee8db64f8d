package com.intellij.ide.N.N;

/** The paid plug-ins licence manager a licence state belongs to; reached through the reflective table. */
public interface T {
}
