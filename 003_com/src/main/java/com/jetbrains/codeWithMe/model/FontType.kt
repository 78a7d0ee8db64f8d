package com.jetbrains.codeWithMe.model

/** Which font a set of font metrics is of. */
enum class FontType {
  /**
   * FontMetricsKey equality includes the type, so each type's metrics are kept apart.
   */
  UI, Editor, Monospaced
}
