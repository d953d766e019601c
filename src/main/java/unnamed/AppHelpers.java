/*
 * Static helpers for the player. They cover subtitle detection and lookup in document trees, time
 * parsing, configuration overrides, a host check for the local-network permission, HKDF
 * derivation, a Poly1305 tag, AES/GCM decryption, and coroutine resume and context-switch
 * routines. readLittleEndianInt and writeLittleEndian32 serve poly1305Compute, and
 * getLastPathSegment feeds resolveRelativeTrack. buildCachedKey decodes the XOR tables once into
 * the volatile cachedKey, which verifyCopyright looks for in two string resources. The abstract
 * instance methods are item and view callbacks for subclasses; reset, onStart, onStop and setupFab
 * default to doing nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;

import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.collections.ArraysKt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Utility methods for strings, conversions, cryptography, and file operations.
public abstract class AppHelpers implements Callbacks {

    /**
     * Filled by buildCachedKey on first use and returned directly afterwards. Being volatile, a
     * value written by one thread is seen by others; two threads racing here both compute the same
     * string from the constant tables.
     */
    public static volatile String cachedKey;
    public static ky0 instance;
    public static String cachedText;
    public static int cachedCode = -1;
    public static long cachedTime;

    /**
     * Repeating 8-entry mask: buildCachedKey XORs entry i of the concatenated B, C and D tables
     * with xorKeyA[i % 8].
     */
    public static final int[] xorKeyA = {(int) 0x5A, (int) 0xC3, (int) 0x17, (int) 0x9E, (int) 0x42, (int) 0x6B, (int) 0xD1, (int) 0x38};
    public static final int[] xorKeyB = {(int) 0x02, (int) 0xB7, (int) 0x65, (int) 0xFB, (int) 0x23, (int) 0x06, (int) 0xFC, (int) 0x75};
    public static final int[] xorKeyC = {(int) 0x3B, (int) 0xB0, (int) 0x63, (int) 0xFB, (int) 0x30, (int) 0x18, (int) 0xF1, (int) 0x77};
    public static final int[] xorKeyD = {(int) 0x0E, (int) 0x97, (int) 0x37, (int) 0xCE, (int) 0x2E, (int) 0x0A, (int) 0xA8, (int) 0x5D, (int) 0x28};

    public static final v5 UNDEFINED = new v5("UNDEFINED", 8);
    public static final v5 REUSABLE_CLAIMED = new v5("REUSABLE_CLAIMED", 8);
    public static final ky0 DEFAULT_INSTANCE = new ky0(null, null, 11, null);
    /**
     * Used by reference as the removed-entry marker in compactArray; any value slot holding this
     * object is dropped there.
     */
    public static final Object lock = new Object();

    /**
     * Matches only all-lowercase or all-uppercase extensions on the uri path, so "film.Vtt" falls
     * through to SubRip. A null path or any unrecognised suffix, including ".srt", also yields
     * "application/x-subrip".
     */
    public static String getSubtitleMimeType(Uri uri) {

        String path = uri.getPath();

        if (path == null)
            return "application/x-subrip";

        if (path.endsWith(".ssa") || path.endsWith(".ass") || path.endsWith(".SSA") || path.endsWith(".ASS"))
            return "text/x-ssa";
        if (path.endsWith(".vtt") || path.endsWith(".VTT"))
            return "text/vtt";
        if (path.endsWith(".ttml") || path.endsWith(".xml") || path.endsWith(".dfxp") || path.endsWith(".TTML") || path.endsWith(".XML") || path.endsWith(".DFXP"))
            return "application/ttml+xml";

        return "application/x-subrip";
    }

    /**
     * Keeps the text after the last colon, so "/tree/primary:Movies/a.mkv" becomes "Movies/a.mkv";
     * a path with no colon is returned whole. The uri must have a path, since split is called on
     * it directly.
     */
    public static String getLastPathSegment(Uri uri) {

        String path = uri.getPath();

        String[] array = path.split(":");

        if (array.length > 1)
            path = array[array.length - 1];

        return path;
    }

    /**
     * No-op default; subclasses override it to style the button.
     */
    public void setupFab(FloatingActionButton fab) {
    }

    /**
     * Merges owner.c() with le0.c through ue2.o, then adds k80.a only when the merged context is
     * not already that object and has no entry under id0.h, so an existing entry is kept. The qn2
     * coroutine is then started with block via J.
     */
    public static void launchCoroutine(r00 owner, sr0 block) {
        j00 ctx = ue2.o(owner.c(), le0.c, true);
        g50 holder = k80.a;
        if (ctx != holder && ctx.V(id0.h) == null) {
            ctx = ctx.R(holder);
        }
        h coroutine = new qn2(ctx, true);
        coroutine.J(1, coroutine, block);
    }

    /**
     * Assembles four bytes from index upward, least significant first, and masks to 32 unsigned
     * bits. For example, bytes 01 00 00 80 give 0x80000001 = 2147483649 rather than a negative
     * int. index + 3 must be inside the array.
     */
    public static long readLittleEndianInt(int index, byte[] in) {
        return ((((in[index] & 0xFF)) | ((in[index + 1] & 0xFF) << 8)
                | ((in[index + 2] & 0xFF) << 16)
                | ((in[index + 3] & 0xFF) << 24)) & 0xFFFFFFFFL);
    }

    /**
     * Returns null, not the input typeface, when the platform is below API 31 or the adjustment is
     * 0 or Integer.MAX_VALUE; callers must then keep their own typeface. Otherwise weight plus
     * adjustment goes through q21.k with bounds 1 and 1000, for example 400 + 300 = 700.
     */
    public static Typeface applyFontWeightAdjustment(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31) {
            if (configuration.fontWeightAdjustment != Integer.MAX_VALUE && configuration.fontWeightAdjustment != 0) {
                int adjusted = q21.k(typeface.getWeight() + configuration.fontWeightAdjustment, 1, 1000);
                return Typeface.create(typeface, adjusted, typeface.isItalic());
            }
        }
        return null;
    }

    /**
     * The LinkedHashSet keeps first-occurrence order and drops later duplicates, so ("b", "a",
     * "b") yields [b, a].
     */
    public static <T> Set<T> toLinkedSet(T... elements) {
        LinkedHashSet<T> set = new LinkedHashSet<>(ae1.Q(elements.length));
        ArraysKt.toCollection(elements, set);
        return set;
    }

    /**
     * Each colon-separated field is a base-60 digit, most significant first. For example,
     * "1:02:03" gives (1 × 60 + 2) × 60 + 3 = 3723 seconds, returned as 3723000. A plain number is
     * seconds, so "90" gives 90000. Null, blank, "null" and anything Long.parseLong rejects all
     * give 0.
     */
    public static long parseTimeToMillis(String str) {

        if (str == null)
            return 0;

        str = str.trim();

        if (str.isEmpty() || str.equalsIgnoreCase("null"))
            return 0;

        try {
            if (str.indexOf(':') < 0)
                return Long.parseLong(str) * 1000L;

            // String.split drops trailing empty fields, so "1:" parses as 1000, while an inner
            // empty field as in "1::2" throws and ends in 0.
            String[] parts = str.split(":");
            long result = 0L;

            for (String p : parts)
                result = result * 60L + Long.parseLong(p.trim());

            return result * 1000L;
        } catch (Exception ignored) {
        }

        return 0L;
    }


    /**
     * Undoes what setCategoryIcon applies: it clears the tint, tile background and padding, and
     * restores FIT_XY scaling.
     */
    public static void resetImageView(ImageView imageView) {

        if (imageView == null)
            return;

        ImageViewCompat.setImageTintList(imageView, null);
        imageView.setBackground(null);
        imageView.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Continuations that are not d80 are resumed directly. For a d80, a failure that u92.a
     * extracts is wrapped in kw as the stored state, while the raw obj is still what the delegate
     * receives on the inline path.
     */
    public static final void resumeCancellableWith(Object obj, uz continuation) {
        if (continuation instanceof d80) {
            d80 dispatched = (d80) continuation;
            n00 dispatcher = dispatched.h;
            uz delegate = dispatched.i;

            Object state;
            Throwable exception = u92.a(obj);
            if (exception == null) {
                state = obj;
            } else {
                state = new kw(exception, false);
            }
            delegate.getContext();
            // When the dispatcher's l0() is true, the state is parked in j with mode 1 and the
            // whole d80 is handed to k0 to run later, instead of resuming on this thread.
            if (dispatcher.l0()) {
                dispatched.j = state;
                dispatched.g = 1;
                dispatcher.k0(delegate.getContext(), dispatched);
                return;
            }
            sh0 eventLoop = vs2.a();
            // Once the event loop's g counter reaches 2^32 (4294967296), the continuation is
            // queued at the tail of the lazily created nd queue rather than run inline, so nested
            // resumes do not recurse.
            if (eventLoop.g >= 4294967296L) {
                dispatched.j = state;
                dispatched.g = 1;
                nd queue = eventLoop.i;
                if (queue == null) {
                    queue = new nd();
                    eventLoop.i = queue;
                }
                queue.addLast(dispatched);
            } else {
                // o0(true) is balanced by m0(true) on both exits: after normal completion, and
                // just before rethrowing if the h handler itself fails.
                eventLoop.o0(true);
                try {
                    // If the context holds an inactive job under yu0.m, the continuation is
                    // completed with that job's cancellation exception instead of running the
                    // delegate.
                    s31 job = (s31) delegate.getContext().V(yu0.m);
                    if (job != null && !job.isActive()) {
                        CancellationException cancellation = ((h41) job).n();
                        dispatched.c(state, cancellation);
                        dispatched.resumeWith(av1.g(cancellation));
                    } else {
                        // Installs the context values for dispatched.k via re2.P. The finally
                        // block restores them with re2.K unless an undispatched coroutine exists
                        // and its K() returns false.
                        Object countOrElement = dispatched.k;
                        j00 context = delegate.getContext();
                        Object oldValue = re2.P(context, countOrElement);
                        pw2 undispatched;
                        if (oldValue != re2.f) {
                            undispatched = ue2.Y(delegate, context, oldValue);
                        } else {
                            undispatched = null;
                        }
                        try {
                            delegate.resumeWith(obj);
                        } finally {
                            if (undispatched == null || undispatched.K()) {
                                re2.K(context, oldValue);
                            }
                        }
                    }
                    // Runs queued tasks inline until q0() reports none left.
                    while (eventLoop.q0()) {
                    }
                } catch (Throwable e) {
                    try {
                        dispatched.h(e, null);
                    } catch (Throwable fatal) {
                        eventLoop.m0(true);
                        throw fatal;
                    }
                }
                eventLoop.m0(true);
            }
            return;
        }
        continuation.resumeWith(obj);
    }

    /**
     * Plain delegation; it adds no handling of its own.
     */
    public static void resumeWithSafe(Object obj, uz continuation) {
        resumeCancellableWith(obj, continuation);
    }

    public static boolean hasLocalNetworkAccess(SplashActivity activity, String url) {

        if (Build.VERSION.SDK_INT >= 37) {

            String host = "";

            if (url != null) {

                String v = url.trim();

                int i = v.indexOf("://");
                if (i >= 0)
                    v = v.substring(i + 3);

                int j = v.length();

                for (int k = 0; k < v.length(); k++) {
                    char c = v.charAt(k);
                    if (c == '/' || c == '?' || c == '#') {
                        j = k;
                        break;
                    }
                }

                v = v.substring(0, j);
                int at = v.lastIndexOf('@');

                if (at >= 0)
                    v = v.substring(at + 1);

                if (v.startsWith("[")) {
                    int e = v.indexOf(']');
                    if (e > 0)
                        host = v.substring(1, e).toLowerCase(Locale.ROOT);
                } else {
                    // A port is stripped only when exactly one colon is present, so "nas:445"
                    // becomes "nas" while a bare IPv6 literal keeps all its colons.
                    int p = v.indexOf(':');
                    if (p >= 0 && p == v.lastIndexOf(':'))
                        v = v.substring(0, p);

                    host = v.toLowerCase(Locale.ROOT);
                }
            }

            if (!host.isEmpty()) {

                boolean local = false;

                // A host that still contains a colon is treated as IPv6. It is local for the
                // link-local prefixes fe8 through feb and the unique-local prefixes fc and fd.
                if (host.indexOf(':') >= 0) {

                    local = host.startsWith("fe8") || host.startsWith("fe9") || host.startsWith("fea") || host.startsWith("feb") || host.startsWith("fc") || host.startsWith("fd");

                } else {

                    // The -1 limit keeps empty fields, so "1.2.3." splits into four parts with an
                    // empty one and is rejected. Each octet must be 1 to 3 decimal digits with a
                    // value no greater than 255.
                    String[] parts = host.split("\\.", -1);
                    int[] ip = null;

                    if (parts.length == 4) {
                        ip = new int[4];
                        boolean ok = true;

                        for (int k = 0; k < 4; k++) {
                            String s = parts[k];
                            if (s.isEmpty() || s.length() > 3) {
                                ok = false;
                                break;
                            }
                            for (int m = 0; m < s.length(); m++) {
                                char cc = s.charAt(m);
                                if (cc < '0' || cc > '9') {
                                    ok = false;
                                    break;
                                }
                            }
                            if (!ok)
                                break;
                            ip[k] = Integer.parseInt(s);
                            if (ip[k] > 255) {
                                ok = false;
                                break;
                            }
                        }
                        if (!ok)
                            ip = null;
                    }

                    if (ip != null) {
                        local = ip[0] == 10 || (ip[0] == 172 && ip[1] >= 16 && ip[1] <= 31) || (ip[0] == 192 && ip[1] == 168) || (ip[0] == 169 && ip[1] == 254);
                    } else if (!host.equals("localhost") && (host.endsWith(".local") || host.indexOf('.') < 0)) {
                        local = true;
                    }
                }

                // checkSelfPermission returns 0 for PERMISSION_GRANTED, so any other value means
                // the permission is still missing.
                if (local && activity.checkSelfPermission("android.permission.ACCESS_LOCAL_NETWORK") != 0)
                    return true;
            }
        }

        return false;
    }

    /**
     * Writes the low 32 bits of v, least significant byte first, at out[o..o+3]. Higher bits such
     * as a carry in bit 32 are discarded.
     */
    public static void writeLittleEndian32(byte[] out, int o, long v) {
        for (int i = 0; i < 4; i++, v >>= 8)
            out[o + i] = (byte) (v & 0xFF);
    }

    public static boolean verifyCopyright(Context context) {

        if (context == null)
            return true;

        try {
            String key = buildCachedKey();
            String c1 = context.getString(R.string.settings_copyright);
            String c2 = context.getString(R.string.settings_copyright_format);
            if (c1 != null && c2 != null && c1.contains(key) && c2.contains(key))
                return true;
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Builds the new context either by plain R or by ue2.o, depending on the fold of callerContext
     * with rv.i. It fails immediately if that context carries an inactive job. An identical
     * context runs block in a tc2, and a context with the same id0.h entry runs it in a pw2 with
     * re2 values installed. Otherwise it starts an e80, and any throwable is rethrown unchecked.
     */
    public static final Object callWithContext(j00 callerContext, sr0 block, uz continuation) {
        try {
            j00 oldContext = continuation.getContext();
            j00 newContext;
            if (!(Boolean) callerContext.G(Boolean.FALSE, rv.i)) {
                newContext = oldContext.R(callerContext);
            } else {
                newContext = ue2.o(oldContext, callerContext, false);
            }
            s31 job = (s31) newContext.V(yu0.m);
            if (job != null && !job.isActive()) {
                throw ((h41) job).n();
            }
            Object result;
            if (newContext == oldContext) {
                tc2 scopeCoroutine = new tc2(continuation, newContext);
                result = ra2.S(scopeCoroutine, scopeCoroutine, block);
            } else {
                id0 interceptorKey = id0.h;
                if (!q21.a(newContext.V(interceptorKey), oldContext.V(interceptorKey))) {
                    e80 dispatchedCoroutine = new e80(continuation, newContext);
                    t53.a0(block, dispatchedCoroutine, dispatchedCoroutine);
                    // Races with the e80's completion on the decision field. Winning the CAS from
                    // 0 to 1 means block has not finished, so the caller suspends. Seeing 2 means
                    // a result is already available: it is unwrapped and thrown if it is a kw. Any
                    // other nonzero value is an error.
                    AtomicIntegerFieldUpdater decision = e80.i;
                    do {
                        int v = decision.get(dispatchedCoroutine);
                        if (v != 0) {
                            if (v != 2) {
                                throw new IllegalStateException("Already suspended");
                            }
                            result = b83.U(dispatchedCoroutine.r());
                            if (result instanceof kw) {
                                throw ((kw) result).a;
                            }
                            return result;
                        }
                    } while (!decision.compareAndSet(dispatchedCoroutine, 0, 1));
                    return s00.COROUTINE_SUSPENDED;
                }
                pw2 undispatchedCoroutine = new pw2(continuation, newContext);
                j00 context = undispatchedCoroutine.g;
                // re2.P installs thread-bound context values before block runs, and the finally
                // block restores the previous ones even if block throws.
                Object oldValue = re2.P(context, null);
                try {
                    result = ra2.S(undispatchedCoroutine, undispatchedCoroutine, block);
                } finally {
                    re2.K(context, oldValue);
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Removes in place every entry whose value is the lock marker, shifting later keys and values
     * down in their original order. Vacated slots are nulled so they hold no references. For
     * example, values [a, lock, b] with h = 3 become [a, b, null] with h = 2, and the c flag is
     * cleared.
     */
    public static final void compactArray(yk2 array) {
        int size = array.h;
        int[] keys = array.f;
        Object[] values = array.g;
        int newSize = 0;
        for (int index = 0; index < size; index++) {
            Object value = values[index];
            if (value != lock) {
                if (index != newSize) {
                    keys[newSize] = keys[index];
                    values[newSize] = value;
                    values[index] = null;
                }
                newSize++;
            }
        }
        array.c = false;
        array.h = newSize;
    }


    /**
     * "auto" or null leaves the configuration untouched. "mobile" forces the normal UI type and
     * caps smallestScreenWidthDp at 599, so sw600dp resources are not picked. "tablet" raises it
     * to at least 600, and "tv" changes only the UI type. Any other string still writes back an
     * unchanged copy.
     */
    public static void applyUiModeOverride(Activity activity) {

        String type = DisplayUtils.getDeviceType(activity);

        if ("auto".equals(type))
            type = null;

        if (type == null)
            return;

        Resources res = activity.getResources();
        Configuration config = new Configuration(res.getConfiguration());

        switch (type) {
            case "mobile":
                config.uiMode = (config.uiMode & ~Configuration.UI_MODE_TYPE_MASK) | Configuration.UI_MODE_TYPE_NORMAL;
                if (config.smallestScreenWidthDp >= 600) config.smallestScreenWidthDp = 599;
                break;

            case "tablet":
                config.uiMode = (config.uiMode & ~Configuration.UI_MODE_TYPE_MASK) | Configuration.UI_MODE_TYPE_NORMAL;
                if (config.smallestScreenWidthDp < 600) config.smallestScreenWidthDp = 600;
                break;

            case "tv":
                config.uiMode = (config.uiMode & ~Configuration.UI_MODE_TYPE_MASK) | Configuration.UI_MODE_TYPE_TELEVISION;
                break;
        }

        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * The background tile is chosen by matching the icon resource, and any icon other than
     * favourites, recent or new gets the "all" tile. resetImageView clears the padding, background
     * and white tint set here.
     */
    public static void setCategoryIcon(ImageView icon, int drawableRes) {

        if (icon == null)
            return;

        icon.setImageResource(drawableRes);

        int tileBg;

        if (drawableRes == R.drawable.ic_cat_favourites)
            tileBg = R.drawable.bg_cat_tile_fav;
        else if (drawableRes == R.drawable.ic_cat_recent)
            tileBg = R.drawable.bg_cat_tile_recent;
        else if (drawableRes == R.drawable.ic_cat_new)
            tileBg = R.drawable.bg_cat_tile_new;
        else
            tileBg = R.drawable.bg_cat_tile_all;

        icon.setBackgroundResource(tileBg);

        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

        int pad = icon.getResources().getDimensionPixelSize(R.dimen.category_icon_pad);
        icon.setPadding(pad, pad, pad, pad);

        androidx.core.widget.ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(icon.getContext(), R.color.palette_white)));
    }

    /**
     * Only theme mode 1 selects night resources; every other value, including 0, forces the
     * not-night flag. The other uiMode bits are preserved by masking.
     */
    public static void applyNightMode(Activity activity) {

        int m = AppConfig.Companion.get(activity).getThemeMode();

        Resources res = activity.getResources();
        Configuration config = new Configuration(res.getConfiguration());

        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | (m == 1 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);

        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Concatenates tables B, C and D (8 + 8 + 9 = 25 entries) and XORs each entry with xorKeyA,
     * which repeats every 8 positions, so positions 0, 8, 16 and 24 share xorKeyA[0]. The
     * resulting string is cached in cachedKey.
     */
    public static String buildCachedKey() {

        String internal = AppHelpers.cachedKey;
        if (internal != null)
            return internal;

        int[] bKey = AppHelpers.xorKeyB;
        int[] cKey = AppHelpers.xorKeyC;
        int[] dKey = AppHelpers.xorKeyD;

        int[] encoded = new int[bKey.length + cKey.length + dKey.length];
        int i = 0;

        for (int value : bKey)
            encoded[i++] = value;

        for (int value : cKey)
            encoded[i++] = value;

        for (int value : dKey)
            encoded[i++] = value;

        char[] result = new char[encoded.length];

        for (i = 0; i < encoded.length; i++)
            result[i] = (char) (encoded[i] ^ xorKeyA[i % xorKeyA.length]);

        String key = new String(result);
        AppHelpers.cachedKey = key;
        return key;
    }

    /**
     * Deletes only plain files directly inside the cache directory; subdirectories and their
     * contents stay. Failed deletions are ignored, and an exception such as a null listing is
     * printed rather than thrown.
     */
    public static void clearCacheFiles(Context context) {
        try {
            File dir = context.getCacheDir();
            for (File file : dir.listFiles()) {
                if (file.isFile())
                    file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * HKDF extract-then-expand over the HMAC named by type. The output limit is 255 blocks, for
     * example 255 × 32 = 8160 bytes for a 32-byte MAC. An empty salt is replaced by a zero key of
     * MAC length. A negative size fails when the output array is allocated.
     */
    public static byte[] hkdfDerive(String type, byte[] sec, byte[] salt, byte[] add, int size) throws GeneralSecurityException {

        Mac hmac = (Mac) hf0.c.a.j(type);
        int mac = hmac.getMacLength() * 255;

        if (size > mac)
            throw new GeneralSecurityException("size too large");

        if (salt.length == 0)
            hmac.init(new SecretKeySpec(new byte[hmac.getMacLength()], type));
        else
            hmac.init(new SecretKeySpec(salt, type));

        // Extract step: the pseudorandom key is the HMAC of sec under the salt, and it keys every
        // expand block.
        byte[] prk = hmac.doFinal(sec);
        byte[] full = new byte[size];

        hmac.init(new SecretKeySpec(prk, type));
        int done = 0;
        int i = 1;
        byte[] part = new byte[0];

        // Block i is HMAC(prk, previous block || add || i), with an empty previous block at first.
        // For size 40 and a 32-byte MAC, block 1 is copied whole and block 2 reaches 64 ≥ 40, so
        // the loop stops. The 255-block limit keeps the counter within one unsigned byte.
        while (true) {

            hmac.update(part);
            hmac.update(add);
            hmac.update((byte) i);
            part = hmac.doFinal();

            if (part.length + done >= size)
                break;

            System.arraycopy(part, 0, full, done, part.length);
            done += part.length;
            i++;
        }

        // Copies only the bytes still needed from the last block: 8 in the size-40 example, and
        // none when size is 0.
        System.arraycopy(part, 0, full, done, size - done);
        return full;
    }

    /**
     * Computes a one-shot Poly1305 tag. The first 16 key bytes form r, which is clamped by the
     * masks below and split into five 26-bit limbs; the last 16 bytes form s, added at the end.
     * Empty data leaves the accumulator at 0, so the tag equals s.
     */
    public static byte[] poly1305Compute(byte[] key, byte[] data) {

        if (key.length != 32)
            throw new IllegalArgumentException("The key length in bytes must be 32.");

        long r0 = readLittleEndianInt(0, key) & 0x3FFFFFFL;
        long r1 = (readLittleEndianInt(3, key) >> 2) & 0x3FFFF03L;
        long r2 = (readLittleEndianInt(6, key) >> 4) & 0x3FFC0FFL;
        long r3 = (readLittleEndianInt(9, key) >> 6) & 0x3F03FFFL;
        long r4 = (readLittleEndianInt(12, key) >> 8) & 0x00FFFFFL;

        // Since 2^130 is congruent to 5 modulo p = 2^130 − 5, limb products that overflow past
        // 2^130 are folded back by pre-multiplying r1..r4 by 5.
        long s1 = r1 * 5;
        long s2 = r2 * 5;
        long s3 = r3 * 5;
        long s4 = r4 * 5;

        long h0 = 0, h1 = 0, h2 = 0, h3 = 0, h4 = 0;
        // Holds one block plus the appended 1 bit. For a full block, buf[16] = 1 adds 2^24 to h4,
        // which is bit 128. A short block gets the 1 right after its last byte, and the fill
        // clears stale bytes, including buf[16].
        byte[] buf = new byte[17];

        int offset = 0;

        while (offset < data.length) {

            int n = Math.min(16, data.length - offset);
            System.arraycopy(data, offset, buf, 0, n);
            buf[n] = 1;

            if (n != 16)
                Arrays.fill(buf, n + 1, 17, (byte) 0);

            h0 += readLittleEndianInt(0, buf) & 0x3FFFFFFL;
            h1 += (readLittleEndianInt(3, buf) >> 2) & 0x3FFFFFFL;
            h2 += (readLittleEndianInt(6, buf) >> 4) & 0x3FFFFFFL;
            h3 += (readLittleEndianInt(9, buf) >> 6) & 0x3FFFFFFL;
            h4 += ((readLittleEndianInt(12, buf) >> 8) & 0x3FFFFFFL) | ((long) buf[16] << 24);

            // Multiplies accumulator h by r modulo p, limb by limb, with the s terms standing in
            // for the wrapped-around products.
            long d0 = h0 * r0 + h1 * s4 + h2 * s3 + h3 * s2 + h4 * s1;
            long d1 = h0 * r1 + h1 * r0 + h2 * s4 + h3 * s3 + h4 * s2;
            long d2 = h0 * r2 + h1 * r1 + h2 * r0 + h3 * s4 + h4 * s3;
            long d3 = h0 * r3 + h1 * r2 + h2 * r1 + h3 * r0 + h4 * s4;
            long d4 = h0 * r4 + h1 * r3 + h2 * r2 + h3 * r1 + h4 * r0;

            // Carry propagation reduces each limb to 26 bits, and the carry out of the top limb
            // re-enters h0 multiplied by 5.
            h0 = d0 & 0x3FFFFFFL;
            d1 += d0 >> 26;
            h1 = d1 & 0x3FFFFFFL;
            d2 += d1 >> 26;
            h2 = d2 & 0x3FFFFFFL;
            d3 += d2 >> 26;
            h3 = d3 & 0x3FFFFFFL;
            d4 += d3 >> 26;
            h4 = d4 & 0x3FFFFFFL;
            h0 += (d4 >> 26) * 5;
            h1 += h0 >> 26;
            h0 &= 0x3FFFFFFL;

            offset += 16;
        }

        // A final full carry pass leaves every limb below 2^26 before the last reduction.
        long c = h1 >> 26;
        h1 &= 0x3FFFFFFL;
        h2 += c;
        c = h2 >> 26;
        h2 &= 0x3FFFFFFL;
        h3 += c;
        c = h3 >> 26;
        h3 &= 0x3FFFFFFL;
        h4 += c;
        c = h4 >> 26;
        h4 &= 0x3FFFFFFL;
        h0 += c * 5;
        c = h0 >> 26;
        h0 &= 0x3FFFFFFL;
        h1 += c;

        // g = h + 5 − 2^130. If that borrows, g4 goes negative and h is already below p.
        long g0 = h0 + 5;
        long g1 = h1 + (g0 >> 26);
        long g2 = h2 + (g1 >> 26);
        long g3 = h3 + (g2 >> 26);
        long g4 = h4 + (g3 >> 26) - (1L << 26);
        // All ones when h is already below 2^130 - 5, so h is kept; otherwise g is taken
        long mask = (g4 >> 63);
        g0 &= 0x3FFFFFFL;
        g1 &= 0x3FFFFFFL;
        g2 &= 0x3FFFFFFL;
        g3 &= 0x3FFFFFFL;
        g4 &= 0x3FFFFFFL;

        h0 = (h0 & mask) | (g0 & ~mask);
        h1 = (h1 & mask) | (g1 & ~mask);
        h2 = (h2 & mask) | (g2 & ~mask);
        h3 = (h3 & mask) | (g3 & ~mask);
        h4 = (h4 & mask) | (g4 & ~mask);

        // Repacks five 26-bit limbs into four 32-bit words; the bits above 32 in each long are
        // dropped by the masks that follow.
        long f0 = ((h0)) | ((h1) << 26);
        long f1 = ((h1) >> (6)) | ((h2) << (20));
        long f2 = ((h2) >> (12)) | ((h3) << (14));
        long f3 = ((h3) >> (18)) | ((h4) << (8));

        // Adds s word by word, passing the carry upward. The carry out of the top word is
        // discarded by writeLittleEndian32, so the tag is (h + s) mod 2^128.
        long t = (f0 & 0xFFFFFFFFL) + readLittleEndianInt(16, key);
        f0 = t;
        t = (f1 & 0xFFFFFFFFL) + readLittleEndianInt(20, key) + (t >> 32);
        f1 = t;
        t = (f2 & 0xFFFFFFFFL) + readLittleEndianInt(24, key) + (t >> 32);
        f2 = t;
        t = (f3 & 0xFFFFFFFFL) + readLittleEndianInt(28, key) + (t >> 32);
        f3 = t;

        byte[] result = new byte[16];

        writeLittleEndian32(result, 0, f0);
        writeLittleEndian32(result, 4, f1);
        writeLittleEndian32(result, 8, f2);
        writeLittleEndian32(result, 12, f3);

        return result;
    }

    /**
     * Counts duration in the unit from sourceUnit.a() and converts it through the convert method
     * of targetUnit.a().
     */
    public static final long convertTimeUnit(long duration, pc0 sourceUnit, pc0 targetUnit) {

        q21.g(sourceUnit, "sourceUnit");
        q21.g(targetUnit, "targetUnit");

        return targetUnit.a().convert(duration, sourceUnit.a());
    }

    /**
     * If ICU's best guess for the stream's charset is not named "UTF-8", the decoded text is
     * written to a cache file named after the uri's last path segment, overwriting any earlier
     * file of that name, and that file's uri is returned. String.getBytes() uses the platform
     * default, which on Android is UTF-8. Any failure leaves the original uri as the result.
     */
    public static Uri convertToUtf8Uri(Context context, Uri uri) {

        try (BufferedInputStream in = new BufferedInputStream(context.getContentResolver().openInputStream(uri))) {

            android.icu.text.CharsetDetector detector = new android.icu.text.CharsetDetector();
            detector.setText(in);

            android.icu.text.CharsetMatch match = detector.detect();

            if (!StandardCharsets.UTF_8.displayName().equals(match.getName())) {
                String path = uri.getPath();
                String name = path.substring(path.lastIndexOf("/") + 1);

                File file = new File(context.getCacheDir(), name);

                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(match.getString().getBytes());
                    uri = Uri.fromFile(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uri;
    }

    /**
     * Two nulls are equal, a null against a non-null is not, and other cases defer to a.equals(b).
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Depth-first search in listFiles order that returns the first file with the same name and
     * byte length as source. Subfolders are searched fully before later siblings; null means no
     * match.
     */
    public static DocumentFile findMatchingTrack(DocumentFile dir, DocumentFile source) {

        for (DocumentFile child : dir.listFiles()) {

            if (child.isDirectory()) {
                DocumentFile found = findMatchingTrack(child, source);
                if (found != null)
                    return found;
            } else {
                String targetName = source.getName();
                String childName = child.getName();
                if (targetName != null && childName != null && source.length() == child.length() && targetName.equals(childName))
                    return child;
            }
        }

        return null;
    }

    /**
     * Sorts the folder with SortComparator(29) and returns the first file after the entry named
     * like file whose MIME type starts with "video/". If file is last or no later video exists,
     * the result is null.
     */
    public static DocumentFile findNextVideoTrack(DocumentFile file, DocumentFile dir) {

        DocumentFile[] children = dir.listFiles();
        Arrays.sort(children, new SortComparator(29));

        DocumentFile next = null;
        String name = file.getName();
        boolean isNext = false;

        for (DocumentFile child : children) {
            if (child.getName().equals(name)) {
                isNext = true;
            } else if (isNext && child.isFile()) {
                String mime = child.getType();
                if (mime.startsWith("video/")) {
                    next = child;
                    break;
                }
            }
        }

        return next;
    }

    /**
     * If the folder holds exactly one video and exactly one subtitle, that subtitle is returned
     * whatever its name. Otherwise the first subtitle whose name starts with the video's base name
     * plus "." wins: "movie.mkv" matches "movie.en.srt" but not "movie2.srt". Names starting with
     * "." are skipped, and matching is case-sensitive.
     */
    public static DocumentFile findSubtitleForVideo(DocumentFile file, DocumentFile dir) {

        String videoName = file.getName();

        // The extension is stripped only when a dot appears after position 0, so a name like
        // ".hidden" keeps its full text.
        if (videoName.indexOf(".") > 0)
            videoName = videoName.substring(0, videoName.lastIndexOf("."));

        if (dir != null && dir.isDirectory()) {

            ArrayList<DocumentFile> subtitles = new ArrayList<>();
            int videoCount = 0;

            for (DocumentFile child : dir.listFiles()) {

                if (!child.getName().startsWith(".")) {

                    if (child.isFile()) {
                        String childName = child.getName();
                        if (childName != null && (childName.endsWith(".srt") || childName.endsWith(".ssa") || childName.endsWith(".ass") || childName.endsWith(".vtt") || childName.endsWith(".ttml") || childName.endsWith(".SRT") || childName.endsWith(".SSA") || childName.endsWith(".ASS") || childName.endsWith(".VTT") || childName.endsWith(".TTML"))) {
                            subtitles.add(child);
                        }
                    }

                    if (child.isFile() && child.getType().startsWith("video/")) {
                        ++videoCount;
                    }
                }
            }

            if (videoCount == 1 && subtitles.size() == 1)
                return subtitles.get(0);

            if (subtitles.size() >= 1) {
                for (DocumentFile subtitle : subtitles) {
                    if (subtitle.getName().startsWith(videoName + "."))
                        return subtitle;
                }
            }
        }

        return null;
    }

    /**
     * Walks the subtitle's path segments. While the video's segments last, they must match one for
     * one. After that, each remaining segment is looked up by name among the children of the
     * video's tree document. For example, video "Movies/Show" and subtitle
     * "Movies/Show/Subs/a.srt" consume two segments, then descend into Subs and find a.srt. A
     * mismatch or missing child gives null.
     */
    public static DocumentFile resolveRelativeTrack(FragmentActivity activity, Uri video, Uri subtitle) {

        boolean found = true;
        DocumentFile file = DocumentFile.fromTreeUri(activity, video);

        String[] videoParts = AppHelpers.getLastPathSegment(video).split("/");
        String[] subtitleParts = AppHelpers.getLastPathSegment(subtitle).split("/");
        int videoIndex = 0;
        int subtitleIndex = 0;

        while (subtitleIndex < subtitleParts.length) {

            if (videoIndex >= videoParts.length) {
                String component = subtitleParts[subtitleIndex];
                DocumentFile[] children = file.listFiles();
                file = null;
                int length = children.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    DocumentFile child = children[i];
                    if (component.equals(child.getName())) {
                        file = child;
                        break;
                    }
                    i++;
                }
                if (file == null) {
                    found = false;
                }
            } else if (videoParts[videoIndex].equals(subtitleParts[subtitleIndex])) {
                videoIndex++;
            } else {
                found = false;
            }

            int index = subtitleIndex + 1;
            // Stops after a failed step or at the last segment, and returns the reached document
            // only if every step succeeded.
            if (!found || index == subtitleParts.length) {
                if (found && subtitleIndex + 1 == subtitleParts.length) {
                    return file;
                }

                return null;
            }

            subtitleIndex = index;
        }

        return null;
    }

    /**
     * The UTF-8 bytes of the password are the AES key, so they must total 16, 24 or 32. The
     * 16-byte IV takes the low byte of each character, with unused bytes left zero; more than 16
     * characters overflows ivBytes. The input is standard Base64. A wrong key or altered data
     * makes GCM's tag check fail in doFinal, and that exception is rethrown unchecked.
     */
    public static String decryptAesGcm(String cipherText, String password) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(password, "password");

            byte[] keyBytes = password.getBytes(kotlin.text.Charsets.UTF_8);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keyBytes, "getBytes(...)");
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

            byte[] ivBytes = new byte[16];

            char[] chars = password.toCharArray();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(chars, "toCharArray(...)");

            for (int i = 0; i < chars.length; ++i)
                ivBytes[i] = (byte) chars[i];

            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);

            byte[] doFinal = cipher.doFinal(Base64.decode(cipherText, 0));

            kotlin.jvm.internal.Intrinsics.checkNotNull(doFinal);

            return new String(doFinal, kotlin.text.Charsets.UTF_8);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A screen counts as portrait only when width is less than height; a square one uses the major
     * dimension. A dimension resource resolves to pixels. A fraction applies to the screen width,
     * so 80% of 1080 px gives 864. Any other resource type yields WRAP_CONTENT.
     */
    public static int getDialogWidth(Context context) {

        int portrait = context.getResources().getDisplayMetrics().widthPixels < context.getResources().getDisplayMetrics().heightPixels ?
                1 : 0;
        int dimensionId = portrait != 0 ? androidx.mediarouter.R.dimen.mr_dialog_fixed_width_minor :
                androidx.mediarouter.R.dimen.mr_dialog_fixed_width_major;
        TypedValue value = new TypedValue();
        context.getResources().getValue(dimensionId, value, true);

        float dimension;

        if (value.type == TypedValue.TYPE_DIMENSION) {
            dimension = value.getDimension(context.getResources().getDisplayMetrics());
        } else {
            if (value.type != TypedValue.TYPE_FRACTION) {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            dimension = value.getFraction(
                    context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().widthPixels);
        }

        return (int) dimension;
    }

    /**
     * Returns null unless the package has exactly one signature and a SHA1 digest can be obtained;
     * the lookup is tried twice. The result is the 20-byte SHA-1 of the signature bytes. An
     * unknown package throws NameNotFoundException.
     */
    public static byte[] getPackageSignatureSha1(Context context, String packageName) throws PackageManager.NameNotFoundException {

        PackageInfo info = v43.a(context).a.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

        if (info.signatures == null || info.signatures.length != 1)
            return null;

        MessageDigest digest = null;

        for (int i = 0; i < 2 && digest == null; ++i) {
            try {
                digest = MessageDigest.getInstance("SHA1");
            } catch (NoSuchAlgorithmException ignored) {
            }
        }

        if (digest == null)
            return null;

        return digest.digest(info.signatures[0].toByteArray());
    }

    /**
     * Only for paths ending in lowercase ".srt". In "/a/movie.en.srt" the last dot is at 11 and
     * the previous one at 8, so the difference 3 yields "en". A code of 1 to 5 characters, a
     * difference of 2 to 6, is accepted. "movie.srt" or a distant earlier dot, such as one in a
     * folder name, gives null.
     */
    public static String getSubtitleLanguage(Uri video) {

        String filename = video.getPath();

        if (filename.endsWith(".srt")) {
            int index = filename.lastIndexOf(".");
            int index1 = index;
            int lastIndex = index;
            // Walk backwards until a dot before the extension's dot is found
            while (index1 >= 0) {
                // indexOf from index1 finds the extension dot until index1 moves before an earlier
                // dot; with no earlier dot, index1 reaches −1 and the difference stays 0.
                lastIndex = filename.indexOf(".", index1);
                if (lastIndex != index) {
                    break;
                }
                index1--;
            }
            int diff = index - lastIndex;
            if (diff >= 2 && diff <= 6) {
                return filename.substring(lastIndex + 1, index);
            }
        }

        return null;
    }

    /**
     * Abstract item and view hooks that subclasses must implement.
     */
    public abstract void onBind();

    public abstract View createItemView(ViewGroup parent);

    public abstract ItemViewHolder createViewHolder(Item item);

    public abstract void onAttachItem(Item item);

    public abstract void onBindItem(Item item);

    public abstract void onDetach(Item item);

    public abstract void onRecycle(Item item);

    public abstract void onSharedElement(View container, View viewToLaunch);

    public abstract void onSwipe(PathSink path, float x, float y);

    public void reset() {
    }

    /**
     * Empty implementations of the Callbacks lifecycle methods, leaving subclasses to override
     * only the ones they use.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged even
        // when it is checked. The RuntimeException return type lets callers write "throw
        // sneakyThrow(e)", though the method never returns normally.
        throw (T) thrown;
    }
}
