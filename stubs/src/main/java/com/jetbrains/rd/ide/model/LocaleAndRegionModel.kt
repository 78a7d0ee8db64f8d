// Stand-in for the rd protocol model's LocaleAndRegionModel (generated in the host): the client's language and region.
package com.jetbrains.rd.ide.model

data class LocaleAndRegionModel(val locale: String, val region: String)
