// Stand-in for the host IDE's marker of exceptions used for control flow (not errors to report).
package com.intellij.openapi.diagnostic;

public interface ControlFlowException {
}
