// Stand-in for the host's command that creates a file.
package com.intellij.modcommand

class ModCreateFile(val file: Any, val content: String) : ModCommand
