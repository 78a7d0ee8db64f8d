package com.intellij.ide.remote.model;

/** Which card of the licensing dialog a session shows. */
public enum SessionCardKind {
  LICENSE,
  TRIAL,
  SUBSCRIPTION
}
