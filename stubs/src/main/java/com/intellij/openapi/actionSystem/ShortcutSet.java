// Stand-in for the host's set of shortcuts bound to an action.
package com.intellij.openapi.actionSystem;

public interface ShortcutSet {
}
