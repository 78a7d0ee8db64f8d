// Stand-in for the rd library's task: its result once it is there.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.reactive.IPropertyView

interface IRdTask<T> {
  val result: IPropertyView<RdTaskResult<T>?>
}
