package com.intellij.ide.N.A.A;

import com.intellij.ui.components.JBPanel;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import com.intellij.ide.N.q;
import com.intellij.ide.N.A.AP;
import com.intellij.ide.N.A.N.Ah;
import com.intellij.ide.cards.layout.BaseBannerPanel;
import com.intellij.ide.remote.ControlFlags;
import com.intellij.ide.remote.SignalTarget;
import com.intellij.ide.N.A.N.r;
import com.intellij.ide.N.A.N.v;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the body of a BaseBannerPanel typed on SignalTarget by overriding createContentPanel.
 * The three private builders produce a checkbox column, one checkbox, and a component wrapped from
 * the requester's details.
 */
class f extends BaseBannerPanel<SignalTarget> {
    /**
     * Encoded strings, in the order the static initializer appends them. d reads b[index] only the
     * first time that index is requested, and decodes a copy, so b itself is never changed after
     * the initializer.
     */
    private static final String[] b;
    /**
     * Per-index cache of decoded strings, allocated with the same length 18 as b. A null slot
     * means d has not yet decoded that entry.
     */
    private static final String[] i;

    // Unpacks the encrypted string table.
    static {
        // Fixed capacity of 18, so the two packed texts together must yield no more than 18
        // chunks, or the store into decoded overflows the array.
        String[] decoded = new String[18];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Only the first chunk's length is given here. Each later chunk's length is the character
        // that sits just before that chunk in the packed text.
        char chunkLength = '\u001f';
        // Starts at -1 because offset is advanced past a length character before every chunk is
        // read, and for the first chunk that step lands on 0.
        int offset = -1;
        unpack: while (true) {
            // The first pass uses seed 18, and it is set again on every chunk of that pass because
            // each chunk re-enters the outer loop here.
            int seed = 18;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            // -1 marks the first pass and sends finished chunks to the default branch; the second
            // pass sets it to 0 so they reach case 0 instead.
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int end = chars.length;
                int pos = 0;
                int key = seed;
                // False means the next step transforms a character; true means the loop first
                // tests whether all characters are done. A one-character chunk starts with the
                // transform, then the test ends it.
                boolean checkDone = end > 1;
                while (true) {
                    if (checkDone) {
                        if (end <= pos) {
                            // Chunks are interned once fully transformed, so equal texts share one
                            // instance.
                            String text = new String(chars).intern();
                            switch (stage) {
                                case 0:
                                    decoded[count++] = text;
                                    // offset now points at the length character of the next chunk.
                                    // If that position still lies inside the packed text, its
                                    // character becomes the next chunk length.
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    // The second pass is exhausted, so the table is published and
                                    // the cache of the same size is allocated, leaving every slot
                                    // null until d fills it.
                                    b = decoded;
                                    i = new String[18];
                                    break unpack;
                                default:
                                    decoded[count++] = text;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        // continue unpack re-enters the outer loop, which resets
                                        // seed to 18 and moves offset past the length character to
                                        // the chunk itself.
                                        continue unpack;
                                    }
                                    // The first pass is done, so the second packed text is loaded
                                    // with its own first chunk length of 21, and offset restarts
                                    // at -1.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0015';
                                    offset = -1;
                                    break;
                            }
                            // Second-pass chunks use seed 87. Stage 0 routes their results to case
                            // 0, and the break returns to the loop that rebuilds chars from the
                            // new chunk.
                            seed = 87;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    // Each character is XORed with the seed combined with a mask chosen by its
                    // position modulo 7. The same step applied twice restores the character.
                    int index = pos;
                    int xorKey = key;
                    while (true) {
                        char original = chars[index];
                        int mask;
                        // Example: position 9 gives 9 % 7 = 2 and mask 95, so with seed 18 the
                        // character is XORed with 18 ^ 95 = 77. Positions 4 and 5 share mask 28.
                        switch (pos % 7) {
                            case 0:
                                mask = 61;
                                break;
                            case 1:
                                mask = 60;
                                break;
                            case 2:
                                mask = 95;
                                break;
                            case 3:
                                mask = 45;
                                break;
                            case 4:
                                mask = 28;
                                break;
                            case 5:
                                mask = 28;
                                break;
                            default:
                                mask = 63;
                                break;
                        }
                        chars[index] = (char) (original ^ (xorKey ^ mask));
                        pos++;
                        // Both seeds are nonzero, so this branch runs after every character and
                        // returns to the completion test before the next one.
                        if (key != 0) {
                            checkDone = true;
                            break;
                        }
                        xorKey = key;
                        index = key;
                    }
                }
            }
        }
    }

    /**
     * The requester is null-checked inside the super call, before the base constructor runs. The
     * second super argument is l XOR a constant, and the third is what q.A returns for another XOR
     * of l and a string from d. A char cast of a negative literal wraps: (char) -9812 is 65536 -
     * 9812 = 55724, so the first d argument is 1410837480 - 55724 = 1410781756. The slot d reads
     * also depends on the low 32 bits of l.
     */
    f(@NotNull long l, @NotNull SignalTarget requester) {
        super(f.checkSource(requester), l ^ 0x49896f6f78beL,
                q.A(l ^ 0x4b819f1d006cL, d(1410837480 - (char) -9812, 1410837480 - (char) -7668, (int) l)));
    }

    /**
     * Static, so it can run within the super(...) call. A null requester goes to p(0), which never
     * returns normally, so any value returned is the argument itself.
     */
    @NotNull
    private static SignalTarget checkSource(SignalTarget requester) {
        if (requester == null) {
            p(0);
        }
        return requester;
    }

    /**
     * Builds the banner body and wires its listeners and its action button. Every key sent to
     * StringTable here is l XOR a fixed constant, so the lookups depend on l being the key the
     * banner was created with.
     */
    @Override
    @NotNull
    protected JPanel createContentPanel(long l) {
        try {
            long panelKey = l ^ 0x452591f2aee7L;
            // Splits the 64-bit key into its upper 48 bits and a 16-bit salt. A key of
            // 0x123456789ABC, for example, gives id 0x12345678 and salt 0x9ABC, which the short
            // cast below turns into -25924.
            long panelId = panelKey >>> 16;
            int panelSalt = (int) (panelKey << 48 >>> 48);
            // Each later collaborator call gets its own key, which is l XOR a distinct constant.
            long messageKey = l ^ 0x3cd3a395b981L;
            long headerKey = l ^ 0x331b08303c66L;
            long participantsKey = l ^ 0x166806001b0bL;
            long buttonKey = l ^ 0x8b478c239bcL;
            long footerKey = l ^ 0x637a120adea1L;
            long switchKey = l ^ 0x7d8190c1b1eeL;
            long listenerKey = l ^ 0x7707bb516006L;
            long listenerId = listenerKey >>> 16;
            int listenerSalt = (int) (listenerKey << 48 >>> 48);
            long registerKey = l ^ 0xaea05b7a328L;
            // The factory receives the id and salt as separate arguments. It is invoked with a
            // null receiver, so the resolved method has to be static.
            Object[] panelArgs = StringTable.packArgs(panelId, (short) panelSalt);
            Method panelFactory = StringTable.resolveMethod(-1222442852828213021L, l);
            JBPanel jBPanel;
            try {
                jBPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException ex) {
                // Unwrapping the InvocationTargetException lets the factory's own exception reach
                // the outer catch instead of the reflection wrapper. The same pattern follows
                // every reflective call below.
                throw ex.getTargetException();
            }
            GroupLayout groupLayout = new GroupLayout(jBPanel);
            GroupLayout.ParallelGroup parallelGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup sequentialGroup = groupLayout.createSequentialGroup();
            // This HTML viewer gets a new editor kit built on the default style sheet, so any text
            // set afterwards is rendered with those styles.
            JEditorPane jEditorPane = new SwingHelper.HtmlViewerBuilder().create();
            StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
            jEditorPane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
            // The text lookup takes the message key, a string from d and an empty argument array.
            // The same resolved method later supplies the button label, the title and the hint,
            // each with a different d index.
            Object[] textArgs = StringTable.packArgs(messageKey,
                    d(1755158370 + (char) -11154, -1755158370 + -(char) -32308, (int) l), new Object[0]);
            Method textMethod = StringTable.resolveMethod(-1373173684894242220L, l);
            String text;
            try {
                text = (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The text is set after the editor kit on purpose, because installing a kit replaces
            // the document and would discard any text set before it.
            jEditorPane.setText(text);
            // The field resolved by this id is read from this and passed to a static factory to
            // build the header. The same field is read again as the context and as both listener
            // targets, so the object in it must satisfy every cast applied to it.
            Object[] headerArgs = StringTable.packArgs(headerKey, (SignalTarget) StringTable.resolveField(-1221658377375287468L, l).get(this));
            Method headerFactory = StringTable.resolveMethod(-1208272988163214225L, l);
            JComponent header;
            try {
                header = (JComponent) headerFactory.invoke(null, headerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] participantsArgs = StringTable.packArgs(participantsKey);
            Method participantsFactory = StringTable.resolveMethod(-1208361602704903433L, l);
            JComponent participantsPanel;
            try {
                // Unlike the other factories, this one is invoked on this, so the resolved method
                // must be declared by this class or one of its supertypes.
                participantsPanel = (JComponent) participantsFactory.invoke(this, participantsArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] buttonTextArgs = StringTable.packArgs(messageKey,
                    d(1755158370 + (char) -11151, 1755158370 + (char) -16111, (int) l), new Object[0]);
            Method buttonTextMethod = StringTable.resolveMethod(-1373173684894242220L, l);
            Object buttonText;
            try {
                buttonText = buttonTextMethod.invoke(null, buttonTextArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The button gets its label and the value of a second field of this, read
            // reflectively. Its action listener and its enabled-state listener are attached
            // further down.
            Object[] buttonArgs = StringTable.packArgs(buttonKey, buttonText, StringTable.resolveField(-1222265504954875585L, l).get(this));
            Method buttonFactory = StringTable.resolveMethod(-1210982441376715855L, l);
            JButton jButton;
            try {
                jButton = (JButton) buttonFactory.invoke(null, buttonArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The footer is built from an empty component array and given an 18-pixel top border.
            // It is then passed into the card-switch section, not added to this layout.
            Object[] footerArgs = StringTable.packArgs(footerKey, new JComponent[]{});
            Method footerFactory = StringTable.resolveMethod(-1208451093874418929L, l);
            JComponent footer;
            try {
                footer = (JComponent) footerFactory.invoke(null, footerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            footer.setBorder(JBUI.Borders.emptyTop(18));
            // Same field as the header source, here cast to r and passed to the card-switch
            // factory as its context.
            r context = (r) StringTable.resolveField(-1221658377375287468L, l).get(this);
            Object[] titleArgs = StringTable.packArgs(messageKey,
                    d(1755158370 + (char) -11152, 1755158370 + (char) -32047, (int) l), new Object[0]);
            Method titleMethod = StringTable.resolveMethod(-1373173684894242220L, l);
            Object title;
            try {
                title = titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] hintArgs = StringTable.packArgs(messageKey,
                    d(1755158370 + (char) -11149, 1755158370 + (char) -17106, (int) l), new Object[0]);
            Method hintMethod = StringTable.resolveMethod(-1373173684894242220L, l);
            Object hint;
            try {
                hint = hintMethod.invoke(null, hintArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The argument order must match the resolved instance method: context, footer, title,
            // key, true, hint, true, null, false.
            Object[] switchArgs = StringTable.packArgs(context, footer, title, switchKey, true, hint, true, null, false);
            Method switchFactory = StringTable.resolveMethod(-1220795398741500284L, l);
            z cardSwitchPanel;
            try {
                cardSwitchPanel = (z) switchFactory.invoke(this, switchArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            try {
                SignalTarget model = (SignalTarget) StringTable.resolveField(-1221658377375287468L, l).get(this);
                // Registers a Boolean listener on the model under a key read from a static field.
                // The id and salt are split from listenerKey the same way as the panel id.
                Object[] stateListenerArgs = StringTable.packArgs(listenerId,
                        StringTable.resolveField(-1208629770092963958L, l).get(null), (short) listenerSalt,
                        (Consumer<Boolean>) value -> {
                    try {
                        // The lambda uses its own constant key instead of l, and both lookups
                        // below are resolved with it.
                        long stateKey = 54841373981126L;
                        Object[] viewArgs = StringTable.packArgs(stateKey ^ 0xe9fc4bbec3eL);
                        Method viewGetter = StringTable.resolveMethod(8888060596851857515L, stateKey);
                        Object viewObject;
                        try {
                            // The view is fetched from the card-switch panel on each notification
                            // and then receives the unboxed value.
                            viewObject = viewGetter.invoke(cardSwitchPanel, viewArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        V view = (V) viewObject;
                        Object[] updateArgs = StringTable.packArgs(value.booleanValue());
                        Method updater = StringTable.resolveMethod(8893575899619427118L, stateKey);
                        try {
                            updater.invoke(view, updateArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        // Failures inside the listener are rethrown unchecked, since
                        // Consumer.accept cannot declare checked exceptions.
                        throw rethrow(thrown);
                    }
                });
                Method addStateListener = StringTable.resolveMethod(-1154559100703106050L, l);
                try {
                    addStateListener.invoke(model, stateListenerArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                SignalTarget buttonModel = (SignalTarget) StringTable.resolveField(-1221658377375287468L, l).get(this);
                // Same model field and listener key as above, but a different static field as the
                // property, and each Boolean is copied into the button's enabled state.
                Object[] enabledListenerArgs = StringTable.packArgs(listenerId,
                        StringTable.resolveField(-1208553467400697693L, l).get(null), (short) listenerSalt,
                        (Consumer<Boolean>) enabled -> jButton.setEnabled(enabled));
                Method addEnabledListener = StringTable.resolveMethod(-1154559100703106050L, l);
                try {
                    addEnabledListener.invoke(buttonModel, enabledListenerArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // Each press reads the target from a field of this at that moment and invokes the
                // resolved method on it, with a key taken from a constant rather than l.
                jButton.addActionListener(event -> {
                    try {
                        long actionKey = 40521327965328L;
                        long performKey = actionKey ^ 0x1a7b0bf6bcc7L;
                        SignalTarget target = (SignalTarget) StringTable.resolveField(-717857820270105002L, actionKey).get(this);
                        Object[] performArgs = StringTable.packArgs(performKey);
                        Method perform = StringTable.resolveMethod(-704206455572570424L, actionKey);
                        try {
                            perform.invoke(target, performArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                // Hands the button to an instance method of this. The button is not placed in this
                // panel's layout groups.
                Object[] registerArgs = StringTable.packArgs(registerKey, jButton);
                Method register = StringTable.resolveMethod(-1208434540335895182L, l);
                try {
                    register.invoke(this, registerArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // Horizontally, all four components share one leading-aligned column.
                parallelGroup.addComponent(jEditorPane).addComponent(header).addComponent(participantsPanel).addComponent(cardSwitchPanel);
                // Vertically: the text pane sized between default and preferred height (-1 is
                // GroupLayout.DEFAULT_SIZE, -2 is PREFERRED_SIZE), a related gap, the header, 26
                // scaled pixels, the participants component, 8 scaled pixels, then the card-switch
                // panel capped at its preferred height. A last gap that can grow to 32767 takes up
                // any extra height, so the content stays at the top.
                sequentialGroup.addComponent(jEditorPane, -1, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(header).addGap(JBUI.scale(26)).addComponent(participantsPanel).addGap(JBUI.scale(8))
                        .addComponent(cardSwitchPanel, -1, -1, -2).addGap(0, 0, 32767);
                // GroupLayout needs every component in both the horizontal and the vertical group,
                // which these four are. Both axes are set before the layout is installed.
                groupLayout.setHorizontalGroup(parallelGroup);
                groupLayout.setVerticalGroup(sequentialGroup);
                jBPanel.setLayout(groupLayout);
                // For a non-negative l, a null panel is passed to a static reporting method as
                // index 1, which is one of the indexes p maps to IllegalStateException.
                if (l >= 0L && jBPanel == null) {
                    Object[] reportArgs = StringTable.packArgs(1);
                    Method report = StringTable.resolveMethod(-1209964194644014676L, l);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return jBPanel;
            } catch (IllegalArgumentException ex) {
                // a returns its argument unchanged, so the IllegalArgumentException is rethrown as
                // it is.
                throw a(ex);
            }
        } catch (Throwable thrown) {
            // Checked exceptions unwrapped from the reflective calls leave through rethrow without
            // being declared.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a panel with a bold title label above one checkbox per item of a collection read from
     * the model, in a single GroupLayout column. Each checkbox comes from an instance method
     * resolved by id and invoked on this.
     */
    @NotNull
    private JComponent A_7(long l) {
        try {
            long panelKey = l ^ 0x534d97f2b5ecL;
            long panelId = panelKey >>> 16;
            int panelSalt = (int) (panelKey << 48 >>> 48);
            long messageKey = l ^ 0x2abba595a28aL;
            long permissionsKey = l ^ 0x5c6e00525c0dL;
            long permissionsId = permissionsKey >>> 16;
            int permissionsSalt = (int) (permissionsKey << 48 >>> 48);
            Object[] panelArgs = StringTable.packArgs(panelId, (short) panelSalt);
            Method panelFactory = StringTable.resolveMethod(-864105244568220696L, l);
            JBPanel jBPanel;
            try {
                jBPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            GroupLayout groupLayout = new GroupLayout(jBPanel);
            GroupLayout.ParallelGroup parallelGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
            // Read once, and both layout loops below branch on it.
            boolean flag = ControlFlags.enabled();
            GroupLayout.SequentialGroup sequentialGroup = groupLayout.createSequentialGroup();
            Object[] titleArgs = StringTable.packArgs(messageKey,
                    d(1855820130 + (char) -8323, 1855820130 + (char) -31056, (int) l), new Object[0]);
            Method titleMethod = StringTable.resolveMethod(-577982858128854689L, l);
            String title;
            try {
                title = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            JLabel jLabel = new JLabel(title);
            // The title is the regular IDE font in bold, with its text from the message lookup
            // above.
            jLabel.setFont(JBFont.regular().asBold());
            SignalTarget model = (SignalTarget) StringTable.resolveField(-864451135653909409L, l).get(this);
            // The collection is fetched from the model with a key read from a static field, plus
            // the id and salt split from permissionsKey.
            Object[] permissionsArgs = StringTable.packArgs(permissionsId,
                    StringTable.resolveField(-846753788296924791L, l).get(null), (short) permissionsSalt);
            Method permissionsGetter = StringTable.resolveMethod(-793590189724710290L, l);
            Object permissions;
            try {
                permissions = permissionsGetter.invoke(model, permissionsArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // ContainerUtil.map builds a list with one checkbox per item, in the collection's
            // iteration order. Each item is cast to v, so every element must be a v.
            List list = ContainerUtil.map((Collection) permissions, item -> {
                try {
                    long checkBoxKey = 113379022722665L;
                    // This constant key does not depend on l; XORed with another constant, it
                    // becomes the factory's key argument.
                    Object[] checkBoxArgs = StringTable.packArgs((v) item, checkBoxKey ^ 0x253267fdd981L);
                    Method checkBoxFactory = StringTable.resolveMethod(-3115423403801367519L, checkBoxKey);
                    try {
                        return (JCheckBox) checkBoxFactory.invoke(this, checkBoxArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            // The title joins the horizontal column before any checkbox, so it shares their
            // leading alignment.
            parallelGroup.addComponent(jLabel);
            // The list is walked twice, once per layout axis, and each iterator call goes through
            // a resolved method with an empty packed argument array.
            Object[] iteratorArgs = StringTable.packNoArgs();
            Method iteratorMethod = StringTable.resolveMethod(-577819061093795758L, l);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(list, iteratorArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Horizontal pass; yields the iterator for the vertical pass.
            Object vertical;
            while (true) {
                Object[] hasNextArgs = StringTable.packNoArgs();
                Method hasNextMethod = StringTable.resolveMethod(-592921100339862571L, l);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (hasNext) {
                    Object[] nextArgs = StringTable.packNoArgs();
                    Method nextMethod = StringTable.resolveMethod(-593265664967979548L, l);
                    Object next;
                    try {
                        next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    JCheckBox jCheckBox = (JCheckBox) next;
                    // Each checkbox is added to the horizontal column. addComponent returns the
                    // group, and that value is held in vertical until a fresh iterator replaces
                    // it.
                    vertical = parallelGroup.addComponent(jCheckBox);
                    if (l < 0L) {
                        break;
                    }
                    if (!flag) {
                        continue;
                    }
                } else {
                    // Once the horizontal pass runs out of items, the title opens the vertical
                    // sequence and a second iterator is taken from the list for the vertical pass.
                    sequentialGroup.addComponent(jLabel);
                }
                Object[] verticalArgs = StringTable.packNoArgs();
                Method verticalMethod = StringTable.resolveMethod(-577819061093795758L, l);
                try {
                    vertical = verticalMethod.invoke(list, verticalArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                break;
            }
            Iterator verticalIterator = (Iterator) vertical;
            while (true) {
                Object[] hasNextArgs = StringTable.packNoArgs();
                Method hasNextMethod = StringTable.resolveMethod(-592921100339862571L, l);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(verticalIterator, hasNextArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (hasNext) {
                    Object[] nextArgs = StringTable.packNoArgs();
                    Method nextMethod = StringTable.resolveMethod(-593265664967979548L, l);
                    Object next;
                    try {
                        next = nextMethod.invoke(verticalIterator, nextArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    JCheckBox jCheckBox = (JCheckBox) next;
                    // A related gap before each checkbox separates it from the title or from the
                    // previous checkbox. With an empty collection, only the title is in the
                    // sequence.
                    sequentialGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
                    sequentialGroup.addComponent(jCheckBox);
                    if (l < 0L || flag) {
                        break;
                    }
                    continue;
                }
                // The layout is installed only after both groups are complete.
                groupLayout.setHorizontalGroup(parallelGroup);
                groupLayout.setVerticalGroup(sequentialGroup);
                jBPanel.setLayout(groupLayout);
                break;
            }
            // For a positive l, a null result is passed to the reporting method as index 2.
            if (l > 0L && jBPanel == null) {
                Object[] reportArgs = StringTable.packArgs(2);
                Method report = StringTable.resolveMethod(-847167585562832217L, l);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return jBPanel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Creates one checkbox for the permission argument. Its label is what the permission's
     * resolved no-argument getter returns, and its initial state is whether the model's selected
     * set contains the permission. Toggling it sends the new state to a target object.
     * ControlFlags.alternate(), read once at entry, chooses between the two return paths.
     */
    @NotNull
    private JCheckBox A(@NotNull v permission, long l) {
        try {
            long checkBoxKey = l ^ 0x1afcf3bff55fL;
            long selectedKey = l ^ 0x48c0ea91a57cL;
            long selectedId = selectedKey >>> 16;
            int selectedSalt = (int) (selectedKey << 48 >>> 48);
            boolean flag = ControlFlags.alternate();
            // When the flag is on, a null permission is passed to the reporting method as index 3.
            if (flag && permission == null) {
                Object[] reportArgs = StringTable.packArgs(3);
                Method report = StringTable.resolveMethod(959078975522384854L, l);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            Object[] nameArgs = StringTable.packNoArgs();
            Method nameGetter = StringTable.resolveMethod(959195282920649169L, l);
            Object name;
            try {
                name = nameGetter.invoke(permission, nameArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The checkbox factory is static and receives the key and the permission's name.
            Object[] checkBoxArgs = StringTable.packArgs(checkBoxKey, name);
            Method checkBoxFactory = StringTable.resolveMethod(959252286961441488L, l);
            JCheckBox jCheckBox;
            try {
                jCheckBox = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            SignalTarget model = (SignalTarget) StringTable.resolveField(968782904772105518L, l).get(this);
            // The selected set is read from the model with a static-field key, plus the id and
            // salt split from selectedKey.
            Object[] selectedArgs = StringTable.packArgs(selectedId,
                    StringTable.resolveField(958989415028302688L, l).get(null), (short) selectedSalt);
            Method selectedGetter = StringTable.resolveMethod(976592016315691807L, l);
            Object selected;
            try {
                selected = selectedGetter.invoke(model, selectedArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Set set = (Set) selected;
            Object[] containsArgs = StringTable.packArgs(permission);
            Method containsMethod = StringTable.resolveMethod(1003604543961020537L, l);
            // Holds the selection state, then the index reported when the result is null.
            int selection;
            try {
                // contains(permission) becomes 1 or 0. A permission present in the set, for
                // example, yields 1, and with the flag on that checks the box.
                selection = ((Boolean) containsMethod.invoke(set, containsArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            if (flag) {
                jCheckBox.setSelected(selection != 0);
                // The listener reads isSelected at click time. A JCheckBox fires its action after
                // toggling, so the request carries the new state together with the permission.
                jCheckBox.addActionListener(event -> {
                    try {
                        long listenerKey = 32204404585752L;
                        long requestKey = listenerKey ^ 0x38ec84d36488L;
                        long requestId = requestKey >>> 16;
                        int requestSalt = (int) (requestKey << 48 >>> 48);
                        // The target is read from a field of this on every click, and the request
                        // id and salt are split from a constant key rather than l.
                        SignalTarget target = (SignalTarget) StringTable.resolveField(8611323997567840222L, listenerKey).get(this);
                        Object[] requestArgs = StringTable.packArgs(requestId, permission, jCheckBox.isSelected(), (short) requestSalt);
                        Method request = StringTable.resolveMethod(8624944425537226321L, listenerKey);
                        try {
                            request.invoke(target, requestArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                // A non-null box is returned directly; a null one sets index 4 for the reporting
                // call below.
                if (jCheckBox != null) {
                    return jCheckBox;
                }
                selection = 4;
            }
            Object[] reportArgs = StringTable.packArgs(selection);
            Method report = StringTable.resolveMethod(959078975522384854L, l);
            try {
                report.invoke(null, reportArgs);
                return jCheckBox;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a component for the requester: reads a details object from it with a static-field
     * key, then wraps that object in a new AP with a key derived from l.
     */
    @NotNull
    private static JComponent A(@NotNull long l, @NotNull SignalTarget requester) {
        try {
            long detailsKey = l ^ 0x791d0e627b60L;
            long detailsId = detailsKey >>> 16;
            int detailsSalt = (int) (detailsKey << 48 >>> 48);
            long hintKey = l ^ 0x44d6129e6b51L;
            try {
                // A null requester is passed to the reporting method as index 5 before any lookup
                // on it.
                if (requester == null) {
                    Object[] reportArgs = StringTable.packArgs(5);
                    Method report = StringTable.resolveMethod(-3219118383400389174L, l);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            } catch (IllegalArgumentException ex) {
                // a returns the same exception, so it is rethrown unchanged.
                throw a(ex);
            }
            Object[] detailsArgs = StringTable.packArgs(detailsId,
                    StringTable.resolveField(-3216165160741922800L, l).get(null), (short) detailsSalt);
            Method detailsGetter = StringTable.resolveMethod(-3201570471782290173L, l);
            Object details;
            try {
                details = detailsGetter.invoke(requester, detailsArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The details must be an Ah for this cast to succeed. AP receives them with hintKey.
            return new AP((Ah) details, hintKey);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws the exception for a null argument or return value; the index selects the message.
    private static void p(int index) {
        // The key is fixed, so the strings decoded here do not depend on any caller's l.
        long key = 105927983403642L;
        boolean flag = ControlFlags.alternate();
        String format;
        // Indexes 1, 2 and 4 share one format string, and every other index uses a second one.
        switch (index) {
            case 1:
            case 2:
            case 4:
                format = d(-1205057580 - -(char) -13206, -1205057580 - -(char) -17407, (int) key);
                break;
            default:
                format = d(-1205057580 - -(char) -13205, -1205057580 - -(char) -13977, (int) key);
                break;
        }
        int size;
        // With the flag on, args has 2 slots for indexes 1, 2 and 4 and 3 slots otherwise. With
        // the flag off, its length equals the index.
        if (!flag) {
            size = index;
        } else {
            switch (index) {
                case 1:
                case 2:
                case 4:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] args = new Object[size];
        // With the flag on, args[0] takes one of three values: one for 1, 2 and 4, one for 3, and
        // one for every other index.
        if (flag) {
            switch (index) {
                case 1:
                case 2:
                case 4:
                    args[0] = d(-1205057580 - -(char) -13220, -1205057580 - -(char) -9292, (int) key);
                    break;
                case 3:
                    args[0] = d(-1205057580 - -(char) -13217, 1204926510 + (char) -10374, (int) key);
                    break;
                default:
                    args[0] = d(-1205057580 - -(char) -13219, 1205057580 - (char) -13830, (int) key);
                    break;
            }
        }
        // The case labels fall through. With the flag on, each index stops after its own
        // assignment; with it off, later cases overwrite args[1], so case 4's value is the one
        // kept.
        switch (index) {
            default:
                args[1] = d(-1205057580 - -(char) -13218, -1204926510 + -(char) -12151, (int) key);
                if (flag) {
                    break;
                }
            case 1:
                args[1] = d(-1205057580 - -(char) -13215, 1205057580 - (char) -9930, (int) key);
                if (flag) {
                    break;
                }
            case 2:
                args[1] = d(-1205057580 - -(char) -13216, 1204926510 + (char) -10258, (int) key);
                if (flag) {
                    break;
                }
            case 4:
                args[1] = d(-1205057580 - -(char) -13213, 1205057580 - (char) -9586, (int) key);
        }
        // Same pattern for args[2]. With the flag on, 3 and 5 take their own values, 1, 2 and 4
        // set nothing because their array has only two slots, and any other index takes the
        // default value. With it off, the fall-through keeps case 5's value.
        switch (index) {
            default:
                args[2] = d(-1205057580 - -(char) -13214, 1204926510 + (char) -13875, (int) key);
                if (flag) {
                    break;
                }
            case 1:
            case 2:
            case 4:
                if (flag) {
                    break;
                }
            case 3:
                args[2] = d(-1205057580 - -(char) -13227, 1205057580 - (char) -6734, (int) key);
                if (flag) {
                    break;
                }
            case 5:
                args[2] = d(-1205057580 - -(char) -13228, 1204926510 + (char) -5723, (int) key);
        }
        // String.format fills the chosen format with these arguments.
        String message = String.format(format, args);
        RuntimeException exception;
        // Indexes 1, 2 and 4 become IllegalStateException and all others IllegalArgumentException;
        // p(0) from checkSource, for example, throws IllegalArgumentException.
        switch (index) {
            case 1:
            case 2:
            case 4:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }
        throw exception;
    }

    private static IllegalArgumentException a(IllegalArgumentException exception) {
        // Returns the exception it is given, so callers can write throw a(ex) and rethrow it
        // unchanged.
        return exception;
    }

    // Decrypts and caches the string at the index derived from the arguments.
    private static String d(int encodedIndex, int encodedKey, int key) {
        // The slot is the low 16 bits of encodedIndex XOR key XOR 0xffff8643. It must fall in
        // 0..17, the length of b and i, or the array access throws.
        int index = (encodedIndex ^ key ^ 0xffff8643) & 0xffff;
        // Each slot is decoded once; later calls return the cached, interned string.
        if (i[index] == null) {
            char[] chars = b[index].toCharArray();
            int shift;
            // The low byte of the first encoded character selects a shift from this table, which
            // has a case for every byte value up to 254 and a default for 255.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 8;
                    break;
                case 1:
                    shift = 172;
                    break;
                case 2:
                    shift = 106;
                    break;
                case 3:
                    shift = 85;
                    break;
                case 4:
                    shift = 108;
                    break;
                case 5:
                    shift = 215;
                    break;
                case 6:
                    shift = 214;
                    break;
                case 7:
                    shift = 35;
                    break;
                case 8:
                    shift = 33;
                    break;
                case 9:
                    shift = 7;
                    break;
                case 10:
                    shift = 138;
                    break;
                case 11:
                    shift = 154;
                    break;
                case 12:
                    shift = 121;
                    break;
                case 13:
                    shift = 75;
                    break;
                case 14:
                    shift = 192;
                    break;
                case 15:
                    shift = 237;
                    break;
                case 16:
                    shift = 129;
                    break;
                case 17:
                    shift = 104;
                    break;
                case 18:
                    shift = 95;
                    break;
                case 19:
                    shift = 146;
                    break;
                case 20:
                    shift = 221;
                    break;
                case 21:
                    shift = 60;
                    break;
                case 22:
                    shift = 186;
                    break;
                case 23:
                    shift = 46;
                    break;
                case 24:
                    shift = 152;
                    break;
                case 25:
                    shift = 180;
                    break;
                case 26:
                    shift = 135;
                    break;
                case 27:
                    shift = 18;
                    break;
                case 28:
                    shift = 228;
                    break;
                case 29:
                    shift = 44;
                    break;
                case 30:
                    shift = 24;
                    break;
                case 31:
                    shift = 119;
                    break;
                case 32:
                    shift = 11;
                    break;
                case 33:
                    shift = 54;
                    break;
                case 34:
                    shift = 169;
                    break;
                case 35:
                    shift = 246;
                    break;
                case 36:
                    shift = 39;
                    break;
                case 37:
                    shift = 68;
                    break;
                case 38:
                    shift = 203;
                    break;
                case 39:
                    shift = 234;
                    break;
                case 40:
                    shift = 249;
                    break;
                case 41:
                    shift = 42;
                    break;
                case 42:
                    shift = 176;
                    break;
                case 43:
                    shift = 50;
                    break;
                case 44:
                    shift = 216;
                    break;
                case 45:
                    shift = 36;
                    break;
                case 46:
                    shift = 211;
                    break;
                case 47:
                    shift = 99;
                    break;
                case 48:
                    shift = 117;
                    break;
                case 49:
                    shift = 127;
                    break;
                case 50:
                    shift = 94;
                    break;
                case 51:
                    shift = 206;
                    break;
                case 52:
                    shift = 219;
                    break;
                case 53:
                    shift = 199;
                    break;
                case 54:
                    shift = 72;
                    break;
                case 55:
                    shift = 188;
                    break;
                case 56:
                    shift = 162;
                    break;
                case 57:
                    shift = 58;
                    break;
                case 58:
                    shift = 168;
                    break;
                case 59:
                    shift = 77;
                    break;
                case 60:
                    shift = 29;
                    break;
                case 61:
                    shift = 67;
                    break;
                case 62:
                    shift = 224;
                    break;
                case 63:
                    shift = 193;
                    break;
                case 64:
                    shift = 254;
                    break;
                case 65:
                    shift = 208;
                    break;
                case 66:
                    shift = 195;
                    break;
                case 67:
                    shift = 231;
                    break;
                case 68:
                    shift = 15;
                    break;
                case 69:
                    shift = 48;
                    break;
                case 70:
                    shift = 61;
                    break;
                case 71:
                    shift = 110;
                    break;
                case 72:
                    shift = 124;
                    break;
                case 73:
                    shift = 88;
                    break;
                case 74:
                    shift = 170;
                    break;
                case 75:
                    shift = 252;
                    break;
                case 76:
                    shift = 149;
                    break;
                case 77:
                    shift = 126;
                    break;
                case 78:
                    shift = 80;
                    break;
                case 79:
                    shift = 93;
                    break;
                case 80:
                    shift = 27;
                    break;
                case 81:
                    shift = 112;
                    break;
                case 82:
                    shift = 115;
                    break;
                case 83:
                    shift = 65;
                    break;
                case 84:
                    shift = 83;
                    break;
                case 85:
                    shift = 223;
                    break;
                case 86:
                    shift = 6;
                    break;
                case 87:
                    shift = 205;
                    break;
                case 88:
                    shift = 173;
                    break;
                case 89:
                    shift = 70;
                    break;
                case 90:
                    shift = 255;
                    break;
                case 91:
                    shift = 134;
                    break;
                case 92:
                    shift = 139;
                    break;
                case 93:
                    shift = 181;
                    break;
                case 94:
                    shift = 167;
                    break;
                case 95:
                    shift = 137;
                    break;
                case 96:
                    shift = 55;
                    break;
                case 97:
                    shift = 163;
                    break;
                case 98:
                    shift = 191;
                    break;
                case 99:
                    shift = 217;
                    break;
                case 100:
                    shift = 174;
                    break;
                case 101:
                    shift = 147;
                    break;
                case 102:
                    shift = 245;
                    break;
                case 103:
                    shift = 22;
                    break;
                case 104:
                    shift = 226;
                    break;
                case 105:
                    shift = 63;
                    break;
                case 106:
                    shift = 212;
                    break;
                case 107:
                    shift = 151;
                    break;
                case 108:
                    shift = 16;
                    break;
                case 109:
                    shift = 43;
                    break;
                case 110:
                    shift = 225;
                    break;
                case 111:
                    shift = 9;
                    break;
                case 112:
                    shift = 37;
                    break;
                case 113:
                    shift = 91;
                    break;
                case 114:
                    shift = 251;
                    break;
                case 115:
                    shift = 204;
                    break;
                case 116:
                    shift = 238;
                    break;
                case 117:
                    shift = 81;
                    break;
                case 118:
                    shift = 0;
                    break;
                case 119:
                    shift = 53;
                    break;
                case 120:
                    shift = 210;
                    break;
                case 121:
                    shift = 51;
                    break;
                case 122:
                    shift = 200;
                    break;
                case 123:
                    shift = 189;
                    break;
                case 124:
                    shift = 196;
                    break;
                case 125:
                    shift = 89;
                    break;
                case 126:
                    shift = 52;
                    break;
                case 127:
                    shift = 84;
                    break;
                case 128:
                    shift = 97;
                    break;
                case 129:
                    shift = 132;
                    break;
                case 130:
                    shift = 133;
                    break;
                case 131:
                    shift = 1;
                    break;
                case 132:
                    shift = 14;
                    break;
                case 133:
                    shift = 31;
                    break;
                case 134:
                    shift = 184;
                    break;
                case 135:
                    shift = 23;
                    break;
                case 136:
                    shift = 17;
                    break;
                case 137:
                    shift = 107;
                    break;
                case 138:
                    shift = 49;
                    break;
                case 139:
                    shift = 164;
                    break;
                case 140:
                    shift = 86;
                    break;
                case 141:
                    shift = 122;
                    break;
                case 142:
                    shift = 38;
                    break;
                case 143:
                    shift = 145;
                    break;
                case 144:
                    shift = 178;
                    break;
                case 145:
                    shift = 26;
                    break;
                case 146:
                    shift = 73;
                    break;
                case 147:
                    shift = 148;
                    break;
                case 148:
                    shift = 62;
                    break;
                case 149:
                    shift = 153;
                    break;
                case 150:
                    shift = 177;
                    break;
                case 151:
                    shift = 143;
                    break;
                case 152:
                    shift = 98;
                    break;
                case 153:
                    shift = 114;
                    break;
                case 154:
                    shift = 100;
                    break;
                case 155:
                    shift = 229;
                    break;
                case 156:
                    shift = 222;
                    break;
                case 157:
                    shift = 130;
                    break;
                case 158:
                    shift = 140;
                    break;
                case 159:
                    shift = 2;
                    break;
                case 160:
                    shift = 21;
                    break;
                case 161:
                    shift = 3;
                    break;
                case 162:
                    shift = 5;
                    break;
                case 163:
                    shift = 247;
                    break;
                case 164:
                    shift = 159;
                    break;
                case 165:
                    shift = 240;
                    break;
                case 166:
                    shift = 179;
                    break;
                case 167:
                    shift = 41;
                    break;
                case 168:
                    shift = 158;
                    break;
                case 169:
                    shift = 118;
                    break;
                case 170:
                    shift = 141;
                    break;
                case 171:
                    shift = 87;
                    break;
                case 172:
                    shift = 131;
                    break;
                case 173:
                    shift = 194;
                    break;
                case 174:
                    shift = 198;
                    break;
                case 175:
                    shift = 190;
                    break;
                case 176:
                    shift = 25;
                    break;
                case 177:
                    shift = 102;
                    break;
                case 178:
                    shift = 235;
                    break;
                case 179:
                    shift = 128;
                    break;
                case 180:
                    shift = 79;
                    break;
                case 181:
                    shift = 28;
                    break;
                case 182:
                    shift = 113;
                    break;
                case 183:
                    shift = 40;
                    break;
                case 184:
                    shift = 165;
                    break;
                case 185:
                    shift = 233;
                    break;
                case 186:
                    shift = 59;
                    break;
                case 187:
                    shift = 32;
                    break;
                case 188:
                    shift = 213;
                    break;
                case 189:
                    shift = 56;
                    break;
                case 190:
                    shift = 74;
                    break;
                case 191:
                    shift = 69;
                    break;
                case 192:
                    shift = 82;
                    break;
                case 193:
                    shift = 230;
                    break;
                case 194:
                    shift = 248;
                    break;
                case 195:
                    shift = 185;
                    break;
                case 196:
                    shift = 125;
                    break;
                case 197:
                    shift = 250;
                    break;
                case 198:
                    shift = 157;
                    break;
                case 199:
                    shift = 47;
                    break;
                case 200:
                    shift = 57;
                    break;
                case 201:
                    shift = 109;
                    break;
                case 202:
                    shift = 182;
                    break;
                case 203:
                    shift = 183;
                    break;
                case 204:
                    shift = 10;
                    break;
                case 205:
                    shift = 120;
                    break;
                case 206:
                    shift = 20;
                    break;
                case 207:
                    shift = 242;
                    break;
                case 208:
                    shift = 4;
                    break;
                case 209:
                    shift = 111;
                    break;
                case 210:
                    shift = 160;
                    break;
                case 211:
                    shift = 142;
                    break;
                case 212:
                    shift = 78;
                    break;
                case 213:
                    shift = 197;
                    break;
                case 214:
                    shift = 76;
                    break;
                case 215:
                    shift = 155;
                    break;
                case 216:
                    shift = 90;
                    break;
                case 217:
                    shift = 220;
                    break;
                case 218:
                    shift = 103;
                    break;
                case 219:
                    shift = 13;
                    break;
                case 220:
                    shift = 116;
                    break;
                case 221:
                    shift = 227;
                    break;
                case 222:
                    shift = 12;
                    break;
                case 223:
                    shift = 161;
                    break;
                case 224:
                    shift = 71;
                    break;
                case 225:
                    shift = 241;
                    break;
                case 226:
                    shift = 201;
                    break;
                case 227:
                    shift = 19;
                    break;
                case 228:
                    shift = 34;
                    break;
                case 229:
                    shift = 45;
                    break;
                case 230:
                    shift = 30;
                    break;
                case 231:
                    shift = 150;
                    break;
                case 232:
                    shift = 175;
                    break;
                case 233:
                    shift = 156;
                    break;
                case 234:
                    shift = 123;
                    break;
                case 235:
                    shift = 64;
                    break;
                case 236:
                    shift = 207;
                    break;
                case 237:
                    shift = 253;
                    break;
                case 238:
                    shift = 218;
                    break;
                case 239:
                    shift = 105;
                    break;
                case 240:
                    shift = 136;
                    break;
                case 241:
                    shift = 209;
                    break;
                case 242:
                    shift = 166;
                    break;
                case 243:
                    shift = 171;
                    break;
                case 244:
                    shift = 66;
                    break;
                case 245:
                    shift = 144;
                    break;
                case 246:
                    shift = 96;
                    break;
                case 247:
                    shift = 92;
                    break;
                case 248:
                    shift = 243;
                    break;
                case 249:
                    shift = 232;
                    break;
                case 250:
                    shift = 244;
                    break;
                case 251:
                    shift = 236;
                    break;
                case 252:
                    shift = 101;
                    break;
                case 253:
                    shift = 239;
                    break;
                case 254:
                    shift = 187;
                    break;
                default:
                    shift = 202;
                    break;
            }
            int mix;
            // mix is encodedKey XOR key. Its low byte minus shift seeds the even positions and its
            // second byte minus shift seeds the odd ones, each wrapped into 0..255; a low byte of
            // 10 with shift 33, for example, gives 10 - 33 + 256 = 233.
            int evenKey = ((mix = encodedKey ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mix & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Every character, the first included, is XORed with the running key for its parity.
            // That key then rotates right by 3 within 8 bits and mixes in the decoded character,
            // so each result depends on every earlier character of the same parity. For a key of
            // 1, the rotation gives 32 before the XOR.
            for (int pos = 0; pos < chars.length; pos++) {
                char c = chars[pos];
                if (pos % 2 == 0) {
                    chars[pos] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // The decoded text is interned and stored in the cache, so later calls for this slot
            // skip decoding.
            i[index] = new String(chars).intern();
        }
        return i[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so any throwable, checked or
        // not, is thrown as it is. The RuntimeException return type only lets callers write throw
        // rethrow(t) so the compiler sees the path end.
        throw (T) thrown;
    }
}
