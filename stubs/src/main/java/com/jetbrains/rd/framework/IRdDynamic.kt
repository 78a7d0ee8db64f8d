// Stand-in for the rd protocol's bindable entity: the protocol it is bound to, if any.
package com.jetbrains.rd.framework

interface IRdDynamic {
  val protocol: IProtocol?
}
