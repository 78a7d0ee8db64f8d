// Stand-in for the host's result of a list request; a type only here.
package com.intellij.shared.protocol;

public interface ListResult {
}
