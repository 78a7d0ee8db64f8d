// Stand-in for the host's remote UI model: a control whose behaviour (focus, clicks) the client reports back.
package com.jetbrains.ide.model.uiautomation

class BeBehaviorControl(val content: BeControl) : BeControl()
