// Stand-in for the host's generated model through which the host's test robot sends input events to the client.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class LuxRobotModel {
  val robotEvent: RdCall<LxRobotEvent, Unit> = RdCall()
}
