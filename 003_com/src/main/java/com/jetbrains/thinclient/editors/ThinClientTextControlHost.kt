package com.jetbrains.thinclient.editors

/** The client's host of editor text controls bound to the backend. */
class ThinClientTextControlHost
