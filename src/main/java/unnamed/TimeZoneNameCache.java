package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Caches localized time zone names per locale and zone id, matched against the
 * English zone strings entry of the same zone.
 */
public final class TimeZoneNameCache {
    /**
     * Maps locale to zone id to English short name to localized pair. Must be assigned before the
     * first call.
     */
    public HashMap abbreviationCache;
    /**
     * Maps locale to zone id to a Boolean-keyed pair map. Must be assigned before the first call.
     */
    public HashMap longNameCache;

    public static HashMap newHashMap() {
        return new HashMap(7);
    }

    /**
     * Returns the localized name pair stored under the given English name of the zone.
     * The English entries at index 2 and 4 are the keys; the daylight key gets a
     * "-Summer" suffix when both are equal.
     */
    public final synchronized String[] getAbbreviations(Locale locale, String tz, String style) {
        if (locale == null || tz == null) {
            return null;
        }

        Map curLocale = (Map) abbreviationCache.get(locale);
        if (curLocale == null) {
            curLocale = newHashMap();
            abbreviationCache.put(locale, curLocale);
        }

        Map curTimeZone = (Map) curLocale.get(tz);

        // The empty map is cached before the scan, so a zone missing from either locale keeps
        // returning null without scanning again.
        if (curTimeZone == null) {

            curTimeZone = newHashMap();
            curLocale.put(tz, curTimeZone);

            // English entry for the zone
            String[][] zoneList =
                ZoneStringsProvider.forLocale(Locale.ENGLISH).getZoneStrings();
            String[] defaultNamesPerId = null;
            for (String[] aZoneList : zoneList) {
                // Only rows with exactly five entries and the matching id are used.
                if (aZoneList != null && aZoneList.length == 5 && tz.equals(aZoneList[0])) {
                    defaultNamesPerId = aZoneList;
                    break;
                }
            }
            String[] names = null;
            // Entry for the zone in the requested locale
            for (String[] result : ZoneStringsProvider.forLocale(locale).getZoneStrings()) {
                if (result != null && result.length == 5 && tz.equals(result[0])) {
                    names = result;
                    break;
                }
            }

            if (defaultNamesPerId != null && names != null) {
                curTimeZone.put(defaultNamesPerId[2], new String[] { names[2], names[1] });
                // Keeps the daylight pair from overwriting the standard one. Example: English
                // "GMT" for both gives the keys "GMT" and "GMT-Summer".
                if (defaultNamesPerId[2].equals(defaultNamesPerId[4])) {
                    curTimeZone.put(defaultNamesPerId[4] + "-Summer", new String[] {
                            names[4], names[3],
                    });
                } else {
                    curTimeZone.put(defaultNamesPerId[4], new String[] {
                            names[4], names[3],
                    });
                }

            }
        }

        // A style that matches no stored key gives null.
        return (String[]) curTimeZone.get(style);
    }

    /**
     * Returns the localized name pair of the zone: {@code true} selects the entries
     * at index 2 and 1, {@code false} those at index 4 and 3.
     */
    public final synchronized String[] getLongNames(
            Locale locale, String tz, String style, boolean daylight) {
        if (locale == null || tz == null) {
            return null;
        }

        Map curLocale = (Map) longNameCache.get(locale);
        if (curLocale == null) {
            curLocale = newHashMap();
            longNameCache.put(locale, curLocale);
        }

        Map curTimeZone = (Map) curLocale.get(tz);

        if (curTimeZone == null) {

            curTimeZone = newHashMap();
            curLocale.put(tz, curTimeZone);

            // English entry for the zone
            String[][] zoneList =
                ZoneStringsProvider.forLocale(Locale.ENGLISH).getZoneStrings();
            String[] defaultNamesPerId = null;
            for (String[] aZoneList : zoneList) {
                if (aZoneList != null && aZoneList.length == 5 && tz.equals(aZoneList[0])) {
                    defaultNamesPerId = aZoneList;
                    break;
                }
            }

            String[] names = null;
            // Entry for the zone in the requested locale
            for (String[] result :
                    ZoneStringsProvider.forLocale(locale).getZoneStrings()) {
                if (result != null && result.length == 5 && tz.equals(result[0])) {
                    names = result;
                    break;
                }
            }

            // Both entries must be found, although only the localized names are stored.
            if (defaultNamesPerId != null && names != null) {
                // Keys are autoboxed Booleans, and the daylight lookup below boxes the same way,
                // so true finds this pair.
                curTimeZone.put(true, new String[] { names[2], names[1] });
                curTimeZone.put(false, new String[] { names[4], names[3] });
            }
        }

        return (String[]) curTimeZone.get(daylight);
    }

}
