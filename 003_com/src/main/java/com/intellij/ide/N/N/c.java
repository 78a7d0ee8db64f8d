package com.intellij.ide.N.N;

/** A question put to the query processor of a licence's owner, as {@code DateQuery} is; it carries no data. */
public final class c {
}
