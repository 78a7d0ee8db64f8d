// Stand-in for the host IDE's policy of asking before undoing a command.
package com.intellij.openapi.command;

public enum UndoConfirmationPolicy {DEFAULT, REQUEST_CONFIRMATION, DO_NOT_REQUEST_CONFIRMATION}
