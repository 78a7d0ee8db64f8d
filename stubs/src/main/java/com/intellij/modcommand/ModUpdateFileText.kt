// Stand-in for the host's command that changes a file's text.
package com.intellij.modcommand

class ModUpdateFileText(val file: Any, val oldText: String, val newText: String) : ModCommand
