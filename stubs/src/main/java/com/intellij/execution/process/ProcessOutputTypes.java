// Stand-in for the host IDE's keys of a process's output streams.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

public final class ProcessOutputTypes {
  public static final Key<?> STDOUT = Key.create("stdout");
  public static final Key<?> STDERR = Key.create("stderr");

  private ProcessOutputTypes() {
  }
}
