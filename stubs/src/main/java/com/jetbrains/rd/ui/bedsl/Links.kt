// Stand-in for the host's remote UI links: a text that opens a URL or runs an action when clicked.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime

fun link(text: String, lifetime: Lifetime, url: String): BeLink = BeLink(text) { java.awt.Desktop.getDesktop().browse(java.net.URI(url)) }

fun link(text: String, lifetime: Lifetime, action: () -> Unit): BeLink = BeLink(text, action)
