// Stand-in for the host's command that updates references after a change.
package com.intellij.modcommand

class ModUpdateReferences(val file: Any) : ModCommand
