// Stand-in for the host's remote UI model of how a client closed a dialog or popup.
package com.jetbrains.ide.model.uiautomation

enum class DialogResult { OK, CANCEL, CLOSE }
