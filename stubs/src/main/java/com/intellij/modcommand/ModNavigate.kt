// Stand-in for the host's command that moves the caret.
package com.intellij.modcommand

class ModNavigate(val file: Any, val caret: Int) : ModCommand
