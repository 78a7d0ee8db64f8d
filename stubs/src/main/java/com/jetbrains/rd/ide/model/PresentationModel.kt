// Stand-in for the rd protocol model's PresentationModel (generated in the host): how an action looks now.
package com.jetbrains.rd.ide.model

data class PresentationModel(val text: String?, val enabled: Boolean, val visible: Boolean)
