package com.intellij.ide.N.N;

import com.intellij.ide.N.Z;

/** A kind of licence entry that the paid plug-ins check tells apart; only checked for here. */
public interface E extends Z {
}
