// Stand-in for the host's command that opens an address in the browser.
package com.intellij.modcommand

class ModOpenUrl(val url: String) : ModCommand
