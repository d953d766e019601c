/*
 * Bundles many unrelated callbacks in one class; each method casts the untyped target to the type
 * it needs, so an instance works only for callbacks whose cast matches the target it was built
 * with. Uses include child and parent bounds over a RecyclerView layout manager, a series
 * long-click menu, a client state machine's connect step, Leanback key and search hooks,
 * swipe-dismiss accessibility, saving a proxy profile, resuming a coroutine from an async result
 * and an app-update prompt on the splash screen. Of the methods, only interceptKeyEvent, perform
 * and isInterrupted branch on kind; the rest depend on target alone.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.app.LeanbackFragmentCallbacks;
import androidx.leanback.app.PlaybackFragment;
import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.app.SearchFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewCallbacks;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.request.transition.Transition;
import com.evlalin.player.Activities.SeasonActivity;
import com.evlalin.player.Activities.SeriesCategoryActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.CustomPlayerUI.PlayerActivity;
import com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.vpnFiles.ProxyProfile;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.behavior.SwipeDismissBehaviorCallbacks;
import com.google.android.material.navigation.NavigationView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.yarolegovich.discretescrollview.DiscreteScrollLayoutManager;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public final class SubtitleHolder implements
        ChildBoundsCallback, InstanceProvider, AccessibilityCommand, MenuCallback,
        KeyEventInterceptor, InterruptionCheck, LoadCallback,
        ResultCallback, ItemClickCallback, SearchResultsListener,
        CompleteListener, CancelListener, OnSuccessListener, SearchRowsListener,
        Transition<Object>, ClientConnectionState {

    // Selects which of the bundled callbacks this instance acts as.
    public final int kind;
    /**
     * Object each callback operates on; a target of the wrong type shows up as a
     * ClassCastException when that callback runs.
     */
    public Object target;

    public SubtitleHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public View getChildAt(final int primaryMax) {
        RecyclerView.LayoutManager presenter = (RecyclerView.LayoutManager) target;
        final int index = primaryMax;
        View childAt = presenter.getChildAt(index);
        return childAt;
    }

    @Override
    public int getChildEnd(final View view) {
        // Outer right edge of a child: its decorated right (item decorations included) plus its
        // right margin, e.g. decorated right 300 and margin 8 give 308.
        final RecyclerView.LayoutParams pageSize = (RecyclerView.LayoutParams) view.getLayoutParams();
        int item = ((RecyclerView.LayoutManager) target).getDecoratedRight(view);
        int anInt = pageSize.rightMargin;
        return item + anInt;
    }

    @Override
    public void onItemClick(int i) {

        // target is a RetryAction carrying the click listener, the series item and its list
        // position; i picks the menu action: 0 plays, 1 opens the seasons screen, 2 removes the
        // record.
        StreamMenuLongClickListener localClick = (StreamMenuLongClickListener) (((RetryAction) target).listener);
        SeriesStreamsGetterSetter series_gs = (SeriesStreamsGetterSetter) (((RetryAction) target).stream);
        int lastPosition = ((RetryAction) target).position;
        SeriesAdapterHolder seriesAdapterHolder = ((SeriesAdapterHolder) (localClick.owner));
        SeriesCategoryActivity activity = seriesAdapterHolder.activity;

        if (i == 0) {
            // The player receives the item's number as id and the list position it was clicked at.
            Intent intent = new Intent(activity, PlayerActivity.class);
            intent.putExtra("id", series_gs.getNum());
            intent.putExtra("isLive", false);
            intent.putExtra("name", series_gs.getName());
            intent.putExtra("type", "series");
            intent.putExtra("LiveCheck", "Nothing");
            intent.putExtra("position", lastPosition);
            activity.startActivity(intent);

        } else if (i == 1) {
            Intent intent = new Intent(activity, SeasonActivity.class);
            intent.putExtra("seriesID", series_gs.getSeries_id());
            intent.putExtra("catId", series_gs.getCategory_id());
            intent.putExtra("name", series_gs.getName());
            intent.putExtra("cover", series_gs.getCover());
            activity.startActivity(intent);

        } else if (i == 2) {
            LiveTvDatabaseHelper databaseHelper = new LiveTvDatabaseHelper(activity);
            int episodeNum = series_gs.getNum();
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            String delete = "DELETE  FROM Episode_Table Where EpisodeID=";

            try {
                // The statement is built by concatIntSuffix from the episode number and the prefix
                // above.
                db.execSQL(String.format(ViewMediaUtils.concatIntSuffix(episodeNum, delete)));
            } finally {
                // The database is closed in finally so it is released even if execSQL throws.
                db.close();
            }

            // series_list is static and shared across holders; removal by lastPosition assumes the
            // list still matches the position captured at click time, then notifyDataSetChanged
            // redraws.
            SeriesAdapterHolder.series_list.remove(lastPosition);
            seriesAdapterHolder.notifyDataSetChanged();

            seriesAdapterHolder.seriesListener.setSeriesFavourite(series_gs.getSeries_id(), false);

            Toast.makeText(activity, activity.getString(R.string.msg_record_deleted), Toast.LENGTH_SHORT).show();
            // When the last record is gone the empty-state text is shown in its place.
            if (SeriesAdapterHolder.series_list.isEmpty()) {
                TextView textView = activity.findViewById(R.id.tv_noStream);
                textView.setText(activity.getString(R.string.no_record_found));
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onApiConnectionFailed(ConnectionFailure result, ApiDescriptor api, boolean optional) {
    }

    @Override
    public ApiCall execute(ApiCall call) {
        // In this state no call is accepted; every attempt fails with IllegalStateException.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public void connect() {
        ClientStateMachine machine = (ClientStateMachine) target;
        machine.lock.lock();
        try {
            // Under the machine's lock the state is replaced by a new ConnectingState built from
            // the machine's own settings; begin runs before signalAll so threads waiting on
            // stateChanged wake to an already-started state, and the lock is released in finally
            // even if begin throws.
            machine.state = new ConnectingState(machine, machine.clientSettings, machine.apiOptions,
                    machine.availability, machine.clientBuilder, machine.lock, machine.context);
            machine.state.begin();
            machine.stateChanged.signalAll();
        } finally {
            machine.lock.unlock();
        }
    }

    @Override
    public void begin() {
        ClientStateMachine machine = (ClientStateMachine) target;
        // Disconnects every client held by the machine, then resets the granted scopes to the
        // empty set.
        for (ApiClient client : (Collection<ApiClient>) machine.clients.values()) {
            client.disconnect();
        }
        machine.clientImpl.scopes = Collections.EMPTY_SET;
    }

    @Override
    public int getChildStart(View view) {
        RecyclerView.LayoutParams pageSize = (RecyclerView.LayoutParams) view.getLayoutParams();
        int size = ((RecyclerView.LayoutManager) target).getDecoratedLeft(view);
        int i = pageSize.leftMargin;
        // Outer left edge: decorated left minus left margin, e.g. 120 and 8 give 112.
        return size - i;
    }

    @Override
    public int getParentStart() {
        return ((RecyclerView.LayoutManager) target).getPaddingLeft();
    }

    @Override
    public int getParentEnd() {
        RecyclerView.LayoutManager manager = (RecyclerView.LayoutManager) target;
        RecyclerView.LayoutManager pagingAdapter = manager;
        int pageSizeX = pagingAdapter.getWidth();
        // Inner right bound: width minus right padding, e.g. 1080 and 24 give 1056; with
        // getParentStart it gives the horizontal area children are measured against.
        return pageSizeX - pagingAdapter.getPaddingRight();
    }

    @Override
    public Object get() {
        // target is another provider that yields the Context; the manager is created with this
        // fixed database name and the schema version.
        Context context = (Context) ((InstanceProvider) target).get();
        int intValue = Integer.valueOf(EventSchemaManager.schemaVersion);
        return new EventSchemaManager("com.google.android.datatransport.events", context, intValue);
    }

    @Override
    public boolean onMenuItemSelected(ViewOptions rowPresenter, MenuItem item) {
        NavigationView view = (NavigationView) target;

        // Reports every selection as not handled, whatever item is chosen.
        return false;
    }

    @Override
    public void onMenuModeChange(ViewOptions viewHolder) {
    }

    @Override
    public boolean interceptKeyEvent(KeyEvent event) {
        // Kind 3 means target is a framework PlaybackFragment; every other kind treats it as a
        // PlaybackSupportFragment.
        switch (kind) {
            case 3:
                return LeanbackFragmentCallbacks.onInterceptInputEvent((PlaybackFragment) target, event);
            default:
                return LeanbackFragmentCallbacks.onInterceptInputEvent((PlaybackSupportFragment) target, event);
        }
    }

    public void removeAllChildren() {
        RecyclerView.LayoutManager head
                = (DiscreteScrollLayoutManager) target;
        RecyclerView.LayoutManager cta = head;
        int size = cta.getChildCount();
        int i = size - 1;
        // Children are removed from the last index down so the indices still to visit stay valid;
        // counting upward would skip every other child as later ones shift down.
        for (; i >= 0; i--) {
            RecyclerView.LayoutManager temp = head;
            temp.removeViewAt(i);
        }
    }

    // Blocks the season download while another download of this app is still active.
    @Override
    public void onResult(Object dativa) {

        List<DownloadItem> downloadListCTA = (List<DownloadItem>) dativa;
        SeasonActivity seasonActivity = (SeasonActivity) target;

        // An item counts as active when it is QUEUED, DOWNLOADING or PAUSED and its file path
        // contains the app name; items with a null file are skipped, and the first active match
        // ends the method.
        for (int i = 0; i < downloadListCTA.size(); i++) {
            if (downloadListCTA.get(i).getStatus() == DownloadStatus.QUEUED || downloadListCTA.get(i).getStatus() == DownloadStatus.DOWNLOADING || downloadListCTA.get(i).getStatus() == DownloadStatus.PAUSED) {
                if (downloadListCTA.get(i).getFile() != null && downloadListCTA.get(i).getFile().contains(seasonActivity.getString(R.string.app_name))) {

                    Toast.makeText(seasonActivity, seasonActivity.getString(R.string.player_wait_downloads_complete), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // No active download was found, so the season stored on the activity is downloaded with
        // its pending episodes.
        SeasonActivity.downloadSeason(seasonActivity, seasonActivity.pendingSeason, seasonActivity.pendingEpisodes);

        return;
    }

    public void removeChildAt(final int baseItemIndex) {
        androidx.recyclerview.widget.RecyclerView reload = (androidx.recyclerview.widget.RecyclerView) target;

        int i = baseItemIndex;
        View b1 = reload.getChildAt(i);
        // Out-of-range indexes give a null child; the detach callback and animation clearing are
        // then skipped, but removeViewAt still runs.
        if (b1 != null) {
            RecyclerViewCallbacks.dispatchChildDetached(reload, b1);
            View child = b1;
            child.clearAnimation();
        }
        reload.removeViewAt(baseItemIndex);
    }

    public SubtitleHolder(Context context) {
        this.kind = 19;
        // saveProxyProfile depends on target being this editor.
        this.target = context.getSharedPreferences("ProxyPreference", Context.MODE_PRIVATE).edit();
    }

    public SubtitleHolder(int routeType) {
        this.kind = routeType;
        // Only kind 11 gets a target, a fresh LinkedHashSet (insertion order kept, duplicates
        // dropped); every other kind leaves target null.
        switch (routeType) {
            case 11:
                this.target = new LinkedHashSet<>();
                return;
            default:
                return;
        }
    }

    public SubtitleHolder(RowsSupportFragment fragment) {
        this.kind = 12;
        // A null fragment is rejected here rather than failing later at a cast or call.
        if (fragment == null) {
            throw new IllegalArgumentException("Fragment can't be null");
        }
        this.target = fragment;
    }

    public void saveProxyProfile(ProxyProfile profile) {
        android.content.SharedPreferences.Editor ed = (android.content.SharedPreferences.Editor) target;
        // Every profile field is stored under a "proxy_selected_" key in the ProxyPreference file.
        ed.putInt("proxy_selected_profile_id", profile.getId());
        ed.putString("proxy_selected_profile_name", profile.getProfileName());
        ed.putString("proxy_selected_proxy_type", profile.getProxyType());
        ed.putString("proxy_selected_host", profile.getHost());
        ed.putInt("proxy_selected_port", profile.getPort());
        ed.putString("proxy_selected_username", profile.getUsername());
        ed.putString("proxy_selected_password", profile.getPassword());
        ed.putString("proxy_selected_source", profile.getSource());
        ed.putString("proxy_selected_country", profile.getCountry());
        ed.putString("proxy_selected_logo", profile.getLogo());
        // commit writes synchronously; its success flag is ignored. The same editor is reused on
        // each call.
        ed.commit();
    }

    @Override
    public boolean disconnect() {
        // Reports success without doing any work.
        return true;
    }

    @Override
    public boolean perform(View host) {

        boolean shown = true;

        // Kind 23 performs the swipe-dismiss accessibility action; every other kind pages the
        // pager forward.
        switch (kind) {
            case 23:
                SubtitleHolder sh = this;

                SwipeDismissBehavior s = (SwipeDismissBehavior) sh.target;
                SwipeDismissBehavior sh2 = s;

                boolean b2 = sh2.canSwipeDismissView(host);
                if (b2) {
                    View view = host;

                    int layoutDirection = view.getLayoutDirection();
                    boolean isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;

                    int v = SwipeDismissBehaviorCallbacks.getSwipeDirection(sh2);
                    boolean rtl2 = false;

                    int width2;
                    // In SwipeDismissBehavior, direction 0 is start-to-end and 1 end-to-start; 0
                    // under RTL or 1 under LTR means the view leaves to the left, so it moves by
                    // minus its width, e.g. width 400, direction 1, LTR gives -400. Other cases,
                    // including direction 2 (any), move it right.
                    if (v == 0 && isRtl) {
                        rtl2 = true;
                    } else if (v == 1 && !isRtl) {
                        rtl2 = true;
                    }

                    if (rtl2) {
                        width2 = -host.getWidth();
                    } else {
                        width2 = host.getWidth();
                    }
                    View view4 = host;
                    view4.offsetLeftAndRight(width2);
                    // The view is made fully transparent before the dismiss listener, if any, is
                    // told.
                    host.setAlpha(0.0f);
                    SwipeDismissBehavior.OnDismissListener listener = sh2.getListener();
                    if (listener != null) {
                        SwipeDismissBehavior.OnDismissListener listener111 = listener;
                        SwipeDismissBehavior.OnDismissListener listener2 = listener111;

                        SwipeDismissBehavior.OnDismissListener listener222 = listener2;
                        View view5 = host;

                        SwipeDismissBehavior.OnDismissListener fetcher = listener222;
                        listener2 = listener222;

                        View view6 = view5;
                        fetcher.onDismiss(view6);
                    }
                    shown = true;
                } else {
                    // A view that cannot be swipe-dismissed makes the action report false.
                    shown = false;
                }
                break;

            default:
                ViewPager2 pager1 = (ViewPager2) host;
                RequestBuilder builder = (RequestBuilder) target;

                // The next index comes from the host pager but is applied to the pager held by the
                // RequestBuilder, and only when that pager accepts user input; the action reports
                // true either way.
                int tabIndex = pager1.getCurrentItem() + 1;
                ViewPager2 pager11 = (ViewPager2) builder.viewPager;
                if (pager11.isUserInputEnabled()) {
                    pager11.setCurrentItem(tabIndex);
                }
        }
        return shown;
    }

    @Override
    public boolean isInterrupted() {
        switch (kind) {
            case 2:
                // Kind 2 reads the flag of an InterruptibleJob target; every other kind reads an
                // InterruptibleTask.
                return ((InterruptibleJob) target).interrupted;
            default:
                return ((InterruptibleTask) target).interrupted;
        }
    }

    @Override
    public void onLoadStart() {
        SearchFragment sf =(SearchFragment) target;
        // The query completes, the same step onResultsChanged takes.
        LeanbackFragmentCallbacks.queryComplete(sf);
    }

    @Override
    public void onResultsChanged() {
        SearchFragment sf = (SearchFragment) target;
        LeanbackFragmentCallbacks.queryComplete(sf);
    }

    /** The search bar's query was submitted: the query completes, as when the keyboard is dismissed. */
    @Override
    public void onLoadComplete() {
        onLoadStart();
    }

    @Override
    public void onLoadFailed(String errorMessage) {
    }

    @Override
    public boolean transition(Object o, Transition.ViewAdapter editor) {
        // With a view present, any running animation is cleared and the view fades from
        // transparent to opaque over the factory's duration; returning false tells Glide the
        // transition did not set the resource itself.
        View view = editor.getView();
        if (view != null) {
            view.clearAnimation();
            FadeTransitionFactory gb = (FadeTransitionFactory) target;
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(gb.duration);
            view.startAnimation(animation);
        }
        return false;
    }

    @Override
    public void onCancel() {
        androidx.fragment.app.v vf2 = (androidx.fragment.app.v) this.target;
        vf2.a();
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onComplete(AsyncTaskResult asyncTaskResult) {
        AsyncTaskResult sTemp = asyncTaskResult;

        // The exception is checked first: a failure resumes the continuation with a failure
        // result, a cancelled task with no exception cancels it, and otherwise it resumes with the
        // task's result.
        Exception localException = sTemp.getException();
        if (localException == null) {
            if (((AsyncTaskResultImpl) sTemp).cancelled) {
                SuspendedContinuation localContinuation = ((SuspendedContinuation) target);
                localContinuation.cancel(null);
                return;
            }
        } else {
            SuspendedContinuation localContinuation = ((SuspendedContinuation) target);
            Object localObject = kotlin.ResultKt.createFailure(localException);
            localContinuation.resumeWith(localObject);
            return;
        }
        SuspendedContinuation localCancellableContinuation = (SuspendedContinuation) target;
        Object localObject = sTemp.getResult();
        localCancellableContinuation.resumeWith(localObject);
    }

    @Override
    public void onSuccess(Object o) {
        AppUpdateInfo info2 = (AppUpdateInfo) o;

        SplashActivity activity = (SplashActivity) this.target;
        // compareAndSet from false to true lets only the first call per activity act; any later
        // success callback does nothing.
        if (activity.playServicesUnavailable.compareAndSet(false, true)) {

            // In Play Core, availability 2 is UPDATE_AVAILABLE and update type 0 is FLEXIBLE; both
            // must hold for the dialog, otherwise the activity's retry path runs.
            if (info2.updateAvailability() == 2
                    && info2.isUpdateTypeAllowed(0)) {
                activity.clearFullscreenFlag();

                DialogBuilder alert = new DialogBuilder(activity);
                DialogParams builder = alert.params;
                builder.message = activity.getString(R.string.msg_update_available_play_store);
                // The dialog is non-cancelable unless AppState.allowDialogCancel is set.
                alert.params.cancelable = false;
                if (AppState.allowDialogCancel)
                    alert.params.cancelable = true;
                DialogParams builder2 = alert.params;
                builder2.positiveText = activity.getString(R.string.action_update_now);
                DialogParams builder5 = alert.params;
                builder5.positiveListener = new UpdateDialogListener(activity, 1);
                DialogParams builder22 = alert.params;
                builder22.negativeText = activity.getString(R.string.action_skip);
                DialogParams builder4 = alert.params;
                builder4.negativeListener = new UpdateDialogListener(activity, 0);
                DialogHolder alertDialog2 = alert.create();
                alertDialog2.setTitle(activity.getString(R.string.title_update_available));
                alertDialog2.show();
            } else {
                activity.retryIfActive();
            }
        }
    }
}
