package com.jetbrains.html.escape;

import com.jetbrains.codeWithMe.model.StringTable;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

// Most calls go through methods looked up by key at run time.
@SuppressWarnings("unused")
public class TicketRpcClient extends RemoteCallBase {
    public static PingResponse sendPing(String address, long session, String clientId, Map metaData) throws RemoteError, IOException
    {
        try
        {
            long nameKey = session ^ 0x6c700650a4c9L;
            long nameSeed = nameKey >>> 16;
            int nameSalt = (int) (nameKey << 48 >>> 48);
            PingRequest request = new PingRequest();
            Object[] callArgs;
            Method target;
            Object value;

            callArgs = StringTable.packArgs(nameSeed, clientId, (short) nameSalt);
            target = StringTable.resolveMethod(-7617559122751419923L, session);
            try
            {
                value = target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            callArgs = StringTable.packArgs(value);
            target = StringTable.resolveMethod(-7531421471509798465L, session);
            try
            {
                target.invoke(request, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(session ^ 0x2d055ef822faL);
            target = StringTable.resolveMethod(-7531333982641907677L, session);
            try
            {
                value = target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            callArgs = StringTable.packArgs(value);
            target = StringTable.resolveMethod(-7531280851443990642L, session);
            try
            {
                target.invoke(request, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(session ^ 0x17c5678070e9L);
            target = StringTable.resolveMethod(-7531152683609271217L, session);
            try
            {
                value = target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            callArgs = StringTable.packArgs(value);
            target = StringTable.resolveMethod(-7531656368656154430L, session);
            try
            {
                target.invoke(request, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(clientId);
            target = StringTable.resolveMethod(-7531602791219806611L, session);
            try
            {
                target.invoke(request, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(session ^ 0x5a0064375682L);
            target = StringTable.resolveMethod(-7641622353031033265L, session);
            String buildNumber;
            try
            {
                buildNumber = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            request.setBuildNumber(buildNumber);

            callArgs = StringTable.packNoArgs();
            target = StringTable.resolveMethod(-7651064010804060457L, session);
            long time;
            try
            {
                time = (Long) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            callArgs = StringTable.packArgs(time);
            target = StringTable.resolveMethod(-7531506696245503767L, session);
            try
            {
                target.invoke(request, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(metaData);
            target = StringTable.resolveMethod(-7531432160081231904L, session);
            try
            {
                target.invoke(request, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(address, request, session ^ 0x1547e67c446aL);
            target = StringTable.resolveMethod(-7528595092721548741L, session);
            try
            {
                value = target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            return (PingResponse) value;
        }
        catch(Throwable thrown)
        {
            throw wrapException(thrown);
        }
    }

    public static ObtainTicketResponse obtainTicket(String address, String clientId, int requestId, int ticketLifetimeMs, boolean wanErrorReport, long clientTime, Map metaData) throws RemoteError, IOException
    {
        try
        {
            long nameKey = clientTime ^ 0x1649258da963L;
            long nameSeed = nameKey >>> 16;
            int nameSalt = (int) (nameKey << 48 >>> 48);
            long codedKey = clientTime ^ 0x5da7b3fa2dd6L;
            long codedSeed = codedKey >>> 16;
            int codedSalt = (int) (codedKey << 48 >>> 48);
            Object[] callArgs;
            Method target;

            callArgs = StringTable.packNoArgs();
            target = StringTable.resolveMethod(-7459210128632147075L, clientTime);
            long time;
            try
            {
                time = (Long) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(nameSeed, clientId, (short) nameSalt);
            target = StringTable.resolveMethod(-7214058039693769657L, clientTime);
            String resolvedName;
            try
            {
                resolvedName = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(clientTime ^ 0x6dfc445d7d43L);
            target = StringTable.resolveMethod(-7290902628842579483L, clientTime);
            String settingValue;
            try
            {
                settingValue = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(clientTime ^ 0x573c7d252f50L);
            target = StringTable.resolveMethod(-7291000571273669239L, clientTime);
            String detailValue;
            try
            {
                detailValue = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(codedSeed, (short) codedSalt);
            target = StringTable.resolveMethod(-7468877938929953396L, clientTime);
            String codedValue;
            try
            {
                codedValue = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            ObtainTicketRequest request = new ObtainTicketRequest(time, clientId, requestId, ticketLifetimeMs, wanErrorReport, resolvedName, settingValue, detailValue, codedValue);

            callArgs = StringTable.packArgs(clientTime ^ 0x203947ea5b28L);
            target = StringTable.resolveMethod(-7468662745014238235L, clientTime);
            String buildNumber;
            try
            {
                buildNumber = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            request.setBuildNumber(buildNumber);

            callArgs = StringTable.packArgs(metaData);
            target = StringTable.resolveMethod(-7291186631141576118L, clientTime);
            try
            {
                target.invoke(request, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(address, request, clientTime ^ 0x6f7ec5a149c0L);
            target = StringTable.resolveMethod(-7336517037901459567L, clientTime);
            Object response;
            try
            {
                response = target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            return (ObtainTicketResponse) response;
        }
        catch(Throwable thrown)
        {
            throw wrapException(thrown);
        }
    }

    public static ProlongTicketResponse prolongTicket(String address, long clientTime, String ticket, String clientId, Map metaData) throws RemoteError, IOException
    {
        try
        {
            long nameKey = clientTime ^ 0x27635cefa5f6L;
            long nameSeed = nameKey >>> 16;
            int nameSalt = (int) (nameKey << 48 >>> 48);
            long codedKey = clientTime ^ 0x6c8dca982143L;
            long codedSeed = codedKey >>> 16;
            int codedSalt = (int) (codedKey << 48 >>> 48);
            Object[] callArgs;
            Method target;

            callArgs = StringTable.packNoArgs();
            target = StringTable.resolveMethod(-7715019367439622168L, clientTime);
            long time;
            try
            {
                time = (Long) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(nameSeed, clientId, (short) nameSalt);
            target = StringTable.resolveMethod(-7532352542816958254L, clientTime);
            String resolvedName;
            try
            {
                resolvedName = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(clientTime ^ 0x5cd63d3f71d6L);
            target = StringTable.resolveMethod(-7618767193944992400L, clientTime);
            String settingValue;
            try
            {
                settingValue = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(clientTime ^ 0x6616044723c5L);
            target = StringTable.resolveMethod(-7618937497938945764L, clientTime);
            String detailValue;
            try
            {
                detailValue = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(codedSeed, (short) codedSalt);
            target = StringTable.resolveMethod(-7724792404431726311L, clientTime);
            String codedValue;
            try
            {
                codedValue = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            ProlongTicketRequest request = new ProlongTicketRequest(time, ticket, clientId, resolvedName, settingValue, detailValue, codedValue);

            callArgs = StringTable.packArgs(clientTime ^ 0x11133e8857bdL);
            target = StringTable.resolveMethod(-7724575065142358160L, clientTime);
            String buildNumber;
            try
            {
                buildNumber = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            request.setBuildNumber(buildNumber);

            callArgs = StringTable.packArgs(metaData);
            target = StringTable.resolveMethod(-7618488263999176993L, clientTime);
            try
            {
                target.invoke(request, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(address, request, clientTime ^ 0x5e54bcc34555L);
            target = StringTable.resolveMethod(-7585673976074321148L, clientTime);
            Object response;
            try
            {
                response = target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            return (ProlongTicketResponse) response;
        }
        catch(Throwable thrown)
        {
            throw wrapException(thrown);
        }
    }

    public static ReleaseTicketResponse releaseTicket(long seed, String address, String ticket, String clientId, Map metaData) throws RemoteError, IOException
    {
        try
        {
            long nameKey = seed ^ 0x77728451864L;
            long nameSeed = nameKey >>> 16;
            int nameSalt = (int) (nameKey << 48 >>> 48);
            long codedKey = seed ^ 0x4c99be329cd1L;
            long codedSeed = codedKey >>> 16;
            int codedSalt = (int) (codedKey << 48 >>> 48);
            Object[] callArgs;
            Method target;

            callArgs = StringTable.packNoArgs();
            target = StringTable.resolveMethod(2989438897113145978L, seed);
            long time;
            try
            {
                time = (Long) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(nameSeed, clientId, (short) nameSalt);
            target = StringTable.resolveMethod(3091040895706346816L, seed);
            String resolvedName;
            try
            {
                resolvedName = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(seed ^ 0x7cc24995cc44L);
            target = StringTable.resolveMethod(3158874427113400546L, seed);
            String settingValue;
            try
            {
                settingValue = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(seed ^ 0x460270ed9e57L);
            target = StringTable.resolveMethod(3158774457382249614L, seed);
            String detailValue;
            try
            {
                detailValue = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(codedSeed, (short) codedSalt);
            target = StringTable.resolveMethod(2980861956985758859L, seed);
            String codedValue;
            try
            {
                codedValue = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            ReleaseTicketRequest request = new ReleaseTicketRequest(time, clientId, ticket, resolvedName, settingValue, detailValue, codedValue);

            callArgs = StringTable.packArgs(seed ^ 0x31074a22ea2fL);
            target = StringTable.resolveMethod(2981079435864912610L, seed);
            String buildNumber;
            try
            {
                buildNumber = (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            request.setBuildNumber(buildNumber);

            callArgs = StringTable.packArgs(metaData);
            target = StringTable.resolveMethod(3159153495034168141L, seed);
            try
            {
                target.invoke(request, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            callArgs = StringTable.packArgs(address, request, seed ^ 0x7e40c869f8c7L);
            target = StringTable.resolveMethod(3109847288864898710L, seed);
            Object response;
            try
            {
                response = target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            return (ReleaseTicketResponse) response;
        }
        catch(Throwable thrown)
        {
            throw wrapException(thrown);
        }
    }

    @NotNull
    public static AbstractFloatingResponse sendRequest(String address, AbstractRequest request, long clientTime) throws RemoteError, IOException
    {
        try
        {
            int mode = RemoteError.currentMode();
            Object[] callArgs;
            Method target;

            callArgs = StringTable.packArgs(address, request, clientTime ^ 0x16e3a045e19cL);
            target = StringTable.resolveMethod(-3175203479224873522L, clientTime);
            Object reply;
            try
            {
                reply = target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            AbstractFloatingResponse response = (AbstractFloatingResponse) StringTable.resolveField(-3327940361671736632L, clientTime).get(reply);
            if (mode != 0)
            {
                return response;
            }
            if (response.getResponseCode() != ResponseCode.OK)
            {
                return response;
            }

            callArgs = StringTable.packNoArgs();
            target = StringTable.resolveMethod(-3175111886450523226L, clientTime);
            String error;
            try
            {
                error = (String) target.invoke(response, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            int separator = mode;
            if (clientTime >= 0L)
            {
                if (error == null)
                {
                    throw new RemoteError(decodeString(-940820460 + -(char) -10302, -940951530 - -(char) -10871, (int) clientTime));
                }
                callArgs = StringTable.packNoArgs();
                target = StringTable.resolveMethod(-3175086095372514262L, clientTime);
                Object details;
                try
                {
                    details = target.invoke(response, callArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }
                callArgs = StringTable.packArgs(error, details, clientTime ^ 0x508472f06388L, new ErrorOption[]{});
                target = StringTable.resolveMethod(-3345673930542857516L, clientTime);
                try
                {
                    target.invoke(null, callArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }
                separator = ':';
            }

            // The error text starts with a number followed by the separator
            long stamp = Long.parseLong(error.substring(0, error.indexOf(separator)));
            callArgs = StringTable.packNoArgs();
            target = StringTable.resolveMethod(-3333824162740053315L, clientTime);
            long current;
            try
            {
                current = (Long) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            int order = stamp < current ? -1 : stamp == current ? 0 : 1;
            if (clientTime >= 0L)
            {
                if (order < 0)
                {
                    throw new RemoteError(decodeString(-940820460 + -(char) -10303, -940951530 - -(char) -85, (int) clientTime));
                }
                order = mode;
            }
            if (order == 0)
            {
                return response;
            }
            throw new RemoteError(decodeString(-940820460 + -(char) -10302, -940951530 - -(char) -10871, (int) clientTime));
        }
        catch(Throwable thrown)
        {
            throw wrapException(thrown);
        }
    }

    public static String resolveName(long seed, String name, short salt)
    {
        try
        {
            long key = seed << 16 | (long) salt << 48 >>> 48;
            int mode = RemoteError.currentState();
            String decoded = decodeString(667408440 - 22342, 667408440 - 17768, (int) key);
            if (mode == 0)
            {
                return decoded;
            }
            Object[] callArgs;
            Method target;
            if (decoded.equals(name))
            {
                callArgs = StringTable.packArgs(key ^ 0x12118f3bd0adL);
                target = StringTable.resolveMethod(3696678176501964037L, key);
            }
            else
            {
                callArgs = StringTable.packArgs(key ^ 0x35607be42109L);
                target = StringTable.resolveMethod(3546906126473059357L, key);
            }
            try
            {
                return (String) target.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
        }
        catch(Throwable thrown)
        {
            throw wrapException(thrown);
        }
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException wrapException(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;
    // Unpacks the encoded string table from length-prefixed chunks.
    static {
        String[] strings = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = 'K';
        int offset = -1;
        while (true)
        {
            offset++;
            char[] chunk = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do
            {
                int mix;
                switch (position % 7) {
                    case 0:
                        mix = 15;
                        break;
                    case 1:
                        mix = 43;
                        break;
                    case 2:
                        mix = 17;
                        break;
                    case 3:
                        mix = 33;
                        break;
                    case 4:
                        mix = 33;
                        break;
                    case 5:
                        mix = 95;
                        break;
                    default:
                        mix = 5;
                        break;
                }
                chunk[position] = (char) (chunk[position] ^ (23 ^ mix));
                position++;
            }
            while (position < chunk.length);
            strings[count++] = new String(chunk).intern();
            if ((offset += chunkLength) < packedLength)
            {
                chunkLength = packed.charAt(offset);
                continue;
            }
            break;
        }
        encodedStrings = strings;
        decodedStrings = new String[3];
    }
    // Decodes one entry of the string table and caches the result.
    private static String decodeString(int index, int seed, int key)
    {
        int shift2=0;
        int shift1=0;
        int counter=0;
        int mask = (index ^ key ^ 0xFFFFB03C) & 0xFFFF;


        if (decodedStrings[mask]==null)
        {
            char[] decodable = encodedStrings[mask].toCharArray();
            switch (decodable[0] & 0xFF) {
                case 0: {
                    shift1 = 212;
                    break;
                }
                case 1: {
                    shift1 = 193;
                    break;
                }
                case 2: {
                    shift1 = 195;
                    break;
                }
                case 3: {
                    shift1 = 175;
                    break;
                }
                case 4: {
                    shift1 = 231;
                    break;
                }
                case 5: {
                    shift1 = 184;
                    break;
                }
                case 6: {
                    shift1 = 192;
                    break;
                }
                case 7: {
                    shift1 = 168;
                    break;
                }
                case 8: {
                    shift1 = 120;
                    break;
                }
                case 9: {
                    shift1 = 28;
                    break;
                }
                case 10: {
                    shift1 = 18;
                    break;
                }
                case 11: {
                    shift1 = 114;
                    break;
                }
                case 12: {
                    shift1 = 214;
                    break;
                }
                case 13: {
                    shift1 = 97;
                    break;
                }
                case 14: {
                    shift1 = 255;
                    break;
                }
                case 15: {
                    shift1 = 113;
                    break;
                }
                case 16: {
                    shift1 = 185;
                    break;
                }
                case 17: {
                    shift1 = 237;
                    break;
                }
                case 18: {
                    shift1 = 156;
                    break;
                }
                case 19: {
                    shift1 = 183;
                    break;
                }
                case 20: {
                    shift1 = 76;
                    break;
                }
                case 21: {
                    shift1 = 157;
                    break;
                }
                case 22: {
                    shift1 = 0;
                    break;
                }
                case 23: {
                    shift1 = 50;
                    break;
                }
                case 24: {
                    shift1 = 47;
                    break;
                }
                case 25: {
                    shift1 = 126;
                    break;
                }
                case 26: {
                    shift1 = 182;
                    break;
                }
                case 27: {
                    shift1 = 137;
                    break;
                }
                case 28: {
                    shift1 = 98;
                    break;
                }
                case 29: {
                    shift1 = 38;
                    break;
                }
                case 30: {
                    shift1 = 152;
                    break;
                }
                case 31: {
                    shift1 = 77;
                    break;
                }
                case 32: {
                    shift1 = 181;
                    break;
                }
                case 33: {
                    shift1 = 249;
                    break;
                }
                case 34: {
                    shift1 = 61;
                    break;
                }
                case 35: {
                    shift1 = 180;
                    break;
                }
                case 36: {
                    shift1 = 123;
                    break;
                }
                case 37: {
                    shift1 = 69;
                    break;
                }
                case 38: {
                    shift1 = 199;
                    break;
                }
                case 39: {
                    shift1 = 159;
                    break;
                }
                case 40: {
                    shift1 = 171;
                    break;
                }
                case 41: {
                    shift1 = 10;
                    break;
                }
                case 42: {
                    shift1 = 203;
                    break;
                }
                case 43: {
                    shift1 = 121;
                    break;
                }
                case 44: {
                    shift1 = 68;
                    break;
                }
                case 45: {
                    shift1 = 57;
                    break;
                }
                case 46: {
                    shift1 = 11;
                    break;
                }
                case 47: {
                    shift1 = 23;
                    break;
                }
                case 48: {
                    shift1 = 186;
                    break;
                }
                case 49: {
                    shift1 = 230;
                    break;
                }
                case 50: {
                    shift1 = 94;
                    break;
                }
                case 51: {
                    shift1 = 48;
                    break;
                }
                case 52: {
                    shift1 = 219;
                    break;
                }
                case 53: {
                    shift1 = 143;
                    break;
                }
                case 54: {
                    shift1 = 254;
                    break;
                }
                case 55: {
                    shift1 = 158;
                    break;
                }
                case 56: {
                    shift1 = 19;
                    break;
                }
                case 57: {
                    shift1 = 27;
                    break;
                }
                case 58: {
                    shift1 = 66;
                    break;
                }
                case 59: {
                    shift1 = 45;
                    break;
                }
                case 60: {
                    shift1 = 209;
                    break;
                }
                case 61: {
                    shift1 = 108;
                    break;
                }
                case 62: {
                    shift1 = 55;
                    break;
                }
                case 63: {
                    shift1 = 1;
                    break;
                }
                case 64: {
                    shift1 = 36;
                    break;
                }
                case 65: {
                    shift1 = 106;
                    break;
                }
                case 66: {
                    shift1 = 8;
                    break;
                }
                case 67: {
                    shift1 = 39;
                    break;
                }
                case 68: {
                    shift1 = 65;
                    break;
                }
                case 69: {
                    shift1 = 201;
                    break;
                }
                case 70: {
                    shift1 = 188;
                    break;
                }
                case 71: {
                    shift1 = 226;
                    break;
                }
                case 72: {
                    shift1 = 3;
                    break;
                }
                case 73: {
                    shift1 = 107;
                    break;
                }
                case 74: {
                    shift1 = 145;
                    break;
                }
                case 75: {
                    shift1 = 59;
                    break;
                }
                case 76: {
                    shift1 = 16;
                    break;
                }
                case 77: {
                    shift1 = 85;
                    break;
                }
                case 78: {
                    shift1 = 56;
                    break;
                }
                case 79: {
                    shift1 = 37;
                    break;
                }
                case 80: {
                    shift1 = 14;
                    break;
                }
                case 81: {
                    shift1 = 9;
                    break;
                }
                case 82: {
                    shift1 = 160;
                    break;
                }
                case 83: {
                    shift1 = 34;
                    break;
                }
                case 84: {
                    shift1 = 124;
                    break;
                }
                case 85: {
                    shift1 = 217;
                    break;
                }
                case 86: {
                    shift1 = 88;
                    break;
                }
                case 87: {
                    shift1 = 194;
                    break;
                }
                case 88: {
                    shift1 = 146;
                    break;
                }
                case 89: {
                    shift1 = 213;
                    break;
                }
                case 90: {
                    shift1 = 197;
                    break;
                }
                case 91: {
                    shift1 = 101;
                    break;
                }
                case 92: {
                    shift1 = 136;
                    break;
                }
                case 93: {
                    shift1 = 13;
                    break;
                }
                case 94: {
                    shift1 = 196;
                    break;
                }
                case 95: {
                    shift1 = 82;
                    break;
                }
                case 96: {
                    shift1 = 130;
                    break;
                }
                case 97: {
                    shift1 = 211;
                    break;
                }
                case 98: {
                    shift1 = 95;
                    break;
                }
                case 99: {
                    shift1 = 72;
                    break;
                }
                case 100: {
                    shift1 = 122;
                    break;
                }
                case 101: {
                    shift1 = 202;
                    break;
                }
                case 102: {
                    shift1 = 198;
                    break;
                }
                case 103: {
                    shift1 = 229;
                    break;
                }
                case 104: {
                    shift1 = 112;
                    break;
                }
                case 105: {
                    shift1 = 140;
                    break;
                }
                case 106: {
                    shift1 = 67;
                    break;
                }
                case 107: {
                    shift1 = 32;
                    break;
                }
                case 108: {
                    shift1 = 105;
                    break;
                }
                case 109: {
                    shift1 = 150;
                    break;
                }
                case 110: {
                    shift1 = 127;
                    break;
                }
                case 111: {
                    shift1 = 187;
                    break;
                }
                case 112: {
                    shift1 = 119;
                    break;
                }
                case 113: {
                    shift1 = 64;
                    break;
                }
                case 114: {
                    shift1 = 172;
                    break;
                }
                case 115: {
                    shift1 = 52;
                    break;
                }
                case 116: {
                    shift1 = 125;
                    break;
                }
                case 117: {
                    shift1 = 179;
                    break;
                }
                case 118: {
                    shift1 = 42;
                    break;
                }
                case 119: {
                    shift1 = 200;
                    break;
                }
                case 120: {
                    shift1 = 79;
                    break;
                }
                case 121: {
                    shift1 = 210;
                    break;
                }
                case 122: {
                    shift1 = 12;
                    break;
                }
                case 123: {
                    shift1 = 142;
                    break;
                }
                case 124: {
                    shift1 = 224;
                    break;
                }
                case 125: {
                    shift1 = 17;
                    break;
                }
                case 126: {
                    shift1 = 155;
                    break;
                }
                case 127: {
                    shift1 = 40;
                    break;
                }
                case 128: {
                    shift1 = 118;
                    break;
                }
                case 129: {
                    shift1 = 116;
                    break;
                }
                case 130: {
                    shift1 = 239;
                    break;
                }
                case 131: {
                    shift1 = 110;
                    break;
                }
                case 132: {
                    shift1 = 252;
                    break;
                }
                case 133: {
                    shift1 = 215;
                    break;
                }
                case 134: {
                    shift1 = 221;
                    break;
                }
                case 135: {
                    shift1 = 53;
                    break;
                }
                case 136: {
                    shift1 = 174;
                    break;
                }
                case 137: {
                    shift1 = 135;
                    break;
                }
                case 138: {
                    shift1 = 208;
                    break;
                }
                case 139: {
                    shift1 = 141;
                    break;
                }
                case 140: {
                    shift1 = 41;
                    break;
                }
                case 141: {
                    shift1 = 149;
                    break;
                }
                case 142: {
                    shift1 = 43;
                    break;
                }
                case 143: {
                    shift1 = 89;
                    break;
                }
                case 144: {
                    shift1 = 21;
                    break;
                }
                case 145: {
                    shift1 = 225;
                    break;
                }
                case 146: {
                    shift1 = 169;
                    break;
                }
                case 147: {
                    shift1 = 22;
                    break;
                }
                case 148: {
                    shift1 = 161;
                    break;
                }
                case 149: {
                    shift1 = 241;
                    break;
                }
                case 150: {
                    shift1 = 240;
                    break;
                }
                case 151: {
                    shift1 = 4;
                    break;
                }
                case 152: {
                    shift1 = 133;
                    break;
                }
                case 153: {
                    shift1 = 102;
                    break;
                }
                case 154: {
                    shift1 = 173;
                    break;
                }
                case 155: {
                    shift1 = 92;
                    break;
                }
                case 156: {
                    shift1 = 15;
                    break;
                }
                case 157: {
                    shift1 = 248;
                    break;
                }
                case 158: {
                    shift1 = 100;
                    break;
                }
                case 159: {
                    shift1 = 74;
                    break;
                }
                case 160: {
                    shift1 = 63;
                    break;
                }
                case 161: {
                    shift1 = 60;
                    break;
                }
                case 162: {
                    shift1 = 238;
                    break;
                }
                case 163: {
                    shift1 = 232;
                    break;
                }
                case 164: {
                    shift1 = 2;
                    break;
                }
                case 165: {
                    shift1 = 144;
                    break;
                }
                case 166: {
                    shift1 = 96;
                    break;
                }
                case 167: {
                    shift1 = 162;
                    break;
                }
                case 168: {
                    shift1 = 236;
                    break;
                }
                case 169: {
                    shift1 = 205;
                    break;
                }
                case 170: {
                    shift1 = 246;
                    break;
                }
                case 171: {
                    shift1 = 253;
                    break;
                }
                case 172: {
                    shift1 = 204;
                    break;
                }
                case 173: {
                    shift1 = 7;
                    break;
                }
                case 174: {
                    shift1 = 178;
                    break;
                }
                case 175: {
                    shift1 = 86;
                    break;
                }
                case 176: {
                    shift1 = 166;
                    break;
                }
                case 177: {
                    shift1 = 170;
                    break;
                }
                case 178: {
                    shift1 = 70;
                    break;
                }
                case 179: {
                    shift1 = 132;
                    break;
                }
                case 180: {
                    shift1 = 131;
                    break;
                }
                case 181: {
                    shift1 = 5;
                    break;
                }
                case 182: {
                    shift1 = 46;
                    break;
                }
                case 183: {
                    shift1 = 24;
                    break;
                }
                case 184: {
                    shift1 = 163;
                    break;
                }
                case 185: {
                    shift1 = 164;
                    break;
                }
                case 186: {
                    shift1 = 228;
                    break;
                }
                case 187: {
                    shift1 = 93;
                    break;
                }
                case 188: {
                    shift1 = 148;
                    break;
                }
                case 189: {
                    shift1 = 83;
                    break;
                }
                case 190: {
                    shift1 = 54;
                    break;
                }
                case 191: {
                    shift1 = 78;
                    break;
                }
                case 192: {
                    shift1 = 30;
                    break;
                }
                case 193: {
                    shift1 = 207;
                    break;
                }
                case 194: {
                    shift1 = 244;
                    break;
                }
                case 195: {
                    shift1 = 242;
                    break;
                }
                case 196: {
                    shift1 = 167;
                    break;
                }
                case 197: {
                    shift1 = 153;
                    break;
                }
                case 198: {
                    shift1 = 138;
                    break;
                }
                case 199: {
                    shift1 = 117;
                    break;
                }
                case 200: {
                    shift1 = 103;
                    break;
                }
                case 201: {
                    shift1 = 81;
                    break;
                }
                case 202: {
                    shift1 = 151;
                    break;
                }
                case 203: {
                    shift1 = 191;
                    break;
                }
                case 204: {
                    shift1 = 80;
                    break;
                }
                case 205: {
                    shift1 = 243;
                    break;
                }
                case 206: {
                    shift1 = 33;
                    break;
                }
                case 207: {
                    shift1 = 176;
                    break;
                }
                case 208: {
                    shift1 = 51;
                    break;
                }
                case 209: {
                    shift1 = 73;
                    break;
                }
                case 210: {
                    shift1 = 99;
                    break;
                }
                case 211: {
                    shift1 = 75;
                    break;
                }
                case 212: {
                    shift1 = 227;
                    break;
                }
                case 213: {
                    shift1 = 245;
                    break;
                }
                case 214: {
                    shift1 = 206;
                    break;
                }
                case 215: {
                    shift1 = 247;
                    break;
                }
                case 216: {
                    shift1 = 250;
                    break;
                }
                case 217: {
                    shift1 = 251;
                    break;
                }
                case 218: {
                    shift1 = 26;
                    break;
                }
                case 219: {
                    shift1 = 165;
                    break;
                }
                case 220: {
                    shift1 = 177;
                    break;
                }
                case 221: {
                    shift1 = 115;
                    break;
                }
                case 222: {
                    shift1 = 6;
                    break;
                }
                case 223: {
                    shift1 = 189;
                    break;
                }
                case 224: {
                    shift1 = 154;
                    break;
                }
                case 225: {
                    shift1 = 234;
                    break;
                }
                case 226: {
                    shift1 = 220;
                    break;
                }
                case 227: {
                    shift1 = 71;
                    break;
                }
                case 228: {
                    shift1 = 216;
                    break;
                }
                case 229: {
                    shift1 = 235;
                    break;
                }
                case 230: {
                    shift1 = 87;
                    break;
                }
                case 231: {
                    shift1 = 218;
                    break;
                }
                case 232: {
                    shift1 = 31;
                    break;
                }
                case 233: {
                    shift1 = 44;
                    break;
                }
                case 234: {
                    shift1 = 104;
                    break;
                }
                case 235: {
                    shift1 = 58;
                    break;
                }
                case 236: {
                    shift1 = 147;
                    break;
                }
                case 237: {
                    shift1 = 223;
                    break;
                }
                case 238: {
                    shift1 = 84;
                    break;
                }
                case 239: {
                    shift1 = 35;
                    break;
                }
                case 240: {
                    shift1 = 20;
                    break;
                }
                case 241: {
                    shift1 = 91;
                    break;
                }
                case 242: {
                    shift1 = 62;
                    break;
                }
                case 243: {
                    shift1 = 134;
                    break;
                }
                case 244: {
                    shift1 = 190;
                    break;
                }
                case 245: {
                    shift1 = 29;
                    break;
                }
                case 246: {
                    shift1 = 109;
                    break;
                }
                case 247: {
                    shift1 = 49;
                    break;
                }
                case 248: {
                    shift1 = 139;
                    break;
                }
                case 249: {
                    shift1 = 129;
                    break;
                }
                case 250: {
                    shift1 = 90;
                    break;
                }
                case 251: {
                    shift1 = 233;
                    break;
                }
                case 252: {
                    shift1 = 111;
                    break;
                }
                case 253: {
                    shift1 = 222;
                    break;
                }
                case 254: {
                    shift1 = 128;
                    break;
                }
                default:
                    shift1 = 25;
            }
            int mixed = seed ^ key;
            shift2 = (mixed & 0xFF) - shift1;
            if (shift2 < 0 ) {
                shift2 += 256;
            }
            int offset = ((mixed & 0xFFFF) >>> 8) - shift1;
            if (offset < 0 ) {
                offset += 256;
            }
            for (counter=0; counter < decodable.length; counter++) {
                if ((counter % 2) == 0) {
                    decodable[counter] ^= shift2;
                    shift2 = ((shift2>>>3 | shift2<<5) ^ decodable[counter]) & 0xFF;
                } else {
                    decodable[counter] ^= offset;
                    offset = ((offset>>>3 | offset<<5) ^ decodable[counter]) & 0xFF;
                }
            }
            decodedStrings[mask] = new String(decodable).intern();
        }

        return decodedStrings[mask];
    }
}
