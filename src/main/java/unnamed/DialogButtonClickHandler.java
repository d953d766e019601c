package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.evlalin.player.Activities.MovieDetailActivity;
import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;

/**
 * A button click of several screens, picked by kind: 1 the record dialog's cancel on the live
 * screen, 6 the download-limit dialog's "yes" on the movie details, 10 the theme image dialog's save
 * in the settings. The screen (or fragment) that made it is {@link #fragment}.
 */
public final class DialogButtonClickHandler implements View.OnClickListener {

    public final int kind;
    /** The screen or fragment the click belongs to. */
    public final Object fragment;
    /** The dialog, path or value the click works on. */
    public final Object extra;

    public DialogButtonClickHandler(int kind, Object fragment, Object extra) {
        this.kind = kind;
        this.fragment = fragment;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        if (kind == 10) {
            saveThemeImage((SettingActivity) fragment, ((int[]) extra)[0]);
            return;
        }
        if (kind == 6) {
            downloadMovie((MovieDetailActivity) fragment);
            return;
        }
        if (extra instanceof Dialog) {
            ((Dialog) extra).dismiss();
        }
    }

    /**
     * The download dialog's "yes": the movie's stream address goes to the download (SubtitleTask
     * 16), at once or once the storage permission is given (request code 7301).
     */
    public void downloadMovie(MovieDetailActivity activity) {
        activity.limitDialog.dismiss();
        MovieStreamsGetterSetter movie = (MovieStreamsGetterSetter) activity.movieList.get(activity.position);
        String url = activity.serverUrl + "/movie/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + movie.getStream_id()
                + "." + DownloadPaths.normalizeExtension(movie.getContainer_extension());
        SubtitleTask task = new SubtitleTask(this, url, 16, movie);
        if (!DownloadPaths.hasWritePermission(activity)) {
            activity.permissionCallback = task;
            activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 7301);
        } else {
            task.run();
        }
    }

    /**
     * The picked image (kept on the dialog's change button) becomes the light (0) or dark (1)
     * theme's background, and shows at once when that theme is the current one.
     */
    public static void saveThemeImage(SettingActivity activity, int themeType) {
        Object path = activity.themeImageDialog.findViewById(R.id.btnChange).getTag();
        if (path != null) {
            activity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit()
                    .putString(themeType == 1 ? "darkImage" : "lightImage", path.toString()).apply();
            if ((AppConfig.provider.get(activity).getThemeMode() == 1) == (themeType == 1)) {
                AppState.themeImage = path.toString();
                LayoutHelper.applyLayout(activity.findViewById(R.id.main_layout));
            }
        }
        activity.themeImageDialog.dismiss();
    }
}
