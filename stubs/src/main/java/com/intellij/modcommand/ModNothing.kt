// Stand-in for the host's command that does nothing.
package com.intellij.modcommand

class ModNothing : ModCommand
