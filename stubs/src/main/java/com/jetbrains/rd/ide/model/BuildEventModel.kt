// Stand-in for the rd protocol model's BuildEventModel (generated in the host): a build event as sent to the client.
package com.jetbrains.rd.ide.model

abstract class BuildEventModel(
  val descriptorId: Long,
  val id: Long,
  val parentId: Long?,
  val eventTime: Long,
  val message: String
) {
  protected open fun extras(): String = ""

  override fun toString(): String =
    "${javaClass.simpleName}(${extras()}descriptorId=$descriptorId, id=$id, parentId=$parentId, eventTime=$eventTime, message=$message)"
}
