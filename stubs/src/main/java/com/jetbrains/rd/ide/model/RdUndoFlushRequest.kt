// Stand-in for the rd protocol model's RdUndoFlushRequest (generated in the host): a client's request to close the current undo step.
package com.jetbrains.rd.ide.model

class RdUndoFlushRequest : RdAbstractUndoRequest()
