// Stand-in for the host's remote UI model: a control wrapped with a behaviour the client reports back, a shortcut
// (or a double click when [shortcut] is null) that runs [action].
package com.jetbrains.ide.model.uiautomation

import com.intellij.openapi.actionSystem.ShortcutSet

class BeBehaviorWrapper(val content: BeControl, val shortcut: ShortcutSet?, val consume: Boolean, val action: () -> Unit) : BeControl()
