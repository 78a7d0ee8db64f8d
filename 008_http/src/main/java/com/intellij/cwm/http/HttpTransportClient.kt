/*
 * Sends host lifecycle events, client and link requests, client registration and one-time token
 * exchanges to a server over HTTP, building each request against a URI read from the settings.
 * Each public method wraps its payload in a request object and sends it through executeRequest, or
 * directly through the inherited execute, and keeps only the first component of the result.
 * Connect and disconnect notifications first send a detailed request and, on IOException, log it
 * and send a smaller fallback request; any other throwable is logged as a warning and swallowed.
 * Precondition and log messages come from decryptString, which reads tables that the companion
 * initializer fills once and then caches each result.
 */
package com.intellij.cwm.http

import com.intellij.cwm.core.http.requests.ApiRequest
import com.intellij.cwm.core.http.requests.ClientConnectedFallbackRequest
import com.intellij.cwm.core.http.requests.ClientConnectedRequest
import com.intellij.cwm.core.http.requests.ClientDisconnectedFallbackRequest
import com.intellij.cwm.core.http.requests.ClientDisconnectedRequest
import com.intellij.cwm.core.http.requests.ExchangeOneTimeTokenRequest
import com.intellij.cwm.core.http.requests.RegisterClientRequest
import com.intellij.cwm.core.http.requests.SendClientRequest
import com.intellij.cwm.core.http.requests.SendLinkRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.ClientConnectedInfo
import com.jetbrains.codeWithMe.model.ClientConnection
import com.jetbrains.codeWithMe.model.ClientDisconnectedInfo
import com.jetbrains.codeWithMe.model.ClientDisconnection
import com.jetbrains.codeWithMe.model.ClientIdentity
import com.jetbrains.codeWithMe.model.ClientRegistration
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.LinkRequest
import com.jetbrains.codeWithMe.model.LinkResponse
import com.jetbrains.codeWithMe.model.OneTimeTokenResponse
import com.jetbrains.codeWithMe.model.TransportType
import com.jetbrains.codeWithMe.model.responseDecoder
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

/**
 * The settings are held as ServerSettings and passed to the base class as ConnectionSettings;
 * methods that need host or token data check at runtime whether they are HostSettings or
 * TokenSettings.
 */
internal class HttpTransportClient(private val settings: ServerSettings) :
  HttpClientBase(
    settings as ConnectionSettings
  ), TransportClient {

  /**
   * The URI is rebuilt from settings on every call and never cached, so any request method can
   * raise URISyntaxException.
   */
  @Throws(URISyntaxException::class)
  override fun getServerUri(): URI {
    return URI(settings.serverUrl())
  }

  override fun onClientConnected(
    transport: TransportType,
    connectionClientId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?
  ) {
    // Fails with IllegalArgumentException before any network call when the settings are not
    // HostSettings; passing the check smart-casts settings, so hostId and sessionId can be read
    // below.
    require(settings is HostSettings) {
      decryptString(623893200 + (-22854).toChar().code, 624024270 - (-9521).toChar().code, 64270514568558L.toInt())
    }
    try {
      // A null moniker or subject is sent as a null identity rather than as an identity wrapping
      // an empty value.
      executeRequest<EmptyResponse>(
        ClientConnectedRequest(
          getServerUri(),
          ClientConnectedInfo(
            settings.hostId(),
            settings.sessionId(),
            transport,
            connectionClientId,
            connectedClientMoniker?.let { ClientIdentity(it) },
            connectedUserSubject?.let { ClientIdentity(it) }
          )
        )
      )
    } catch (ex: IOException) {
      // Logged only at info level because the fallback request is tried straight after.
      HttpClientBase.logger().info(
        decryptString(623893200 + (-22851).toChar().code, 623893200 + (-11489).toChar().code, 64270514568558L.toInt()),
        ex
      )
      // The fallback carries only transport and connection id. It runs inside the catch block, so
      // a failure here is not caught by the Throwable handler below and reaches the caller.
      executeRequest<EmptyResponse>(
        ClientConnectedFallbackRequest(
          getServerUri(),
          ClientConnection(
            transport,
            connectionClientId
          )
        )
      )
    } catch (ex: Throwable) {
      // Any throwable other than IOException from the first request is logged and not rethrown, so
      // the caller sees no error.
      HttpClientBase.logger().warn(
        decryptString(623893200 + (-22852).toChar().code, 623893200 + (-19378).toChar().code, 64270514568558L.toInt()),
        ex
      )
    }
  }

  /**
   * Follows the same primary-then-fallback order as onClientConnected; the fallback keeps the
   * connection time, reason and client id but drops host, session and identities.
   */
  override fun onClientDisconnected(
    transport: TransportType,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?
  ) {
    require(settings is HostSettings) {
      decryptString(1981778400 + (-5975).toChar().code, 1981778400 + (-28551).toChar().code, 101685332561511L.toInt())
    }
    try {
      executeRequest<EmptyResponse>(
        ClientDisconnectedRequest(
          getServerUri(),
          ClientDisconnectedInfo(
            settings.hostId(),
            settings.sessionId(),
            transport,
            connectionTimeMs,
            disconnectReason,
            connectionClientId,
            disconnectedClientMoniker?.let { ClientIdentity(it) },
            disconnectedUserSubject?.let { ClientIdentity(it) }
          )
        )
      )
    } catch (ex: IOException) {
      HttpClientBase.logger().info(
        decryptString(1981778400 + (-5974).toChar().code, 1981778400 + (-16631).toChar().code, 101685332561511L.toInt()),
        ex
      )
      executeRequest<EmptyResponse>(
       ClientDisconnectedFallbackRequest(
          getServerUri(),
          ClientDisconnection(
            transport,
            connectionTimeMs,
            disconnectReason,
            connectionClientId,
          )
        )
      )
    } catch (ex: Throwable) {
      HttpClientBase.logger().warn(
        decryptString(1981778400 + (-5973).toChar().code, 1981778400 + (-12393).toChar().code, 101685332561511L.toInt()),
        ex
      )
    }
  }

  /**
   * Errors here are not caught, so HTTP failures, including EndpointNotFoundException for a 404,
   * reach the caller.
   */
  override fun sendRequest(request: ClientRequest): ClientResponse {
    return executeRequest(
      SendClientRequest(
        getServerUri(),
        request
      )) as ClientResponse
  }

  override fun sendLinkRequest(request: LinkRequest): LinkResponse {
    return executeRequest(
      SendLinkRequest(
        getServerUri(),
        request
      )) as LinkResponse
  }

  /**
   * Registers this host and session with the server; there is no fallback, and every failure
   * propagates.
   */
  override fun registerClient() {
    require(settings is HostSettings) {
      decryptString(-70253520 + -(-28774).toChar().code, -70253520 + -(-6166).toChar().code, 47510857926776L.toInt())
    }
    executeRequest<EmptyResponse>(
      RegisterClientRequest(
        getServerUri(),
        ClientRegistration(settings.hostId(), settings.sessionId())
      )
    )
  }

  override fun exchangeOneTimeToken(oneTimeToken: String): OneTimeTokenResponse  {
    // Token exchange needs TokenSettings rather than HostSettings; a wrong settings type fails
    // before the request is built.
    require(settings is TokenSettings) {
      decryptString(-1080672150 + -(-17318).toChar().code, 1080672150 + (-30219).toChar().code, 138271096420600L.toInt())
    }
    val request = ExchangeOneTimeTokenRequest(
      getServerUri(),
      oneTimeToken
    )
    // Calls execute directly instead of executeRequest, so a 404 here comes back as the original
    // ErrorHttpResponseException, not EndpointNotFoundException.
    return execute(request.target().baseUrl(), request.path(), request.method(), request.body(), request.headers(),
                   responseDecoder()::decode, OneTimeTokenResponse::class, request.options()).first
  }

  // A missing endpoint (404) is reported as EndpointNotFoundException.
  private inline fun <reified TResp : Any> executeRequest(request: ApiRequest): TResp {
    return try {
      // The reified TResp supplies the class that the decoded body must match; every other
      // argument is taken unchanged from the request object.
      execute(request.target().baseUrl(), request.path(), request.method(), request.body(), request.headers(),
              responseDecoder()::decode, TResp::class, request.options()).first
    } catch (ex: ErrorHttpResponseException) {
      // Only status 404 is translated; every other error response is rethrown with its original
      // type.
      if (ex.responseCode == 404) {
        throw EndpointNotFoundException(ex.presentableMessage, ex)
      } else {
        throw ex
      }
    }
  }

  companion object {
    /**
     * Both tables have 17 slots and share indices: encryptedStrings holds the unpacked input and
     * decryptedStrings caches the output for the same index.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(17)
    private val decryptedStrings: Array<String?> = arrayOfNulls(17)

    init {
      // The second call starts writing at the count the first call returned, so the two unpacked
      // ranges never overlap.
      val count = unpackStrings("", 13, 45, 0)
      unpackStrings("", 54, 63, count)
    }

    // Splits a blob of length-prefixed chunks and undoes the per-chunk xor mask.
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
      // The first chunk's length comes from firstLength; every later chunk is preceded by one
      // character whose code is that chunk's length.
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          // Each character is xored with key xor the cycling mask; with key 45 at position 8, the
          // mask is chunkMask(1) = 94, so the character is xored with 45 xor 94 = 115.
          chars[i] = (chars[i].code xor (key xor chunkMask(i % 7))).toChar()
        }
        encryptedStrings[count++] = String(chars).intern()
        offset += length
        // Returns the next free slot index once the offset reaches or passes the end of the blob,
        // so the caller can continue filling from there.
        if (offset >= blob.length) return count
        length = blob[offset].code
        offset++
      }
    }

    /**
     * Called with i % 7, so the pattern repeats every seven characters; position 6 falls through
     * to the else branch.
     */
    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 61
      1 -> 94
      2 -> 92
      3 -> 113
      4 -> 94
      5 -> 34
      else -> 81
    }

    // Substitution used to derive the per-string keys from the first character.
    private fun keyShift(value: Int): Int = when (value) {
      // The call site masks its input to 0..255, so the else branch is reached only for 255.
      0 -> 65; 1 -> 182; 2 -> 236; 3 -> 203; 4 -> 45; 5 -> 237; 6 -> 151; 7 -> 191
      8 -> 122; 9 -> 160; 10 -> 36; 11 -> 209; 12 -> 34; 13 -> 167; 14 -> 64; 15 -> 56
      16 -> 46; 17 -> 58; 18 -> 80; 19 -> 135; 20 -> 0; 21 -> 205; 22 -> 220; 23 -> 226
      24 -> 28; 25 -> 66; 26 -> 2; 27 -> 199; 28 -> 79; 29 -> 225; 30 -> 224; 31 -> 120
      32 -> 176; 33 -> 127; 34 -> 179; 35 -> 231; 36 -> 105; 37 -> 33; 38 -> 168; 39 -> 139
      40 -> 1; 41 -> 104; 42 -> 30; 43 -> 61; 44 -> 93; 45 -> 212; 46 -> 111; 47 -> 52
      48 -> 195; 49 -> 17; 50 -> 27; 51 -> 252; 52 -> 117; 53 -> 54; 54 -> 228; 55 -> 183
      56 -> 16; 57 -> 43; 58 -> 84; 59 -> 238; 60 -> 13; 61 -> 157; 62 -> 218; 63 -> 156
      64 -> 155; 65 -> 198; 66 -> 103; 67 -> 39; 68 -> 7; 69 -> 87; 70 -> 161; 71 -> 197
      72 -> 243; 73 -> 190; 74 -> 142; 75 -> 121; 76 -> 82; 77 -> 146; 78 -> 241; 79 -> 234
      80 -> 40; 81 -> 215; 82 -> 25; 83 -> 78; 84 -> 130; 85 -> 24; 86 -> 116; 87 -> 19
      88 -> 4; 89 -> 253; 90 -> 227; 91 -> 63; 92 -> 193; 93 -> 94; 94 -> 101; 95 -> 102
      96 -> 166; 97 -> 77; 98 -> 211; 99 -> 242; 100 -> 95; 101 -> 250; 102 -> 68; 103 -> 125
      104 -> 89; 105 -> 3; 106 -> 69; 107 -> 59; 108 -> 49; 109 -> 109; 110 -> 177; 111 -> 194
      112 -> 170; 113 -> 184; 114 -> 32; 115 -> 221; 116 -> 98; 117 -> 20; 118 -> 47; 119 -> 76
      120 -> 188; 121 -> 216; 122 -> 85; 123 -> 99; 124 -> 159; 125 -> 110; 126 -> 164; 127 -> 239
      128 -> 134; 129 -> 187; 130 -> 100; 131 -> 214; 132 -> 50; 133 -> 175; 134 -> 169; 135 -> 35
      136 -> 114; 137 -> 249; 138 -> 126; 139 -> 244; 140 -> 15; 141 -> 81; 142 -> 189; 143 -> 131
      144 -> 18; 145 -> 41; 146 -> 118; 147 -> 44; 148 -> 106; 149 -> 153; 150 -> 55; 151 -> 75
      152 -> 74; 153 -> 107; 154 -> 112; 155 -> 70; 156 -> 115; 157 -> 86; 158 -> 97; 159 -> 149
      160 -> 26; 161 -> 171; 162 -> 162; 163 -> 217; 164 -> 140; 165 -> 71; 166 -> 144; 167 -> 73
      168 -> 62; 169 -> 143; 170 -> 245; 171 -> 48; 172 -> 124; 173 -> 204; 174 -> 37; 175 -> 21
      176 -> 14; 177 -> 128; 178 -> 210; 179 -> 67; 180 -> 72; 181 -> 123; 182 -> 147; 183 -> 51
      184 -> 185; 185 -> 248; 186 -> 53; 187 -> 92; 188 -> 255; 189 -> 137; 190 -> 129; 191 -> 247
      192 -> 133; 193 -> 6; 194 -> 136; 195 -> 22; 196 -> 174; 197 -> 148; 198 -> 180; 199 -> 38
      200 -> 9; 201 -> 96; 202 -> 230; 203 -> 172; 204 -> 207; 205 -> 181; 206 -> 91; 207 -> 113
      208 -> 23; 209 -> 10; 210 -> 88; 211 -> 219; 212 -> 229; 213 -> 154; 214 -> 201; 215 -> 208
      216 -> 233; 217 -> 150; 218 -> 11; 219 -> 213; 220 -> 132; 221 -> 158; 222 -> 83; 223 -> 152
      224 -> 165; 225 -> 240; 226 -> 90; 227 -> 223; 228 -> 173; 229 -> 200; 230 -> 222; 231 -> 31
      232 -> 60; 233 -> 186; 234 -> 206; 235 -> 12; 236 -> 145; 237 -> 235; 238 -> 196; 239 -> 163
      240 -> 138; 241 -> 29; 242 -> 57; 243 -> 141; 244 -> 5; 245 -> 251; 246 -> 108; 247 -> 119
      248 -> 192; 249 -> 8; 250 -> 254; 251 -> 232; 252 -> 42; 253 -> 246; 254 -> 178
      else -> 202
    }

    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The three arguments are xored with a constant and cut to 16 bits; the result must fall in
      // 0..16 or the array access below throws.
      val index = (id xor salt xor 0x3ce7) and 0xffff
      // A cached result is returned at once, so each slot goes through the key loop at most once.
      decryptedStrings[index]?.let { return it }
      // Throws NullPointerException if the initializer never filled this slot.
      val chars = encryptedStrings[index]!!.toCharArray()
      // The shift comes from the low byte of the first stored character and is subtracted from
      // both starting keys.
      val shift = keyShift(chars[0].code and 0xff)
      val mixed = seed xor salt
      // The even key starts from the low byte of seed xor salt, the odd key from the byte above
      // it; for example, a low byte of 10 with shift 65 gives -55, which wraps to 201.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys, so each key sees every other character.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // An 8-bit rotate right by 3 followed by xor with the decoded character means each
          // output depends on the ones before it, so characters must be processed in order from
          // index 0.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Storing the interned string lets later calls with the same index skip the key loop.
      decryptedStrings[index] = result
      return result
    }
  }
}
