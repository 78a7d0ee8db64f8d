package com.jetbrains.rdserver.session

/** A value that travels to the client as a number: a process exit code or a session outcome. */
interface CodedValue
