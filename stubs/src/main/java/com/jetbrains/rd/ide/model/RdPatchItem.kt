// Stand-in for the rd protocol model's RdPatchItem (generated in the host): a change sent to a client in a patch.
package com.jetbrains.rd.ide.model

abstract class RdPatchItem
