/*
 * Bridges a local SSH agent endpoint to a remote agent connection. A daemon thread opens a
 * platform-specific IPC listener chosen by the companion factory. It accepts clients one at a time
 * and answers their SSH agent protocol frames, calling the remote connection for identities and
 * signatures. start launches the thread and suspends until the listener is open or opening fails,
 * which a CompletableDeferred reports. The lifetime gates the accept loop and closes the IPC on
 * termination, and log texts come from a table in the companion that decodeString resolves on
 * demand and caches.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly

/**
 * sshRemoteAgentProxy receives every identities and sign request. ipcKeyToReuse, when non-null, is
 * a preferred key for the local endpoint, used only if the factory reports no endpoint with that
 * key.
 */
class SshAgentForwarder(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  private val ipcKeyToReuse: String?,
) {
  /**
   * Runs before the property initializers below it, since Kotlin executes init blocks and
   * initializers in declaration order. The callback closes agentIpc, so if start never ran,
   * reading the lazy property here creates the IPC just to close it. Failures are logged instead
   * of being thrown into lifetime teardown.
   */
  init {
    lifetime.onTermination {
      runCatching {
        close()
      }.getOrLogException(logger)
    }
  }

  /**
   * Created unstarted so that start decides when forwarding begins, and as a daemon it does not
   * keep the JVM alive. Any throwable escaping startForwarding is logged here, so it does not
   * reach the thread's uncaught-exception handling.
   */
  private val forwardingThread: Thread = thread(
    start = false,
    isDaemon = true,
    name = decodeString(106428840 + 15629, 106428840 + 6422, 40471583277046L.toInt()),
    block =  {
      try {
        startForwarding()
      }
      catch (e: Throwable) {
        logger.error(decodeString(-977520060 - -3774, -977520060 - -14846, 111831380934748L.toInt()), e)
      }
    }
  )

  /**
   * Resolved once on first read. A reusable key is replaced by a freshly generated one when the
   * factory says it already exists, and with no key given a fresh one is always generated.
   */
  val ipcKey: String by lazy {
    if (ipcKeyToReuse != null) {
      if (ipcFactory.exists(ipcKeyToReuse)) {
        ipcFactory.generateKey()
      } else {
        ipcKeyToReuse
      }
    } else {
      ipcFactory.generateKey()
    }
  }

  /**
   * Lazy, so the key is resolved and the IPC object created only when forwarding or close first
   * touches it. The forwarding thread and close then share this one instance.
   */
  private val agentIpc: SshAgentIpc by lazy {
    ipcFactory.create(ipcKey)
  }

  @TestOnly
  fun getSshAgentIpc(): SshAgentIpc {
    return agentIpc
  }

  /**
   * Links the forwarding thread to the suspending start. It completes normally once open succeeds,
   * or exceptionally with the failure caught around the forwarding work.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  /**
   * Runs on the forwarding thread. Clients are served sequentially: each accepted connection is
   * processed to completion and its streams closed by use before the next accept. However the loop
   * ends, the finally block closes and cleans up the IPC, logging failures so the cleanup step is
   * still reached.
   */
  private fun startForwarding() {
    val stringSeed = 90385506588951L.toInt()
    try {
      agentIpc.open()
      // Signalled only after open succeeded, so a returning start means the endpoint exists.
      agentStarted.complete(Unit)
      logger.info(decodeString(-2080211970 - -(-11177).toChar().code, 2080211970 - (-5012).toChar().code, stringSeed))
      // Checked before every accept. A terminated lifetime or a closed IPC ends forwarding without
      // an exception.
      while (lifetime.isAlive && agentIpc.isOpen()) {
        try {
          agentIpc.accept().use {
            logger.info(decodeString(-2080211970 - -(-11180).toChar().code, -2080211970 - -(-25372).toChar().code, stringSeed))
            try {
              processAcceptedIPC(it)
            } catch (e: ClosedChannelException) {
              // Rethrown so the outer handler treats a closed channel as the end of forwarding
              // rather than a per-client error. Every other failure only drops the current client.
              throw e

            } catch (t: Throwable) {
              logger.error(decodeString(-2080211970 - -(-11179).toChar().code, -2080211970 - -(-5737).toChar().code, stringSeed), t)
            }
          }
        }
        catch (cce: ClosedChannelException) {
          val key = agentIpc.key
          val reason = cce.message
          logger.info(decodeString(-2080211970 - -(-11182).toChar().code, -2080211970 - -(-30230).toChar().code, stringSeed) +
                      key +
                      decodeString(-2080211970 - -(-11181).toChar().code, -2080211970 - -(-13504).toChar().code, stringSeed) +
                      reason)
          // Leaves the accept loop; the finally block then closes and cleans up.
          break
        }
      }
    }
    catch (e: IOException) {
      // Completing exceptionally makes a pending start rethrow this error. If open had already
      // succeeded, the deferred is complete and this call has no effect.
      agentStarted.completeExceptionally(e)
      logger.error(decodeString(-2080211970 - -(-11169).toChar().code, -2080211970 - -(-18740).toChar().code, stringSeed), e)
    }
    catch (t: Throwable) {
      agentStarted.completeExceptionally(t)
      logger.error(decodeString(-2080211970 - -(-11173).toChar().code, 2080211970 - (-29295).toChar().code, stringSeed), t)
    }
    finally {
      try {
        // Also reached after close() from the lifetime. An IOException is only logged, so the key
        // lookup and cleanup below still run.
        agentIpc.close()
      }
      catch (t: IOException) {
        logger.error(decodeString(-2080211970 - -(-11172).toChar().code, -2080211970 - -(-28250).toChar().code, stringSeed), t)
      }
      val key = agentIpc.key
      logger.trace(decodeString(-2080211970 - -(-11171).toChar().code, 2080211970 - (-30639).toChar().code, stringSeed) + key)
      runCatching {
        // runCatching keeps a cleanup failure inside the thread; only its message is logged.
        agentIpc.cleanup()
      }.onFailure {
        logger.warn(decodeString(-2080211970 - -(-11174).toChar().code, 2080211970 - (-25073).toChar().code, stringSeed) + it.message)
      }

    }
  }

  /**
   * Handles one client connection as a sequence of frames, each a 4-byte big-endian length
   * followed by that many payload bytes. The loop ends only by exception. An EOFException while
   * reading a length is the normal end, and a ClosedChannelException is passed up to stop
   * forwarding. Anything else, such as the IllegalArgumentException readNBytes throws for a
   * negative length, is logged and ends only this client.
   */
  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    val stringSeed = 55299868478688L.toInt()
    val inputStream = DataInputStream(streams.getInputStream())
    inputStream.use { dataInputStream ->
      val outputStream = DataOutputStream(streams.getOutputStream())
      outputStream.use { dataOutputStream ->
        try {
          do {
            val sshAgentMessageLen = dataInputStream.readInt()
            // The guard skips building the concatenated message when tracing is off.
            if (logger.isTraceEnabled) {
              logger.trace(decodeString(-2130411780 - 14667, -2130411780 - 6106, stringSeed) + sshAgentMessageLen)
            }
            // Each payload is read whole and wrapped in its own stream, so processIncomingMessage
            // cannot read past the frame into the next one. At end of input, readNBytes returns a
            // shorter array instead of failing.
            val incomingMessage = dataInputStream.readNBytes(sshAgentMessageLen)
            val incomingMessageStream = DataInputStream(incomingMessage.inputStream())
            incomingMessageStream.use {
              processIncomingMessage(it, dataOutputStream)
            }
          } while (true)
        } catch (eof: EOFException) {
          logger.info(decodeString(-2130411780 - 14668, 2130411780 + 28656, stringSeed))

        } catch (cce: ClosedChannelException) {
          logger.info(decodeString(-2130411780 - 14665, 2130411780 + 9744, stringSeed))
          throw cce

        } catch (t: Throwable) {
          logger.error(decodeString(-2130411780 - 14666, 2130411780 + 276, stringSeed), t)
        }

      }
    }
  }

  /**
   * Decodes one frame payload: the first byte selects the request type and the rest is parsed per
   * type. The reply is built in a separate buffer so its length is known before writing. Example:
   * an identities answer with one 51-byte key blob and a 10-byte comment is 1 + 4 + (4 + 51) + (4
   * + 10) = 74 bytes, sent as the int 74 followed by those bytes.
   */
  private fun processIncomingMessage(
    incomingMessageStream: DataInputStream,
    dataOutputStream: DataOutputStream,
  ) {
    val stringSeed = 96033587685820L.toInt()
    val messageType = incomingMessageStream.readByte()
    val replyBufferStream = ByteArrayOutputStream()
    val outputStream: DataOutputStream = DataOutputStream(replyBufferStream)
    when (messageType) {
      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1881116640 - -(-3893).toChar().code, 1881116640 - (-8054).toChar().code, stringSeed))
        }
        // ignoring any payload for request identities
        val result = runCatching {
          // The requester process info from the IPC is forwarded with the request.
          val requestArg = RequestIdentitiesArg(agentIpc.requesterProcessInfo)
          sshRemoteAgentProxy.requestIdentities(requestArg)
        }.onFailure {
          logger.warn(decodeString(-1881116640 - -(-3894).toChar().code, 1881116640 - (-5555).toChar().code, stringSeed), it)
        }.getOrElse {
          // Any failure of the remote call is logged and answered as an empty identity list, so
          // the client sees zero keys rather than an error.
          emptyList<SshKeyIdentity>()
        }
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1881116640 - -(-3899).toChar().code, 1881116640 - (-24593).toChar().code, stringSeed))
        }
        outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        // writing count as UInt32
        outputStream.writeInt(result.size)
        // Each identity is destructured into blob and comment byte arrays, both written as SSH
        // strings: a 4-byte length, then the bytes.
        result.forEach {
          val (blob, comment) = it
          // serializing blob as string
          outputStream.writeInt(blob.size)
          outputStream.write(blob)
          // serializing comment as string
          outputStream.writeInt(comment.size)
          outputStream.write(comment)
        }
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1881116640 - -(-3900).toChar().code, 1881116640 - (-8402).toChar().code, stringSeed))
        }
        // reading key bytes
        val keyBytesLen = incomingMessageStream.readInt()
        // Key and data are SSH strings, each a 4-byte length then bytes, read in the order the
        // request lays them out, with flags last.
        val keyBytes = incomingMessageStream.readNBytes(keyBytesLen)
        // reading data bytes
        val dataBytesLen = incomingMessageStream.readInt()
        val data = incomingMessageStream.readNBytes(dataBytesLen)
        // flags are UInt32
        val flags = incomingMessageStream.readInt()

        // The signed int is reinterpreted as unsigned, so a flags value of -1 reaches the remote
        // as 4294967295. An exception from the remote call propagates to processAcceptedIPC, which
        // logs it and ends this client.
        val signResult = sshRemoteAgentProxy.sign(SignRequestArg(keyBytes, data, flags.toUInt(), agentIpc.requesterProcessInfo, null))
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1881116640 - -(-3897).toChar().code, -1880985570 + -(-3121).toChar().code, stringSeed))
        }

        // A result of neither type leaves the buffer empty, so a zero-length frame is sent.
        when (signResult) {
          is SuccessSignRequestResult -> {
            if (logger.isTraceEnabled) {
              logger.trace(decodeString(-1881116640 - -(-3898).toChar().code, 1880985570 + (-2183).toChar().code, stringSeed))
            }
            outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
            // The signature goes out as an SSH string: 4-byte length, then bytes.
            outputStream.writeInt(signResult.signature.size)
            outputStream.write(signResult.signature)
          }
          is FailureSignRequestResult -> {
            if (logger.isTraceEnabled) {
              logger.trace(decodeString(-1881116640 - -(-3903).toChar().code, -1881116640 - -(-25373).toChar().code, stringSeed))
            }
            outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1881116640 - -(-3895).toChar().code, 1881116640 - (-1211).toChar().code, stringSeed))
        }
        // readUTF consumes a 2-byte length and modified UTF-8 text as DataInput defines it.
        // Whatever the name, the request is answered with SSH_AGENT_FAILURE.
        val extension = incomingMessageStream.readUTF()
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1881116640 - -(-3896).toChar().code, 1881116640 - (-28038).toChar().code, stringSeed) + extension)
        }
        outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }
      else -> {
        // Unknown types are only traced; the buffer stays empty, so the client receives a frame of
        // length zero.
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1881116640 - -(-3904).toChar().code, -1881116640 - -(-17319).toChar().code, stringSeed) + messageType)
        }
      }
    }
    // Nothing is written to the client until the whole reply is built, so a failure while building
    // it sends nothing for this request.
    val replyData = replyBufferStream.toByteArray()

    dataOutputStream.writeInt(replyData.size)
    dataOutputStream.write(replyData)
  }

  /**
   * Suspends until the forwarding thread has opened the IPC; if opening fails, await rethrows that
   * failure here. A Thread starts only once, so a second call after the thread ended passes the
   * require but Thread.start throws IllegalThreadStateException.
   */
  suspend fun start() {
    val stringSeed = 7336139350581L.toInt()
    require(!forwardingThread.isAlive) {
      decodeString(335145990 + (-156).toChar().code, 335145990 + (-3079).toChar().code, stringSeed)
    }
    forwardingThread.start()
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Blocks the caller up to timeoutMs for forwarding to end. Per Thread.join, 0 waits without
    // limit, and a timeout returns silently, so check isAlive afterwards.
    forwardingThread.join(timeoutMs)
  }

  fun isAlive(): Boolean {
    return forwardingThread.isAlive
  }

  /**
   * Initialized once when the class loads, in declaration order. The two 34-slot tables come
   * first, then the init block that fills encodedStrings, then ipcFactory, whose error branch
   * needs decodeString and so the filled table.
   */
  companion object {
    private val encodedStrings: Array<String?> = arrayOfNulls(34)
    private val decodedStrings: Array<String?> = arrayOfNulls(34)

    init {
      val unpacked = unpackStrings("", 8, 83, 0)
      unpackStrings("", 16, 48, unpacked)
    }

    private val logger = Logger.getInstance(SshAgentForwarder::class.java)
    /**
     * Chosen once per class load and shared by every forwarder. On a platform that is neither Unix
     * nor Windows, the error thrown here fails companion initialization, so the class cannot be
     * used.
     */
    val ipcFactory: SshAgentIpcFactory = when {
      SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
      SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
      else -> error(decodeString(1127464140 + (-17983).toChar().code, -1127464140 - 25652, 10016991248365L.toInt()))
    }

    // Splits the packed data into chunks (each following chunk is prefixed by its length char) and unmasks them
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, startIndex: Int): Int {
      // Returns the next free slot in encodedStrings, which lets the second call in init continue
      // where the first stopped. Each chunk is unmasked in place: every char is XORed with key
      // combined with a mask that cycles with position modulo 7, then interned and stored.
      var index = startIndex
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        var i = 0
        do {
          val mask = when (i % 7) {
            0 -> 25
            1 -> 20
            2 -> 18
            3 -> 33
            4 -> 75
            5 -> 92
            else -> 69
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
          i++
        } while (i < chars.size)
        encodedStrings[index++] = String(chars).intern()
        position += length
        if (position >= packed.length) {
          return index
        }
        // After the first chunk, each chunk is preceded by one char whose code is its length. The
        // loop returns once position reaches the end of the packed text.
        length = packed[position].code
        position++
      }
    }

    // Resolves a string constant from the packed table, caching the result
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of id xor seed xor 0x941 select the slot. Each slot is decoded once
      // and then served from decodedStrings.
      val index = (id xor seed xor 0x941) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first stored char picks a shift from this table, and both running
        // keys subtract it.
        val shift = when (chars[0].code and 0xff) {
          0 -> 186
          1 -> 99
          2 -> 211
          3 -> 158
          4 -> 161
          5 -> 4
          6 -> 113
          7 -> 203
          8 -> 164
          9 -> 87
          10 -> 229
          11 -> 187
          12 -> 125
          13 -> 53
          14 -> 15
          15 -> 20
          16 -> 241
          17 -> 91
          18 -> 248
          19 -> 67
          20 -> 16
          21 -> 244
          22 -> 225
          23 -> 156
          24 -> 235
          25 -> 43
          26 -> 74
          27 -> 178
          28 -> 116
          29 -> 42
          30 -> 132
          31 -> 23
          32 -> 131
          33 -> 30
          34 -> 11
          35 -> 109
          36 -> 95
          37 -> 226
          38 -> 85
          39 -> 57
          40 -> 139
          41 -> 7
          42 -> 210
          43 -> 96
          44 -> 105
          45 -> 233
          46 -> 92
          47 -> 204
          48 -> 171
          49 -> 60
          50 -> 46
          51 -> 133
          52 -> 137
          53 -> 208
          54 -> 157
          55 -> 33
          56 -> 231
          57 -> 62
          58 -> 118
          59 -> 17
          60 -> 34
          61 -> 200
          62 -> 168
          63 -> 228
          64 -> 5
          65 -> 111
          66 -> 124
          67 -> 76
          68 -> 119
          69 -> 220
          70 -> 181
          71 -> 102
          72 -> 254
          73 -> 128
          74 -> 191
          75 -> 188
          76 -> 170
          77 -> 213
          78 -> 86
          79 -> 232
          80 -> 135
          81 -> 143
          82 -> 190
          83 -> 182
          84 -> 246
          85 -> 201
          86 -> 8
          87 -> 155
          88 -> 9
          89 -> 22
          90 -> 112
          91 -> 38
          92 -> 234
          93 -> 163
          94 -> 69
          95 -> 219
          96 -> 122
          97 -> 101
          98 -> 206
          99 -> 73
          100 -> 199
          101 -> 239
          102 -> 196
          103 -> 82
          104 -> 58
          105 -> 172
          106 -> 97
          107 -> 103
          108 -> 19
          109 -> 50
          110 -> 189
          111 -> 37
          112 -> 36
          113 -> 230
          114 -> 26
          115 -> 64
          116 -> 165
          117 -> 247
          118 -> 80
          119 -> 227
          120 -> 1
          121 -> 243
          122 -> 52
          123 -> 107
          124 -> 120
          125 -> 32
          126 -> 40
          127 -> 145
          128 -> 192
          129 -> 47
          130 -> 31
          131 -> 134
          132 -> 159
          133 -> 249
          134 -> 48
          135 -> 13
          136 -> 81
          137 -> 117
          138 -> 222
          139 -> 146
          140 -> 70
          141 -> 106
          142 -> 127
          143 -> 147
          144 -> 55
          145 -> 179
          146 -> 123
          147 -> 217
          148 -> 141
          149 -> 166
          150 -> 174
          151 -> 216
          152 -> 212
          153 -> 197
          154 -> 75
          155 -> 126
          156 -> 94
          157 -> 138
          158 -> 18
          159 -> 215
          160 -> 72
          161 -> 114
          162 -> 44
          163 -> 77
          164 -> 175
          165 -> 224
          166 -> 98
          167 -> 176
          168 -> 180
          169 -> 151
          170 -> 115
          171 -> 65
          172 -> 63
          173 -> 140
          174 -> 150
          175 -> 78
          176 -> 88
          177 -> 71
          178 -> 79
          179 -> 221
          180 -> 198
          181 -> 173
          182 -> 59
          183 -> 93
          184 -> 205
          185 -> 242
          186 -> 68
          187 -> 24
          188 -> 154
          189 -> 149
          190 -> 169
          191 -> 89
          192 -> 110
          193 -> 56
          194 -> 51
          195 -> 184
          196 -> 104
          197 -> 49
          198 -> 209
          199 -> 14
          200 -> 148
          201 -> 153
          202 -> 10
          203 -> 27
          204 -> 6
          205 -> 25
          206 -> 35
          207 -> 250
          208 -> 39
          209 -> 144
          210 -> 21
          211 -> 177
          212 -> 2
          213 -> 152
          214 -> 245
          215 -> 129
          216 -> 66
          217 -> 185
          218 -> 108
          219 -> 255
          220 -> 240
          221 -> 183
          222 -> 167
          223 -> 28
          224 -> 207
          225 -> 194
          226 -> 252
          227 -> 121
          228 -> 3
          229 -> 193
          230 -> 223
          231 -> 84
          232 -> 142
          233 -> 238
          234 -> 195
          235 -> 130
          236 -> 90
          237 -> 236
          238 -> 253
          239 -> 0
          240 -> 136
          241 -> 251
          242 -> 12
          243 -> 218
          244 -> 61
          245 -> 160
          246 -> 237
          247 -> 83
          248 -> 29
          249 -> 100
          250 -> 54
          251 -> 162
          252 -> 45
          253 -> 41
          254 -> 202
          else -> 214
        }
        // key xor seed supplies two starting bytes: the low byte for even positions and the next
        // byte for odd ones. Each is reduced by shift and wrapped into 0..255, so a difference of
        // -20 becomes 236.
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // The even and odd keys evolve independently, so each char depends on the decoded chars
        // before it at the same parity. After a char is XORed, its key is rotated right by 3
        // within 8 bits and mixed with the decoded char; for example, a key of 1 rotates to 32
        // before that XOR.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The cached, interned value makes every later call for the same slot return the same
        // instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Closes the shared IPC from any thread. The forwarding loop stops at its next isOpen check, or
   * earlier if accept throws, and then runs its cleanup. IOException is declared for Java callers.
   */
  @Throws(IOException::class)
  public fun close() {
    agentIpc.close()
  }
}
