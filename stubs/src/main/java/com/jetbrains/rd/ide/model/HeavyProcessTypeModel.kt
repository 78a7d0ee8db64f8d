// Stand-in for the rd protocol model's HeavyProcessTypeModel (generated in the host): the kind of heavy process shown to a client.
package com.jetbrains.rd.ide.model

enum class HeavyProcessTypeModel {
  INDEXING,
  SYNCING,
  PROCESSING
}
