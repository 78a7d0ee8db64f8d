// Stand-in for the host's command that moves a file.
package com.intellij.modcommand

class ModMoveFile(val file: Any, val target: Any) : ModCommand
