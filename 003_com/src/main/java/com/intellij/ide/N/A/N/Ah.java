package com.intellij.ide.N.A.N;

/** The details a permissions card shows at its foot; only passed around here. */
public interface Ah {
}
