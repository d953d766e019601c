/* Stand-in for mediarouter's R.dimen under its shipped name, held in AppHelpers' library part (the dialog widths). */
package unnamed;

public final class x12 {
    public static final int mr_dialog_fixed_width_major = androidx.mediarouter.R.dimen.mr_dialog_fixed_width_major;
    public static final int mr_dialog_fixed_width_minor = androidx.mediarouter.R.dimen.mr_dialog_fixed_width_minor;
}
