// Stand-in for the host's text of a set of shortcuts as a client shows it (no keymap is here: none).
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet

@Suppress("UnusedReceiverParameter")
fun ShortcutSet.getStringPresentation(): List<String> = emptyList()
