// Stand-in for the host's protocol model of a host component that a client shows through LUX as a remote UI control.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

class LxLocalBeControl(val control: BeControl)
