// Stand-in for the host's command that highlights ranges in an editor.
package com.intellij.modcommand

class ModHighlight(val file: Any, val highlights: List<Any>) : ModCommand
