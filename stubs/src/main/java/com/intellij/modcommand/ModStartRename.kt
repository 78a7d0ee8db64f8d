// Stand-in for the host's command that starts an in-place rename.
package com.intellij.modcommand

class ModStartRename(val file: Any, val symbolRange: Any) : ModCommand
