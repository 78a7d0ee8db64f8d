// Stand-in for the rd model's request of a quick-documentation session for an editor offset.
package com.jetbrains.rd.ide.model

data class SessionRequest(val editorId: TextControlId, val offset: Int, val explicit: Boolean)
