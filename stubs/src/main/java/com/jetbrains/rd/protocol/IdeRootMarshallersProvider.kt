// Stand-in for the host's provider of the IDE protocol's root marshallers.
package com.jetbrains.rd.protocol

object IdeRootMarshallersProvider
