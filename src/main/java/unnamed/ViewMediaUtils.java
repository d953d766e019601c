/*
 * Stateless static helpers grouped in one class. They map view visibility to codes and apply it,
 * build layout parameters, check through Conscrypt whether BoringSSL is a FIPS build, do small
 * sums and hash steps, create ExoPlayer progressive, DASH and HLS media sources, join strings with
 * StringBuilder, and build or throw argument exceptions.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class ViewMediaUtils {
    /**
     * Index 0 detaches the view from its parent, and does nothing if it has none. Indexes 1, 2 and
     * 3 set VISIBLE, GONE and INVISIBLE. Any other index is ignored.
     */
    public static final void applyVisibility(int visibilityState, View view) {
        switch (StringUtils2.toIndex(visibilityState)) {
            case 0:
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                    return;
                }
                return;
            case 1:
                view.setVisibility(View.VISIBLE);
                return;
            case 2:
                view.setVisibility(View.GONE);
                return;
            case 3:
                view.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }

    public static void logWarning(String prefix, String message, String tagForLog) {
        Log.w(tagForLog, prefix + message);
    }

    /**
     * The argument is unused; -1 is Android's MATCH_PARENT value.
     */
    public static final LayoutParamsCompat matchParentLayoutParams(int ignored) {
        return new LayoutParamsCompat(1, -1);
    }

    public static void putPair(int value1, HashMap h, String key1, int value2, String key2) {
        h.put(key1, Integer.valueOf(value1));
        h.put(key2, Integer.valueOf(value2));
    }

    /**
     * The argument is unused; -2 is Android's WRAP_CONTENT value.
     */
    public static final LayoutParamsCompat wrapContentLayoutParams(int ignored) {
        return new LayoutParamsCompat(1, -2);
    }

    /**
     * Maps VISIBLE to 2, GONE to 3 and INVISIBLE to 4; any other value throws
     * IllegalArgumentException.
     */
    public static int toVisibilityState(int visibility) {
        if (visibility != View.VISIBLE) {
            if (visibility != View.INVISIBLE) {
                if (visibility == View.GONE) {
                    return 3;
                }
                throw new IllegalArgumentException("Unknown visibility " + visibility);
            }
            return 4;
        }
        return 2;
    }

    /**
     * A view that is VISIBLE but fully transparent reports 4, the same code as INVISIBLE. For
     * example, alpha 0 with VISIBLE gives 4, and alpha 0.5 with GONE gives 3.
     */
    public static int getVisibilityState(View view) {
        return (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) ? 4 : toVisibilityState(view.getVisibility());
    }

    public static final boolean isNotFipsBuild(int ignored) {
        return !ConscryptHelper.isAvailable();
    }

    /**
     * Returns true at once when ConscryptHelper reports Conscrypt unavailable. Otherwise it calls
     * Conscrypt's static isBoringSslFIPSBuild by reflection; any failure is logged and the result
     * stays false.
     */
    public static final boolean isFipsBuild(int ignored) {
        if (!ConscryptHelper.isAvailable()) {
            return true;
        }
        Boolean isFipsBuild = Boolean.FALSE;
        try {
            isFipsBuild = (Boolean) Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild", (Class[]) null).invoke((Object) null, new Object[0]);
        } catch (Exception ignoredException) {
            ConscryptHelper.logger.info("Conscrypt is not available or does not support checking for FIPS build.");
        }
        return isFipsBuild.booleanValue();
    }

    /**
     * Example: value 5, origin 2, scale 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
     */
    public static float lerp(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    public static int sumWithMeasure3(int field, int first, int second) {
        return MeasureUtils.measureTag(field) + first + second;
    }

    public static int sumWithSize4(int value, int first, int second, int third) {
        return SizeUtils.sizeOfValue(value) + first + second + third;
    }

    public static int sumWithSize3(int field, int first, int second) {
        return SizeUtils.sizeOfTag(field) + first + second;
    }

    public static int sumWithMeasure4(int value, int first, int second, int third) {
        return MeasureUtils.measureValue(value) + first + second + third;
    }

    /**
     * Example: hash 7 and prime 31 give (other.hashCode() + 7) * 31; a null other throws
     * NullPointerException.
     */
    public static int combineHashWithString(int hash, int resultPrime, String other) {
        return (other.hashCode() + hash) * resultPrime;
    }

    /**
     * The extractors factory given here replaces the factory's default set for the progressive
     * source.
     */
    public static ProgressiveMediaSource createProgressiveSource(DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory, Uri uri) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory).setExtractorsFactory(extractorsFactory).createMediaSource(uri);
    }

    public static DashMediaSource createDashSource(DefaultDataSourceFactory dataSourceFactory, Uri uri) {
        return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    public static HlsMediaSource createHlsSource(DefaultDataSourceFactory dataSourceFactory, Uri uri) {
        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    /**
     * Fetching the element throws IndexOutOfBoundsException for a bad index, and getClass throws
     * NullPointerException for a null element; otherwise a new, unthrown ClassCastException is
     * returned for the caller to throw.
     */
    public static ClassCastException listCastException(ArrayList list, int keyIndex) {
        list.get(keyIndex).getClass();
        return new ClassCastException();
    }

    /**
     * Advances the iterator by one element, so an exhausted iterator throws NoSuchElementException
     * before the exception is built.
     */
    public static ClassCastException iteratorCastException(Iterator iterator) {
        iterator.next().getClass();
        return new ClassCastException();
    }

    /**
     * Capacity only presizes the builder. For example, (16, 42, "id=") gives "id=42".
     */
    public static String concatWithPadding(int capacity, int value, String str) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(str);
        sb.append(value);
        return sb.toString();
    }

    public static String concatIntSuffix(int number, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(number);
        return sb.toString();
    }

    public static String concatLongSuffix(long code, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(code);
        return sb.toString();
    }

    public static String concat3(String a, String b, String c) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb.toString();
    }

    /**
     * The caller's builder is changed in place. For an anonymous or local class getCanonicalName
     * returns null, which is appended as "null".
     */
    public static String appendCanonicalName(Class cls, StringBuilder builder) {
        builder.append(cls.getCanonicalName());
        return builder.toString();
    }

    public static StringBuilder newBuilderWith(String a) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        return sb;
    }

    /**
     * Example: ("w=", 3, "px") gives a builder holding "w=3px".
     */
    public static StringBuilder builderWithIntAndSuffix(String prefix, int value, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    public static StringBuilder newBuilderPair(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    /**
     * Any nonzero value passes. Zero builds the message through StreamHelper, passes
     * StreamHelper's class name to trimStackTrace, and then throws.
     */
    public static void checkNonZeroOrThrow(int expression, String message) {
        if (expression == 0) {
            IllegalArgumentException e = new IllegalArgumentException(StreamHelper.buildParameterNullMessage(message));
            StreamHelper.trimStackTrace(e, StreamHelper.class.getName());
            throw e;
        }
    }
}
