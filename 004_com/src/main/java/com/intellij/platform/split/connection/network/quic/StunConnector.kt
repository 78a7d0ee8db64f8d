/*
 * Finds the public address that a local datagram socket has as seen from outside, by sending STUN
 * binding requests to one or more servers. For each server, maintainStunServerConnection starts a
 * daemon thread that resends one encoded request until the lifetime ends. Its packet handler,
 * registered by addStunPacketsHandler, completes a future with the mapped address from the
 * server's replies. getStunnedAddress runs one such connection per server under a nested lifetime,
 * returns the first address to arrive or null after the timeout, and then terminates that
 * lifetime, which stops the loops and packet subscriptions. Log and thread-name texts come from a
 * string table that decryptString decodes lazily.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.codeWithMe.model.StringTable
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.TransportAddress
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack

/**
 * A utility object that manages the STUN server connection and sends STUN requests.
 */
object StunConnector {
  /**
   * The table is built once when the object is initialised. decryptedStrings caches decoded
   * entries under the same index, so both arrays must have the same size and every index from
   * decryptString must be below 38.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()
  private val decryptedStrings = arrayOfNulls<String>(38)
  private val logger = Logger.getInstance(StunConnector::class.java)
  /**
   * The shared stack is used here only to encode the binding request into bytes.
   */
  private val stunStack = StunStack()

  /**
   * Maintains a STUN connection with the server:
   * periodically sends binding requests and completes the returned future
   * with the mapped address received from the server.
   */
  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1),
  ): CompletableFuture<InetSocketAddress> {
    // toInt keeps only the low 32 bits of the literal, and the result is the key passed to
    // decryptString.
    val threadNameSeed = 113728567570258L.toInt()
    // The packet handler completes this future with a mapped address. CompletableFuture.complete
    // succeeds only once, so replies after the first do not change the value.
    val stunningReplyReflexiveAddress = CompletableFuture<InetSocketAddress>()
    val threadName = decryptString(2128576800 - (-646).toChar().code, 2128576800 - (-27176).toChar().code, threadNameSeed) + socket.localAddress
    // A daemon thread, so a sender that is still running does not keep the JVM alive.
    val stunTurnThread = thread(isDaemon = true, name = threadName) {
      val messageSeed = 23217879391222L.toInt()
      try {
        logger.info(decryptString(-713807220 - -19583, -713807220 - 3420, messageSeed) + stunTurnUrl)

        // Host lookup runs on the sender thread. If it fails, the outer Throwable handler logs the
        // error and the thread ends without completing the future.
        val destinationAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
        // The check comes after the lookup, which can block. An ended lifetime then returns before
        // any handler is registered or any request is sent.
        if (lifetime.isNotAlive) {
          logger.debug(threadName + decryptString(-713807220 - -19580, 713807220 - 7979, messageSeed))
          return@thread
        }
        // The reply handler is registered before the first send, so an early reply is not lost.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { receivedInetSocketAddress ->
          stunningReplyReflexiveAddress.complete(receivedInetSocketAddress)
        }

        // The request, with a CHANGE-REQUEST attribute added, is built and encoded once and the
        // same bytes are resent on every pass.
        val bindingRequestBytes = TurnRequestCreator.create(decryptString(-713807220 - -19581, -713807220 - -16380, messageSeed)) {
          val request = MessageFactory.createBindingRequest()
          request.putAttribute(AttributeFactory.createChangeRequestAttribute())
          request
        }.encode(stunStack)

        // Periodically resend the binding request while the lifetime is alive
        while (lifetime.isAlive && !Thread.interrupted()) {
          // The guard avoids building the concatenated message when trace logging is off.
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(-713807220 - -19594, -713807220 - 9713, messageSeed) + stunTurnUrl.protocol.name +
                         decryptString(-713807220 - -19595, -713807220 - 312, messageSeed) + socket.localAddress +
                         decryptString(-713807220 - -19592, 713807220 - 948, messageSeed) + destinationAddress)
          }
          // A failed send is only logged at debug level, and the loop retries after the next
          // delay.
          try {
            socket.send(bindingRequestBytes!!, destinationAddress)
          } catch (e: Throwable) {
            logger.debug(
              decryptString(-713807220 - -19593, 713807220 - 8189, messageSeed) + stunTurnUrl.protocol.name +
              decryptString(-713807220 - -19590, -713807220 - -9262, messageSeed) + socket.localAddress +
              decryptString(-713807220 - -19591, -713807220 - 1366, messageSeed) + destinationAddress +
              decryptString(-713807220 - -19588, -713807220 - 4563, messageSeed) + e.message,
              e)
          }

          // With the default one-second delay, a server that never answers gets about four
          // requests before getStunnedAddress gives up after its default four seconds. An
          // interrupt during the sleep ends the loop through the InterruptedException handler.
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (e: InterruptedException) {
        // An interrupt counts as a normal stop, so it is logged only at trace level.
        logger.trace { threadName + decryptString(-713807220 - -19589, -713807220 - -19710, messageSeed) }
      }
      catch (t: Throwable) {
        logger.error(threadName + decryptString(-713807220 - -19602, 713807220 + 4275, messageSeed) + t.message, t)
      }
    }
    // When the lifetime ends, the thread is handed to ThreadUtil.gracefullyJoinThread. The loop
    // also sees that the lifetime is no longer alive and exits after its current sleep.
    lifetime.onTermination {
      ThreadUtil.gracefullyJoinThread(stunTurnThread)
    }
    // The future is returned at once. It stays incomplete if no reply arrives.
    return stunningReplyReflexiveAddress
  }

  /**
   * Retrieves the "stunnedAddress" field from the CompletableFuture as soon as it's completed or
   * returns null if the timeout is reached.
   *
   * @param lifetime Lifetime to limit the period of the connection to stun servers
   * @param servers Configurations of the servers used for connecting
   * @param timeout Maximum time to wait for a stunned address before proceeding.
   */
  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4),
  ): InetSocketAddress? {
    // The same seed goes unchanged to resolveMethod and, truncated to Int, to decryptString.
    val seed = 29337552798094L
    val startArguments = StringTable.packNoArgs()
    // A no-argument method is looked up from StringTable and called reflectively. Its Long result
    // is the start reference that elapsedTime is measured from.
    val startMethod = StringTable.resolveMethod(-4586099657901421732L, seed)
    val stunGettingStartTime = try {
      startMethod.invoke(null, *startArguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Rethrowing the target exception shows the callee's own failure rather than the reflection
      // wrapper.
      throw e.targetException
    }
    // This future is shared by all servers. The first one to deliver an address completes it.
    val stunnedAddress = CompletableFuture<InetSocketAddress?>()
    // Every connection runs under this child lifetime, so terminating it in the finally block
    // stops all senders and handlers together.
    val lifetimeDefinition = lifetime.createNested()

    try {
      val nestedLifetime = lifetimeDefinition.lifetime

      // Track the first stunned address and complete if found
      servers.map { stunTurnUrl ->
        if (logger.isDebugEnabled) {
          logger.debug(decryptString(-1368764010 - (-23522).toChar().code, -1368764010 - (-20552).toChar().code, seed.toInt()) + stunTurnUrl)
        }
        // On error the callback only logs. On success it logs the time taken and offers the
        // address to the shared future.
        maintainStunServerConnection(nestedLifetime, socket, stunTurnUrl).whenComplete { receivedStunnedAddress, error ->
          val completionSeed = 111040539230687L
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(-1545184230 - 28388, -1545184230 - 31047, completionSeed.toInt()) + receivedStunnedAddress)
          }
          if (error != null) {
            logger.error(decryptString(-1545184230 - 28389, -1545184230 - (-20429).toChar().code, completionSeed.toInt()) + stunTurnUrl, error)
          }
          else {
            val completionArguments = StringTable.packNoArgs()
            val completionMethod = StringTable.resolveMethod(-9220107604956378355L, completionSeed)
            val completionTimestamp = try {
              completionMethod.invoke(null, *completionArguments) as Long
            }
            catch (e: InvocationTargetException) {
              throw e.targetException
            }
            // For example, a start value of 1000 and a completion value of 1250 give 250, in
            // whatever unit the resolved method returns.
            val elapsedTime = completionTimestamp - stunGettingStartTime
            logger.info(decryptString(-1545184230 - 28390, -1545184230 - 28352, completionSeed.toInt()) + receivedStunnedAddress +
                        decryptString(-1545184230 - 28391, -1545184230 - (-23186).toChar().code, completionSeed.toInt()) + stunTurnUrl +
                        decryptString(-1545184230 - 28392, -1545184230 - (-21029).toChar().code, completionSeed.toInt()) + elapsedTime +
                        decryptString(-1545184230 - 28393, -1545184230 - 27111, completionSeed.toInt()))
            // If another server already completed the future, this call has no effect.
            stunnedAddress.complete(receivedStunnedAddress)
          }
        }
      }.toTypedArray()
        .let {
          // Complete with null if any of the connections failed
          CompletableFuture.allOf(*it).whenComplete { _, throwable ->
            if (throwable != null) {
              // allOf finishes only after every per-server future has finished, and it finishes
              // exceptionally if any of them failed. In that case null is offered, which wins only
              // if no address arrived first.
              stunnedAddress.complete(null)
            }
          }
        }

      // Wait for the first address or until the timeout
      val stunnedAddressResult = try {
        // The suspension is bounded by the timeout. The closure object is given the shared future,
        // and its result becomes stunnedAddressResult.
        withTimeout(timeout, StunConnectorGetStunnedAddressStunnedAddressClosure2x1(stunnedAddress))
      }
      catch (e: TimeoutCancellationException) {
        // On timeout the method logs the duration and goes on with null instead of throwing.
        logger.info(decryptString(-1368764010 - (-23523).toChar().code, -1368764010 - (-14611).toChar().code, seed.toInt()) + Formats.formatDuration(timeout))
        null
      }

      // Handle result based on whether an address was found
      if (stunnedAddressResult == null) {
        // A null result can come from the timeout or from the allOf failure path.
        logger.info(decryptString(-1368764010 - (-23520).toChar().code, 1368764010 + (-13906).toChar().code, seed.toInt()) + servers)
      }

      // The finally block still runs after this return, so the connections are stopped even when
      // an address was found.
      return stunnedAddressResult
    }
    finally {
      // Ensure all resources are cleaned up
      lifetimeDefinition.terminate()
    }
  }

  /**
   * Subscribes to datagrams from one server and passes each mapped address it reports to handler.
   */
  private fun addStunPacketsHandler(
    lifetime: Lifetime,
    socketWrapper: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    handler: (InetSocketAddress) -> Unit,
  ) {
    // This local flag is captured by the callback, so each subscription logs its first address at
    // info level once.
    var loggedMappedAddress = false

    // The server host is resolved again here, and only packets from that resolved address and port
    // reach the callback.
    socketWrapper.adviseOnSpecificAddressPackets(lifetime, InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)) { packet ->
      val packetSeed = 49789694631045L.toInt()
      val stunMessage = try {
        Message.decode(packet, 0, packet.size)
      }
      catch (e: StunException) {
        // A packet that does not decode as STUN is logged and dropped. Later packets are still
        // handled.
        logger.warn(decryptString(-1861194000 - (-16741).toChar().code, 1861194000 + 29677, packetSeed), e)
        return@adviseOnSpecificAddressPackets
      }

      // Attribute type 0x0001 is MAPPED-ADDRESS
      val remoteInetAddress: TransportAddress = (stunMessage.getAttribute('\u0001') as? MappedAddressAttribute)?.address
                                                ?: TurnAttributeCollector.getMappedAddress(stunMessage)

      // The ice4j TransportAddress is converted to the java.net type that handler and the futures
      // expect.
      val advertisedInetSocketAddress = InetSocketAddress(remoteInetAddress.address, remoteInetAddress.port)
      when {
        !loggedMappedAddress -> {
          logger.info(decryptString(-1861194000 - (-16742).toChar().code, 1861194000 + 29849, packetSeed) + stunTurnUrl.protocol.name +
                      decryptString(-1861194000 - (-16737).toChar().code, -1861194000 - (-11094).toChar().code, packetSeed) + advertisedInetSocketAddress)
          // The first mapped address is logged at info level, later ones only at trace level
          loggedMappedAddress = true
        }
        // Addresses after the first are logged only when trace is on.
        logger.isTraceEnabled -> {
          logger.trace(decryptString(-1861194000 - (-16740).toChar().code, -1861194000 - (-23460).toChar().code, packetSeed) + stunTurnUrl.protocol.name +
                       decryptString(-1861194000 - (-16743).toChar().code, 1861194000 + (-13005).toChar().code, packetSeed) + advertisedInetSocketAddress)
        }
      }

      // The handler runs for every decoded reply, not just the first one.
      handler(advertisedInetSocketAddress)
    }
  }

  // Unpacks the two segments of packed string data into the string table
  private fun unpackStrings(): Array<String?> {
    // The size 38 matches decryptedStrings. The two segments fill consecutive slots.
    val strings = arrayOfNulls<String>(38)
    var count = 0
    // The second segment starts writing at the slot after the last one the first segment filled.
    count = unpackSegment("", 8, 67, strings, count)
    unpackSegment("", 9, 120, strings, count)
    return strings
  }

  // Each chunk is followed by the length of the next one; returns the number of strings filled so far
  private fun unpackSegment(data: String, firstChunkLength: Int, segmentKey: Int, strings: Array<String?>, start: Int): Int {
    // Each chunk is one string, and after each chunk the next char gives the next chunk's length.
    // With firstChunkLength 8, chars 0 to 7 form the first string, char 8 holds length L, and
    // chars 9 to 8+L form the next. The loop ends when offset reaches the end of data.
    var count = start
    var chunkLength = firstChunkLength
    var offset = 0
    while (true) {
      val chars = data.substring(offset, offset + chunkLength).toCharArray()
      var index = 0
      do {
        // Each char is XORed with segmentKey combined with a mask chosen by its position within
        // the chunk.
        chars[index] = (chars[index].code xor (segmentKey xor chunkMask(index))).toChar()
        index++
      } while (index < chars.size)
      strings[count++] = String(chars).intern()
      offset += chunkLength
      if (offset >= data.length) return count
      chunkLength = data[offset].code
      offset++
    }
  }

  /**
   * The mask depends only on the position modulo 7, so the pattern repeats every seven chars.
   */
  private fun chunkMask(index: Int): Int = when (index % 7) {
    0 -> 89
    1 -> 111
    2 -> 52
    3 -> 1
    4 -> 117
    5 -> 11
    else -> 89
  }

  // Decodes a string from the table on first use and caches the result
  private fun decryptString(id: Int, mask: Int, key: Int): String {
    // The slot comes from id, key and a constant, kept to the low 16 bits, and must fall inside
    // the 38-entry table.
    val index = (id xor key xor 0x6cf0) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The shift is chosen from a fixed table by the low byte of the stored string's first char.
      val shift = when (chars[0].code and 0xff) {
        0 -> 172; 1 -> 96; 2 -> 63; 3 -> 67; 4 -> 228; 5 -> 15; 6 -> 124; 7 -> 120; 8 -> 13; 9 -> 58
        10 -> 156; 11 -> 64; 12 -> 232; 13 -> 59; 14 -> 86; 15 -> 213; 16 -> 130; 17 -> 29; 18 -> 201; 19 -> 216
        20 -> 75; 21 -> 97; 22 -> 243; 23 -> 197; 24 -> 123; 25 -> 25; 26 -> 248; 27 -> 138; 28 -> 132; 29 -> 145
        30 -> 118; 31 -> 95; 32 -> 207; 33 -> 101; 34 -> 179; 35 -> 219; 36 -> 135; 37 -> 141; 38 -> 148; 39 -> 129
        40 -> 164; 41 -> 116; 42 -> 107; 43 -> 108; 44 -> 171; 45 -> 229; 46 -> 187; 47 -> 23; 48 -> 252; 49 -> 205
        50 -> 122; 51 -> 242; 52 -> 159; 53 -> 103; 54 -> 20; 55 -> 175; 56 -> 236; 57 -> 133; 58 -> 193; 59 -> 226
        60 -> 195; 61 -> 82; 62 -> 87; 63 -> 176; 64 -> 110; 65 -> 143; 66 -> 2; 67 -> 218; 68 -> 245; 69 -> 21
        70 -> 16; 71 -> 100; 72 -> 127; 73 -> 98; 74 -> 39; 75 -> 0; 76 -> 215; 77 -> 142; 78 -> 81; 79 -> 181
        80 -> 112; 81 -> 150; 82 -> 91; 83 -> 233; 84 -> 211; 85 -> 12; 86 -> 250; 87 -> 22; 88 -> 68; 89 -> 32
        90 -> 47; 91 -> 72; 92 -> 238; 93 -> 90; 94 -> 184; 95 -> 254; 96 -> 249; 97 -> 186; 98 -> 185; 99 -> 106
        100 -> 203; 101 -> 158; 102 -> 92; 103 -> 230; 104 -> 155; 105 -> 26; 106 -> 223; 107 -> 1; 108 -> 70; 109 -> 162
        110 -> 43; 111 -> 139; 112 -> 10; 113 -> 14; 114 -> 48; 115 -> 174; 116 -> 57; 117 -> 247; 118 -> 227; 119 -> 18
        120 -> 105; 121 -> 46; 122 -> 28; 123 -> 104; 124 -> 200; 125 -> 146; 126 -> 253; 127 -> 9; 128 -> 66; 129 -> 167
        130 -> 80; 131 -> 140; 132 -> 3; 133 -> 244; 134 -> 83; 135 -> 78; 136 -> 241; 137 -> 76; 138 -> 212; 139 -> 147
        140 -> 24; 141 -> 237; 142 -> 8; 143 -> 93; 144 -> 41; 145 -> 210; 146 -> 17; 147 -> 69; 148 -> 74; 149 -> 62
        150 -> 196; 151 -> 220; 152 -> 173; 153 -> 163; 154 -> 134; 155 -> 189; 156 -> 224; 157 -> 38; 158 -> 85; 159 -> 119
        160 -> 65; 161 -> 221; 162 -> 73; 163 -> 199; 164 -> 190; 165 -> 117; 166 -> 192; 167 -> 178; 168 -> 137; 169 -> 102
        170 -> 44; 171 -> 239; 172 -> 30; 173 -> 255; 174 -> 50; 175 -> 111; 176 -> 71; 177 -> 194; 178 -> 202; 179 -> 166
        180 -> 160; 181 -> 77; 182 -> 88; 183 -> 31; 184 -> 165; 185 -> 188; 186 -> 45; 187 -> 154; 188 -> 54; 189 -> 131
        190 -> 168; 191 -> 33; 192 -> 206; 193 -> 61; 194 -> 208; 195 -> 234; 196 -> 42; 197 -> 222; 198 -> 128; 199 -> 36
        200 -> 183; 201 -> 149; 202 -> 125; 203 -> 246; 204 -> 153; 205 -> 84; 206 -> 144; 207 -> 209; 208 -> 19; 209 -> 121
        210 -> 231; 211 -> 214; 212 -> 53; 213 -> 89; 214 -> 5; 215 -> 169; 216 -> 11; 217 -> 51; 218 -> 6; 219 -> 180
        220 -> 217; 221 -> 191; 222 -> 157; 223 -> 161; 224 -> 152; 225 -> 204; 226 -> 4; 227 -> 170; 228 -> 177; 229 -> 126
        230 -> 27; 231 -> 251; 232 -> 56; 233 -> 35; 234 -> 113; 235 -> 198; 236 -> 34; 237 -> 109; 238 -> 240; 239 -> 37
        240 -> 7; 241 -> 55; 242 -> 136; 243 -> 235; 244 -> 94; 245 -> 182; 246 -> 40; 247 -> 60; 248 -> 79; 249 -> 52
        250 -> 225; 251 -> 151; 252 -> 115; 253 -> 99; 254 -> 49
        else -> 114
      }
      // One starting key is built for even positions from the low byte of mask xor key, and one
      // for odd positions from the next byte. The shift is subtracted from each and wrapped into 0
      // to 255, so a byte of 10 with shift 13 gives 253.
      val mixedMask = mask xor key
      var evenKey = (mixedMask and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixedMask and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // After each char its key is rotated right by three bits within a byte and XORed with the
      // decoded char. Each output therefore depends on the earlier chars of the same parity, so
      // chars must be decoded in order.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The decoded string is interned and cached, so each slot is decoded at most once per thread
      // race.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
