/*
 * Keeps account state for the IDE: the constructor stores an account store and a map built from
 * the build's product code and version, getters return that store and the current account data,
 * and several methods run work on the application executor and turn its CompletableFuture into an
 * x. Most steps get a Method or Field from StringTable by a constant id plus a long mask and call
 * it reflectively, unwrapping InvocationTargetException so the callee's own exception moves on
 * through rethrow. Account text is held in Prefs: the static A(long, String, short, String,
 * String) writes wrapped values, p, M and w read them back, and A_6 removes keys. Null checks on
 * @NotNull parameters and results all go through A(int), which always throws.
 */
package com.intellij.ide.N.N;

import com.intellij.ide.account.FlagRegistry;
import com.intellij.ide.notifications.bridge.AccountData;
import com.intellij.ide.N.H;
import com.intellij.ide.Prefs;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.BuildNumber;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NL {
  /**
   * Set to UTF-8 in the static initializer, right before p is built.
   */
  private static final Charset o;
  /**
   * Bytes of one table string, encoded with a charset read from a static field through StringTable
   * during class initialization.
   */
  private static final byte[] p;
  @NotNull
  private final A0 A;
  @NotNull
  private final Map<@NotNull String, @NotNull String> N;
  @NotNull
  private volatile AccountData M;
  /**
   * Encoded table entries, 25 slots filled once by the static initializer; a(int, int, int)
   * indexes this array and b with the same index.
   */
  private static final String[] a;
  /**
   * Decoded cache with one slot per entry of a; a slot stays null until a(int, int, int) first
   * decodes that index.
   */
  private static final String[] b;

  // Decodes the encrypted string table.
  static {
    try {
      // mask is also passed as the int key when p is built, so its low 32 bits take part in
      // choosing and decoding that entry.
      long mask = 129250495867714L;
      String[] values = new String[25];
      int index = 0;
      String chunk = "";
      int total = chunk.length();
      // limit is the length of the next slice to decode; after each slice the char at the new
      // offset supplies the following length, so the data is a run of length-prefixed segments.
      int limit = 7;
      int offset = -1;
      loop: while (true) {
        // Slices in the first run use key 51; the second run switches to 119 further down.
        int key = 51;
        offset++;
        String slice = chunk.substring(offset, offset + limit);
        // type -1 marks the first run, handled by the default branch below, and 0 marks the
        // second, handled by case 0, which is the branch that finishes the tables.
        int type = -1;
        while (true) {
          int current = type;
          char[] chars = slice.toCharArray();
          int length = chars.length;
          int i = 0;
          int ceiling = length;
          char[] array = chars;
          int rotation = key;
          boolean condition = length > 1;
          while (true) {
            if (condition) {
              if (ceiling <= i) {
                String pick = new String(array).intern();
                switch (current) {
                  case 0:
                    values[index++] = pick;
                    // After storing a slice, offset moves past it; if data remain, the char there
                    // becomes the next length and decoding carries on in the same run.
                    if ((offset += limit) < total) {
                      limit = chunk.charAt(offset);
                      break;
                    }
                    // a, b, o and p are assigned only when the second run ends, so each of these
                    // final fields is written exactly once.
                    a = values;
                    b = new String[25];
                    o = StandardCharsets.UTF_8;
                    p = a(2045085210 - (char)-6742, 2045085210 - (char)-29694, (int)mask)
                      .getBytes((Charset)StringTable.resolveField(-6314731866171425790L, mask).get(null));
                    break loop;
                  default:
                    values[index++] = pick;
                    if ((offset += limit) < total) {
                      limit = chunk.charAt(offset);
                      continue loop;
                    }
                    // End of the first run: the state is reset so the next slice starts at offset
                    // 0 with a fixed length of 25 and, after the switch, key 119.
                    chunk = "";
                    total = chunk.length();
                    limit = 25;
                    offset = -1;
                    break;
                }
                key = 119;
                offset++;
                slice = chunk.substring(offset, offset + limit);
                type = 0;
                break;
              }
              condition = false;
              continue;
            }
            int step = rotation;
            char[] target = array;
            int position = i;
            while (true) {
              char value = target[position];
              int sample;
              // The switch on i % 7 gives a repeating seven-value mask; each char is XORed with
              // key ^ that value, so positions 0 and 7 of a slice use the same mask.
              switch (i % 7) {
                case 0:
                  sample = 27;
                  break;
                case 1:
                  sample = 85;
                  break;
                case 2:
                  sample = 117;
                  break;
                case 3:
                  sample = 95;
                  break;
                case 4:
                  sample = 64;
                  break;
                case 5:
                  sample = 97;
                  break;
                default:
                  sample = 20;
                  break;
              }
              target[position] = (char)(value ^ (step ^ sample));
              i++;
              if (rotation != 0) {
                condition = true;
                break;
              }
              step = rotation;
              target = array;
              position = rotation;
            }
          }
        }
      }
    } catch (Throwable error) {
      // An exception here fails the initialization of NL, and later uses of the class then fail
      // with NoClassDefFoundError, since every table is a final static.
      throw rethrow(error);
    }
  }

  /**
   * Builds an instance around accountStore; mask goes to every StringTable lookup in the body and
   * also yields the key that is split below.
   */
  public NL(@NotNull A0 accountStore, long mask) {
    try {
      // The key is split into its upper bits (key >>> 16) and its low 16 bits (key << 48 >>> 48);
      // a callee that rebuilds a << 16 | b & 0xFFFF gets key back. Example: key 0x123456789ABC
      // gives store 0x12345678 and shift 0x9ABC.
      long key = mask ^ 0x208a15dbf8daL;
      long store = key >>> 16;
      int shift = (int)(key << 48 >>> 48);
      // A null store is reported through A(0), which throws IllegalArgumentException with the
      // three-argument message, before any field is touched.
      if (accountStore == null) {
        A(0);
      }

      // The same field is written twice: first with a static value read here, then at the end with
      // whatever the load call returns.
      Object initial = StringTable.resolveField(-3302403653595894758L, mask).get(null);
      StringTable.resolveField(-3310045596279955196L, mask).set(this, initial);
      A = accountStore;
      BuildNumber build = ApplicationInfoImpl.getShadowInstance().getBuild();
      // Two table strings are paired with the product code and with the build string lacking
      // product code and snapshot suffix, giving four arguments for the static call whose Map
      // becomes N.
      Object[] head = StringTable.packArgs(
        a(337243110 - 4526, 337243110 - 26694, (int)mask),
        build.getProductCode(),
        a(337243110 - 4525, -337243110 - -18665, (int)mask),
        build.asStringWithoutProductCodeAndSnapshot()
      );
      Method headMethod = StringTable.resolveMethod(-3302318273493700838L, mask);

      Map properties;
      // InvocationTargetException only wraps what the invoked method threw; unwrapping it hands
      // that original exception to the outer catch and rethrow, and every reflective call in the
      // class follows this pattern.
      try {
        properties = (Map)headMethod.invoke(null, head);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      N = properties;

      // The two halves from above travel as (long, short), the form the class uses to pass a split
      // key.
      Object[] loadArgs = StringTable.packArgs(store, (short)shift);
      Method loadMethod = StringTable.resolveMethod(-3302767312322709344L, mask);

      Object loaded;
      try {
        loaded = loadMethod.invoke(null, loadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      StringTable.resolveField(-3310045596279955196L, mask).set(this, loaded);
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Looks up an account by a chain of static reflective calls and returns either an r built from
   * the found account or the result of the provisioning call.
   */
  @NotNull
  private static AccountData A(long accountId, short flags) {
    try {
      // accountId and flags are rebuilt into one key; the cast sign-extends flags, and << 48 >>>
      // 48 keeps only its low 16 bits. Example: accountId 1 and flags -1 give 0x10000 | 0xFFFF =
      // 0x1FFFF.
      long mask = accountId << 16 | (long)flags << 48 >>> 48;
      long nameKey = mask ^ 0x6beda005ee63L;
      long sessionKey = mask ^ 0x214a48c13d55L;
      long emailKey = mask ^ 0x190b3bd8965bL;
      long profileKey = mask ^ 0x5357d12c71faL;
      long secretKey = mask ^ 0x5cfd658f3c4fL;
      long provisionKey = mask ^ 0x17ec1e7ccea2L;

      Object[] nameArgs = StringTable.packArgs(nameKey);
      Method nameMethod = StringTable.resolveMethod(3095061190288623999L, mask);

      String name;
      try {
        name = (String)nameMethod.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // session starts as the name; on paths that skip the lookups below, that name is what
      // reaches the provisioning call.
      Object session = name;

      found:
      {
        // Only a positive accountId runs the lookups; zero or a negative value goes straight to
        // the secret and provisioning calls with session still holding the name.
        if (accountId > 0L) {
          if (session != null) {
            Object[] sessionArgs = StringTable.packArgs(sessionKey, name);
            Method sessionMethod = StringTable.resolveMethod(3094555124291952150L, mask);

            AccountData account;
            try {
              account = (AccountData)sessionMethod.invoke(null, sessionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            session = account;

            if (accountId < 0L) {
              break found;
            }

            // A found account is returned at once as an r built from emailKey and the account, so
            // provisioning is skipped.
            if (session != null) {
              return new r(emailKey, account);
            }
          }

          // Reached when the name is null or the session lookup returned null; the profile call's
          // result replaces session.
          Object[] profileArgs = StringTable.packArgs(profileKey);
          Method profileMethod = StringTable.resolveMethod(3094617479484825408L, mask);

          try {
            session = profileMethod.invoke(null, profileArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      Object[] secretArgs = StringTable.packArgs(secretKey);
      Method secretMethod = StringTable.resolveMethod(3094700071589810074L, mask);

      Object secret;
      try {
        secret = secretMethod.invoke(null, secretArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Provisioning gets whatever session holds at this point, together with the secret.
      Object[] provisionedArgs = StringTable.packArgs(provisionKey, session, secret);
      Method provisionMethod = StringTable.resolveMethod(3094750260074025655L, mask);

      AccountData provisioned;
      try {
        provisioned = (AccountData)provisionMethod.invoke(null, provisionedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Only a non-negative flags value checks the result; detail 1 makes A(int) throw
      // IllegalStateException, while with a negative flags a null result is returned as is.
      if (flags >= 0 && provisioned == null) {
        Object[] failArgs = StringTable.packArgs(1);
        Method failMethod = StringTable.resolveMethod(3083278157048819788L, mask);

        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return provisioned;
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Returns the account store read through StringTable.
   */
  @NotNull
  public A0 A(long mask) {
    try {
      A0 store = (A0)StringTable.resolveField(6022642809082695377L, mask).get(this);

      // The null check runs only for a positive mask; detail 2 makes A(int) throw
      // IllegalStateException.
      if (mask > 0L && store == null) {
        Object[] args = StringTable.packArgs(2);
        Method method = StringTable.resolveMethod(6028999366825789741L, mask);

        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return store;
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Returns whether a no-argument call on the object in the field gives a non-null String; a null
   * String yields false rather than an exception.
   */
  public boolean A_3(long mask) {
    try {
      Object session = StringTable.resolveField(3550538105527976530L, mask).get(this);

      Object[] args = StringTable.packNoArgs();
      Method method = StringTable.resolveMethod(3678941819862891700L, mask);

      String result;
      try {
        result = (String)method.invoke(session, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return result != null;
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Same shape as A(long): reads the account field, and with a positive mask a null value triggers
   * detail 3 and an IllegalStateException.
   */
  @NotNull
  public AccountData N(long mask) {
    try {
      AccountData account = (AccountData)StringTable.resolveField(2223782296987561416L, mask).get(this);

      if (mask > 0L && account == null) {
        Object[] args = StringTable.packArgs(3);
        Method method = StringTable.resolveMethod(2223666098792531034L, mask);

        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return account;
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Stores session on this instance and saves data derived from it; accountId and flags rebuild
   * the key the same way as the static A(long, short).
   */
  private void N(@NotNull long accountId, @NotNull AccountData session, short flags) {
    try {
      long mask = accountId << 16 | (long)flags << 48 >>> 48;
      long store = mask ^ 0x1e5ab4672c95L;
      long payload = mask ^ 0x775d7169722L;
      long offset = payload >>> 16;
      int round = (int)(payload << 48 >>> 48);
      // The result of FlagRegistry.getControlFlags() picks the path: when it is null, session is
      // checked with detail 4, an IllegalArgumentException, and written to the field; when it is
      // an array, both steps are skipped.
      int[] flagsArr = FlagRegistry.getControlFlags();

      AccountData value;

      if (flagsArr == null) {
        value = session;

        if (value == null) {
          Object[] args = StringTable.packArgs(4);
          Method method = StringTable.resolveMethod(-5964316347557201988L, mask);

          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        StringTable.resolveField(-5964446650420601298L, mask).set(this, session);
      }

      // The store call turns session and its key into JBAData, and the saved call gets that data
      // between the two halves of payload.
      Object[] storeArgs = StringTable.packArgs(session, store);
      Method storeMethod = StringTable.resolveMethod(-5979899627534468486L, mask);

      JBAccountInfoService.JBAData jbaData;
      try {
        jbaData = (JBAccountInfoService.JBAData)storeMethod.invoke(null, storeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] savedArgs = StringTable.packArgs(offset, jbaData, (short)round);
      Method savedMethod = StringTable.resolveMethod(-5979681222946845920L, mask);

      try {
        savedMethod.invoke(null, savedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Starts loading a List on the application executor and returns the future from the static call
   * that receives the supplier.
   */
  @NotNull
  public CompletableFuture A_4(long accountId) {
    try {
      Object[] args = StringTable.packArgs(
        (Supplier<List>)(() -> {
          try {
            // The supplier uses fixed keys, not accountId, so its lookups are the same for every
            // caller.
            long mask = 73148573111706L;
            long userKey = mask ^ 0x47f8f3faae29L;
            long secretKey = mask ^ 0x42f9703f0059L;

            try {
              Object[] providerArgs = StringTable.packArgs(userKey);
              Method providerMethod = StringTable.resolveMethod(6280865488039506191L, mask);

              Object provider;
              try {
                provider = providerMethod.invoke(null, providerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] listArgs = StringTable.packArgs(secretKey);
              Method listMethod = StringTable.resolveMethod(6249372792282563784L, mask);

              try {
                return (List)listMethod.invoke(provider, listArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable ignored) {
              Object[] fallbackArgs = StringTable.packNoArgs();
              Method fallbackMethod = StringTable.resolveMethod(6059040306763439775L, mask);

              try {
                return (List)fallbackMethod.invoke(null, fallbackArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          } catch (Throwable error) {
            throw rethrow(error);
          }
        }),
        AppExecutorUtil.getAppExecutorService()
      );
      // The supplier and the shared application executor go to a static call resolved with
      // accountId; with a positive accountId a null future gives detail 5 and an
      // IllegalStateException.
      Method method = StringTable.resolveMethod(2062962707175661457L, accountId);

      CompletableFuture future;
      try {
        future = (CompletableFuture)method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (accountId > 0L && future == null) {
        Object[] failArgs = StringTable.packArgs(5);
        Method failMethod = StringTable.resolveMethod(2163152782175732867L, accountId);

        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return future;
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Produces an x for the current account: a name is read from a field's object, a missing name
   * gets the value of an empty-value call, and otherwise a profile is loaded on the executor and
   * the resulting future is turned into x.
   */
  @NotNull
  public x A_5(long accountId) {
    try {
      // payload is split into offset and round, the (long, short) pair passed to the final call.
      long mask = accountId ^ 0x7979c068c64dL;
      long payload = accountId ^ 0x159c2e1eb9f4L;
      long offset = payload >>> 16;
      int round = (int)(payload << 48 >>> 48);

      Object holder = StringTable.resolveField(-6528447767739672974L, accountId).get(this);

      Object[] args = StringTable.packArgs(mask);
      Method method = StringTable.resolveMethod(-6568787555465369765L, accountId);

      String name;
      try {
        name = (String)method.invoke(holder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object futureSource;

      resolved:
      {
        futureSource = name;

        // A non-positive accountId skips both the null-name branch and the asynchronous load.
        if (accountId <= 0L) {
          break resolved;
        }

        // A null name is answered by a call with a null argument; if that also returns null,
        // detail 6 makes A(int) throw, and A(int) never returns, so the return after it only ever
        // sees a non-null value.
        if (futureSource == null) {
          Object[] emptyArgs = StringTable.packArgs(null);
          Method emptyMethod = StringTable.resolveMethod(-6358442538950122960L, accountId);

          x empty;
          try {
            empty = (x)emptyMethod.invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if (empty != null) {
            return empty;
          }

          Object[] failArgs = StringTable.packArgs(6);
          Method failMethod = StringTable.resolveMethod(-6528475743011586080L, accountId);

          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          return empty;
        }

        Object[] supplyArgs = StringTable.packArgs(
          (Supplier<x>)(() -> {
            try {
              long key = 19942383243204L;
              long nameKey = key ^ 0x109deb40861fL;
              long emailKey = key ^ 0x1accfac4f345L;

              try {
                Object loader = StringTable.resolveField(5540785986053558689L, key).get(this);
                Object[] sourceArgs = StringTable.packArgs(nameKey);
                Method sourceMethod = StringTable.resolveMethod(5559411833142172969L, key);

                Object source;
                try {
                  source = sourceMethod.invoke(null, sourceArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }

                Object[] profileArgs = StringTable.packArgs(source, name, emailKey);
                Method profileMethod = StringTable.resolveMethod(5541676680114507320L, key);

                try {
                  return (x)profileMethod.invoke(loader, profileArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable ignored) {
                Object[] fallbackArgs = StringTable.packArgs(null);
                Method fallbackMethod = StringTable.resolveMethod(5656331914070182797L, key);

                try {
                  return (x)fallbackMethod.invoke(null, fallbackArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            } catch (Throwable error) {
              throw rethrow(error);
            }
          }),
          AppExecutorUtil.getAppExecutorService()
        );
        Method supplyMethod = StringTable.resolveMethod(-6358480421597682446L, accountId);

        try {
          futureSource = supplyMethod.invoke(null, supplyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      CompletableFuture future = (CompletableFuture)futureSource;

      // The final call gets the future, the offset and round halves, and a supplier that always
      // yields null.
      Object[] userArgs = StringTable.packArgs(future, offset, (Supplier<String>)(() -> null), (short)round);
      Method userMethod = StringTable.resolveMethod(-6528345199379112840L, accountId);

      x user;
      try {
        user = (x)userMethod.invoke(null, userArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // A positive accountId turns a null result into detail 7 and an IllegalStateException.
      if (accountId > 0L && user == null) {
        Object[] logArgs = StringTable.packArgs(7);
        Method logMethod = StringTable.resolveMethod(-6528475743011586080L, accountId);

        try {
          logMethod.invoke(null, logArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return user;
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Starts a session on the application executor and maps its outcome to an x; the steps depend on
   * each other's results: validate options, build and start the session in a supplier, pass the
   * started future and oP::A_5 to the provisioning call, then map the provisioned oP so its O data
   * become AccountData.
   */
  @NotNull
  public x A(@Nullable long userId, @NotNull short sessionId, @Nullable String userName,
             @NotNull N5 options, Map metadata) {
    try {
      // Same key rebuild as elsewhere; emailKey is then split into the offset and round passed
      // with the provisioning call.
      long mask = userId << 16 | (long)sessionId << 48 >>> 48;
      long emailKey = mask ^ 0x551110e0542eL;
      long provisionOffset = emailKey >>> 16;
      int provisionRound = (int)(emailKey << 48 >>> 48);

      try {
        // A null options triggers detail 8, an IllegalArgumentException; the surrounding catch
        // hands the same exception back through a(), so it leaves unchanged.
        if (options == null) {
          Object[] args = StringTable.packArgs(8);
          Method method = StringTable.resolveMethod(5241188773210149434L, mask);

          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }

      Object[] futureArgs = StringTable.packArgs(
        (Supplier<NM>)(() -> {
          try {
            long keyBase = 25165953931292L;
            long nameKey = keyBase ^ 0x139caef363afL;
            long emailKey2 = keyBase ^ 0x145dbe5551c7L;
            long userPath = keyBase ^ 0x15d4109daff4L;
            long passwordPath = keyBase ^ 0x52b516b0060L;
            long confirmationPath = keyBase ^ 0x8f7f78c82a8L;
            long descriptionPath = keyBase ^ 0xe1077b7bf09L;
            long metaPath = keyBase ^ 0x4e0a1d3790baL;
            long statusPath = keyBase ^ 0x7c4066ddcb4bL;
            long errorPath = keyBase ^ 0x558b3bffc43bL;
            long streamPath = keyBase ^ 0x63b88eecde46L;
            long namePath = keyBase ^ 0x6376c2952424L;

            try {
              Object[] remoteArgs = StringTable.packArgs(nameKey);
              Method remoteMethod = StringTable.resolveMethod(-7301380055638000503L, keyBase);

              com.jetbrains.N.A.a remote;
              try {
                remote = (com.jetbrains.N.A.a)remoteMethod.invoke(null, remoteArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object accountRef = StringTable.resolveField(-7260691283113769351L, keyBase).get(this);

              Object[] holderArgs = StringTable.packArgs(emailKey2);
              Method holderMethod = StringTable.resolveMethod(-7278103578858812687L, keyBase);
              Object holderRef;
              try {
                holderRef = holderMethod.invoke(null, holderArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] userArgs = StringTable.packArgs(userPath);
              Method userMethod = StringTable.resolveMethod(-7260629954967163823L, keyBase);
              Object userRef;
              try {
                userRef = userMethod.invoke(remote, userArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] passwordArgs = StringTable.packArgs(passwordPath);
              Method passwordMethod = StringTable.resolveMethod(-7301310508747900984L, keyBase);
              Object passwordRef;
              try {
                passwordRef = passwordMethod.invoke(remote, passwordArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] confirmArgs = StringTable.packArgs(confirmationPath);
              Method confirmMethod = StringTable.resolveMethod(-7260575373951614191L, keyBase);
              Object confirmRef;
              try {
                confirmRef = confirmMethod.invoke(remote, confirmArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] descArgs = StringTable.packArgs(descriptionPath);
              Method descMethod = StringTable.resolveMethod(-7260483922256279742L, keyBase);
              Object descRef;
              try {
                descRef = descMethod.invoke(remote, descArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // this::A is the private A(O) handler, passed to the session call as its Consumer;
              // A(O) does nothing for a null argument.
              Consumer applier = (Consumer<O>)this::A;

              // metadata and a key go to a method invoked on this; its result is the last argument
              // of the session call.
              Object[] mapArgs = StringTable.packArgs(metadata, metaPath);
              Method mapMethod = StringTable.resolveMethod(-7260420587988659821L, keyBase);
              Object mapValue;
              try {
                mapValue = mapMethod.invoke(this, mapArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // Position matters for the reflective call; compared with the list in N(long,
              // String, N5, Map), the literal true here stands where that method passes false.
              Object[] sessionArgs = StringTable.packArgs(
                holderRef,
                userRef,
                statusPath,
                passwordRef,
                confirmRef,
                true,
                descRef,
                userName,
                applier,
                options,
                mapValue
              );
              Method sessionMethod = StringTable.resolveMethod(-7260339954112614634L, keyBase);

              NM session;
              try {
                session = (NM)sessionMethod.invoke(accountRef, sessionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // The session is started with errorPath before it is returned; a failure in any
              // step, the start included, goes to the fallback branch.
              Object[] startArgs = StringTable.packArgs(errorPath);
              Method startMethod = StringTable.resolveMethod(-7260211206102000205L, keyBase);

              try {
                startMethod.invoke(session, startArgs);
                return session;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable failure) {
              // On failure the throwable and streamPath produce an oP, which is wrapped in an NM
              // with namePath and null, so the supplier returns a value instead of throwing.
              Object[] profileArgs = StringTable.packArgs(failure, streamPath);
              Method profileMethod = StringTable.resolveMethod(-7260755089699454413L, keyBase);

              oP profile;
              try {
                profile = (oP)profileMethod.invoke(null, profileArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              return new NM<>(profile, namePath, null);
            }
          } catch (Throwable error) {
            throw rethrow(error);
          }
        }),
        AppExecutorUtil.getAppExecutorService()
      );

      Method startMethod = StringTable.resolveMethod(5339126433129826600L, mask);
      CompletableFuture started;

      try {
        started = (CompletableFuture)startMethod.invoke(null, futureArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The started future, the two halves of emailKey and oP::A_5 as a supplier go to the
      // provisioning call.
      Object[] provisionArgs = StringTable.packArgs(started, provisionOffset, (Supplier<oP>)oP::A_5, (short)provisionRound);
      Method provisionMethod = StringTable.resolveMethod(5241319342114566562L, mask);

      Object provisioned;
      try {
        provisioned = provisionMethod.invoke(null, provisionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The outer function passes an O-to-AccountData function to a call on each provisioned p and
      // returns that call's oP.
      Object[] applyArgs = StringTable.packArgs(provisioned, (Function<oP, oP>)(p -> {
        try {
          long keyBase = 91049501427845L;
          Object[] args = StringTable.packArgs(keyBase ^ 0x2ce588b5cd6dL,
            (Function<O, AccountData>)(data -> {
              try {
                long key = 77814788106077L;
                long reqKey = key ^ 0x14411f1fa06aL;
                // Without control flags a null O maps to null; with control flags present the null
                // check is skipped and the call is made on data as is.
                int[] flags = FlagRegistry.getControlFlags();

                O value = data;
                if (flags == null) {
                  if (value == null) {
                    return null;
                  }

                  value = data;
                }

                Object[] innerArgs = StringTable.packArgs(reqKey);
                Method innerMethod = StringTable.resolveMethod(-6596278437608325190L, key);

                try {
                  return (AccountData)innerMethod.invoke(value, innerArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable error) {
                throw rethrow(error);
              }
            }
            )
          );
          Method method = StringTable.resolveMethod(-8386838055764705174L, keyBase);

          try {
            return (oP)method.invoke(p, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable error) {
          throw rethrow(error);
        }
      }
      )
      );
      Method applyMethod = StringTable.resolveMethod(5359749927547953460L, mask);

      x result;
      try {
        result = (x)applyMethod.invoke(null, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // A non-negative userId turns a null result into detail 9 and an IllegalStateException.
      if (userId >= 0L && result == null) {
        Object[] guardArgs = StringTable.packArgs(9);
        Method guardMethod = StringTable.resolveMethod(5241188773210149434L, mask);

        try {
          guardMethod.invoke(null, guardArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return result;
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Counterpart of the method above: same option check and session arguments, but it passes false,
   * maps the session result to AccountData inside the supplier, and passes the started future with
   * a fallback NM supplier and mask to the final call.
   */
  @NotNull
  public x N(@Nullable long userId, @Nullable @NotNull String userName,
             @NotNull N5 options, Map metadata) {
    try {
      // mask is only the last argument of the final call; every lookup in this method uses userId
      // itself.
      long mask = userId ^ 0x17a85c845acaL;

      try {
        // A null options triggers detail 10, an IllegalArgumentException.
        if (options == null) {
          Object[] args = StringTable.packArgs(10);
          Method method = StringTable.resolveMethod(3127777788568318446L, userId);

          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }

      Object[] futureArgs = StringTable.packArgs(
        (Supplier<NM>)(() -> {
          try {
            long keyBase = 99987108772568L;
            long metaPath1 = keyBase ^ 0x5f8fd954416bL;
            long metaPath2 = keyBase ^ 0x584ec9f27303L;
            long metaPath3 = keyBase ^ 0x59c7673a8d30L;
            long flagsPath1 = keyBase ^ 0x493826cc22a4L;
            long flagsPath2 = keyBase ^ 0x44e4802ba06cL;
            long flagsPath3 = keyBase ^ 0x420300109dcdL;
            long flagsPath4 = keyBase ^ 0x2196a90b27eL;
            long flagsPath5 = keyBase ^ 0x3053117ae98fL;
            long statusPath1 = keyBase ^ 0x314d044f36c7L;
            // statusPath1 is split into a long and a short that follow the mapping function in its
            // call.
            long statusPath2 = statusPath1 >>> 16;
            int statusFlags = (int)(statusPath1 << 48 >>> 48);
            long errorPath1 = keyBase ^ 0x2fabf94bfc82L;
            long errorPath2 = keyBase ^ 0x2f65b53206e0L;

            try {
              Object[] factoryArgs = StringTable.packArgs(metaPath1);
              Method factoryMethod = StringTable.resolveMethod(-5158867233997054387L, keyBase);

              com.jetbrains.N.A.a factory;
              try {
                factory = (com.jetbrains.N.A.a)factoryMethod.invoke(null, factoryArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object accountRef = StringTable.resolveField(-5046112217928457027L, keyBase).get(this);

              Object[] holderArgs = StringTable.packArgs(metaPath2);
              Method holderMethod = StringTable.resolveMethod(-5171619700870207435L, keyBase);
              Object holderRef;
              try {
                holderRef = holderMethod.invoke(null, holderArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] userArgs = StringTable.packArgs(metaPath3);
              Method userMethod = StringTable.resolveMethod(-5045927599336321387L, keyBase);
              Object userRef;
              try {
                userRef = userMethod.invoke(factory, userArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] passwordArgs = StringTable.packArgs(flagsPath1);
              Method passwordMethod = StringTable.resolveMethod(-5158656950608194292L, keyBase);
              Object passwordRef;
              try {
                passwordRef = passwordMethod.invoke(factory, passwordArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] confirmArgs = StringTable.packArgs(flagsPath2);
              Method confirmMethod = StringTable.resolveMethod(-5045987368674434603L, keyBase);
              Object confirmRef;
              try {
                confirmRef = confirmMethod.invoke(factory, confirmArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] descArgs = StringTable.packArgs(flagsPath3);
              Method descMethod = StringTable.resolveMethod(-5045764119515503226L, keyBase);
              Object descRef;
              try {
                descRef = descMethod.invoke(factory, descArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Consumer applier = (Consumer<O>)this::A;

              Object[] mapArgs = StringTable.packArgs(metadata, flagsPath4);
              Method mapMethod = StringTable.resolveMethod(-5045859098845252777L, keyBase);
              Object mapValue;
              try {
                mapValue = mapMethod.invoke(this, mapArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] sessionArgs = StringTable.packArgs(
                holderRef,
                userRef,
                flagsPath5,
                passwordRef,
                confirmRef,
                false,
                descRef,
                userName,
                applier,
                options,
                mapValue
              );
              Method sessionMethod = StringTable.resolveMethod(-5045620015623205422L, keyBase);

              Object temp;
              try {
                temp = sessionMethod.invoke(accountRef, sessionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // Here the O-to-AccountData function is applied to the session call's result before
              // it leaves the supplier, whereas the other method applies it after provisioning.
              Object[] mappedArgs = StringTable.packArgs(
                (Function<O, AccountData>)(data -> {
                  try {
                    long key = 29434512494021L;
                    long reqKey = key ^ 0x4841f47b4af2L;
                    int[] flags = FlagRegistry.getControlFlags();

                    O value = data;
                    if (flags == null) {
                      if (value == null) {
                        return null;
                      }

                      value = data;
                    }

                    Object[] innerArgs = StringTable.packArgs(reqKey);
                    Method innerMethod = StringTable.resolveMethod(5687223573852034338L, key);

                    try {
                      return (AccountData)innerMethod.invoke(value, innerArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable error) {
                    throw rethrow(error);
                  }
                }),
                statusPath2,
                (short)statusFlags
              );
              Method mappedMethod = StringTable.resolveMethod(-5045703328048284322L, keyBase);

              try {
                return (NM)mappedMethod.invoke(temp, mappedArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable failure) {
              // On failure the throwable and errorPath1 produce an oP wrapped in an NM with
              // errorPath2 and null, so the supplier still returns an NM.
              Object[] profileArgs = StringTable.packArgs(failure, errorPath1);
              Method profileMethod = StringTable.resolveMethod(-5046052878100340489L, keyBase);

              oP profile;
              try {
                profile = (oP)profileMethod.invoke(null, profileArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              return new NM<>(profile, errorPath2, null);
            }
          } catch (Throwable error) {
            throw rethrow(error);
          }
        }),
        AppExecutorUtil.getAppExecutorService()
      );

      Method startMethod = StringTable.resolveMethod(3011794396394187516L, userId);
      CompletableFuture started;

      try {
        started = (CompletableFuture)startMethod.invoke(null, futureArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] resultArgs = StringTable.packArgs(
        started,
        (Supplier<NM>)(() -> {
          try {
            long keyBase = 73156561273431L;
            long nameKey = keyBase ^ 0x371cb3f2be6fL;
            Object[] profileArgs = StringTable.packNoArgs();
            Method profileMethod = StringTable.resolveMethod(64625347747905161L, keyBase);

            oP profile;
            try {
              profile = (oP)profileMethod.invoke(null, profileArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            return new NM<>(profile, nameKey, null);
          } catch (Throwable error) {
            throw rethrow(error);
          }
        }),
        mask
      );
      Method resultMethod = StringTable.resolveMethod(3009807475605780877L, userId);

      x result;
      try {
        result = (x)resultMethod.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // A non-negative userId turns a null result into detail 11 and an IllegalStateException.
      if (userId >= 0L && result == null) {
        Object[] guardArgs = StringTable.packArgs(11);
        Method guardMethod = StringTable.resolveMethod(3127777788568318446L, userId);

        try {
          guardMethod.invoke(null, guardArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return result;
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Consumer handed to the session calls: reads a user value from data with a fixed key and
   * applies it to this instance with another fixed key; null data is ignored.
   */
  private void A(O data) {
    try {
      long seed = 126168714812664L;
      long key = seed ^ 0x203b44bf9bcfL;
      long flag = seed ^ 0x1d02620728c0L;

      try {
        if (data != null) {
          Object[] userArgs = StringTable.packArgs(key);
          Method userMethod = StringTable.resolveMethod(-6930903693283212257L, seed);

          Object user;
          try {
            user = userMethod.invoke(data, userArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] applyArgs = StringTable.packArgs(user, flag);
          Method applyMethod = StringTable.resolveMethod(-6931022297935209705L, seed);

          try {
            applyMethod.invoke(this, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException thrown) {
        throw a(thrown);
      }

    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Applies new account data: stores it, passes token and name values to the Prefs writer, and may
   * notify a handler; mask sets every derived key and the handler guard.
   */
  public void A(AccountData account, long mask) {
    try {
      long key = mask ^ 0x24429bf91a1dL;
      long token = key >>> 16;
      int size = (int)(key << 48 >>> 48);

      long accountKey = mask ^ 0x740450692b82L;
      long nameKey = mask ^ 0x113c2157d40cL;
      long saveKey = mask ^ 0x11fdc330a3c4L;
      long storeKey = saveKey >>> 16;
      int storeSize = (int)(saveKey << 48 >>> 48);
      long adminKey = mask ^ 0x22d3439f9629L;
      long savedKey = mask ^ 0x20ce6b65ee9L;
      long touchKey = mask ^ 0x6e712b4a13c7L;

      int[] flags = FlagRegistry.getControlFlags();

      AccountData value = account;

      // Without control flags a null account returns at once; otherwise account goes to a method
      // on this with the token and size halves, in the (long, AccountData, short) order of N(long,
      // AccountData, short).
      if (flags == null) {
        if (value == null) {
          return;
        }

        Object[] args = StringTable.packArgs(token, account, (short)size);
        Method method = StringTable.resolveMethod(-5252561245159831165L, mask);

        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        value = account;
      }

      // value always equals account at this point, so all three reads use the same object.
      Object[] oldTokenArgs = StringTable.packNoArgs();
      Method oldTokenMethod = StringTable.resolveMethod(-5373055411028346155L, mask);
      Object oldToken;
      try {
        oldToken = oldTokenMethod.invoke(value, oldTokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] newTokenArgs = StringTable.packArgs(accountKey);
      Method newTokenMethod = StringTable.resolveMethod(-5377968948052142631L, mask);
      Object newToken;
      try {
        newToken = newTokenMethod.invoke(account, newTokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] oldNameArgs = StringTable.packArgs(nameKey);
      Method oldNameMethod = StringTable.resolveMethod(-5289597881605032678L, mask);
      Object oldName;
      try {
        oldName = oldNameMethod.invoke(account, oldNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The five arguments follow the (long, String, short, String, String) order of the static A
      // that writes Prefs, with storeKey split into its two halves.
      Object[] savedArgs = StringTable.packArgs(storeKey, oldToken, (short)storeSize, newToken, oldName);
      Method savedMethod = StringTable.resolveMethod(-5252333962351370500L, mask);

      try {
        savedMethod.invoke(null, savedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] adminArgs = StringTable.packArgs(adminKey);
      Method adminMethod = StringTable.resolveMethod(-5264344190898926703L, mask);

      boolean admin;
      try {
        // The Boolean result is unboxed, so a null return would throw NullPointerException.
        admin = (Boolean)adminMethod.invoke(null, adminArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (admin) {
        Object[] handlerArgs = StringTable.packArgs(savedKey);
        Method handlerMethod = StringTable.resolveMethod(-5382565769084978487L, mask);

        H handler;
        try {
          handler = (H)handlerMethod.invoke(null, handlerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        H callback = handler;

        // With a non-positive mask the handler is fetched but never called.
        if (mask <= 0L) {
          return;
        }

        // Without control flags a null handler also ends the method quietly; with flags present
        // the call is made regardless.
        if (flags == null) {
          if (callback == null) {
            return;
          }

          callback = handler;
        }

        Object[] callbackArgs = StringTable.packArgs(touchKey);
        Method callbackMethod = StringTable.resolveMethod(-5344473086564771642L, mask);

        try {
          callbackMethod.invoke(callback, callbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Clears the stored account: an id is read from the session field before anything is changed,
   * then a value from a static field is applied to this, three Prefs keys are removed, and the id
   * goes to a call on a cache field last.
   */
  public void A_6(long mask) {
    try {
      long accountKey = mask ^ 0x7605ab83b456L;
      long namePath1 = mask ^ 0x437b112d7a47L;
      long namePath2 = namePath1 >>> 16;
      int namePathSize = (int)(namePath1 << 48 >>> 48);
      long namePath3 = mask ^ 0x38cb86728bf3L;
      long namePath4 = namePath3 >>> 16;
      int namePath4Size = (int)(namePath3 << 48 >>> 48);
      long namePath5 = mask ^ 0x17e0ae4366e6L;
      long namePath6 = namePath5 >>> 16;
      int namePath6Size = (int)(namePath5 << 48 >>> 48);
      long namePath7 = mask ^ 0x38e3d73ed982L;
      long idPath1 = mask ^ 0x65419940a9f3L;

      Object session = StringTable.resolveField(-2919102060869442455L, mask).get(this);
      Object[] idArgs = StringTable.packArgs(accountKey);
      Method idMethod = StringTable.resolveMethod(-2968446129494977216L, mask);

      String idValue;
      try {
        idValue = (String)idMethod.invoke(session, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      String idRef = idValue;

      // The static field's value sits between the two halves of namePath1, the (long, Object,
      // short) order the call expects.
      Object[] storedArgs = StringTable.packArgs(
        namePath2,
        StringTable.resolveField(-2934483925997590153L, mask).get(null),
        (short)namePathSize
      );
      Method storedMethod = StringTable.resolveMethod(-2935994726784456231L, mask);

      try {
        storedMethod.invoke(this, storedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] keyArgs1 = StringTable.packArgs(namePath4, (short)namePath4Size);
      Method keyMethod1 = StringTable.resolveMethod(-2934238180272179498L, mask);

      String key1;
      try {
        key1 = (String)keyMethod1.invoke(null, keyArgs1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Each key name comes from its own reflective call; removing a key that Prefs does not hold
      // leaves Prefs unchanged.
      Prefs.remove(key1);

      Object[] keyArgs2 = StringTable.packArgs(namePath6, (short)namePath6Size);
      Method keyMethod2 = StringTable.resolveMethod(-2934227601236116921L, mask);

      String key2;
      try {
        key2 = (String)keyMethod2.invoke(null, keyArgs2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Prefs.remove(key2);

      Object[] keyArgs3 = StringTable.packArgs(namePath7);
      Method keyMethod3 = StringTable.resolveMethod(-2934108790860604580L, mask);

      String key3;
      try {
        key3 = (String)keyMethod3.invoke(null, keyArgs3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Prefs.remove(key3);

      // The id read at the start is passed here, after the Prefs keys are already gone.
      Object cache = StringTable.resolveField(-2935562076195993081L, mask).get(this);
      Object[] cacheArgs = StringTable.packArgs(idPath1, idRef);
      Method cacheMethod = StringTable.resolveMethod(-2935196001982746280L, mask);

      try {
        cacheMethod.invoke(cache, cacheArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Reads one stored value: a key name from a (long, short) call, the raw text from Prefs with
   * null as default, and the unwrap call's result on that text.
   */
  @Nullable
  private static String p(long mask) {
    try {
      long seed = mask ^ 0x7b086713eaabL;
      long key1 = seed >>> 16;
      int key2 = (int)(seed << 48 >>> 48);
      long value = mask ^ 0x66e3b3dc16baL;

      Object[] args = StringTable.packArgs(key1, (short)key2);
      Method method = StringTable.resolveMethod(6560314614221649418L, mask);

      String lookup;
      try {
        lookup = (String)method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] stored = StringTable.packArgs(value, Prefs.get(lookup, null));
      Method unwrap = StringTable.resolveMethod(6559486854398502189L, mask);

      try {
        return (String)unwrap.invoke(null, stored);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Same steps as p with its own constants and lookup ids.
   */
  @Nullable
  private static String M(long mask) {
    try {
      long seed = mask ^ 0x5b89fb814a0bL;
      long key = seed >>> 16;
      int size = (int)(seed << 48 >>> 48);
      long value = mask ^ 0x6949077f5b0fL;

      Object[] args = StringTable.packArgs(key, (short)size);
      Method method = StringTable.resolveMethod(1639062503395637038L, mask);

      String lookup;
      try {
        lookup = (String)method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] stored = StringTable.packArgs(value, Prefs.get(lookup, null));
      Method unwrap = StringTable.resolveMethod(1635639136468019352L, mask);

      try {
        return (String)unwrap.invoke(null, stored);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Same steps as p, but the key name comes from a call taking a single long.
   */
  @Nullable
  private static String w(long mask) {
    try {
      long key = mask ^ 0x6cb16f47ca56L;
      long value = mask ^ 0x5e59c2f58923L;

      Object[] args = StringTable.packArgs(key);
      Method method = StringTable.resolveMethod(-4281894330041497464L, mask);

      String lookup;
      try {
        lookup = (String)method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] stored = StringTable.packArgs(value, Prefs.get(lookup, null));
      Method unwrap = StringTable.resolveMethod(-4278769083862877516L, mask);

      try {
        return (String)unwrap.invoke(null, stored);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Writes up to three wrapped values into Prefs. With no control flags and non-negative flags:
   * primary is always written, secondary only when non-null, and tertiary when non-null, otherwise
   * its key is removed. Example: secondary null and tertiary non-null writes primary and tertiary;
   * both null writes primary and removes the tertiary key.
   */
  private static void A(long accountId, String primary, short flags, String secondary, String tertiary) {
    try {
      long mask = accountId << 16 | (long)flags << 48 >>> 48;
      long primaryKey = mask ^ 0x4e0fcf96486dL;
      long primaryAlias = primaryKey >>> 16;
      int primarySize = (int)(primaryKey << 48 >>> 48);
      long primaryValue = mask ^ 0x4fdb316652c4L;
      long secondaryKey = mask ^ 0x6124e7a7a578L;
      long secondaryAlias = secondaryKey >>> 16;
      int secondarySize = (int)(secondaryKey << 48 >>> 48);
      long secondaryValue = mask ^ 0x4e279eda1a1cL;
      int[] flagsArr = FlagRegistry.getControlFlags();

      Object[] args = StringTable.packArgs(primaryAlias, (short)primarySize);
      Method method = StringTable.resolveMethod(1502244249672365384L, mask);

      String keyName;
      try {
        keyName = (String)method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Every value, primary, secondary and tertiary, is wrapped with the same primaryValue key.
      Object[] wrapped = StringTable.packArgs(primary, primaryValue);
      Method wrap = StringTable.resolveMethod(1500989829458209274L, mask);

      String value;
      try {
        value = (String)wrap.invoke(null, wrapped);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Prefs.put(keyName, value);

      String remove = secondary;
      int[] currentFlags = flagsArr;

      tertiaryCheck:
      {
        secondaryHandled:
        {
          secondaryStored:
          {
            // A negative flags skips the secondary write, and remove keeps the secondary text for
            // the removal step.
            if (flags < 0) {
              break tertiaryCheck;
            }

            // With control flags present both the secondary and tertiary writes are skipped and
            // Prefs.remove receives the secondary argument itself.
            if (currentFlags != null) {
              break secondaryHandled;
            }

            if (remove == null) {
              break secondaryStored;
            }

            Object[] secondaryArgs = StringTable.packArgs(secondaryAlias, (short)secondarySize);
            Method secondaryMethod = StringTable.resolveMethod(1502497271030774233L, mask);

            String secondaryName;
            try {
              secondaryName = (String)secondaryMethod.invoke(null, secondaryArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] prepared = StringTable.packArgs(secondary, primaryValue);
            Method preparedMethod = StringTable.resolveMethod(1500989829458209274L, mask);

            String secondaryValue2;
            try {
              secondaryValue2 = (String)preparedMethod.invoke(null, prepared);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Prefs.put(secondaryName, secondaryValue2);
          }

          remove = tertiary;
        }

        currentFlags = flagsArr;
      }

      removal:
      {
        tertiaryMissing:
        {
          if (currentFlags != null) {
            break removal;
          }

          if (remove == null) {
            break tertiaryMissing;
          }

          // The tertiary key name is built from secondaryValue, the fourth derived key.
          Object[] tertiaryArgs = StringTable.packArgs(secondaryValue);
          Method tertiaryMethod = StringTable.resolveMethod(1502378589033846978L, mask);

          String tertiaryName;
          try {
            tertiaryName = (String)tertiaryMethod.invoke(null, tertiaryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] prepared = StringTable.packArgs(tertiary, primaryValue);
          Method preparedMethod = StringTable.resolveMethod(1500989829458209274L, mask);

          String tertiaryValue2;
          try {
            tertiaryValue2 = (String)preparedMethod.invoke(null, prepared);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Prefs.put(tertiaryName, tertiaryValue2);

          // currentFlags is null on this path and equals flagsArr, so this return always runs and
          // no key is removed after a tertiary write.
          if (flagsArr == null) {
            return;
          }
        }

        Object[] removeArgs = StringTable.packArgs(secondaryValue);
        Method removeMethod = StringTable.resolveMethod(1502378589033846978L, mask);

        try {
          remove = (String)removeMethod.invoke(null, removeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Prefs.remove(remove);
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Returns a table string; the key rebuilt from mask and flags decides both the index and its
   * decoding.
   */
  private static String N(long mask, short flags) {
    return a(-1613995980 - 2960, -1613995980 - -5210, (int)(mask << 16 | (long)flags << 48 >>> 48));
  }

  /**
   * Like N(long, short), with its own cipher and mask constants.
   */
  private static String D(long mask, short flags) {
    return a(-1208072190 + -(char)-29102, -1208072190 - 20477, (int)(mask << 16 | (long)flags << 48 >>> 48));
  }

  /**
   * Returns a table string chosen and decoded with the low 32 bits of mask.
   */
  private static String o(long mask) {
    return a(-830459520 - 10925, -830459520 - -3557, (int)mask);
  }

  /**
   * Turns value into another String: with control flags present it is returned unchanged and null
   * gives null; otherwise its bytes in the charset from a static field go through a static (long,
   * byte[], short) call and then a call on an object from a no-argument factory, and are decoded
   * with the same charset.
   */
  private static String N(String value, long mask) {
    try {
      long seed = mask ^ 0x264ed201da77L;
      long key1 = seed >>> 16;
      int key2 = (int)(seed << 48 >>> 48);
      int[] flags = FlagRegistry.getControlFlags();

      String textValue = value;
      if (flags != null) {
        return textValue;
      }

      if (textValue == null) {
        return null;
      }

      Object[] randomArgs = StringTable.packNoArgs();
      Method randomMethod = StringTable.resolveMethod(5051984670247305644L, mask);

      Object random;
      try {
        random = randomMethod.invoke(null, randomArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] encodeArgs = StringTable.packArgs(
        key1,
        value.getBytes((Charset)StringTable.resolveField(5055243049351500408L, mask).get(null)),
        (short)key2
      );
      Method encodeMethod = StringTable.resolveMethod(5050855357457174783L, mask);

      byte[] encoded;
      try {
        encoded = (byte[])encodeMethod.invoke(null, encodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] xorArgs = StringTable.packArgs(encoded);
      Method xorMethod = StringTable.resolveMethod(5051974432804758776L, mask);

      byte[] xored;
      try {
        xored = (byte[])xorMethod.invoke(random, xorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return new String(xored, (Charset)StringTable.resolveField(5055243049351500408L, mask).get(null));
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Runs the two byte steps in the reverse order of N(String, long): first the call on the factory
   * object, then the static (long, byte[], short) call; a null value gives null.
   */
  static String A(long checksum, String value) {
    try {
      long mask = checksum ^ 0x155ad00fd1daL;
      long key1 = mask >>> 16;
      int key2 = (int)(mask << 48 >>> 48);

      try {
        if (value != null) {
          Object[] randomArgs = StringTable.packNoArgs();
          Method randomMethod = StringTable.resolveMethod(5495601303542941376L, checksum);

          Object random;
          try {
            random = randomMethod.invoke(null, randomArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] encodeArgs = StringTable.packArgs(
            value.getBytes((Charset)StringTable.resolveField(5587533172605049301L, checksum).get(null))
          );
          Method encodeMethod = StringTable.resolveMethod(5704081129918522270L, checksum);

          byte[] encoded;
          try {
            encoded = (byte[])encodeMethod.invoke(random, encodeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] xorArgs = StringTable.packArgs(key1, encoded, (short)key2);
          Method xorMethod = StringTable.resolveMethod(5599396262568991570L, checksum);

          byte[] xored;
          try {
            xored = (byte[])xorMethod.invoke(null, xorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          return new String(
            xored,
            (Charset)StringTable.resolveField(5587533172605049301L, checksum).get(null)
          );
        }

        return null;
      } catch (IllegalArgumentException thrown) {
        throw a(thrown);
      }

    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * XORs data in place with a key array from a static field, repeating the key: byte i uses key[i
   * % key.length]. Example: with a 3-byte key, byte 4 uses key[1]. A positive flags returns data
   * untouched on the first pass, an empty array comes back as is, and a zero-length key makes %
   * throw ArithmeticException.
   */
  private static byte[] A(long mask, byte[] data, short flags) {
    try {
      byte[] key = (byte[])StringTable.resolveField(-7177005814515708794L, mask << 16 | (long)flags << 48 >>> 48).get(null);
      int index = 0;

      byte[] value;
      try {
        while (true) {
          if (index < data.length) {
            value = data;

            if (flags > 0) {
              return value;
            }

            data[index] ^= key[index % key.length];
            index++;
            continue;
          }

          value = data;
          break;
        }
      } catch (IllegalArgumentException thrown) {
        throw a(thrown);
      }

      return value;
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Returns source when mask is not positive or control flags are present. Otherwise, if the
   * Boolean call on source returns false, a HashMap copy of source gets a call with a field of
   * this and is passed to a static call whose Map is returned; if it returns true, that field's
   * map is returned instead.
   */
  @NotNull
  private Map A(Map source, long mask) {
    try {
      int[] flags = FlagRegistry.getControlFlags();

      Map result;

      result = source;

      try {
        if (mask > 0L && flags == null) {
          Object[] emptyArgs = StringTable.packNoArgs();
          Method emptyMethod = StringTable.resolveMethod(649071106627262441L, mask);

          boolean empty;
          try {
            empty = (Boolean)emptyMethod.invoke(result, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if (!empty) {
            HashMap copy = new HashMap(source);
            Object[] putAllArgs = StringTable.packArgs(StringTable.resolveField(829937124982153296L, mask).get(this));
            Method putAllMethod = StringTable.resolveMethod(830142603650453937L, mask);

            try {
              putAllMethod.invoke(copy, putAllArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] unmodifiableArgs = StringTable.packArgs(copy);
            Method unmodifiableMethod = StringTable.resolveMethod(787104446883908163L, mask);

            Map unmodifiable;
            try {
              unmodifiable = (Map)unmodifiableMethod.invoke(null, unmodifiableArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // With a non-negative mask a null map from the static call gives detail 13 and an
            // IllegalStateException.
            if (mask >= 0L && unmodifiable == null) {
              Object[] nullArgs = StringTable.packArgs(13);
              Method nullMethod = StringTable.resolveMethod(844828415026958655L, mask);

              try {
                nullMethod.invoke(null, nullArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }

            return unmodifiable;
          }

          result = (Map)StringTable.resolveField(829937124982153296L, mask).get(this);
        }
      } catch (IllegalArgumentException thrown) {
        throw a(thrown);
      }

      try {
        // With a non-negative mask a null result gives detail 12 and an IllegalStateException.
        if (mask >= 0L && result == null) {
          Object[] failArgs = StringTable.packArgs(12);
          Method failMethod = StringTable.resolveMethod(844828415026958655L, mask);

          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return result;
      } catch (IllegalArgumentException thrown) {
        throw a(thrown);
      }

    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  // Reports a null argument or a null result of a @NotNull method.
  private static void A(int detail) {
    // key is the same for every code, so each table string is decoded the same way on every call.
    long key = 8987494281918L;
    String template;

    try {
      // Codes 1 to 3, 5 to 7, 9 and 11 to 13 come from null results and use a template with two
      // arguments; the others (0 from the constructor, 4, 8 and 10 from null parameters) use a
      // template with three.
      switch (detail) {
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 7:
        case 9:
        case 11:
        case 12:
        case 13:
          template = a(-1872203880 + -(char)-2550, -1872334950 - -(char)-8554, (int)key);
          break;
        default:
          template = a(-1872203880 + -(char)-2551, 1872334950 - (char)-27229, (int)key);
          break;
      }
    } catch (IllegalArgumentException thrown) {
      throw a(thrown);
    }

    Object[] arguments;

    try {
      switch (detail) {
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 7:
        case 9:
        case 11:
        case 12:
        case 13:
          arguments = new Object[2];
          break;
        default:
          arguments = new Object[3];
      }
    } catch (IllegalArgumentException thrown) {
      throw a(thrown);
    }

    try {
      switch (detail) {
        case 4:
          arguments[0] = a(-1872203880 + -(char)-2539, 1872334950 - (char)-1409, (int)key);
          break;
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 7:
        case 9:
        case 11:
        case 12:
        case 13:
          arguments[0] = a(-1872203880 + -(char)-2536, 1872203880 + (char)-3113, (int)key);
          break;
        case 8:
        case 10:
          arguments[0] = a(-1872203880 + -(char)-2538, 1872334950 - (char)-19951, (int)key);
          break;
        default:
          arguments[0] = a(-1872203880 + -(char)-2537, -1872334950 - -(char)-19630, (int)key);
          break;
      }

      switch (detail) {
        case 1:
          arguments[1] = a(-1872203880 + -(char)-2540, -1872334950 - -(char)-13950, (int)key);
          break;
        case 2:
          arguments[1] = a(-1872203880 + -(char)-2543, -1872334950 - -(char)-10063, (int)key);
          break;
        case 3:
          arguments[1] = a(-1872203880 + -(char)-2542, 1872334950 - (char)-24241, (int)key);
          break;
        case 5:
          arguments[1] = a(-1872203880 + -(char)-2561, 1872334950 - (char)-19111, (int)key);
          break;
        case 6:
        case 7:
          arguments[1] = a(-1872203880 + -(char)-2560, -1872334950 - -(char)-9076, (int)key);
          break;
        case 9:
          arguments[1] = a(-1872203880 + -(char)-2563, 1872334950 - (char)-20614, (int)key);
          break;
        case 11:
          arguments[1] = a(-1872203880 + -(char)-2562, -1872203880 + -(char)-429, (int)key);
          break;
        case 12:
        case 13:
          arguments[1] = a(-1872203880 + -(char)-2565, -1872334950 - -(char)-7531, (int)key);
          break;
        default:
          arguments[1] = a(-1872203880 + -(char)-2541, 1872203880 + (char)-3909, (int)key);
      }

      switch (detail) {
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 7:
        case 9:
        case 11:
        case 12:
        case 13:
          break;
        case 4:
          arguments[2] = a(-1872203880 + -(char)-2567, -1872334950 - -(char)-19799, (int)key);
          break;
        case 8:
          arguments[2] = a(-1872203880 + -(char)-2566, -1872203880 + -(char)-185, (int)key);
          break;
        case 10:
          arguments[2] = a(-1872203880 + -(char)-2553, -1872334950 - -(char)-27512, (int)key);
          break;
        default:
          arguments[2] = a(-1872203880 + -(char)-2564, -1872334950 - -(char)-20161, (int)key);
      }

      String description = String.format(template, arguments);
      RuntimeException failure;

      // Result codes throw IllegalStateException and parameter codes IllegalArgumentException;
      // every path ends in this throw, so the method never returns normally.
      switch (detail) {
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 7:
        case 9:
        case 11:
        case 12:
        case 13:
          failure = new IllegalStateException(description);
          break;
        default:
          failure = new IllegalArgumentException(description);
          break;
      }

      throw failure;
    } catch (IllegalArgumentException thrown) {
      throw a(thrown);
    }

  }

  /**
   * Identity; callers write throw a(e), so a caught IllegalArgumentException goes on unchanged.
   */
  private static IllegalArgumentException a(IllegalArgumentException thrown) {
    return thrown;
  }

  // Decrypts a string table entry on first use and caches it.
  private static String a(int cipher, int mask, int key) {
    // index picks both the encoded entry in a and its cache slot in b, and must be below 25 or the
    // access throws; only cipher and key choose it, while mask only affects decoding.
    int index = (cipher ^ key ^ 0xb37) & 0xffff;

    if (b[index] == null) {
      char[] letters = a[index].toCharArray();
      int base;

      // The low byte of the first encoded character picks a base from this fixed table; a low byte
      // of 255 takes the default.
      switch (letters[0] & 0xff) {
        case 0:
          base = 49;
          break;
        case 1:
          base = 234;
          break;
        case 2:
          base = 19;
          break;
        case 3:
          base = 227;
          break;
        case 4:
          base = 120;
          break;
        case 5:
          base = 84;
          break;
        case 6:
          base = 12;
          break;
        case 7:
          base = 22;
          break;
        case 8:
          base = 102;
          break;
        case 9:
          base = 56;
          break;
        case 10:
          base = 25;
          break;
        case 11:
          base = 121;
          break;
        case 12:
          base = 43;
          break;
        case 13:
          base = 79;
          break;
        case 14:
          base = 32;
          break;
        case 15:
          base = 222;
          break;
        case 16:
          base = 87;
          break;
        case 17:
          base = 176;
          break;
        case 18:
          base = 199;
          break;
        case 19:
          base = 185;
          break;
        case 20:
          base = 41;
          break;
        case 21:
          base = 123;
          break;
        case 22:
          base = 70;
          break;
        case 23:
          base = 54;
          break;
        case 24:
          base = 210;
          break;
        case 25:
          base = 57;
          break;
        case 26:
          base = 98;
          break;
        case 27:
          base = 152;
          break;
        case 28:
          base = 11;
          break;
        case 29:
          base = 254;
          break;
        case 30:
          base = 113;
          break;
        case 31:
          base = 232;
          break;
        case 32:
          base = 219;
          break;
        case 33:
          base = 161;
          break;
        case 34:
          base = 159;
          break;
        case 35:
          base = 251;
          break;
        case 36:
          base = 17;
          break;
        case 37:
          base = 177;
          break;
        case 38:
          base = 137;
          break;
        case 39:
          base = 39;
          break;
        case 40:
          base = 149;
          break;
        case 41:
          base = 99;
          break;
        case 42:
          base = 207;
          break;
        case 43:
          base = 129;
          break;
        case 44:
          base = 94;
          break;
        case 45:
          base = 118;
          break;
        case 46:
          base = 6;
          break;
        case 47:
          base = 81;
          break;
        case 48:
          base = 58;
          break;
        case 49:
          base = 158;
          break;
        case 50:
          base = 59;
          break;
        case 51:
          base = 157;
          break;
        case 52:
          base = 38;
          break;
        case 53:
          base = 246;
          break;
        case 54:
          base = 215;
          break;
        case 55:
          base = 77;
          break;
        case 56:
          base = 96;
          break;
        case 57:
          base = 237;
          break;
        case 58:
          base = 45;
          break;
        case 59:
          base = 50;
          break;
        case 60:
          base = 233;
          break;
        case 61:
          base = 80;
          break;
        case 62:
          base = 175;
          break;
        case 63:
          base = 78;
          break;
        case 64:
          base = 108;
          break;
        case 65:
          base = 180;
          break;
        case 66:
          base = 15;
          break;
        case 67:
          base = 88;
          break;
        case 68:
          base = 89;
          break;
        case 69:
          base = 51;
          break;
        case 70:
          base = 111;
          break;
        case 71:
          base = 225;
          break;
        case 72:
          base = 218;
          break;
        case 73:
          base = 242;
          break;
        case 74:
          base = 16;
          break;
        case 75:
          base = 65;
          break;
        case 76:
          base = 188;
          break;
        case 77:
          base = 212;
          break;
        case 78:
          base = 143;
          break;
        case 79:
          base = 155;
          break;
        case 80:
          base = 53;
          break;
        case 81:
          base = 146;
          break;
        case 82:
          base = 133;
          break;
        case 83:
          base = 228;
          break;
        case 84:
          base = 29;
          break;
        case 85:
          base = 97;
          break;
        case 86:
          base = 122;
          break;
        case 87:
          base = 103;
          break;
        case 88:
          base = 250;
          break;
        case 89:
          base = 114;
          break;
        case 90:
          base = 105;
          break;
        case 91:
          base = 8;
          break;
        case 92:
          base = 26;
          break;
        case 93:
          base = 205;
          break;
        case 94:
          base = 216;
          break;
        case 95:
          base = 192;
          break;
        case 96:
          base = 126;
          break;
        case 97:
          base = 172;
          break;
        case 98:
          base = 147;
          break;
        case 99:
          base = 150;
          break;
        case 100:
          base = 214;
          break;
        case 101:
          base = 115;
          break;
        case 102:
          base = 241;
          break;
        case 103:
          base = 190;
          break;
        case 104:
          base = 86;
          break;
        case 105:
          base = 165;
          break;
        case 106:
          base = 144;
          break;
        case 107:
          base = 220;
          break;
        case 108:
          base = 72;
          break;
        case 109:
          base = 240;
          break;
        case 110:
          base = 116;
          break;
        case 111:
          base = 244;
          break;
        case 112:
          base = 73;
          break;
        case 113:
          base = 223;
          break;
        case 114:
          base = 132;
          break;
        case 115:
          base = 93;
          break;
        case 116:
          base = 156;
          break;
        case 117:
          base = 31;
          break;
        case 118:
          base = 127;
          break;
        case 119:
          base = 20;
          break;
        case 120:
          base = 104;
          break;
        case 121:
          base = 37;
          break;
        case 122:
          base = 163;
          break;
        case 123:
          base = 184;
          break;
        case 124:
          base = 60;
          break;
        case 125:
          base = 164;
          break;
        case 126:
          base = 112;
          break;
        case 127:
          base = 61;
          break;
        case 128:
          base = 191;
          break;
        case 129:
          base = 170;
          break;
        case 130:
          base = 139;
          break;
        case 131:
          base = 203;
          break;
        case 132:
          base = 145;
          break;
        case 133:
          base = 4;
          break;
        case 134:
          base = 248;
          break;
        case 135:
          base = 160;
          break;
        case 136:
          base = 33;
          break;
        case 137:
          base = 231;
          break;
        case 138:
          base = 247;
          break;
        case 139:
          base = 85;
          break;
        case 140:
          base = 182;
          break;
        case 141:
          base = 64;
          break;
        case 142:
          base = 100;
          break;
        case 143:
          base = 34;
          break;
        case 144:
          base = 178;
          break;
        case 145:
          base = 134;
          break;
        case 146:
          base = 217;
          break;
        case 147:
          base = 206;
          break;
        case 148:
          base = 236;
          break;
        case 149:
          base = 76;
          break;
        case 150:
          base = 198;
          break;
        case 151:
          base = 110;
          break;
        case 152:
          base = 224;
          break;
        case 153:
          base = 125;
          break;
        case 154:
          base = 128;
          break;
        case 155:
          base = 74;
          break;
        case 156:
          base = 9;
          break;
        case 157:
          base = 243;
          break;
        case 158:
          base = 183;
          break;
        case 159:
          base = 193;
          break;
        case 160:
          base = 119;
          break;
        case 161:
          base = 226;
          break;
        case 162:
          base = 92;
          break;
        case 163:
          base = 221;
          break;
        case 164:
          base = 0;
          break;
        case 165:
          base = 14;
          break;
        case 166:
          base = 173;
          break;
        case 167:
          base = 174;
          break;
        case 168:
          base = 35;
          break;
        case 169:
          base = 7;
          break;
        case 170:
          base = 62;
          break;
        case 171:
          base = 167;
          break;
        case 172:
          base = 106;
          break;
        case 173:
          base = 235;
          break;
        case 174:
          base = 2;
          break;
        case 175:
          base = 238;
          break;
        case 176:
          base = 187;
          break;
        case 177:
          base = 135;
          break;
        case 178:
          base = 117;
          break;
        case 179:
          base = 52;
          break;
        case 180:
          base = 253;
          break;
        case 181:
          base = 138;
          break;
        case 182:
          base = 211;
          break;
        case 183:
          base = 200;
          break;
        case 184:
          base = 153;
          break;
        case 185:
          base = 83;
          break;
        case 186:
          base = 131;
          break;
        case 187:
          base = 91;
          break;
        case 188:
          base = 44;
          break;
        case 189:
          base = 68;
          break;
        case 190:
          base = 202;
          break;
        case 191:
          base = 179;
          break;
        case 192:
          base = 229;
          break;
        case 193:
          base = 21;
          break;
        case 194:
          base = 28;
          break;
        case 195:
          base = 82;
          break;
        case 196:
          base = 140;
          break;
        case 197:
          base = 195;
          break;
        case 198:
          base = 24;
          break;
        case 199:
          base = 95;
          break;
        case 200:
          base = 255;
          break;
        case 201:
          base = 101;
          break;
        case 202:
          base = 67;
          break;
        case 203:
          base = 109;
          break;
        case 204:
          base = 90;
          break;
        case 205:
          base = 69;
          break;
        case 206:
          base = 148;
          break;
        case 207:
          base = 48;
          break;
        case 208:
          base = 166;
          break;
        case 209:
          base = 168;
          break;
        case 210:
          base = 169;
          break;
        case 211:
          base = 162;
          break;
        case 212:
          base = 142;
          break;
        case 213:
          base = 71;
          break;
        case 214:
          base = 189;
          break;
        case 215:
          base = 252;
          break;
        case 216:
          base = 47;
          break;
        case 217:
          base = 107;
          break;
        case 218:
          base = 63;
          break;
        case 219:
          base = 42;
          break;
        case 220:
          base = 209;
          break;
        case 221:
          base = 245;
          break;
        case 222:
          base = 46;
          break;
        case 223:
          base = 36;
          break;
        case 224:
          base = 10;
          break;
        case 225:
          base = 66;
          break;
        case 226:
          base = 204;
          break;
        case 227:
          base = 194;
          break;
        case 228:
          base = 13;
          break;
        case 229:
          base = 5;
          break;
        case 230:
          base = 151;
          break;
        case 231:
          base = 3;
          break;
        case 232:
          base = 171;
          break;
        case 233:
          base = 213;
          break;
        case 234:
          base = 55;
          break;
        case 235:
          base = 75;
          break;
        case 236:
          base = 201;
          break;
        case 237:
          base = 136;
          break;
        case 238:
          base = 181;
          break;
        case 239:
          base = 208;
          break;
        case 240:
          base = 154;
          break;
        case 241:
          base = 249;
          break;
        case 242:
          base = 124;
          break;
        case 243:
          base = 27;
          break;
        case 244:
          base = 239;
          break;
        case 245:
          base = 23;
          break;
        case 246:
          base = 186;
          break;
        case 247:
          base = 40;
          break;
        case 248:
          base = 30;
          break;
        case 249:
          base = 230;
          break;
        case 250:
          base = 1;
          break;
        case 251:
          base = 130;
          break;
        case 252:
          base = 196;
          break;
        case 253:
          base = 18;
          break;
        case 254:
          base = 197;
          break;
        default:
          base = 141;
      }

      int seed = base;
      // mask ^ key gives two seeds: the low byte and the next byte, each reduced by base modulo
      // 256. Example: cmd 0x0305 with base 10 gives param 251 (5 - 10 + 256) and arg 249 (3 - 10 +
      // 256).
      int cmd = mask ^ key;
      int param = (cmd & 0xff) - seed;

      if (param < 0) {
        param += 256;
      }

      int arg = ((cmd & 0xffff) >>> 8) - seed;

      if (arg < 0) {
        arg += 256;
      }

      int pos = 0;

      // Even positions are XORed with param and odd ones with arg; after each char its key is
      // rotated right by 3 within 8 bits and XORed with the decoded char, so each char depends on
      // every earlier one of the same parity. Example: param 1 rotates to 32 before that XOR.
      while (pos < letters.length) {
        int op = pos % 2;
        int idx = pos;
        char c = letters[idx];

        if (op == 0) {
          letters[idx] = (char)(c ^ param);
          param = ((param >>> 3 | param << 5) ^ letters[pos]) & 0xff;
        } else {
          letters[idx] = (char)(c ^ arg);
          arg = ((arg >>> 3 | arg << 5) ^ letters[pos]) & 0xff;
        }

        pos++;
      }

      // The decoded string is interned and cached by index only, so later calls for that index
      // return it whatever their mask; the null check and the store are not synchronized.
      b[index] = new String(letters).intern();
    }

    return b[index];
  }

  /**
   * The generic cast lets any Throwable, checked or not, leave without a throws clause; the cast
   * is erased, so error is thrown as is and the method never returns, which is why callers write
   * throw rethrow(error).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
    throw (T)error;
  }
}
