package com.intellij.cwm.http

import kotlinx.serialization.Serializable

/** An answer without content. */
@Serializable
class EmptyResponse
