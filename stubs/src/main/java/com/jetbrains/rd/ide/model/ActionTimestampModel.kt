// Stand-in for the rd protocol model's ActionTimestampModel (generated in the host): a data-context value the client
// sends with an action, by which the backend finds the value again.
package com.jetbrains.rd.ide.model

abstract class ActionTimestampModel
