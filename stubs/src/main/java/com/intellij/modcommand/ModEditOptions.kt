// Stand-in for the host's command that shows an options dialog.
package com.intellij.modcommand

class ModEditOptions(val title: String) : ModCommand
