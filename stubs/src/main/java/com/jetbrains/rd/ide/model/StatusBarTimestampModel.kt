// Stand-in for the rd protocol model's StatusBarTimestampModel (generated in the host): the status bar of an action,
// by the file editor it shows.
package com.jetbrains.rd.ide.model

data class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?) : ActionTimestampModel()
