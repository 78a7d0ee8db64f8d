// Stand-in for the rd protocol model's BuildResultKindModel (generated in the host): how a build or step ended.
package com.jetbrains.rd.ide.model

enum class BuildResultKindModel {
  Success,
  Failure,
  Skipped,
  Other
}
