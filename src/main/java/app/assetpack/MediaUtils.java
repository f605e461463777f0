/*
 * Gathers unrelated static helpers and a few interface methods that give fixed answers. The
 * helpers build AVC and HEVC codec strings and do byte work: XOR, concatenation, little-endian
 * reads and constant-time comparison. Others hash files with MessageDigest, apply rules to integer
 * status codes, read a seek table from a ByteReader and parse a settings JSON into a
 * SettingsSnapshot. MediaUtils declares no instance fields, so its static instances differ only in
 * identity.
 */
package app.assetpack;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.google.android.gms.internal.ads.y1_2;
import com.google.android.gms.internal.ads.zzbl;

import coroutine.CoroutineBase;

import debug.DebugSettingsUpdater;

import dispatch.DispatchSupport;

import events.EventHandler;

import flags.FlagHolder;
import flags.FlagHolders;
import flags.FlagSupplier;

import functions.TwoArgFunction;

import inject.ThrowableUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lifecycle.Releasable;

import org.json.JSONException;
import org.json.JSONObject;

import resume.ResumeTarget;

import settings.SettingsParser;

import settingsdata.AppSection;
import settingsdata.FeatureSection;
import settingsdata.SessionSection;
import settingsdata.SettingsSnapshot;

import shared.AdFlags;
import shared.AdLog;
import shared.ByteReader;
import shared.CodeHolder;
import shared.DebugLogState;
import shared.FilterDefaults;
import shared.FixedSeekInfo;
import shared.IntOption;
import shared.MetadataPeeker;
import shared.NamedCallback;
import shared.ParserDefaults;
import shared.ParserInput;
import shared.PendingResult;
import shared.PrimaryParser;
import shared.ResultListener;
import shared.SecondaryParser;
import shared.SeekInfo;
import shared.SeekReader;
import shared.SeekTable;
import shared.StreamParser;
import shared.StreamParserFactory;
import shared.TertiaryParser;
import shared.TextFormat;
import shared.ValueConsumer;

import space.priritor.R;

import time.TimeSource;

import values.UnitValue;

public final class MediaUtils implements EventHandler, SeekReader, SettingsParser, ResultListener, StreamParserFactory, ValueConsumer, FlagSupplier {
    public static AssetPackModule sharedConfig;
    public static MediaUtils sharedInstance;

    public static final int[] nameAttrs = {android.R.attr.name};

    public static final int[] altNameAttrs = {android.R.attr.name};

    public static final int[] navHostAttrs = {R.attr.defaultNavHost};

    /**
     * The filter that peekMetadata passes when withoutFilter is false.
     */
    public static final MediaUtils frameFilter = new MediaUtils();

    public static final MediaUtils commonInstance = new MediaUtils();

    public static final byte[] nalStartCode = {0, 0, 0, 1};

    /**
     * Indexed by profileSpace in buildHevcCodecString, so only values 0 to 3 are accepted.
     */
    public static final String[] hevcProfileSpaces = {"", "A", "B", "C"};

    public static final MediaUtils auxiliaryInstance = new MediaUtils();

    public static final CodeHolder codeTwo = new CodeHolder(2);

    public static final IntOption optionOne = new IntOption(1);

    public static final int[] recyclerViewAttrs = {android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount,
            R.attr.stackFromEnd};

    public static final int[] swipeRefreshAttrs = {R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor};

    public static final MediaUtils spareInstance = new MediaUtils();

    public MediaUtils() {
    }

    public MediaUtils(Object unused) {
    }

    // Starts the call and, if starting fails, completes the target with the failure before rethrowing.
    public static void runCancellable(TwoArgFunction function, Object receiver, ResumeTarget completion) {
        try {
            DispatchSupport.resumeCancellable(com.bumptech.glide.e_2.i(com.bumptech.glide.e_2.e(function, receiver, completion)), UnitValue.INSTANCE, null);
            return;
        } catch (Throwable e1) {
            Object failure = androidx.activity.l_2.n(e1);
            ((CoroutineBase) completion).complete(failure);
            throw e1;
        }
    }

    /**
     * Acts only when AdFlags.debugLoggingFlag is true and the global development_settings_enabled
     * setting is non-zero; if reading the setting fails, the error is logged and the setting
     * counts as off. It starts a DebugSettingsUpdater only while DebugLogState.enabled, read under
     * DebugLogState.lock, is false, and it names the pending result through addNamedCallback.
     */
    public static void updateAdDebugLogging(Context context) {
        Object lock = DebugLogState.lock;
        boolean flagEnabled = (Boolean) AdFlags.debugLoggingFlag.getValue();
        int developerMode = 0;
        if (flagEnabled) {
            try {
                if (Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0) {
                    developerMode = 1;
                }
            } catch (Exception e1) {
                AdLog.logError("Fail to determine debug setting.", e1);
            }
        }
        if (developerMode == 0) {
            return;
        }
        boolean enabled;
        synchronized (DebugLogState.lock) {
            enabled = DebugLogState.enabled;
        }
        if (!enabled) {
            PendingResult result = new DebugSettingsUpdater(context).update();
            AdLog.logInfo("Updating ad debug logging enablement.");
            addNamedCallback(result, "AdDebugLogUpdater.updateEnablement");
        }
    }

    // Reads 18-byte entries until the block ends or an entry starts with -1.
    public static SeekTable readSeekPoints(ByteReader reader) {
        // Skips one byte before the length. count is length / 18, and each entry reads a key and a
        // value and then skips 2 bytes; a length of 40 gives count 2, and the bytes left over are
        // passed by the final skip.
        reader.skip(1);
        int length = reader.readLength();
        long end = (long) reader.position + length;
        int count = length / 18;
        long[] keys = new long[count];
        long[] values = new long[count];
        for (int i = 0; i < count; i++) {
            long key = reader.readLong();
            // A key of -1 ends the table early: both arrays are cut to the i entries read so far,
            // and the value for that key is never read.
            if (key == -1L) {
                keys = Arrays.copyOf(keys, i);
                values = Arrays.copyOf(values, i);
                break;
            }
            keys[i] = key;
            values[i] = reader.readLong();
            reader.skip(2);
        }
        // Seeks to end, counted from the position just after the length, so the reader leaves the
        // block at its end however many entries were read.
        reader.skip((int) (end - reader.position));
        return new SeekTable(keys, values);
    }

    /**
     * Relative get and put advance all three buffers by length. The check runs first, so bad input
     * moves no position; a negative length is rejected too.
     */
    public static final void xorInto(ByteBuffer output, ByteBuffer first, ByteBuffer second, int length) {
        if (length < 0 || first.remaining() < length || second.remaining() < length || output.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        for (int i = 0; i < length; i++) {
            output.put((byte) (first.get() ^ second.get()));
        }
    }

    public static void addNamedCallback(PendingResult result, String name) {
        y1_2.n(result, new NamedCallback(name), com.google.android.gms.internal.ads.g_2.f);
    }

    /**
     * Each value is printed as two uppercase hex digits: profile 100, constraints 0 and level 40
     * give avc1.640028.
     */
    public static String buildAvcCodecString(int profile, int constraints, int level) {
        return String.format("avc1.%02X%02X%02X", Integer.valueOf(profile), Integer.valueOf(constraints), Integer.valueOf(level));
    }

    /**
     * constraints needs at least six entries. highTier selects H, otherwise L.
     */
    public static String buildHevcCodecString(int profileSpace, boolean highTier, int profile, int compatibility, int[] constraints, int level) {
        StringBuilder sb = new StringBuilder(TextFormat.format("hvc1.%s%d.%X.%c%d", hevcProfileSpaces[profileSpace], Integer.valueOf(profile), Integer.valueOf(compatibility), Character.valueOf(true != highTier ? 'L' : 'H'), Integer.valueOf(level)));
        // Trailing zero entries are left out.
        int count = 6;
        // Counts down from six to the last non-zero entry: {0x90, 0, 0, 0, 0, 0} keeps one entry
        // and appends .90, while six zeros append nothing.
        while (count > 0) {
            if (constraints[count - 1] != 0) {
                break;
            }
            count--;
        }
        for (int i = 0; i < count; i++) {
            sb.append(String.format(".%02X", Integer.valueOf(constraints[i])));
        }
        return sb.toString();
    }

    // Compares in constant time.
    public static final boolean constantTimeEquals(byte[] first, byte[] second) {
        byte diff = 0;
        if (first == null || second == null || first.length != second.length) {
            return false;
        }
        // Every byte difference is ORed into diff instead of returning at the first mismatch, so
        // equal-length inputs take the same number of steps. Only null inputs or unequal lengths
        // return early.
        for (int i = 0; i < first.length; i++) {
            diff |= first[i] ^ second[i];
        }
        return diff == 0;
    }

    /**
     * As signed bytes, UTF-8 continuation bytes 0x80 to 0xBF are -128 to -65, so any value above
     * -65 is not one of them.
     */
    public static boolean isNotContinuationByte(byte value) {
        return value > -65;
    }

    /**
     * Decides whether next may replace current. 5 gives way to anything but 5; 6 to anything but 6
     * or 5; 4 to anything but 4; 3 only to 2, 7, 1 or 8; 2 only to 1 or 8. Any other current value
     * returns false.
     */
    public static boolean canReplaceStatus(int current, int next) {
        if (current == 5) {
            if (next != 5) {
                return true;
            }
            current = 5;
        }
        if (current == 6 && next != 6 && next != 5) {
            return true;
        }
        if (current == 4 && next != 4) {
            return true;
        }
        if (current == 3 && (next == 2 || next == 7 || next == 1 || next == 8)) {
            return true;
        }
        return current == 2 && (next == 1 || next == 8);
    }

    public static boolean isFinishedStatus(int status) {
        return status == 5 || status == 6 || status == 4;
    }

    public static boolean isRunningStatus(int status) {
        return status == 2 || status == 7 || status == 3;
    }

    /**
     * Adds up the lengths first so the result is allocated once, then copies each array in
     * argument order; no arguments give an empty array.
     */
    public static byte[] concat(byte[]... arrays) throws GeneralSecurityException {
        int total = 0;
        for (byte[] array : arrays) {
            int length = array.length;
            // Checks before adding so total can't overflow: with total at Integer.MAX_VALUE - 3,
            // an array of 4 bytes throws instead of wrapping to a negative size.
            if (total > Integer.MAX_VALUE - length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            total += length;
        }
        byte[] result = new byte[total];
        int offset = 0;
        for (byte[] array : arrays) {
            int length = array.length;
            System.arraycopy(array, 0, result, offset, length);
            offset += length;
        }
        return result;
    }

    /**
     * Feeds every file, in list order, into one digest, so the result is a hash of their
     * concatenation rather than one hash per file. The list must hold File objects.
     */
    public static String hashFiles(List list) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];
        for (File file : (List<File>) list) {
            InputStream stream = new FileInputStream(file);
            try {
                int read;
                do {
                    read = stream.read(buffer);
                    if (read > 0) {
                        digest.update(buffer, 0, read);
                    }
                } while (read != -1);
            } catch (Throwable e1) {
                // On a read failure the stream is closed, and any close failure is added as
                // suppressed, so the read error is the one rethrown.
                try {
                    stream.close();
                } catch (Throwable e2) {
                    ThrowableUtils.addSuppressed(e1, e2);
                }
                throw e1;
            }
            stream.close();
        }
        // Android Base64 flag 11 combines NO_PADDING (1), NO_WRAP (2) and URL_SAFE (8).
        return Base64.encodeToString(digest.digest(), 11);
    }

    public static long readUInt32LittleEndian(byte[] bytes, int offset) {
        int low = readUInt16LittleEndian(bytes, offset);
        // The mask keeps the result unsigned: bytes FF FF FF FF form int -1, which becomes
        // 4294967295, and bytes 78 56 34 12 give 0x12345678.
        return (readUInt16LittleEndian(bytes, offset + 2) << 16 | low) & 0xffffffffL;
    }

    /**
     * Masking with 0xff stops sign extension: bytes 0x34, 0x12 give 0x1234.
     */
    public static int readUInt16LittleEndian(byte[] bytes, int offset) {
        int low = bytes[offset] & 0xff;
        return (bytes[offset + 1] & 0xff) << 8 | low;
    }

    public static zzbl peekMetadata(ParserInput input, boolean withoutFilter) {
        MediaUtils filter;
        if (withoutFilter) {
            filter = null;
        } else {
            int defaults = FilterDefaults.VALUE;
            filter = frameFilter;
        }
        zzbl metadata = new MetadataPeeker().peek(input, filter);
        // Metadata whose r array is empty is returned as null, so a non-null result has a
        // non-empty r.
        if (metadata != null && metadata.r.length != 0) {
            return metadata;
        }
        return null;
    }

    public static final byte[] xor(byte[] first, byte[] second) {
        int length = first.length;
        if (length != second.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        return xorRange(first, 0, second, 0, length);
    }

    public static final byte[] xorRange(byte[] first, int firstOffset, byte[] second, int secondOffset, int length) {
        // Rejects a range that runs past the end of either array. The check is written as a
        // subtraction, so offset + length is never computed.
        if (first.length - length < firstOffset || second.length - length < secondOffset) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (first[i + firstOffset] ^ second[i + secondOffset]);
        }
        return result;
    }

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Uses expires_at from the JSON when it is present. Otherwise cacheDuration counts as seconds
     * from now, so 3600 gives the current time plus 3,600,000 ms. timeSource is only null-checked
     * here; the time comes from System.currentTimeMillis.
     */
    public static long computeExpiry(TimeSource timeSource, long cacheDuration, JSONObject json) {
        long expiresAt;
        if (json.has("expires_at")) {
            expiresAt = json.optLong("expires_at");
        } else {
            Objects.requireNonNull(timeSource);
            expiresAt = cacheDuration * 1000L + System.currentTimeMillis();
        }
        return expiresAt;
    }

    /**
     * A missing app, session or features object, or a missing app string field, throws
     * JSONException from getJSONObject or getString. The other keys fall back to defaults:
     * cache_duration 3600, update_required false, max_custom_exception_events 8, collect_reports
     * true and collect_anrs false.
     */
    @Override
    public SettingsSnapshot parseSettings(TimeSource timeSource, JSONObject json) throws JSONException {
        json.optInt("settings_version", 0);
        int cacheDuration = json.optInt("cache_duration", 3600);
        JSONObject app = json.getJSONObject("app");
        String status = app.getString("status");
        String url = app.getString("url");
        String reportsUrl = app.getString("reports_url");
        String ndkReportsUrl = app.getString("ndk_reports_url");
        boolean updateRequired = app.optBoolean("update_required", false);
        AppSection appSection = new AppSection(status, url, reportsUrl, ndkReportsUrl, updateRequired);
        SessionSection sessionSection = new SessionSection(json.getJSONObject("session").optInt("max_custom_exception_events", 8));
        JSONObject features = json.getJSONObject("features");
        FeatureSection featureSection = new FeatureSection(features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false));
        long expiresAt = computeExpiry(timeSource, cacheDuration, json);
        return new SettingsSnapshot(expiresAt, appSection, sessionSection, featureSection);
    }

    @Override
    public SeekInfo createSeekInfo() {
        return new FixedSeekInfo(-9223372036854775807L, 0L);
    }

    /**
     * Each call returns a new array of new parsers, in the order primary, secondary, tertiary.
     */
    @Override
    public StreamParser[] createParsers() {
        int defaults = ParserDefaults.FLAGS;
        return new StreamParser[]{new PrimaryParser(), new SecondaryParser(), new TertiaryParser()};
    }

    /**
     * Never reads from input; every call returns -1.
     */
    @Override
    public long read(ParserInput input) {
        return -1L;
    }

    @Override
    public void startSeek(long position) {
    }

    @Override
    public Object get() {
        FlagHolder holder = FlagHolders.holder;
        return com.google.android.gms.internal.measurement.t_2.s.zza().c();
    }

    /**
     * A value that isn't a Releasable throws ClassCastException.
     */
    @Override
    public void accept(Object value) {
        ((Releasable) value).release();
    }
}
