// Stand-in for the rd protocol model's RdAbstractUndoRequest (generated in the host): a client's undo request.
package com.jetbrains.rd.ide.model

sealed class RdAbstractUndoRequest
