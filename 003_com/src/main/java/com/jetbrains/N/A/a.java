package com.jetbrains.N.A;

/** The vendor-account service a sign-in reads its endpoints from; only passed around here. */
public interface a {
}
