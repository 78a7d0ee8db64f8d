// Stand-in for fleet's RPC messages: a call request and a call result, each with its meta entries.
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

sealed class RpcMessage {
  data class CallRequest(val meta: Map<String, JsonElement>) : RpcMessage()

  data class CallResult(val meta: Map<String, JsonElement>) : RpcMessage()
}
