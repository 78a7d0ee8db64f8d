// Stand-in for fleet's RPC failure when a call's causality clock was not reached in time.
package fleet.rpc.client

class RpcCausalityTimeout(message: String, cause: Throwable) : RuntimeException(message, cause)
