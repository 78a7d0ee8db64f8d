package com.intellij.ide.N.D;

/** A plug-in of the host's product as the licensing layer lists it. */
public class N {
}
