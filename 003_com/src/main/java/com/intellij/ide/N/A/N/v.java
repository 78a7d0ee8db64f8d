package com.intellij.ide.N.A.N;

/** A permission a participant can be given on the permissions card; only passed around here. */
public interface v {
}
