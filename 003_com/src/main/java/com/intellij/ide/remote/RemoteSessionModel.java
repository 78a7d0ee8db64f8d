package com.intellij.ide.remote;

import com.intellij.auth.provider.AccountProvider;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.coroutines.AccountHandler;
import com.intellij.ide.coroutines.AuthState;
import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.ide.notifications.bridge.Callback;
import com.intellij.ide.notifications.bridge.ClientContext;
import com.intellij.ide.remote.model.ModelState;
import com.intellij.ide.remote.model.ViewRegistry;
import com.intellij.ide.session.ActionContext;
import com.intellij.ide.remote.presentation.PresentationEvent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

// Fields and methods are resolved through StringTable from a key and the caller's token.
public class RemoteSessionModel extends ReflectiveModelProxy implements ListPresenter {
    private static final Logger LOG;
    @NotNull
    private final AccountHandler host;
    private final Map<ClientApplication, RemoteObject> viewStates;
    private final ClientContext clientModel;
    private final ActionContext projectModel;
    private final Executor executor = AppExecutorUtil.getAppExecutorService();
    private static final String[] strings;
    private static final String[] decodedCache;

    // Unpacks the encoded string table.
    static {
        String[] table = new String[10];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '+';
        int offset = -1;
        unpack:
        while (true) {
            int seed = 122;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int position = 0;
                int end = length;
                char[] buffer = chars;
                int key = seed;
                int checkEnd;
                if (length <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        if (end <= position) {
                            String value = new String(buffer).intern();
                            switch (currentStage) {
                                case 0:
                                    table[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    strings = table;
                                    decodedCache = new String[10];
                                    LOG = Logger.getInstance(RemoteSessionModel.class);
                                    break unpack;
                                default:
                                    table[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue unpack;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\u0006';
                                    offset = -1;
                                    break;
                            }
                            seed = 47;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkEnd = 0;
                        continue;
                    }
                    int currentKey = key;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char original = target[index];
                        int mask;
                        switch (position % 7) {
                            case 0:
                                mask = 105;
                                break;
                            case 1:
                                mask = 127;
                                break;
                            case 2:
                                mask = 114;
                                break;
                            case 3:
                                mask = 38;
                                break;
                            case 4:
                                mask = 66;
                                break;
                            case 5:
                                mask = 16;
                                break;
                            default:
                                mask = 45;
                                break;
                        }
                        target[index] = (char) (original ^ (currentKey ^ mask));
                        position++;
                        if (key != 0) {
                            checkEnd = 1;
                            break;
                        }
                        currentKey = key;
                        target = buffer;
                        index = key;
                    }
                }
            }
        }
    }

    RemoteSessionModel(@NotNull long token, @NotNull AccountHandler host, @NotNull ActionContext projectModel,
            @NotNull ClientContext clientContext, @NotNull Map viewStates) throws IllegalAccessException {
        super((Callback) StringTable.resolveField(3420767027916266142L, token).get(null), token ^ 0x36a67997905aL);
        long superKey = token ^ 0x36a67997905aL;
        long firstCallKey = token ^ 0x3f1552155527L;
        long secondCallKey = token ^ 0x7ea9924979bbL;
        if (host == null) {
            throwError(0);
        }
        if (projectModel == null) {
            throwError(1);
        }
        if (clientContext == null) {
            throwError(2);
        }
        if (viewStates == null) {
            throwError(3);
        }
        try {
            this.host = host;
            this.viewStates = viewStates;
            this.clientModel = clientContext;
            this.projectModel = projectModel;
            Object[] firstArgs = StringTable.packArgs(firstCallKey);
            Method firstMethod = StringTable.resolveMethod(3370417962109436858L, token);
            try {
                firstMethod.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = StringTable.packArgs(secondCallKey);
            Method secondMethod = StringTable.resolveMethod(3370485679455580025L, token);
            try {
                secondMethod.invoke(this, secondArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void present(long token) {
        try {
            long callKey = token ^ 0x91380a69618L;
            Object target = StringTable.resolveField(9111797038556701510L, token).get(this);
            Object[] args = StringTable.packArgs(callKey, null);
            Method method = StringTable.resolveMethod(8995291482347411067L, token);
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void invokeStatic(long token) {
        try {
            Object[] args = StringTable.packArgs(StringTable.resolveField(-3467321580472282412L,
                    token).get(this), token ^ 0x1dbddf5b8285L, true, null);
            Method method = StringTable.resolveMethod(-3655296974403719333L, token);
            try {
                method.invoke(null, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void refresh(long token) {
        try {
            long checkKey = token ^ 0x690c6f9d0e94L;
            long packedUpdateKey = token ^ 0x6cca8778f7f4L;
            long updateKey = packedUpdateKey >>> 16;
            int updateSalt = (int) (packedUpdateKey << 48 >>> 48);
            long finishKey = token ^ 0x4e0e413dae73L;
            boolean enabled = ControlFlags.enabled();
            ClientContext context;
            resolved:
            {
                IllegalStateException failure;
                try {
                    context = (ClientContext) StringTable.resolveField(-768896579644752759L, token).get(this);
                    if (!enabled) {
                        break resolved;
                    }
                    Object[] checkArgs = StringTable.packArgs(checkKey);
                    Method checkMethod = StringTable.resolveMethod(-769563972397132572L, token);
                    ClientContext receiver = context;
                    boolean ready;
                    try {
                        ready = (Boolean) checkMethod.invoke(receiver, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!ready) {
                        return;
                    }
                } catch (IllegalStateException e) {
                    try {
                        throw unwrap(e);
                    } catch (IllegalStateException nested) {
                        failure = nested;
                        throw unwrap(failure);
                    }
                }
                try {
                    Object updateTarget = StringTable.resolveField(-768509670629218208L, token).get(this);
                    Object[] updateArgs = StringTable.packArgs(updateKey, (short) updateSalt);
                    Method updateMethod = StringTable.resolveMethod(-579806703332664503L, token);
                    try {
                        updateMethod.invoke(updateTarget, updateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    context = (ClientContext) StringTable.resolveField(-768896579644752759L, token).get(this);
                    break resolved;
                } catch (IllegalStateException e) {
                    failure = e;
                }
                throw unwrap(failure);
            }
            Object[] finishArgs = StringTable.packArgs(finishKey);
            Method finishMethod = StringTable.resolveMethod(-769684320407554525L, token);
            ClientContext receiver = context;
            try {
                finishMethod.invoke(receiver, finishArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void openBrowserUrl(long token) {
        try {
            Object target = StringTable.resolveField(-2788845372394306855L, token).get(this);
            Object[] args = StringTable.packArgs((Runnable) () -> {
                try {
                    long lambdaToken = 21463982777160L;
                    long packedUrlKey = lambdaToken ^ 0x1027d5ce8d1dL;
                    long urlKey = packedUrlKey >>> 16;
                    int urlSalt = (int) (packedUrlKey << 48 >>> 48);
                    try {
                        Object[] urlArgs = StringTable.packArgs(urlKey, (short) urlSalt);
                        Method urlMethod = StringTable.resolveMethod(-6714248072304353865L, lambdaToken);
                        String url;
                        try {
                            url = (String) urlMethod.invoke(null, urlArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        BrowserUtil.browse(url);
                    } catch (Exception e) {
                        ((Logger) StringTable.resolveField(-6882174153335724387L, lambdaToken).get(null)).error(e);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            });
            Method method = StringTable.resolveMethod(-2880925166544279278L, token);
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void resolveSession(long token) {
        try {
            long lookupKey = token ^ 0x671ea1f4513bL;
            Object source = StringTable.resolveField(8927320989052138041L, token).get(this);
            Object[] args = StringTable.packArgs(lookupKey);
            Method method = StringTable.resolveMethod(8764020179512354163L, token);
            ClientApplication application;
            try {
                application = (ClientApplication) method.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            IllegalStateException failure;
            try {
                Object result = application;
                if (token > 0L) {
                    if (result == null) {
                        return;
                    }
                    Object states = StringTable.resolveField(8927368838805420205L, token).get(this);
                    Object[] containsArgs = StringTable.packArgs(application);
                    Method containsMethod = StringTable.resolveMethod(8725910102866324780L, token);
                    try {
                        result = containsMethod.invoke(states, containsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                boolean present = (Boolean) result;
                if (present) {
                    return;
                }
            } catch (IllegalStateException e) {
                try {
                    throw unwrap(e);
                } catch (IllegalStateException nested) {
                    failure = nested;
                    throw unwrap(failure);
                }
            }
            try {
                throw new IllegalStateException(decode(674617290 - (char) -18841, 674617290 - (char) -30690, (int) token));
            } catch (IllegalStateException e) {
                failure = e;
            }
            throw unwrap(failure);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void updateState(long token) {
        try {
            long firstKey = token ^ 0x2fadef20d5c6L;
            long propertyKey = token ^ 0x5b2cf05100b4L;
            long secondKey = token ^ 0x78abe3ed1b6aL;
            long mapperKey = token ^ 0x4fa47ccc4adfL;
            long selectionKey = token ^ 0x26a261a87da7L;
            long packedListenerKey = token ^ 0x24edbee969f5L;
            long listenerKey = packedListenerKey >>> 16;
            int listenerSalt = (int) (packedListenerKey << 48 >>> 48);
            long packedEventKey = token ^ 0x40edc459d9dfL;
            long eventKey = packedEventKey >>> 16;
            int eventSalt = (int) (packedEventKey << 48 >>> 48);
            long fallbackKey = token ^ 0x734c154640caL;
            long packedStateKey = token ^ 0x6cb5ce418d0bL;
            long stateKey = packedStateKey >>> 16;
            int stateSalt = (int) (packedStateKey << 48 >>> 48);
            long packedViewKey = token ^ 0x7dec795afedfL;
            long viewKey = packedViewKey >>> 16;
            int viewSalt = (int) (packedViewKey << 48 >>> 48);
            long notifierKey = token ^ 0x5b2cf05100b4L;
            long packedBuilderKey = token ^ 0x40edc459d9dfL;
            long builderKey = packedBuilderKey >>> 16;
            int builderSalt = (int) (packedBuilderKey << 48 >>> 48);
            long packedBindKey = token ^ 0x3f224aa1798dL;
            long bindKey = packedBindKey >>> 16;
            int bindSalt = (int) (packedBindKey << 48 >>> 48);
            Object firstProperty = StringTable.resolveField(6211721187416275048L, token).get(null);
            Object firstSource = StringTable.resolveField(6303234887461161548L, token).get(this);
            Object[] firstLookupArgs = StringTable.packArgs(firstKey);
            Method firstLookup = StringTable.resolveMethod(6180569576602351647L, token);
            Object firstValue;
            try {
                firstValue = firstLookup.invoke(firstSource, firstLookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstWrapArgs = StringTable.packArgs(firstValue);
            Method firstWrap = StringTable.resolveMethod(6213091191063352067L, token);
            Object firstWrapped;
            try {
                firstWrapped = firstWrap.invoke(null, firstWrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstSetArgs = StringTable.packArgs(firstProperty, propertyKey, firstWrapped);
            Method firstSet = StringTable.resolveMethod(6134868991699033021L, token);
            try {
                firstSet.invoke(this, firstSetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean alternate = ControlFlags.alternate();
            Object secondProperty = StringTable.resolveField(6213348104410163351L, token).get(null);
            Object secondSource = StringTable.resolveField(6303234887461161548L, token).get(this);
            Object[] secondLookupArgs = StringTable.packArgs(secondKey);
            Method secondLookup = StringTable.resolveMethod(6137283916457888432L, token);
            Object secondValue;
            try {
                secondValue = secondLookup.invoke(secondSource, secondLookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondWrapArgs = StringTable.packArgs(secondValue);
            Method secondWrap = StringTable.resolveMethod(6213091191063352067L, token);
            Object secondWrapped;
            try {
                secondWrapped = secondWrap.invoke(null, secondWrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondSetArgs = StringTable.packArgs(secondProperty, propertyKey, secondWrapped);
            Method secondSet = StringTable.resolveMethod(6134868991699033021L, token);
            try {
                secondSet.invoke(this, secondSetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapperArgs = StringTable.packArgs(StringTable.resolveField(6303011957161120092L,
                    token).get(null), StringTable.resolveField(6302969799513916445L, token).get(null), mapperKey,
                    (Function<ClientApplication, RemoteObject>) application -> {
                try {
                    long lambdaToken = 15465141802998L;
                    long initKey = lambdaToken ^ 0xbfe1860f62bL;
                    boolean enabled = ControlFlags.enabled();
                    Object states = StringTable.resolveField(-7726670611558262900L, lambdaToken).get(this);
                    Object[] lookupArgs = StringTable.packArgs(application);
                    Method lookup = StringTable.resolveMethod(-7618875222517946263L, lambdaToken);
                    Object found;
                    try {
                        found = lookup.invoke(states, lookupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    RemoteObject view = (RemoteObject) found;
                    boolean check = enabled;
                    RemoteObject result;
                    initialized:
                    {
                        try {
                            result = view;
                            if (!check) {
                                return result;
                            }
                            if (!(result instanceof Notifier)) {
                                break initialized;
                            }
                        } catch (IllegalStateException e) {
                            throw unwrap(e);
                        }
                        Notifier notifier = (Notifier) view;
                        Object[] initArgs = StringTable.packArgs(initKey);
                        Method init = StringTable.resolveMethod(-7727333477691727485L, lambdaToken);
                        try {
                            init.invoke(notifier, initArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    result = view;
                    return result;
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            });
            Method mapperMethod = StringTable.resolveMethod(6259909745762498751L, token);
            try {
                mapperMethod.invoke(this, mapperArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object selectionSource = StringTable.resolveField(6302918104784264869L, token).get(this);
            Object[] selectionArgs = StringTable.packArgs(selectionKey);
            Method selectionLookup = StringTable.resolveMethod(6141867931130939887L, token);
            ClientApplication selected;
            boolean secondary;
            try {
                selected = (ClientApplication) selectionLookup.invoke(selectionSource, selectionArgs);
                secondary = alternate;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            notifierDone:
            {
                IllegalStateException blockFailure;
                markMissing:
                {
                    Object candidate;
                    notifierResolved:
                    {
                        IllegalStateException stepFailure;
                        try {
                            candidate = selected;
                            if (secondary) {
                                break notifierResolved;
                            }
                            if (candidate == null) {
                                break markMissing;
                            }
                        } catch (IllegalStateException e) {
                            try {
                                throw unwrap(e);
                            } catch (IllegalStateException nested) {
                                stepFailure = nested;
                                throw unwrap(stepFailure);
                            }
                        }
                        try {
                            Object views = StringTable.resolveField(6302826247843959857L, token).get(this);
                            Object[] viewArgs = StringTable.packArgs(selected);
                            Method viewLookup = StringTable.resolveMethod(6195027061521460180L, token);
                            try {
                                candidate = viewLookup.invoke(views, viewArgs);
                                break notifierResolved;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalStateException e) {
                            stepFailure = e;
                        }
                        throw unwrap(stepFailure);
                    }
                    Notifier notifier = (Notifier) candidate;
                    try {
                        Object[] listenerArgs = StringTable.packArgs(listenerKey, (short) listenerSalt,
                                StringTable.resolveField(6213739383490238206L, token).get(null),
                                StringTable.resolveField(6210506065309785026L, token).get(null),
                                (Consumer<Pair>) pair -> {
                            try {
                                long lambdaToken = 71772121207311L;
                                long readyKey = lambdaToken ^ 0x1483d30ebb70L;
                                long detailKey = lambdaToken ^ 0x4b1b36be224fL;
                                long availabilityKey = lambdaToken ^ 0x6d6aa7f246f0L;
                                boolean enabled = ControlFlags.enabled();
                                AccountEntry entry = (AccountEntry) pair.first;
                                AccountProvider provider = (AccountProvider) pair.second;
                                boolean check = enabled;
                                ControlFlags flags;
                                boolean available;
                                decided:
                                {
                                    IllegalStateException failure;
                                    hasValue:
                                    {
                                        IllegalStateException pending;
                                        failed:
                                        {
                                            checkProvider:
                                            {
                                                Object value;
                                                valueResolved:
                                                {
                                                    IllegalStateException inner;
                                                    try {
                                                        flags = (ControlFlags) StringTable.resolveField(1182507292459570895L,
                                                                lambdaToken).get(null);
                                                        value = entry;
                                                        if (!check) {
                                                            break valueResolved;
                                                        }
                                                        Object[] readyArgs = StringTable.packArgs(readyKey);
                                                        Method readyCheck = StringTable.resolveMethod(1188270960053169673L,
                                                                lambdaToken);
                                                        Object receiver = value;
                                                        boolean ready;
                                                        try {
                                                            ready = (Boolean) readyCheck.invoke(receiver, readyArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        if (ready) {
                                                            break checkProvider;
                                                        }
                                                    } catch (IllegalStateException e) {
                                                        try {
                                                            throw unwrap(e);
                                                        } catch (IllegalStateException nested) {
                                                            inner = nested;
                                                            throw unwrap(inner);
                                                        }
                                                    }
                                                    try {
                                                        Object[] detailArgs = StringTable.packArgs(detailKey);
                                                        Method detailLookup = StringTable.resolveMethod(1188473554567512717L,
                                                                lambdaToken);
                                                        try {
                                                            value = detailLookup.invoke(entry, detailArgs);
                                                            break valueResolved;
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    } catch (IllegalStateException e) {
                                                        inner = e;
                                                    }
                                                    throw unwrap(inner);
                                                }
                                                try {
                                                    if (value != null) {
                                                        break hasValue;
                                                    }
                                                } catch (IllegalStateException e) {
                                                    pending = e;
                                                    break failed;
                                                }
                                            }
                                            try {
                                                try {
                                                    if (provider != null) {
                                                        break hasValue;
                                                    }
                                                    available = false;
                                                    break decided;
                                                } catch (IllegalStateException e) {
                                                    pending = e;
                                                }
                                            } catch (IllegalStateException e) {
                                                failure = e;
                                                throw unwrap(failure);
                                            }
                                        }
                                        try {
                                            throw unwrap(pending);
                                        } catch (IllegalStateException e) {
                                            failure = e;
                                            throw unwrap(failure);
                                        }
                                    }
                                    try {
                                        available = true;
                                        break decided;
                                    } catch (IllegalStateException e) {
                                        failure = e;
                                    }
                                    throw unwrap(failure);
                                }
                                Object[] availabilityArgs = StringTable.packArgs(flags, availabilityKey,
                                        Boolean.valueOf(available));
                                Method availabilityMethod = StringTable.resolveMethod(1398183646130920953L, lambdaToken);
                                try {
                                    availabilityMethod.invoke(this, availabilityArgs);
                                    return;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow$(thrown);
                            }
                        });
                        Method listenerMethod = StringTable.resolveMethod(6255625052962073241L, token);
                        try {
                            listenerMethod.invoke(notifier, listenerArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] eventArgs = StringTable.packArgs(eventKey,
                                StringTable.resolveField(6209832208633953388L, token).get(null), (short) eventSalt,
                                (Consumer<PresentationEvent>) event -> {
                            try {
                                long lambdaToken = 119975627592563L;
                                Object[] handleArgs = StringTable.packArgs(StringTable.resolveField(1231131282657033044L,
                                        lambdaToken).get(null), lambdaToken ^ 0x41321892478cL, event);
                                Method handle = StringTable.resolveMethod(1304764914984082565L, lambdaToken);
                                try {
                                    handle.invoke(this, handleArgs);
                                    return;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow$(thrown);
                            }
                        });
                        Method eventMethod = StringTable.resolveMethod(6206832710563734055L, token);
                        try {
                            eventMethod.invoke(notifier, eventArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (token < 0L || !secondary) {
                            break notifierDone;
                        }
                    } catch (IllegalStateException e) {
                        blockFailure = e;
                        throw unwrap(blockFailure);
                    }
                }
                try {
                    Object[] missingArgs = StringTable.packArgs(StringTable.resolveField(6209666020018213003L,
                            token).get(null), propertyKey, Boolean.valueOf(true));
                    Method missingMethod = StringTable.resolveMethod(6134868991699033021L, token);
                    try {
                        missingMethod.invoke(this, missingArgs);
                        break notifierDone;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalStateException e) {
                    blockFailure = e;
                }
                throw unwrap(blockFailure);
            }
            Object viewSource = StringTable.resolveField(6302826247843959857L, token).get(this);
            Object[] valuesArgs = StringTable.packNoArgs();
            Method valuesMethod = StringTable.resolveMethod(6177582563003204786L, token);
            Object values;
            try {
                values = valuesMethod.invoke(viewSource, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] listArgs = StringTable.packArgs(values);
            Method toList = StringTable.resolveMethod(6304835183386295773L, token);
            List list;
            try {
                list = (List) toList.invoke(null, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            List applications = list;
            Object[] listSetArgs = StringTable.packArgs(StringTable.resolveField(6304821811454052914L,
                    token).get(null), propertyKey, applications);
            Method listSet = StringTable.resolveMethod(6134868991699033021L, token);
            try {
                listSet.invoke(this, listSetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object fallbackSource = StringTable.resolveField(6302918104784264869L, token).get(this);
            Object[] fallbackArgs = StringTable.packArgs(fallbackKey);
            Method fallbackLookup = StringTable.resolveMethod(6202183865161192554L, token);
            ClientApplication chosen;
            try {
                chosen = (ClientApplication) fallbackLookup.invoke(fallbackSource, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientApplication effective;
            try {
                effective = chosen;
                if (token >= 0L && !secondary) {
                    if (effective == null) {
                        chosen = selected;
                    }
                    effective = chosen;
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
            selectionApplied:
            {
                selectionKnown:
                {
                    Object pick;
                    firstPicked:
                    {
                        IllegalStateException pending;
                        IllegalStateException escalated;
                        pickFailed:
                        {
                            try {
                                if (token < 0L) {
                                    break selectionApplied;
                                }
                                if (effective != null) {
                                    break selectionKnown;
                                }
                                pick = applications;
                                if (secondary) {
                                    break firstPicked;
                                }
                            } catch (IllegalStateException e) {
                                try {
                                    throw unwrap(e);
                                } catch (IllegalStateException nested) {
                                    pending = nested;
                                    break pickFailed;
                                }
                            }
                            try {
                                try {
                                    Object[] emptyCheckArgs = StringTable.packNoArgs();
                                    Method isEmptyMethod = StringTable.resolveMethod(6131110147386192434L, token);
                                    Object listReceiver = pick;
                                    boolean empty;
                                    try {
                                        empty = (Boolean) isEmptyMethod.invoke(listReceiver, emptyCheckArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (empty) {
                                        break selectionKnown;
                                    }
                                } catch (IllegalStateException e) {
                                    pending = e;
                                    break pickFailed;
                                }
                                Object[] getArgs = StringTable.packArgs(0);
                                Method getMethod = StringTable.resolveMethod(6137853126022673126L, token);
                                try {
                                    pick = getMethod.invoke(applications, getArgs);
                                    break firstPicked;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalStateException e) {
                                escalated = e;
                                throw unwrap(escalated);
                            }
                        }
                        try {
                            throw unwrap(pending);
                        } catch (IllegalStateException e) {
                            escalated = e;
                        }
                        throw unwrap(escalated);
                    }
                    chosen = (ClientApplication) pick;
                }
                Object[] selectArgs = StringTable.packArgs(StringTable.resolveField(6302969799513916445L,
                        token).get(null), propertyKey, chosen);
                Method selectMethod = StringTable.resolveMethod(6134868991699033021L, token);
                try {
                    selectMethod.invoke(this, selectArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object stateSource = StringTable.resolveField(6302918104784264869L, token).get(this);
            Object[] stateArgs = StringTable.packArgs(stateKey, (short) stateSalt);
            Method stateLookup = StringTable.resolveMethod(6305019109093950054L, token);
            ModelState state;
            try {
                state = (ModelState) stateLookup.invoke(stateSource, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ModelState currentState = state;
            Object[] currentViewArgs = StringTable.packArgs(viewKey,
                    StringTable.resolveField(6303011957161120092L, token).get(null), (short) viewSalt);
            Method currentViewLookup = StringTable.resolveMethod(6180876660622954946L, token);
            Object currentViewValue;
            try {
                currentViewValue = currentViewLookup.invoke(this, currentViewArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            RemoteObject currentView = (RemoteObject) currentViewValue;
            builderRegistered:
            {
                notifierUpdated:
                {
                    try {
                        boolean isNotifier = secondary;
                        if (token >= 0L) {
                            if (isNotifier) {
                                return;
                            }
                            if (token < 0L) {
                                break builderRegistered;
                            }
                            isNotifier = currentView instanceof Notifier;
                        }
                        if (!isNotifier) {
                            break notifierUpdated;
                        }
                    } catch (IllegalStateException e) {
                        throw unwrap(e);
                    }
                    Notifier currentNotifier = (Notifier) currentView;
                    Object[] stateNotifyArgs = StringTable.packArgs(StringTable.resolveField(6258908575600768378L,
                            token).get(null), notifierKey, currentState);
                    Method stateNotify = StringTable.resolveMethod(6206715838453023167L, token);
                    try {
                        stateNotify.invoke(currentNotifier, stateNotifyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] builderArgs = StringTable.packArgs(builderKey,
                        StringTable.resolveField(6209474972479675279L, token).get(null), (short) builderSalt,
                        (Consumer<ViewRegistry>) registry -> {
                    try {
                        long lambdaToken = 97941561868020L;
                        Object[] registerArgs = StringTable.packArgs(lambdaToken ^ 0x277f74bc8302L,
                                StringTable.resolveField(-255611252090440958L, lambdaToken).get(null),
                                (Supplier<Callback>) () -> {
                            try {
                                return (Callback) StringTable.resolveField(-7800766948200618407L,
                                        21027767030071L).get(null);
                            } catch (Throwable thrown) {
                                throw rethrow$(thrown);
                            }
                        });
                        Method register = StringTable.resolveMethod(-246632352956364035L, lambdaToken);
                        try {
                            register.invoke(registry, registerArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object viewStateSource = StringTable.resolveField(-160144937028485490L, lambdaToken).get(this);
                        Object[] allArgs = StringTable.packNoArgs();
                        Method valuesLookup = StringTable.resolveMethod(-49053164867555384L, lambdaToken);
                        Collection allViews;
                        try {
                            allViews = (Collection) valuesLookup.invoke(viewStateSource, allArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        allViews.forEach((Consumer<RemoteObject>) view -> {
                            try {
                                long innerToken = 33220277317130L;
                                Object[] attachArgs = StringTable.packArgs(StringTable.resolveField(3201238690339299790L,
                                        innerToken).get(null), innerToken ^ 0x321aaaec7af5L, registry);
                                Method attach = StringTable.resolveMethod(3198617992488680446L, innerToken);
                                try {
                                    attach.invoke(view, attachArgs);
                                    return;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow$(thrown);
                            }
                        });
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
                Method builderMethod = StringTable.resolveMethod(6183204890659154702L, token);
                try {
                    builderMethod.invoke(this, builderArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] bindArgs = StringTable.packArgs(this,
                    StringTable.resolveField(6303234887461161548L, token).get(this), bindKey, (short) bindSalt);
            Method bindMethod = StringTable.resolveMethod(6303314811177042311L, token);
            try {
                bindMethod.invoke(null, bindArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void openLink(long token) {
        try {
            long authKey = token ^ 0x48ab84575b4bL;
            long packedAccountKey = token ^ 0x65798627ef9eL;
            long accountKey = packedAccountKey >>> 16;
            int accountSalt = (int) (packedAccountKey << 48 >>> 48);
            long currentKey = token ^ 0x61f7c38028d9L;
            long urlKey = token ^ 0x7f829eba040cL;
            boolean enabled = ControlFlags.enabled();
            Object authSource = StringTable.resolveField(5061840307766584722L, token).get(this);
            Object[] authArgs = StringTable.packArgs(authKey);
            Method authLookup = StringTable.resolveMethod(4935678243745820252L, token);
            AuthState auth;
            try {
                auth = (AuthState) authLookup.invoke(authSource, authArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            AuthState authState = auth;
            Object[] accountArgs = StringTable.packArgs(accountKey,
                    StringTable.resolveField(5060283698729440604L, token).get(null), (short) accountSalt);
            Method accountLookup = StringTable.resolveMethod(4938190423392911491L, token);
            Object accountValue;
            try {
                accountValue = accountLookup.invoke(this, accountArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientApplication account = (ClientApplication) accountValue;
            boolean invert = enabled;
            boolean current;
            try {
                Object[] currentArgs = StringTable.packArgs(currentKey, account);
                Method currentCheck = StringTable.resolveMethod(5061787778841975041L, token);
                try {
                    current = (Boolean) currentCheck.invoke(this, currentArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (invert) {
                    current = !current;
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
            Object[] urlArgs = StringTable.packArgs(account, urlKey, current);
            Method urlMethod = StringTable.resolveMethod(4935908286905673139L, token);
            String url;
            try {
                url = (String) urlMethod.invoke(authState, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private boolean isCurrent(@NotNull long token, @NotNull ClientApplication application) {
        try {
            long lookupKey = token ^ 0x5fc05d55443fL;
            boolean enabled = ControlFlags.enabled();
            ClientApplication checked;
            resolved:
            {
                validated:
                {
                    IllegalStateException failure;
                    try {
                        checked = application;
                        if (!enabled) {
                            break resolved;
                        }
                        if (checked != null) {
                            break validated;
                        }
                    } catch (IllegalStateException e) {
                        try {
                            throw unwrap(e);
                        } catch (IllegalStateException nested) {
                            failure = nested;
                            throw unwrap(failure);
                        }
                    }
                    try {
                        Object[] errorArgs = StringTable.packArgs(4);
                        Method errorMethod = StringTable.resolveMethod(7991287153712912337L, token);
                        try {
                            errorMethod.invoke(null, errorArgs);
                            break validated;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalStateException e) {
                        failure = e;
                    }
                    throw unwrap(failure);
                }
                checked = application;
            }
            Object source = StringTable.resolveField(7989403318272550717L, token).get(this);
            Object[] args = StringTable.packArgs(lookupKey);
            Method lookup = StringTable.resolveMethod(7828440556585971831L, token);
            ClientApplication other;
            try {
                other = (ClientApplication) lookup.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return checked.equals(other);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Reports a null argument by its parameter position.
    private static void throwError(int code) {
        long token = 34162455404420L;
        boolean enabled = ControlFlags.enabled();
        String format;
        Object[] formatArgs;
        firstFilled:
        {
            IllegalStateException fourFailure;
            caseFour:
            {
                IllegalStateException threeFailure;
                threeFailed:
                {
                    caseThree:
                    {
                        IllegalStateException twoFailure;
                        twoFailed:
                        {
                            caseTwo:
                            {
                                IllegalStateException oneFailure;
                                oneFailed:
                                {
                                    caseOne:
                                    {
                                        IllegalStateException zeroFailure;
                                        zeroFailed:
                                        {
                                            try {
                                                format = decode(285470460 + (char) -26827, 285470460 + (char) -2770, (int) token);
                                                formatArgs = new Object[3];
                                                if (!enabled) {
                                                    break firstFilled;
                                                }
                                                switch (code) {
                                                    case 1:
                                                        break caseOne;
                                                    case 2:
                                                        break caseTwo;
                                                    case 3:
                                                        break caseThree;
                                                    case 4:
                                                        break caseFour;
                                                    default:
                                                        break;
                                                }
                                            } catch (IllegalStateException caught) {
                                                try {
                                                    throw unwrap(caught);
                                                } catch (IllegalStateException rethrown) {
                                                    zeroFailure = rethrown;
                                                    break zeroFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    formatArgs[0] = decode(285470460 + (char) -26826, 285470460 + (char) -19906,
                                                            (int) token);
                                                    if (!enabled) {
                                                        break caseOne;
                                                    }
                                                    break firstFilled;
                                                } catch (IllegalStateException caught) {
                                                    zeroFailure = caught;
                                                }
                                            } catch (IllegalStateException caught) {
                                                oneFailure = caught;
                                                break oneFailed;
                                            }
                                        }
                                        try {
                                            throw unwrap(zeroFailure);
                                        } catch (IllegalStateException caught) {
                                            oneFailure = caught;
                                            break oneFailed;
                                        }
                                    }
                                    try {
                                        try {
                                            formatArgs[0] = decode(285470460 + (char) -26825, 285470460 + (char) -21106, (int) token);
                                            if (!enabled) {
                                                break caseTwo;
                                            }
                                            break firstFilled;
                                        } catch (IllegalStateException caught) {
                                            oneFailure = caught;
                                        }
                                    } catch (IllegalStateException caught) {
                                        twoFailure = caught;
                                        break twoFailed;
                                    }
                                }
                                try {
                                    throw unwrap(oneFailure);
                                } catch (IllegalStateException caught) {
                                    twoFailure = caught;
                                    break twoFailed;
                                }
                            }
                            try {
                                try {
                                    formatArgs[0] = decode(285470460 + (char) -26824, -285470460 + -(char) -4273, (int) token);
                                    if (!enabled) {
                                        break caseThree;
                                    }
                                    break firstFilled;
                                } catch (IllegalStateException caught) {
                                    twoFailure = caught;
                                }
                            } catch (IllegalStateException caught) {
                                threeFailure = caught;
                                break threeFailed;
                            }
                        }
                        try {
                            throw unwrap(twoFailure);
                        } catch (IllegalStateException caught) {
                            threeFailure = caught;
                            break threeFailed;
                        }
                    }
                    try {
                        try {
                            formatArgs[0] = decode(285470460 + (char) -26823, -285470460 + -(char) -7664, (int) token);
                            if (!enabled) {
                                break caseFour;
                            }
                            break firstFilled;
                        } catch (IllegalStateException caught) {
                            threeFailure = caught;
                        }
                    } catch (IllegalStateException caught) {
                        fourFailure = caught;
                        throw unwrap(fourFailure);
                    }
                }
                try {
                    throw unwrap(threeFailure);
                } catch (IllegalStateException caught) {
                    fourFailure = caught;
                    throw unwrap(fourFailure);
                }
            }
            try {
                formatArgs[0] = decode(285470460 + (char) -26822, 285470460 + (char) -12058, (int) token);
                break firstFilled;
            } catch (IllegalStateException caught) {
                fourFailure = caught;
            }
            throw unwrap(fourFailure);
        }
        lastFilled:
        {
            IllegalStateException lastFailure;
            caseFourLast:
            {
                IllegalStateException pendingFailure;
                lastFailed:
                {
                    try {
                        formatArgs[1] = decode(285470460 + (char) -26821, 285470460 + (char) -11792, (int) token);
                        if (!enabled) {
                            break lastFilled;
                        }
                        switch (code) {
                            case 4:
                                break caseFourLast;
                            default:
                                break;
                        }
                    } catch (IllegalStateException caught) {
                        try {
                            throw unwrap(caught);
                        } catch (IllegalStateException rethrown) {
                            pendingFailure = rethrown;
                            break lastFailed;
                        }
                    }
                    try {
                        try {
                            formatArgs[2] = decode(285470460 + (char) -26820, 285470460 + (char) -9259, (int) token);
                            if (!enabled) {
                                break caseFourLast;
                            }
                            break lastFilled;
                        } catch (IllegalStateException caught) {
                            pendingFailure = caught;
                        }
                    } catch (IllegalStateException caught) {
                        lastFailure = caught;
                        throw unwrap(lastFailure);
                    }
                }
                try {
                    throw unwrap(pendingFailure);
                } catch (IllegalStateException caught) {
                    lastFailure = caught;
                    throw unwrap(lastFailure);
                }
            }
            try {
                formatArgs[2] = decode(285470460 + (char) -26819, -285470460 + -(char) -8362, (int) token);
                break lastFilled;
            } catch (IllegalStateException caught) {
                lastFailure = caught;
            }
            throw unwrap(lastFailure);
        }
        String message = String.format(format, formatArgs);
        throw new IllegalArgumentException(message);
    }

    private static IllegalStateException unwrap(IllegalStateException ex) {
        return ex;
    }

    private static String decode(int keyA, int keyB, int cipher) {
        int cacheIndex = (keyA ^ cipher ^ 0x59b4) & 0xffff;
        String cached = decodedCache[cacheIndex];
        if (cached == null) {
            char[] chars = strings[cacheIndex].toCharArray();
            int seed = chars[0] & 0xff;
            int magic1;
            switch (seed) {
                case 0:
                    magic1 = 214;
                    break;
                case 1:
                    magic1 = 95;
                    break;
                case 2:
                    magic1 = 159;
                    break;
                case 3:
                    magic1 = 27;
                    break;
                case 4:
                    magic1 = 176;
                    break;
                case 5:
                    magic1 = 48;
                    break;
                case 6:
                    magic1 = 20;
                    break;
                case 7:
                    magic1 = 43;
                    break;
                case 8:
                    magic1 = 73;
                    break;
                case 9:
                    magic1 = 79;
                    break;
                case 10:
                    magic1 = 175;
                    break;
                case 11:
                    magic1 = 167;
                    break;
                case 12:
                    magic1 = 206;
                    break;
                case 13:
                    magic1 = 205;
                    break;
                case 14:
                    magic1 = 119;
                    break;
                case 15:
                    magic1 = 55;
                    break;
                case 16:
                    magic1 = 163;
                    break;
                case 17:
                    magic1 = 238;
                    break;
                case 18:
                    magic1 = 32;
                    break;
                case 19:
                    magic1 = 182;
                    break;
                case 20:
                    magic1 = 56;
                    break;
                case 21:
                    magic1 = 121;
                    break;
                case 22:
                    magic1 = 96;
                    break;
                case 23:
                    magic1 = 234;
                    break;
                case 24:
                    magic1 = 237;
                    break;
                case 25:
                    magic1 = 87;
                    break;
                case 26:
                    magic1 = 24;
                    break;
                case 27:
                    magic1 = 240;
                    break;
                case 28:
                    magic1 = 23;
                    break;
                case 29:
                    magic1 = 31;
                    break;
                case 30:
                    magic1 = 169;
                    break;
                case 31:
                    magic1 = 165;
                    break;
                case 32:
                    magic1 = 222;
                    break;
                case 33:
                    magic1 = 219;
                    break;
                case 34:
                    magic1 = 201;
                    break;
                case 35:
                    magic1 = 207;
                    break;
                case 36:
                    magic1 = 157;
                    break;
                case 37:
                    magic1 = 98;
                    break;
                case 38:
                    magic1 = 94;
                    break;
                case 39:
                    magic1 = 115;
                    break;
                case 40:
                    magic1 = 57;
                    break;
                case 41:
                    magic1 = 17;
                    break;
                case 42:
                    magic1 = 231;
                    break;
                case 43:
                    magic1 = 226;
                    break;
                case 44:
                    magic1 = 109;
                    break;
                case 45:
                    magic1 = 224;
                    break;
                case 46:
                    magic1 = 34;
                    break;
                case 47:
                    magic1 = 136;
                    break;
                case 48:
                    magic1 = 135;
                    break;
                case 49:
                    magic1 = 171;
                    break;
                case 50:
                    magic1 = 47;
                    break;
                case 51:
                    magic1 = 117;
                    break;
                case 52:
                    magic1 = 148;
                    break;
                case 53:
                    magic1 = 89;
                    break;
                case 54:
                    magic1 = 60;
                    break;
                case 55:
                    magic1 = 50;
                    break;
                case 56:
                    magic1 = 255;
                    break;
                case 57:
                    magic1 = 62;
                    break;
                case 58:
                    magic1 = 194;
                    break;
                case 59:
                    magic1 = 215;
                    break;
                case 60:
                    magic1 = 118;
                    break;
                case 61:
                    magic1 = 3;
                    break;
                case 62:
                    magic1 = 83;
                    break;
                case 63:
                    magic1 = 122;
                    break;
                case 64:
                    magic1 = 46;
                    break;
                case 65:
                    magic1 = 92;
                    break;
                case 66:
                    magic1 = 236;
                    break;
                case 67:
                    magic1 = 196;
                    break;
                case 68:
                    magic1 = 28;
                    break;
                case 69:
                    magic1 = 213;
                    break;
                case 70:
                    magic1 = 198;
                    break;
                case 71:
                    magic1 = 217;
                    break;
                case 72:
                    magic1 = 142;
                    break;
                case 73:
                    magic1 = 8;
                    break;
                case 74:
                    magic1 = 16;
                    break;
                case 75:
                    magic1 = 74;
                    break;
                case 76:
                    magic1 = 140;
                    break;
                case 77:
                    magic1 = 245;
                    break;
                case 78:
                    magic1 = 170;
                    break;
                case 79:
                    magic1 = 9;
                    break;
                case 80:
                    magic1 = 68;
                    break;
                case 81:
                    magic1 = 179;
                    break;
                case 82:
                    magic1 = 59;
                    break;
                case 83:
                    magic1 = 177;
                    break;
                case 84:
                    magic1 = 84;
                    break;
                case 85:
                    magic1 = 212;
                    break;
                case 86:
                    magic1 = 45;
                    break;
                case 87:
                    magic1 = 147;
                    break;
                case 88:
                    magic1 = 112;
                    break;
                case 89:
                    magic1 = 216;
                    break;
                case 90:
                    magic1 = 174;
                    break;
                case 91:
                    magic1 = 81;
                    break;
                case 92:
                    magic1 = 52;
                    break;
                case 93:
                    magic1 = 21;
                    break;
                case 94:
                    magic1 = 18;
                    break;
                case 95:
                    magic1 = 210;
                    break;
                case 96:
                    magic1 = 15;
                    break;
                case 97:
                    magic1 = 0;
                    break;
                case 98:
                    magic1 = 93;
                    break;
                case 99:
                    magic1 = 86;
                    break;
                case 100:
                    magic1 = 71;
                    break;
                case 101:
                    magic1 = 243;
                    break;
                case 102:
                    magic1 = 35;
                    break;
                case 103:
                    magic1 = 218;
                    break;
                case 104:
                    magic1 = 25;
                    break;
                case 105:
                    magic1 = 192;
                    break;
                case 106:
                    magic1 = 162;
                    break;
                case 107:
                    magic1 = 188;
                    break;
                case 108:
                    magic1 = 85;
                    break;
                case 109:
                    magic1 = 91;
                    break;
                case 110:
                    magic1 = 186;
                    break;
                case 111:
                    magic1 = 239;
                    break;
                case 112:
                    magic1 = 65;
                    break;
                case 113:
                    magic1 = 10;
                    break;
                case 114:
                    magic1 = 129;
                    break;
                case 115:
                    magic1 = 168;
                    break;
                case 116:
                    magic1 = 70;
                    break;
                case 117:
                    magic1 = 120;
                    break;
                case 118:
                    magic1 = 191;
                    break;
                case 119:
                    magic1 = 80;
                    break;
                case 120:
                    magic1 = 128;
                    break;
                case 121:
                    magic1 = 53;
                    break;
                case 122:
                    magic1 = 209;
                    break;
                case 123:
                    magic1 = 26;
                    break;
                case 124:
                    magic1 = 200;
                    break;
                case 125:
                    magic1 = 78;
                    break;
                case 126:
                    magic1 = 6;
                    break;
                case 127:
                    magic1 = 144;
                    break;
                case 128:
                    magic1 = 99;
                    break;
                case 129:
                    magic1 = 208;
                    break;
                case 130:
                    magic1 = 44;
                    break;
                case 131:
                    magic1 = 61;
                    break;
                case 132:
                    magic1 = 113;
                    break;
                case 133:
                    magic1 = 248;
                    break;
                case 134:
                    magic1 = 158;
                    break;
                case 135:
                    magic1 = 181;
                    break;
                case 136:
                    magic1 = 141;
                    break;
                case 137:
                    magic1 = 19;
                    break;
                case 138:
                    magic1 = 252;
                    break;
                case 139:
                    magic1 = 139;
                    break;
                case 140:
                    magic1 = 220;
                    break;
                case 141:
                    magic1 = 76;
                    break;
                case 142:
                    magic1 = 145;
                    break;
                case 143:
                    magic1 = 154;
                    break;
                case 144:
                    magic1 = 107;
                    break;
                case 145:
                    magic1 = 69;
                    break;
                case 146:
                    magic1 = 251;
                    break;
                case 147:
                    magic1 = 51;
                    break;
                case 148:
                    magic1 = 37;
                    break;
                case 149:
                    magic1 = 13;
                    break;
                case 150:
                    magic1 = 242;
                    break;
                case 151:
                    magic1 = 254;
                    break;
                case 152:
                    magic1 = 241;
                    break;
                case 153:
                    magic1 = 164;
                    break;
                case 154:
                    magic1 = 133;
                    break;
                case 155:
                    magic1 = 4;
                    break;
                case 156:
                    magic1 = 14;
                    break;
                case 157:
                    magic1 = 114;
                    break;
                case 158:
                    magic1 = 29;
                    break;
                case 159:
                    magic1 = 36;
                    break;
                case 160:
                    magic1 = 151;
                    break;
                case 161:
                    magic1 = 229;
                    break;
                case 162:
                    magic1 = 97;
                    break;
                case 163:
                    magic1 = 64;
                    break;
                case 164:
                    magic1 = 134;
                    break;
                case 165:
                    magic1 = 187;
                    break;
                case 166:
                    magic1 = 166;
                    break;
                case 167:
                    magic1 = 126;
                    break;
                case 168:
                    magic1 = 253;
                    break;
                case 169:
                    magic1 = 235;
                    break;
                case 170:
                    magic1 = 72;
                    break;
                case 171:
                    magic1 = 54;
                    break;
                case 172:
                    magic1 = 82;
                    break;
                case 173:
                    magic1 = 137;
                    break;
                case 174:
                    magic1 = 152;
                    break;
                case 175:
                    magic1 = 232;
                    break;
                case 176:
                    magic1 = 111;
                    break;
                case 177:
                    magic1 = 41;
                    break;
                case 178:
                    magic1 = 250;
                    break;
                case 179:
                    magic1 = 40;
                    break;
                case 180:
                    magic1 = 125;
                    break;
                case 181:
                    magic1 = 103;
                    break;
                case 182:
                    magic1 = 66;
                    break;
                case 183:
                    magic1 = 155;
                    break;
                case 184:
                    magic1 = 149;
                    break;
                case 185:
                    magic1 = 153;
                    break;
                case 186:
                    magic1 = 156;
                    break;
                case 187:
                    magic1 = 90;
                    break;
                case 188:
                    magic1 = 11;
                    break;
                case 189:
                    magic1 = 161;
                    break;
                case 190:
                    magic1 = 63;
                    break;
                case 191:
                    magic1 = 100;
                    break;
                case 192:
                    magic1 = 108;
                    break;
                case 193:
                    magic1 = 180;
                    break;
                case 194:
                    magic1 = 124;
                    break;
                case 195:
                    magic1 = 228;
                    break;
                case 196:
                    magic1 = 143;
                    break;
                case 197:
                    magic1 = 184;
                    break;
                case 198:
                    magic1 = 67;
                    break;
                case 199:
                    magic1 = 183;
                    break;
                case 200:
                    magic1 = 203;
                    break;
                case 201:
                    magic1 = 33;
                    break;
                case 202:
                    magic1 = 12;
                    break;
                case 203:
                    magic1 = 195;
                    break;
                case 204:
                    magic1 = 172;
                    break;
                case 205:
                    magic1 = 75;
                    break;
                case 206:
                    magic1 = 204;
                    break;
                case 207:
                    magic1 = 1;
                    break;
                case 208:
                    magic1 = 247;
                    break;
                case 209:
                    magic1 = 150;
                    break;
                case 210:
                    magic1 = 244;
                    break;
                case 211:
                    magic1 = 22;
                    break;
                case 212:
                    magic1 = 5;
                    break;
                case 213:
                    magic1 = 77;
                    break;
                case 214:
                    magic1 = 106;
                    break;
                case 215:
                    magic1 = 160;
                    break;
                case 216:
                    magic1 = 233;
                    break;
                case 217:
                    magic1 = 189;
                    break;
                case 218:
                    magic1 = 199;
                    break;
                case 219:
                    magic1 = 225;
                    break;
                case 220:
                    magic1 = 138;
                    break;
                case 221:
                    magic1 = 146;
                    break;
                case 222:
                    magic1 = 131;
                    break;
                case 223:
                    magic1 = 110;
                    break;
                case 224:
                    magic1 = 132;
                    break;
                case 225:
                    magic1 = 173;
                    break;
                case 226:
                    magic1 = 30;
                    break;
                case 227:
                    magic1 = 7;
                    break;
                case 228:
                    magic1 = 230;
                    break;
                case 229:
                    magic1 = 123;
                    break;
                case 230:
                    magic1 = 190;
                    break;
                case 231:
                    magic1 = 197;
                    break;
                case 232:
                    magic1 = 185;
                    break;
                case 233:
                    magic1 = 101;
                    break;
                case 234:
                    magic1 = 249;
                    break;
                case 235:
                    magic1 = 102;
                    break;
                case 236:
                    magic1 = 116;
                    break;
                case 237:
                    magic1 = 58;
                    break;
                case 238:
                    magic1 = 223;
                    break;
                case 239:
                    magic1 = 105;
                    break;
                case 240:
                    magic1 = 127;
                    break;
                case 241:
                    magic1 = 130;
                    break;
                case 242:
                    magic1 = 39;
                    break;
                case 243:
                    magic1 = 178;
                    break;
                case 244:
                    magic1 = 49;
                    break;
                case 245:
                    magic1 = 2;
                    break;
                case 246:
                    magic1 = 211;
                    break;
                case 247:
                    magic1 = 193;
                    break;
                case 248:
                    magic1 = 42;
                    break;
                case 249:
                    magic1 = 246;
                    break;
                case 250:
                    magic1 = 38;
                    break;
                case 251:
                    magic1 = 88;
                    break;
                case 252:
                    magic1 = 104;
                    break;
                case 253:
                    magic1 = 221;
                    break;
                case 254:
                    magic1 = 202;
                    break;
                default:
                    magic1 = 227;
                    break;
            }
            int key1 = magic1;
            int key2 = (keyB ^ cipher) & 0xff;
            int x = key2 - key1;
            if (x < 0) {
                x += 256;
            }
            key2 = x;
            int key3 = ((keyB ^ cipher) & 0xffff) >>> 8;
            key3 -= key1;
            if (key3 < 0) {
                key3 += 256;
            }
            int parity = 0;
            for (int i = 0; i < chars.length; ++i) {
                parity = i % 2;
                if (parity == 0) {
                    chars[i] = (char) (chars[i] ^ key2);
                    key2 = (key2 << 5 | key2 >>> 3) ^ chars[i];
                    key2 &= 0xff;
                    continue;
                }
                chars[i] = (char) (chars[i] ^ key3);
                key3 = (key3 << 5 | key3 >>> 3) ^ chars[i];
                key3 &= 0xff;
            }
            decodedCache[cacheIndex] = new String(chars).intern();
            cached = decodedCache[cacheIndex];
        }
        return cached;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
