package com.intellij.ide.notifications.bridge;

import com.intellij.account.model.NotificationHolder;
import com.intellij.ide.coroutines.AccountHandler;
import com.intellij.ide.notifications.ConsentState;
import com.intellij.ide.notifications.Participant;
import com.intellij.ide.notifications.ParticipantState;
import com.intellij.ide.fusproxy.EventSession;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.StringTable;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

// Calls are dispatched through StringTable, which resolves a method from a numeric id and a key.
@Deprecated(
   since = "2024.3",
   forRemoval = true
)
public class RemoteDialogs implements DialogHandler {
   /**
    * Nine entries filled by the static initializer; decryptString picks one by a computed index,
    * so any index it computes must fall below 9.
    */
   private static final String[] encryptedStrings;
   /**
    * Lazily filled cache of the same length as encryptedStrings: a null slot means that entry has
    * not been decoded yet, and decryptString fills it on first use and returns the cached string
    * afterwards.
    */
   private static final String[] decryptedStrings;

   // Unpacks the string table that decryptString reads from.
   static {
      // Holds exactly nine results; count advances once per chunk, so both passes together must
      // yield no more than nine chunks or the store throws.
      String[] decoded = new String[9];
      int count = 0;
      String packed = "";
      int packedLength = ""
            .length();
      // Length of the first chunk; each later chunk length is the character read right after the
      // previous chunk.
      char chunkLength = '\u0015';
      // Starts at -1 because the loop pre-increments it, so the first chunk begins at index 0 and
      // each later length character is stepped over the same way.
      int offset = -1;
      // Pass key: each character is XORed with key ^ mask, so in this pass position 3 of a chunk
      // uses 70 ^ 40 = 110.
      int key = 70;
      // Marks the second pass; once the second pass runs out of data the loop breaks instead of
      // loading more.
      boolean secondPart = false;
      while (true) {
         offset++;
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int j = 0;
         do {
            int mask;
            // The mask cycles through seven values by position within the chunk, so positions 0
            // and 7 share the mask 10.
            switch (j % 7) {
               case 0:
                  mask = 10;
                  break;
               case 1:
                  mask = 96;
                  break;
               case 2:
                  mask = 42;
                  break;
               case 3:
                  mask = 40;
                  break;
               case 4:
                  mask = 61;
                  break;
               case 5:
                  mask = 68;
                  break;
               default:
                  mask = 93;
                  break;
            }
            // XOR is its own inverse, so the same key ^ mask sequence applied again would restore
            // the input; the mask sequence restarts with every chunk because j resets to 0.
            chars[j] = (char) (chars[j] ^ (key ^ mask));
            j++;
         } while (j < chars.length);
         // Interning makes equal decoded strings share one instance.
         decoded[count++] = new String(chars).intern();
         offset += chunkLength;
         // More data remains in this pass: the character at offset is the next chunk length, and
         // the next pre-increment steps past it.
         if (offset < packedLength) {
            chunkLength = packed.charAt(offset);
            continue;
         }
         if (secondPart) {
            break;
         }
         // Loads the second pass: a new packed source, first chunk length 19 and key 113, with
         // offset reset to -1 for the same pre-increment; results keep appending after those of
         // the first pass.
         packed = "";
         packedLength = ""
               .length();
         chunkLength = '\u0013';
         offset = -1;
         key = 113;
         secondPart = true;
      }
      // The cache starts all null and is filled only by decryptString.
      encryptedStrings = decoded;
      decryptedStrings = new String[9];
   }

   /**
    * Runs the consent flow for client context c. Each reflective call resolves its Method from
    * StringTable by a fixed id and doInCaseOfMagic and receives a key derived from
    * doInCaseOfMagic, so changing doInCaseOfMagic changes every key at once. The consent dialog is
    * created first; the early returns at the allowed check and at exit code 3 leave it open, while
    * every other normal exit invokes the close call with closeKey. The result dialog is only
    * requested when the enabled flag ends up true.
    */
   @Override
   public void showDialog(ClientContext c, long doInCaseOfMagic) {
      try {
         // Per-call keys: each is doInCaseOfMagic XOR a fixed constant and goes to its matching
         // resolved call; closeKey, allowedKey and participantKey are each passed to more than one
         // call, so each must stay identical across those uses.
         long stateKey = doInCaseOfMagic ^ 0x7ddd60d25facL;
         long dialogKey = doInCaseOfMagic ^ 0x764221467f1eL;
         long enabledKey = doInCaseOfMagic ^ 0x5eb075d3713cL;
         long closeKey = doInCaseOfMagic ^ 0x465ed9a2851dL;
         long fallbackKey = doInCaseOfMagic ^ 0x6322436237baL;
         long resultDialogKey = doInCaseOfMagic ^ 0x25e4754b70e8L;
         long showKey = doInCaseOfMagic ^ 0x47ed258a06b2L;
         long allowedKey = doInCaseOfMagic ^ 0x39ac3e73eb23L;
         long decisionKey = doInCaseOfMagic ^ 0x3dd82bba9e73L;
         long participantKey = doInCaseOfMagic ^ 0x41ce9ccf9c91L;
         long eligibleKey = doInCaseOfMagic ^ 0x6067f7d90f53L;
         long popupKey = doInCaseOfMagic ^ 0x458c2701b091L;
         // popupKey carries two values: the upper 48 bits become the popup id and the lower 16
         // bits its kind; for popupKey 0x123456789ABC the id is 0x12345678 and the kind 0x9ABC,
         // which the short cast at the popup turns negative.
         long popupId = popupKey >>> 16;
         int popupKind = (int) (popupKey << 48 >>> 48);
         // Whether a token is present selects branches throughout; a null token skips both the
         // fallback lookup and the decision-applying branch.
         String token = AccountHandler.getToken();

         // Each call has the same shape: pack the arguments, resolve the Method, invoke it with a
         // null receiver for static targets, and unwrap InvocationTargetException so the target's
         // own exception propagates rather than the reflection wrapper.
         Object[] args = StringTable.packArgs(stateKey);
         Method method = StringTable.resolveMethod(-5474064723607078004L, doInCaseOfMagic);
         ConsentState state;
         try {
            state = (ConsentState) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = StringTable.packArgs(dialogKey, c);
         method = StringTable.resolveMethod(-5284320273150589834L, doInCaseOfMagic);
         CodeWithMeConsentDialog dialog;
         try {
            dialog = (CodeWithMeConsentDialog) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = StringTable.packArgs(enabledKey);
         method = StringTable.resolveMethod(-5406635004570471619L, doInCaseOfMagic);
         boolean enabled;
         try {
            // Invoked on state, so the resolved method is an instance method of the consent state;
            // a null result would fail when unboxed to boolean.
            enabled = (Boolean) method.invoke(state, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // With a token, an already enabled state just closes the consent dialog and returns;
         // otherwise enabled is recomputed by the static fallback call. Without a token the
         // state's value is kept unchanged.
         if (token != null) {
            if (enabled) {
               args = StringTable.packArgs(closeKey);
               method = StringTable.resolveMethod(-5284235956740239988L, doInCaseOfMagic);
               try {
                  method.invoke(dialog, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               if (token != null) {
                  return;
               }
            }
            args = StringTable.packArgs(fallbackKey);
            method = StringTable.resolveMethod(-5275426362720947627L, doInCaseOfMagic);
            try {
               enabled = (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         Object participant;
         // The labelled block lets one branch leave early with participant already set, while
         // falling out of it without a value reaches the lookup by participantKey below.
         fetch: {
            if (enabled) {
               args = StringTable.packArgs(c, resultDialogKey);
               method = StringTable.resolveMethod(-5284174359489578039L, doInCaseOfMagic);
               ResultDialog resultDialog;
               try {
                  resultDialog = (ResultDialog) method.invoke(null, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               // The decision is read from the result dialog only after this show call has
               // returned.
               args = StringTable.packArgs(showKey);
               method = StringTable.resolveMethod(-5285807074508143487L, doInCaseOfMagic);
               try {
                  method.invoke(resultDialog, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               args = StringTable.packArgs(c, allowedKey);
               method = StringTable.resolveMethod(-5285733837054837692L, doInCaseOfMagic);
               boolean allowed;
               try {
                  allowed = (Boolean) method.invoke(null, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object decisionSource;
               // Chooses where the decision comes from: with a token, an allowed context returns
               // at once, a negative doInCaseOfMagic takes the result dialog object itself, and
               // exit code 3 returns; all remaining cases ask the result dialog through
               // decisionKey.
               decisionLookup: {
                  if (token != null) {
                     if (allowed) {
                        return;
                     }
                     if (doInCaseOfMagic < 0L) {
                        decisionSource = resultDialog;
                        break decisionLookup;
                     }
                     if (token != null && resultDialog.getExitCode() == 3) {
                        return;
                     }
                  }
                  args = StringTable.packArgs(decisionKey);
                  method = StringTable.resolveMethod(-5285647301235593607L, doInCaseOfMagic);
                  try {
                     decisionSource = method.invoke(resultDialog, args);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
               // With a token, a null decision skips the row updates below, but the consent dialog
               // is still closed before returning.
               PermissionDecision decision = (PermissionDecision) decisionSource;

               // A non-positive doInCaseOfMagic leaves the block with the token as participant and
               // bypasses the decision branch; 0 or -5 take this path, 7 does not.
               if (doInCaseOfMagic <= 0L) {
                  participant = token;
                  break fetch;
               }
               if (token != null) {
                  if (decision != null) {
                     // Builds rows for the participants of the context and applies the decision:
                     // the participants are wrapped by a static call, mapped through a function
                     // that asks the consent dialog for a PermissionRow, and the mapped result is
                     // visited by a consumer that passes decision to each row it receives.
                     args = StringTable.packArgs(participantKey);
                     method = StringTable.resolveMethod(-5473514863218415399L, doInCaseOfMagic);
                     Object current;
                     try {
                        current = method.invoke(c, args);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     args = StringTable.packArgs(current);
                     method = StringTable.resolveMethod(-5411255015058176463L, doInCaseOfMagic);
                     Object wrapped;
                     try {
                        wrapped = method.invoke(null, args);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     // Lambdas use their own fixed key in place of doInCaseOfMagic, so their
                     // resolved methods and keys do not depend on the caller's value; dialog and
                     // decision are captured as effectively final locals.
                     args = StringTable.packArgs((Function<Participant, PermissionRow>) p -> {
                        try {
                           long lambdaKey = 50836322035924L;
                           Object[] rowArgs = StringTable.packArgs(lambdaKey ^ 0x75e310a39722L, p);
                           Method rowMethod = StringTable.resolveMethod(-6121226698296533419L, lambdaKey);
                           try {
                              return (PermissionRow) rowMethod.invoke(dialog, rowArgs);
                           } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                           }
                        } catch (Throwable thrown) {
                           throw sneakyThrow(thrown);
                        }
                     });
                     method = StringTable.resolveMethod(-5411203429962969289L, doInCaseOfMagic);
                     Object mapped;
                     try {
                        mapped = method.invoke(wrapped, args);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     args = StringTable.packArgs((Consumer<PermissionRow>) row -> {
                        try {
                           long lambdaKey = 64573305509605L;
                           Object[] applyArgs = StringTable.packArgs(lambdaKey ^ 0x3638cfd10ed3L, decision);
                           Method applyMethod = StringTable.resolveMethod(-3081028600090683289L, lambdaKey);
                           try {
                              applyMethod.invoke(row, applyArgs);
                           } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                           }
                        } catch (Throwable thrown) {
                           throw sneakyThrow(thrown);
                        }
                     });
                     method = StringTable.resolveMethod(-5411105902565022992L, doInCaseOfMagic);
                     try {
                        method.invoke(mapped, args);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }

                  // Closes the consent dialog once the decision branch is done and ends the flow,
                  // so this path never reaches the popup logic below.
                  args = StringTable.packArgs(closeKey);
                  method = StringTable.resolveMethod(-5284235956740239988L, doInCaseOfMagic);
                  try {
                     method.invoke(dialog, args);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  return;
               }
            }

            // Reached when enabled is false, or when it is true but no token is present; the
            // context supplies the participant.
            args = StringTable.packArgs(participantKey);
            method = StringTable.resolveMethod(-5473514863218415399L, doInCaseOfMagic);
            try {
               participant = method.invoke(c, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         // Cast here so target can be passed both to the eligibility check and to the message
         // lookup.
         Participant target = (Participant) participant;

         // Same id and same argument shape (c, allowedKey) as the check inside the result-dialog
         // branch.
         args = StringTable.packArgs(c, allowedKey);
         method = StringTable.resolveMethod(-5285733837054837692L, doInCaseOfMagic);
         boolean allowed;
         try {
            allowed = (Boolean) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // A popup is considered only when the context is not allowed or no token exists; with a
         // token the eligibility of target decides it, without one the allowed value decides it
         // directly.
         if (token == null || !allowed) {
            if (token != null) {
               args = StringTable.packArgs(target, eligibleKey);
               method = StringTable.resolveMethod(-5275924758088476914L, doInCaseOfMagic);
               try {
                  allowed = (Boolean) method.invoke(null, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            if (allowed) {
               args = StringTable.packArgs(target);
               method = StringTable.resolveMethod(-5470172011281981698L, doInCaseOfMagic);
               String message;
               try {
                  message = (String) method.invoke(c, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // The id and kind split from popupKey earlier travel with the message; the kind is
               // narrowed to short here.
               new MessagePopup(popupId, message, (short) popupKind).show();
            }
         }

         // Closes the consent dialog for every path that reaches the end of the method.
         args = StringTable.packArgs(closeKey);
         method = StringTable.resolveMethod(-5284235956740239988L, doInCaseOfMagic);
         try {
            method.invoke(dialog, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         // Checked throwables from reflection or from the targets leave through sneakyThrow, so
         // showDialog needs no throws clause.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Computes one boolean for context c in stages: the participants of c are wrapped by a static
    * call, mapped to ParticipantState through c, mapped to NotificationHolder, mapped to a Boolean
    * per holder, and finally reduced by a call that receives false. The same id and key are passed
    * to resolveMethod for all three mapping stages. Each lambda resolves with its own fixed key,
    * independent of doInCaseOfMagic.
    */
   private static boolean checkAllowed(ClientContext c, long doInCaseOfMagic) {
      try {
         Object[] args = StringTable.packArgs(doInCaseOfMagic ^ 0x7862a2bc77b2L);
         Method method = StringTable.resolveMethod(6857032349133587450L, doInCaseOfMagic);
         Object participant;
         try {
            participant = method.invoke(c, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = StringTable.packArgs(participant);
         method = StringTable.resolveMethod(6900752232012836114L, doInCaseOfMagic);
         Object wrapped;
         try {
            wrapped = method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // Each participant's state is asked of the context rather than of the participant, so the
         // lambda captures c.
         args = StringTable.packArgs((Function<Participant, ParticipantState>) p -> {
            try {
               long lambdaKey = 100968325675573L;
               Object[] stateArgs = StringTable.packArgs(lambdaKey ^ 0xeb53f097ea5L, p);
               Method stateMethod = StringTable.resolveMethod(8917118148695582149L, lambdaKey);
               try {
                  return (ParticipantState) stateMethod.invoke(c, stateArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         method = StringTable.resolveMethod(6900836836086473748L, doInCaseOfMagic);
         Object states;
         try {
            states = method.invoke(wrapped, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // Takes the NotificationHolder of each state through a call on the state itself with a
         // fixed key.
         args = StringTable.packArgs((Function<ParticipantState, NotificationHolder>) s -> {
            try {
               long lambdaKey = 54274040205641L;
               Object[] holderArgs = StringTable.packArgs(lambdaKey ^ 0x739fec2cf07fL);
               Method holderMethod = StringTable.resolveMethod(1208414152675854546L, lambdaKey);
               try {
                  return (NotificationHolder) holderMethod.invoke(s, holderArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         method = StringTable.resolveMethod(6900836836086473748L, doInCaseOfMagic);
         Object holders;
         try {
            holders = method.invoke(states, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // Per holder, the check result is negated when a token is present and returned unchanged
         // otherwise; a holder reporting true yields false with a token and true without one.
         args = StringTable.packArgs((Function<NotificationHolder, Boolean>) holder -> {
            try {
               long lambdaKey = 14712215114343L;
               long packedKey = lambdaKey ^ 0x37c3ebaedb63L;
               // The packed key splits into a 48-bit id from the upper bits and a 16-bit kind from
               // the lower bits, passed as long and short; a kind such as 0xFFFF becomes the short
               // -1.
               long holderId = packedKey >>> 16;
               int holderKind = (int) (packedKey << 48 >>> 48);
               String token = AccountHandler.getToken();
               Object[] enabledArgs = StringTable.packArgs(holderId, (short) holderKind);
               Method enabledMethod = StringTable.resolveMethod(1432180202991223190L, lambdaKey);
               boolean enabled;
               try {
                  enabled = (Boolean) enabledMethod.invoke(holder, enabledArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               if (token != null) {
                  enabled = !enabled;
               }
               return enabled;
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         method = StringTable.resolveMethod(6900836836086473748L, doInCaseOfMagic);
         Object results;
         try {
            results = method.invoke(holders, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // The final call receives Boolean false and its result is cast to Boolean; a null result
         // would fail when unboxed as the return value.
         args = StringTable.packArgs(Boolean.valueOf(false));
         method = StringTable.resolveMethod(6724217400421786078L, doInCaseOfMagic);
         Object result;
         try {
            result = method.invoke(results, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return (Boolean) result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Builds the result dialog for c and fixes its size: pack runs first so getSize reflects the
    * laid-out content, then the width is raised to at least 670 while the packed height is kept;
    * 600x400 becomes 670x400, while 720x400 stays. The minimum is in raw pixels, unlike the scaled
    * sizes in createDialog. The dialog is modal and users cannot resize it.
    */
   private static ResultDialog createResultDialog(ClientContext c, long doInCaseOfMagic) {
      ResultDialog dialog = new ResultDialog(doInCaseOfMagic ^ 0x65ef262ad76fL, c);
      dialog.pack();
      Dimension size = dialog.getSize();
      dialog.setSize(Math.max(size.width, 670), size.height);
      dialog.setModal(true);
      dialog.setResizable(false);
      return dialog;
   }

   /**
    * Builds the modal consent dialog for c with a title fetched through a resolved call, then
    * computes a size of at least 800x540 scaled by JBUI. A non-positive doInCaseOfMagic returns
    * right after pack with no explicit size set; with a token the computed size and a minimum
    * window size are applied; without a token the width goes to a further resolved static call
    * instead of setSize.
    */
   @NotNull
   private static CodeWithMeConsentDialog createDialog(long doInCaseOfMagic, ClientContext c) {
      try {
         long dialogKey = doInCaseOfMagic ^ 0x39c2cb1f85a1L;
         long titleKey = doInCaseOfMagic ^ 0x1a1700bc9e70L;
         String token = AccountHandler.getToken();
         CodeWithMeConsentDialog dialog = new CodeWithMeConsentDialog(c, dialogKey);
         dialog.setModal(true);
         // The title lookup takes titleKey, a decoded string and an empty argument array.
         Object[] args = StringTable.packArgs(titleKey,
               decryptString(877120440 + (char) -17030, -877120440 + -(char) -8663, (int) doInCaseOfMagic), new Object[0]);
         Method method = StringTable.resolveMethod(-3818868815171695195L, doInCaseOfMagic);
         String title;
         try {
            title = (String) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         dialog.setTitle(title);
         // pack runs before getPreferredSize so the preferred size reflects the content; the floor
         // is then applied to each dimension separately.
         dialog.pack();
         Dimension preferredSize = dialog.getPreferredSize();
         // JBUI.scale applies the UI scale factor, so at a scale of 2 the floor is 1600x1080; a
         // preferred width of 1200 becomes 1600 and one of 1700 stays.
         preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
         preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
         if (doInCaseOfMagic <= 0L) {
            return dialog;
         }
         int width = preferredSize.width;
         if (token != null) {
            dialog.setSize(width, preferredSize.height);
            // JBDimension scales its values as well, so the window's minimum matches the same
            // scaled 800x540.
            dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
            if (dialog != null) {
               return dialog;
            }
            width = 0;
         }
         // Reached when no token is present: width is the sole argument to the resolved call.
         args = StringTable.packArgs(width);
         method = StringTable.resolveMethod(-3912410683084106353L, doInCaseOfMagic);
         try {
            method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return dialog;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Looks up text for c through one resolved static call with a key derived from doInCaseOfMagic.
    * When doInCaseOfMagic is positive and the lookup gives null, a second resolved call receives
    * the int 1 before the text is returned; for zero or negative values a null text is returned
    * with no further call.
    */
   @Nls
   @NotNull
   static String getText(long doInCaseOfMagic, ClientContext c) {
      try {
         long textKey = doInCaseOfMagic ^ 0x165020075fL;
         Object[] args = StringTable.packArgs(c, textKey);
         Method method = StringTable.resolveMethod(-4653689754992732075L, doInCaseOfMagic);
         String text;
         try {
            text = (String) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         if (doInCaseOfMagic > 0L && text == null) {
            args = StringTable.packArgs(1);
            method = StringTable.resolveMethod(-4693286811915164955L, doInCaseOfMagic);
            try {
               method.invoke(null, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         return text;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Asks a yes/no question over the given component and returns true only when the chosen button
    * text equals the confirm label. Message, title, confirm and cancel labels are all fetched
    * through the same resolved method with textKey and a different decoded string each.
    */
   private static boolean confirm(long doInCaseOfMagic, Component dialog) {
      try {
         long textKey = doInCaseOfMagic ^ 0x79313fc8268eL;
         String applicationName = ApplicationNamesInfo.getInstance().getFullProductName();
         Object[] args = StringTable.packArgs(textKey,
               decryptString(188478660 + 15625, -188478660 - 16142, (int) doInCaseOfMagic), new Object[0]);
         Method method = StringTable.resolveMethod(8358333658224620891L, doInCaseOfMagic);
         String message;
         try {
            message = (String) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         args = StringTable.packArgs(textKey,
               decryptString(188478660 + 15626, -188478660 - 26980, (int) doInCaseOfMagic), new Object[]{});
         method = StringTable.resolveMethod(8358333658224620891L, doInCaseOfMagic);
         String title;
         try {
            title = (String) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         args = StringTable.packArgs(textKey,
               decryptString(188478660 + 15627, -188478660 - 28374, (int) doInCaseOfMagic), new Object[0]);
         method = StringTable.resolveMethod(8358333658224620891L, doInCaseOfMagic);
         String ok;
         try {
            ok = (String) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         args = StringTable.packArgs(textKey,
               decryptString(188478660 + 15620, 188478660 + 30423, (int) doInCaseOfMagic), new Object[0]);
         method = StringTable.resolveMethod(8358333658224620891L, doInCaseOfMagic);
         String cancel;
         try {
            cancel = (String) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Buttons are ordered cancel then confirm, and show returns the chosen button's text;
         // equals is called on ok, so a null result from show yields false rather than an
         // exception.
         return ok.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{cancel, ok})
               .show(null, dialog));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the EventSession for c from one resolved static call; framework both selects the
    * method and, XORed with a constant, forms the key packed after c.
    */
   static EventSession getSession(long framework, ClientContext c) {
      try {
         Object[] args = StringTable.packArgs(c, framework ^ 0x1d9010f235b0L);
         Method method = StringTable.resolveMethod(4948164094950669900L, framework);
         try {
            return (EventSession) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Forwards c to one resolved static call; unlike getSession the derived key is packed before c,
    * and that order must match the target's parameters.
    */
   static void sendCommand(long framework, ClientContext c) {
      try {
         Object[] args = StringTable.packArgs(framework ^ 0x33442f70b449L, c);
         Method method = StringTable.resolveMethod(-5966173058485474578L, framework);
         try {
            method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Same shape as sendCommand with its own method id and XOR constant: key first, then c; nothing
    * is returned and any failure propagates unwrapped.
    */
   static void shutdown(long framework, ClientContext c) {
      try {
         Object[] args = StringTable.packArgs(framework ^ 0x4588db9836aL, c);
         Method method = StringTable.resolveMethod(8189922591137888937L, framework);
         try {
            method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Always throws an IllegalStateException with a formatted message chosen by kind.
   private static void throwIllegalState(int kind) {
      // Every decryptString call here uses this fixed key as n, so the decoded strings do not
      // depend on any caller value.
      long key = 33849701720074L;
      String token = AccountHandler.getToken();
      String format = decryptString(1064419470 + 25296, 1064419470 + (char) -30209, (int) key);
      Object[] formatArgs = new Object[2];
      formatArgs[0] = decryptString(1064419470 + 25295, -1064419470 - 23223, (int) key);
      // The second format argument is set only with a token: kind 1 picks one string and any other
      // kind another; without a token it stays null and String.format receives null for it.
      if (token != null) {
         if (kind == 1) {
            formatArgs[1] = decryptString(1064419470 + 25285, -1064419470 - 21161, (int) key);
         } else {
            formatArgs[1] = decryptString(1064419470 + 25294, -1064419470 - 20105, (int) key);
            if (token == null) {
               formatArgs[1] = decryptString(1064419470 + 25285, -1064419470 - 21161, (int) key);
            }
         }
      }
      String message = String.format(format, formatArgs);
      throw new IllegalStateException(message);
   }

   /**
    * Returns the decoded string for a computed index, decoding it once and caching it. The index
    * is (i ^ n ^ 0x4351) & 0xffff, so i and n must combine to a value below 9 or the array access
    * throws. A base byte is chosen from the first character's low byte; low and high start as the
    * two low bytes of seed ^ n minus base, wrapped into 0..255. Even positions are XORed with low,
    * odd ones with high, and each key then rolls forward from the character just written.
    */
   private static String decryptString(int i, int seed, int n) {
      int index = (i ^ n ^ 0x4351) & 0xffff;
      // Later calls with the same index return the cached string without reading encryptedStrings
      // again.
      if (decryptedStrings[index] == null) {
         char[] chars = encryptedStrings[index].toCharArray();
         int base;
         // The first character's low byte lies in 0..255; cases 0 to 254 are listed and the
         // default covers 255.
         switch (chars[0] & 0xff) {
            case 0: base = 153; break;
            case 1: base = 207; break;
            case 2: base = 123; break;
            case 3: base = 98; break;
            case 4: base = 99; break;
            case 5: base = 50; break;
            case 6: base = 64; break;
            case 7: base = 175; break;
            case 8: base = 130; break;
            case 9: base = 91; break;
            case 10: base = 107; break;
            case 11: base = 60; break;
            case 12: base = 43; break;
            case 13: base = 74; break;
            case 14: base = 58; break;
            case 15: base = 147; break;
            case 16: base = 37; break;
            case 17: base = 248; break;
            case 18: base = 131; break;
            case 19: base = 48; break;
            case 20: base = 197; break;
            case 21: base = 225; break;
            case 22: base = 155; break;
            case 23: base = 1; break;
            case 24: base = 185; break;
            case 25: base = 32; break;
            case 26: base = 167; break;
            case 27: base = 56; break;
            case 28: base = 186; break;
            case 29: base = 168; break;
            case 30: base = 14; break;
            case 31: base = 196; break;
            case 32: base = 247; break;
            case 33: base = 239; break;
            case 34: base = 209; break;
            case 35: base = 101; break;
            case 36: base = 243; break;
            case 37: base = 205; break;
            case 38: base = 162; break;
            case 39: base = 134; break;
            case 40: base = 136; break;
            case 41: base = 108; break;
            case 42: base = 240; break;
            case 43: base = 109; break;
            case 44: base = 21; break;
            case 45: base = 82; break;
            case 46: base = 184; break;
            case 47: base = 176; break;
            case 48: base = 90; break;
            case 49: base = 135; break;
            case 50: base = 228; break;
            case 51: base = 132; break;
            case 52: base = 238; break;
            case 53: base = 170; break;
            case 54: base = 233; break;
            case 55: base = 47; break;
            case 56: base = 218; break;
            case 57: base = 139; break;
            case 58: base = 44; break;
            case 59: base = 128; break;
            case 60: base = 29; break;
            case 61: base = 199; break;
            case 62: base = 172; break;
            case 63: base = 180; break;
            case 64: base = 5; break;
            case 65: base = 28; break;
            case 66: base = 30; break;
            case 67: base = 114; break;
            case 68: base = 51; break;
            case 69: base = 229; break;
            case 70: base = 40; break;
            case 71: base = 54; break;
            case 72: base = 13; break;
            case 73: base = 223; break;
            case 74: base = 68; break;
            case 75: base = 142; break;
            case 76: base = 121; break;
            case 77: base = 31; break;
            case 78: base = 236; break;
            case 79: base = 70; break;
            case 80: base = 22; break;
            case 81: base = 3; break;
            case 82: base = 171; break;
            case 83: base = 232; break;
            case 84: base = 104; break;
            case 85: base = 235; break;
            case 86: base = 89; break;
            case 87: base = 10; break;
            case 88: base = 220; break;
            case 89: base = 20; break;
            case 90: base = 210; break;
            case 91: base = 63; break;
            case 92: base = 106; break;
            case 93: base = 55; break;
            case 94: base = 52; break;
            case 95: base = 33; break;
            case 96: base = 169; break;
            case 97: base = 161; break;
            case 98: base = 76; break;
            case 99: base = 174; break;
            case 100: base = 62; break;
            case 101: base = 187; break;
            case 102: base = 36; break;
            case 103: base = 103; break;
            case 104: base = 146; break;
            case 105: base = 254; break;
            case 106: base = 160; break;
            case 107: base = 237; break;
            case 108: base = 79; break;
            case 109: base = 177; break;
            case 110: base = 150; break;
            case 111: base = 143; break;
            case 112: base = 92; break;
            case 113: base = 73; break;
            case 114: base = 151; break;
            case 115: base = 219; break;
            case 116: base = 95; break;
            case 117: base = 198; break;
            case 118: base = 18; break;
            case 119: base = 24; break;
            case 120: base = 11; break;
            case 121: base = 166; break;
            case 122: base = 144; break;
            case 123: base = 230; break;
            case 124: base = 255; break;
            case 125: base = 224; break;
            case 126: base = 194; break;
            case 127: base = 212; break;
            case 128: base = 0; break;
            case 129: base = 157; break;
            case 130: base = 226; break;
            case 131: base = 111; break;
            case 132: base = 141; break;
            case 133: base = 57; break;
            case 134: base = 242; break;
            case 135: base = 221; break;
            case 136: base = 113; break;
            case 137: base = 173; break;
            case 138: base = 12; break;
            case 139: base = 231; break;
            case 140: base = 206; break;
            case 141: base = 129; break;
            case 142: base = 190; break;
            case 143: base = 78; break;
            case 144: base = 202; break;
            case 145: base = 34; break;
            case 146: base = 81; break;
            case 147: base = 117; break;
            case 148: base = 67; break;
            case 149: base = 137; break;
            case 150: base = 253; break;
            case 151: base = 193; break;
            case 152: base = 215; break;
            case 153: base = 222; break;
            case 154: base = 158; break;
            case 155: base = 241; break;
            case 156: base = 110; break;
            case 157: base = 46; break;
            case 158: base = 27; break;
            case 159: base = 120; break;
            case 160: base = 84; break;
            case 161: base = 41; break;
            case 162: base = 164; break;
            case 163: base = 152; break;
            case 164: base = 9; break;
            case 165: base = 119; break;
            case 166: base = 156; break;
            case 167: base = 94; break;
            case 168: base = 250; break;
            case 169: base = 251; break;
            case 170: base = 246; break;
            case 171: base = 127; break;
            case 172: base = 7; break;
            case 173: base = 25; break;
            case 174: base = 252; break;
            case 175: base = 97; break;
            case 176: base = 8; break;
            case 177: base = 204; break;
            case 178: base = 213; break;
            case 179: base = 83; break;
            case 180: base = 87; break;
            case 181: base = 72; break;
            case 182: base = 61; break;
            case 183: base = 201; break;
            case 184: base = 66; break;
            case 185: base = 183; break;
            case 186: base = 179; break;
            case 187: base = 116; break;
            case 188: base = 245; break;
            case 189: base = 26; break;
            case 190: base = 17; break;
            case 191: base = 71; break;
            case 192: base = 38; break;
            case 193: base = 140; break;
            case 194: base = 159; break;
            case 195: base = 118; break;
            case 196: base = 165; break;
            case 197: base = 77; break;
            case 198: base = 6; break;
            case 199: base = 4; break;
            case 200: base = 227; break;
            case 201: base = 122; break;
            case 202: base = 192; break;
            case 203: base = 2; break;
            case 204: base = 16; break;
            case 205: base = 53; break;
            case 206: base = 133; break;
            case 207: base = 217; break;
            case 208: base = 59; break;
            case 209: base = 75; break;
            case 210: base = 69; break;
            case 211: base = 188; break;
            case 212: base = 182; break;
            case 213: base = 200; break;
            case 214: base = 96; break;
            case 215: base = 15; break;
            case 216: base = 23; break;
            case 217: base = 19; break;
            case 218: base = 88; break;
            case 219: base = 65; break;
            case 220: base = 100; break;
            case 221: base = 49; break;
            case 222: base = 244; break;
            case 223: base = 211; break;
            case 224: base = 191; break;
            case 225: base = 126; break;
            case 226: base = 102; break;
            case 227: base = 149; break;
            case 228: base = 115; break;
            case 229: base = 216; break;
            case 230: base = 148; break;
            case 231: base = 249; break;
            case 232: base = 138; break;
            case 233: base = 80; break;
            case 234: base = 124; break;
            case 235: base = 112; break;
            case 236: base = 35; break;
            case 237: base = 45; break;
            case 238: base = 93; break;
            case 239: base = 208; break;
            case 240: base = 154; break;
            case 241: base = 145; break;
            case 242: base = 234; break;
            case 243: base = 163; break;
            case 244: base = 181; break;
            case 245: base = 85; break;
            case 246: base = 39; break;
            case 247: base = 189; break;
            case 248: base = 125; break;
            case 249: base = 214; break;
            case 250: base = 195; break;
            case 251: base = 203; break;
            case 252: base = 86; break;
            case 253: base = 105; break;
            case 254: base = 42; break;
            default: base = 178; break;
         }
         // Example: with seed ^ n = 0x1234 and base 0x10, low = 0x34 - 0x10 = 0x24 and high = 0x12
         // - 0x10 = 0x02; a low byte of 0x05 with the same base gives -11, wrapped to 245.
         int mixed = seed ^ n;
         int low = (mixed & 0xff) - base;
         if (low < 0) {
            low += 256;
         }
         int high = ((mixed & 0xffff) >>> 8) - base;
         if (high < 0) {
            high += 256;
         }
         for (int j = 0; j < chars.length; j++) {
            if (j % 2 == 0) {
               chars[j] = (char) (chars[j] ^ low);
               // Rotates the 8-bit key right by 3 and XORs in the character just produced, so each
               // key depends on all earlier characters of the same parity; for low 0x24 the
               // rotation gives 0x84 before the XOR.
               low = ((low >>> 3 | low << 5) ^ chars[j]) & 0xff;
            } else {
               chars[j] = (char) (chars[j] ^ high);
               high = ((high >>> 3 | high << 5) ^ chars[j]) & 0xff;
            }
         }
         // Interned so repeated lookups and equal strings share one instance.
         decryptedStrings[index] = new String(chars).intern();
      }
      return decryptedStrings[index];
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased at run time, so the original throwable is thrown
      // unchanged; called from a method without a throws clause, T is inferred as
      // RuntimeException, and the RuntimeException return type lets callers write throw
      // sneakyThrow(...) so the compiler treats that path as ending.
      throw (T) thrown;
   }
}
