package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.A.H

/** The licensing layer knows no product of the host's product code. */
class MissingProductException(val product: H) : Exception(product.p())
