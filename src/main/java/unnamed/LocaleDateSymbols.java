/*
 * Per-locale date names with case-insensitive reverse lookups and longest-name lengths. Instances
 * are built once per locale and shared through a concurrent cache. Weekdays and months are
 * re-indexed from 1, and their maps also accept the plain numbers as strings.
 */
package unnamed;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class LocaleDateSymbols {
    /**
     * Shared by all callers of getInstance; entries are never removed.
     */
    public static final ConcurrentHashMap<Locale, LocaleDateSymbols> CACHE = new ConcurrentHashMap<>();

    public final String[] eras; // 0:BC, 1:AD
    public final String[] weekdays;
    public final String[] months;
    public final String[] amPmStrings;
    public final String[] shortWeekdays;
    public final String[] shortMonths;

    public final int maxEraLength;
    public final int maxWeekdayLength;
    public final int maxMonthLength;
    public final int maxAmPmLength;

    public final TreeMap<String, Integer> longNameToIndex;
    public final TreeMap<String, Integer> weekdayNameToIndex;
    public final TreeMap<String, Integer> monthNameToIndex;

    public LocaleDateSymbols(Locale locale) {
        DateFormatSymbols dfs = ZoneStringsProvider.getDateFormatSymbols(locale);
        eras = dfs.getEras();
        String[] wdays = dfs.getWeekdays();
        weekdays = new String[8];
        // Shifts DateFormatSymbols' Calendar numbering so that index 1 is Monday and 7 is Sunday.
        // weekdays[1] takes wdays[2], which is Calendar.MONDAY, and weekdays[7] takes wdays[1],
        // which is Calendar.SUNDAY. Index 0 stays null.
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            weekdays[i] = wdays[(i < 7) ? i + 1 : Calendar.SUNDAY];
        }
        String[] swdays = dfs.getShortWeekdays();
        shortWeekdays = new String[8];
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            shortWeekdays[i] = swdays[(i < 7) ? i + 1 : Calendar.SUNDAY];
        }
        String[] mons = dfs.getMonths();
        months = new String[13];
        // Months move up by one, so index 1 is January and index 0 stays null. Only the first 12
        // source entries are used.
        for (int i = 1; i <= 12; i++) {
            months[i] = mons[i - 1];
        }
        String[] smons = dfs.getShortMonths();
        shortMonths = new String[13];
        for (int i = 1; i <= 12; i++) {
            shortMonths[i] = smons[i - 1];
        }
        amPmStrings = dfs.getAmPmStrings();

        // Boxed 0 to 12, so every map value for the same index is the same Integer object.
        Integer[] integers = new Integer[13];
        for (int i = 0; i < 13; i++) {
            integers[i] = Integer.valueOf(i);
        }

        // The map is case-insensitive, so "monday" and "MONDAY" find the same entry; era names map
        // to their array index.
        longNameToIndex = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        putNames(longNameToIndex, eras, integers);
        // Only for English, "BCE" and "CE" are added as aliases of indexes 0 and 1.
        if ("en".equals(locale.getLanguage())) {
            longNameToIndex.put("BCE", integers[0]);
            longNameToIndex.put("CE", integers[1]);
        }

        weekdayNameToIndex = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        putNames(weekdayNameToIndex, weekdays, integers);
        putNames(weekdayNameToIndex, shortWeekdays, integers);
        // Digits "1" to "7" and, below, "1" to "12" map to themselves, so numeric input resolves
        // through the same maps as names.
        for (int wday = 1; wday <= 7; wday++) {
            weekdayNameToIndex.put(String.valueOf(wday).intern(), integers[wday]);
        }

        monthNameToIndex = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        putNames(monthNameToIndex, months, integers);
        putNames(monthNameToIndex, shortMonths, integers);
        for (int mon = 1; mon <= 12; mon++) {
            monthNameToIndex.put(String.valueOf(mon).intern(), integers[mon]);
        }

        maxEraLength = maxLength(eras);
        maxWeekdayLength = maxLength(weekdays);
        int maxShortWeekdayLength = maxLength(shortWeekdays);
        maxMonthLength = maxLength(months);
        int maxShortMonthLength = maxLength(shortMonths);
        maxAmPmLength = maxLength(amPmStrings);
    }

    public static void putNames(TreeMap<String, Integer> map, String[] names, Integer[] integers) {
        // Walks from the last index down and skips null names. If a name repeats, the lower index
        // is written last and wins: a name at indexes 1 and 3 maps to 1.
        for (int i = names.length; --i >= 0;) {
            String name = names[i];
            if (name != null) {
                map.put(name, integers[i]);
            }
        }
    }

    /**
     * @return a LocaleDateSymbols
     */
    public static LocaleDateSymbols getInstance(Locale locale) {
        // A null locale falls back to the JVM default, so getInstance(null) and
        // getInstance(Locale.getDefault()) share one instance.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        LocaleDateSymbols instance = CACHE.get(locale);
        if (instance == null) {
            instance = new LocaleDateSymbols(locale);
            // Two threads may both build an instance, but putIfAbsent keeps the first one stored.
            // The loser returns the cached one, so all callers then share one instance per locale.
            LocaleDateSymbols cached = CACHE.putIfAbsent(locale, instance);
            if (cached != null) {
                instance = cached;
            }
        }
        return instance;
    }

    public static int maxLength(String[] array) {
        // Returns the longest non-null length. An array of only nulls, or an empty array, gives 0.
        int max = 0;
        for (int i = array.length; --i >= 0;) {
            String s = array[i];
            if (s != null) {
                int length = s.length();
                if (length > max) {
                    max = length;
                }
            }
        }
        return max;
    }


}
