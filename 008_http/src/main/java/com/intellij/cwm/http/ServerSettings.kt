package com.intellij.cwm.http

/** The lobby server a client talks to. */
interface ServerSettings : ConnectionSettings
