// Stand-in for the host's command that copies text to the clipboard.
package com.intellij.modcommand

class ModCopyToClipboard(val content: String) : ModCommand
