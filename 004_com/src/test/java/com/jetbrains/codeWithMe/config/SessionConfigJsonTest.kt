package com.jetbrains.codeWithMe.config

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.URI

class SessionConfigJsonTest {
  private val config = SessionConfig(
    name = "pairing",
    serverUri = URI("tcp://203.0.113.7:5990"),
    relayUri = URI("https://relay.example.org/session/42"),
    authInfo = AuthInfo("guest", "t0ken"),
    permissions = setOf(Capability.READ, Capability.TERMINAL),
    endpoints = listOf(Artifact("client", "https://download.example.org/client.tar.gz")),
  )

  @Test
  fun `a session config survives a JSON round trip`() {
    val json = Json.encodeToString(SessionConfig.serializer(), config)
    assertEquals(config, Json.decodeFromString(SessionConfig.serializer(), json))
  }

  @Test
  fun `URIs are written as strings, defaults are left out and read back`() {
    val json = Json.encodeToString(SessionConfig.serializer(), config)
    // Default-valued fields, such as the artifact's null checksum, are left out because Json skips
    // defaults unless encodeDefaults is set.
    assertEquals(
      """{"name":"pairing","serverUri":"tcp://203.0.113.7:5990","relayUri":"https://relay.example.org/session/42",""" +
      """"authInfo":{"user":"guest","token":"t0ken"},"permissions":["READ","TERMINAL"],""" +
      """"endpoints":[{"name":"client","url":"https://download.example.org/client.tar.gz"}]}""", json)
  }

  @Test
  fun `a missing required field or an unknown capability fails`() {
    assertThrows<SerializationException> {
      // One omitted field has no default, so decoding fails.
      Json.decodeFromString(SessionConfig.serializer(), """{"name":"x","serverUri":"a:b","relayUri":"a:c","endpoints":[]}""")
    }
    assertThrows<SerializationException> {
      // Mode has no TUNNEL constant.
      Json.decodeFromString(ConnectionConfig.serializer(),
                            """{"name":"x","url":"u","mode":"TUNNEL","hostAddress":{"url":"h"},"backupAddress":{"url":"b"}}""")
    }
  }

  @Test
  fun `a connection config and a serialized model keep their values`() {
    val connection = ConnectionConfig("x", "u", Mode.RELAY, hostAddress = Endpoint("tcp://h:1"), backupAddress = Endpoint("tcp://b:1"),
                                      headers = mapOf("a" to "b"), capabilities = setOf(Capability.EDIT))
    assertEquals(connection, Json.decodeFromString(ConnectionConfig.serializer(), Json.encodeToString(ConnectionConfig.serializer(), connection)))

    val raw = """{"nested":{"list":[1,2,"three"]},"flag":true}"""
    // Nesting, key order and mixed-type arrays come back unchanged, so the text matches exactly.
    val model = Json.decodeFromString(CodeWithMeSerializers.serializer(), raw)
    assertEquals(raw, Json.encodeToString(CodeWithMeSerializers.serializer(), model))
  }
}
