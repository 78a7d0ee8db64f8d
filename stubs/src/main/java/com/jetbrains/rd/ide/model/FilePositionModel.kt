// Stand-in for the rd protocol model's FilePositionModel (generated in the host): a place in a file.
package com.jetbrains.rd.ide.model

data class FilePositionModel(
  val path: String,
  val line: Int,
  val column: Int
)
