package com.jetbrains.codewithme.bits;

/** Marks a bit sequence that can be matched against another one. */
public interface Matchable {
}
