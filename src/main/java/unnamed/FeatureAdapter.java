/*
 * Implements many unrelated callback interfaces with one object whose behavior depends on the
 * target passed at construction and, in a few methods, on mode. Each method casts target to the
 * type it needs, so an instance only works for the methods that match its target; the rest throw
 * ClassCastException. The methods fall into groups: grid layout helpers that shift positions by
 * the manager's w offset, preference writes keyed by content type, varint length-prefixed writes
 * to a BufferChain, keyset edits that share this object's lock, EPG row inserts through a reused
 * prepared statement, download gating, and EPG source reload feedback on an activity.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.EpgSourcesActivity;
import com.evlalin.player.GetterSetter.EpgSource;
import com.evlalin.player.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButtonCallbacks;
import com.google.android.material.navigation.NavigationBarView;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.crypto.NoSuchPaddingException;

public final class FeatureAdapter
        implements PrimitiveFetcher,
        Cancellable,
        EpgDownloadCallback,
        ResultCallback,
        LayoutMetrics,
        ModelLoader,
        IteratorSource,
        DownloadStarter,
        ItemClickCallback,
        ItemEventListener,
        MenuCallbacks {
    /**
     * Selects the branch in setLevel (21), checkGuidedStep (15) and toString (26); the
     * constructors set it to 0, 2, 18, or the caller's value.
     */
    public final int mode;
    /**
     * The single backing object, cast per method; the caller must pair it with the methods whose
     * cast type it matches.
     */
    public final Object target;

    public FeatureAdapter(int i, Object target) {
        this.mode = i;
        this.target = target;
    }

    /**
     * Mode 0, wrapping the TextView in a TextHolder rather than storing the view directly.
     */
    public FeatureAdapter(TextView textView) {
        this.mode = 0;
        this.target = new TextHolder(textView);
    }


    /**
     * Maps a content type through StringUtils2.ordinalOf: ordinal 0 gives "engine_live", 2
     * "engine_series", 3 "engine_catchup", and any other ordinal, including 1, falls to
     * "engine_vod".
     */
    public static String engineKey(int contentType) {
        return switch (StringUtils2.ordinalOf(contentType)) {
            case 0 -> "engine_live";
            case 2 -> "engine_series";
            case 3 -> "engine_catchup";
            default -> "engine_vod";
        };
    }


    /**
     * Subtracts w from the adapter index before looking up the view, passes the shared static Rect
     * i0 and the view to C, then reads width when s is 0 and height otherwise; the Rect's contents
     * hold only until the next call that uses i0.
     */
    public int measureItemSize(int i) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) this.target;
        View view = gridLayoutManager.t(i - gridLayoutManager.w);
        Rect rect = GridLayoutManager.i0;
        gridLayoutManager.C(rect, view);
        return gridLayoutManager.s == 0 ? rect.width() : rect.height();
    }

    /**
     * Linear scan of the keyset's key list for a matching id; synchronized on this, the same
     * monitor that createKey and addNewKey hold.
     */
    public synchronized boolean hasKeyId(int i) {
        Iterator it = Collections.unmodifiableList(((KeysetProto) ((AbstractNode) this.target).instance).getKeyList()).iterator();
        while (it.hasNext()) {
            if (((KeyEntry) it.next()).getKeyId() == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes the response body straight into the target ImageView; exceptions from decoding are
     * caught and dropped so the stream still gets closed, but an IOException from close
     * propagates.
     */
    public void loadImage(ImageRequest imageRequest) throws IOException {
        InputStream stream = imageRequest.response.body().byteStream();
        try {
            new BitmapDecoder(stream).into((ImageView) this.target);
        } catch (Exception e) {
        }
        stream.close();
    }

    /**
     * Clears every reference the Source holds before returning it to the ArrayDeque pool, so a
     * pooled entry keeps no model, key, options or bitmap alive; synchronized because the deque is
     * shared.
     */
    public synchronized void recycleItem(Source source) {
        source.model = null;
        source.key = null;
        source.options = null;
        Bitmap bitmap = source.bitmap;
        if (bitmap != null) {
            // The bitmap is recycled only when the pool's put returns false; once accepted, the
            // pool owns it and it must not be recycled here.
            if (!((BitmapPool) source.provider.bitmapPool).put(bitmap)) {
                bitmap.recycle();
            }
        }
        source.bitmap = null;
        source.resource = null;
        ((ArrayDeque) this.target).offer(source);
    }

    /**
     * Looks the view up at i minus w, then calls E0 with B and a.s(view) when the low two bits of
     * C equal 1, and z0 otherwise.
     */
    public void scrollToPosition(int i) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) this.target;
        View view = gridLayoutManager.t(i - gridLayoutManager.w);
        if ((gridLayoutManager.C & 3) == 1) {
            gridLayoutManager.E0(gridLayoutManager.B, gridLayoutManager.a.s(view), view);
        } else {
            gridLayoutManager.z0(view, gridLayoutManager.B);
        }
    }

    /**
     * Stores the name of engine i2 under the key for content type i; apply() writes
     * asynchronously, so a read straight afterwards from another prefs instance may not see it.
     */
    public void savePreference(int i, int i2) {
        ((SharedPreferences) this.target).edit().putString(engineKey(i), StringUtils2.nameOf(i2)).apply();
    }

    /**
     * An engine value of 0 writes nothing; otherwise the key gets a "remote_" prefix, for example
     * "remote_engine_live" for ordinal 0.
     */
    public void saveRemotePreference(int i, int i2) {
        if (i2 == 0) {
            return;
        }
        ((SharedPreferences) this.target).edit().putString("remote_" + engineKey(i), StringUtils2.nameOf(i2)).apply();
    }

    /**
     * Writes the payload size as a varint with a 127 prefix limit, then the payload itself, so a
     * reader can take the size before the body.
     */
    public void writeDelimited(DelimitedWriter delimitedWriter) {
        writeVarint(delimitedWriter.size(), 127);
        delimitedWriter.writeTo((BufferChain) this.target);
    }

    // Values below the prefix limit fit in one byte; larger ones write the limit, then the rest in 7-bit groups.
    public void writeVarint(int i, int i2) {
        BufferChain target = (BufferChain) this.target;
        // Values below the limit take one byte; i equal to the limit goes the long way and writes
        // the limit followed by a 0.
        if (i < i2) {
            target.writeByte(i);
            return;
        }
        target.writeByte(i2);
        // Example with i = 300 and limit 127: writes 127, leaves 173, writes (173 & 127) | 128 =
        // 173, shifts to 1, then writes 1.
        int i3 = i - i2;
        while (i3 >= 128) {
            target.writeByte((i3 & 127) | 128);
            i3 >>>= 7;
        }
        target.writeByte(i3);
    }

    @Override
    public void setLevel(int i) {
        // Mode 21 sends the level to a LevelTarget; every other mode casts target to LevelDelegate
        // instead.
        switch (this.mode) {
            case 21:
                ((LevelTarget) this.target).setLevel(i);


                return;
            default:
                ((LevelDelegate) this.target).setLevel(i);


                return;
        }
    }

    @Override
    public boolean isAllowed(String str, String str2) {
    return true;
    }

    /**
     * The message is shown as an EPG reload error on the target activity.
     */
    @Override
    public void selectEpgSource(String message) {
        showReloadError(message);
    }

    /**
     * The source goes through the full reload path in onEpgSourceReloaded.
     */
    @Override
    public void setEpgSource(EpgSource source) {
        onEpgSourceReloaded(source);
    }

    /** A row of an options menu was chosen: passed on as the level (mode 21 hands it to the menu's action). */
    @Override
    public void onItemClick(int position) {
        setLevel(position);
    }

    /**
     * Returns at once if the activity is finishing or destroyed, so nothing touches a dead
     * activity; otherwise it clears the list adapter with update(null) and shows a short toast
     * with the message formatted into the reload error text.
     */
    public void showReloadError(String str) {
        EpgSourcesActivity epgSourcesActivity = (EpgSourcesActivity) this.target;
        if (epgSourcesActivity.isFinishing() || epgSourcesActivity.isDestroyed()) {
            return;
        }
        MediaListAdapter mediaListAdapter = epgSourcesActivity.listAdapter;
        if (mediaListAdapter != null) {
            mediaListAdapter.update(null);
        }
        Toast.makeText(epgSourcesActivity, epgSourcesActivity.getString(R.string.player_epg_reload_error, str), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cancel() {
    }

    /**
     * Row callback for EPG parsing: always returns true. A row is skipped only when both parsed
     * times are non-negative and the whole span lies outside [rangeStart, rangeEnd]; with range
     * 1000..2000, start 2500 and stop 3000 are skipped, while a row with a negative parsed time is
     * inserted regardless.
     */
    @Override
    public boolean insertRow(String channelId, String start, String stop, String title, String desc) {
        EpgConsumer insertContext = (EpgConsumer) this.target;
        long startTime = TimeParser.parseTimestamp(start);
        long stopTime = TimeParser.parseTimestamp(stop);
        long rangeStart = insertContext.rangeStart;
        long rangeEnd = insertContext.rangeEnd;
        SQLiteStatement statement = insertContext.statement;
        String sourceId = insertContext.sourceId;
        int[] counter = insertContext.counter;
        if (startTime >= 0 && stopTime >= 0 && (stopTime < rangeStart || startTime > rangeEnd)) {
            return true;
        }
        // The statement is reused across rows, so earlier bindings are cleared before the eight
        // new values are bound.
        statement.clearBindings();
        statement.bindString(1, sourceId);
        // The channel id is stored lowercased so lookups match regardless of the source's case.
        statement.bindString(2, channelId.toLowerCase());
        statement.bindLong(3, startTime);
        statement.bindLong(4, stopTime);
        statement.bindString(5, start);
        statement.bindString(6, stop);
        statement.bindString(7, title);
        statement.bindString(8, desc);
        statement.executeInsert();
        // The counter is an array owned by the consumer, so the caller sees the running number of
        // inserted rows.
        counter[0] = counter[0] + 1;
        return true;
    }

    @Override
    public int getHeight() {
        // Full measured height of the target button.
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    @Override
    public String asString(Object obj) {
        return (String) obj;
    }

    @Override
    public int getOffset() {
        // The button's extended end padding, read through the callbacks helper.
        return ExtendedFloatingActionButtonCallbacks.getExtendedPaddingEnd((ExtendedFloatingActionButton) this.target);
    }

    @Override
    public String getId() {
        // Decimal string of the target Source's id.
        return String.valueOf(((Source) this.target).id);
    }

    @Override
    public boolean onNavigationItemSelected(ViewOptions viewOptions, MenuItem menuItem) {
        com.google.android.material.navigation.NavigationBarView navigationBarView = (com.google.android.material.navigation.NavigationBarView) this.target;
        // The getClass calls only force a NullPointerException on a null target; selection is
        // never handled, since the method returns false.
        navigationBarView.getClass();
        navigationBarView.getClass();
        return false;
    }

    /**
     * Order matters: guard against a dead activity, clear the list, mark the source by name, queue
     * TaskRunnable mode 16 with this and the source on EpgSourceManager's executor, toast, then
     * refresh the source list.
     */
    public void onEpgSourceReloaded(EpgSource epgSource) {
        EpgSourcesActivity epgSourcesActivity = (EpgSourcesActivity) this.target;
        if (epgSourcesActivity.isFinishing() || epgSourcesActivity.isDestroyed()) {
            return;
        }
        MediaListAdapter mediaListAdapter = epgSourcesActivity.listAdapter;
        if (mediaListAdapter != null) {
            mediaListAdapter.update(null);
        }
        EpgSourcesActivity.markSourceReloaded(epgSourcesActivity, epgSource.getName());
        EpgSourceManager.executor.execute(new TaskRunnable(16, this, epgSource));
        Toast.makeText(epgSourcesActivity, epgSourcesActivity.getString(R.string.player_epg_reloaded), Toast.LENGTH_SHORT).show();
        epgSourcesActivity.refreshSources();
    }

    @Override
    public Object getPrimitive(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Asks the ProviderLookup for an instance with a null provider, leaving provider choice to
        // the lookup.
        return ((ProviderLookup) this.target).getInstance(str, null);
    }

    @Override
    public Iterator newIterator() {
        return ((ArrayList) this.target).iterator();
    }

    /**
     * Refuses a new download while any item is QUEUED or DOWNLOADING with a non-null file path
     * containing the app name string, showing a toast and returning at the first match; an empty
     * list, or no match, starts the pending request through DownloadHelper.
     */
    @Override
    public void onResult(Object obj) {
        List list = (List) obj;
        PendingDownload pendingDownload = (PendingDownload) this.target;
        for (int i = 0; i < list.size(); i++) {
            if ((((DownloadItem) list.get(i)).getStatus() == DownloadStatus.QUEUED || ((DownloadItem) list.get(i)).getStatus() == DownloadStatus.DOWNLOADING)
                    && ((DownloadItem) list.get(i)).getFile() != null
                    && ((DownloadItem) list.get(i)).getFile().contains(((DownloadHelper) pendingDownload.helper).context.getString(R.string.app_name))) {
                Context context = ((DownloadHelper) pendingDownload.helper).context;
                Toast.makeText(context, context.getString(R.string.player_wait_downloads_complete), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        DownloadHelper.startDownload((DownloadHelper) pendingDownload.helper, pendingDownload.request);
    }

    @Override
    public void checkGuidedStep() {
        // Mode 15 casts to the framework GuidedStepFragment, any other mode to the support
        // version; getClass only forces a null check.
        switch (this.mode) {
            case 15:
                ((GuidedStepFragment) this.target).getClass();
                return;
            default:
                ((GuidedStepSupportFragment) this.target).getClass();
                return;
        }
    }

    @Override
    public Object getModel(int i) {
        // Ignores the index and returns the target Source for every position.
        return (Source) this.target;
    }

    @Override
    public int getWidth() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.target;
        // Example: measured width 200, collapsed padding 16, start 20, end 24 gives 200 - 32 + 20
        // + 24 = 212.
        return button.getMeasuredWidth() - ExtendedFloatingActionButtonCallbacks.getCollapsedPadding(button) * 2
                + ExtendedFloatingActionButtonCallbacks.getExtendedPaddingStart(button) + ExtendedFloatingActionButtonCallbacks.getExtendedPaddingEnd(button);
    }

    @Override
    public void onMenuClosed(ViewOptions viewOptions) {
    }

    /**
     * Places one child along the primary axis, restores its saved view state, then lets the
     * pending move scroller and the layout listener react.
     */
    public void layoutChild(Object item, int position, int length, int left, int topOffset) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) target;
        WindowAlignment alignment = gridLayoutManager.Z;
        View view = (View) item;

        // Integer.MIN_VALUE or MAX_VALUE mark a missing offset: it becomes paddingMin of the
        // primary axis in normal flow, or size minus paddingMax when reversed.
        if (topOffset == Integer.MIN_VALUE || topOffset == Integer.MAX_VALUE) {
            if (!gridLayoutManager.X.reversedFlow) {
                topOffset = ((AlignmentAxis) alignment.primaryAxis).paddingMin;
            } else {
                AlignmentAxis axis = (AlignmentAxis) alignment.primaryAxis;
                topOffset = axis.size - axis.paddingMax;
            }
        }
        int end;
        int start;
        // Normal flow spans [offset, offset + length] and reversed flow spans [offset - length,
        // offset]; for example offset 40 and length 100 give 40..140, or -60..40 when reversed.
        if (!gridLayoutManager.X.reversedFlow) {
            end = length + topOffset;
            start = topOffset;
        } else {
            start = topOffset - length;
            end = topOffset;
        }
        // Secondary coordinate: b1 of left plus the secondary axis paddingMin, minus L.
        int secondaryStart = gridLayoutManager.b1(left) + ((AlignmentAxis) alignment.secondaryAxis).paddingMin - gridLayoutManager.L;
        ViewStateBundle stateBundle = gridLayoutManager.e0;
        // Saved state is looked up under the decimal position, for example "7" for position 7, and
        // only restored when an entry exists.
        if ((StateCache) stateBundle.cache != null) {
            String key = Integer.toString(position);
            SparseArray state = (SparseArray) ((StateCache) stateBundle.cache).get(key);
            if (state != null) {
                view.restoreHierarchyState(state);
            }
        }
        gridLayoutManager.j1(view, left, start, end, secondaryStart);
        if (!gridLayoutManager.v.g) {
            gridLayoutManager.F1();
        }
        // Skipped when the low two bits of C equal 1. For a staggered scroller, non-zero
        // pendingMoves are first replaced by p1's result; then, when moves are zero, positive with
        // h1 true, or negative with I() at 0 or r.I(0) non-null, F is copied into a and j() runs.
        if ((gridLayoutManager.C & 3) != 1) {
            PendingMoveScroller scroller = gridLayoutManager.I;
            if (scroller != null) {
                GridLayoutManager owner = scroller.layoutManager;
                if (scroller.staggered) {
                    int moves = scroller.pendingMoves;
                    if (moves != 0) {
                        scroller.pendingMoves = owner.p1(moves, true);
                    }
                }
                int moves = scroller.pendingMoves;
                if (moves == 0 || moves > 0 && owner.h1() || scroller.pendingMoves < 0 && (owner.I() == 0 || owner.r.I(0) != null)) {
                    scroller.a = owner.F;
                    scroller.j();
                }
            }
        }
        // When the listener E is set, it receives the laid-out position.
        if (gridLayoutManager.E != null) {
            RecyclerView.ViewHolder holder = gridLayoutManager.r.O(view);
            ChildLaidOutListener listener = gridLayoutManager.E;
            if (holder != null) {
                holder.getItemId();
            }
            listener.onItemLaidOut(position);
        }
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public void onDetached() {
    }

    public void addNewKey(KeyRequest keyRequest) throws GeneralSecurityException {
        // Holds this lock across choosing the id and appending the key, so no other synchronized
        // call can add the same id in between.
        synchronized (this) {
            synchronized (this) {
                KeyEntry key = this.createKey(KeyTemplateRegistry.newKeyData(keyRequest), keyRequest.getOutputPrefixType());
                AbstractNode keysetHandle = (AbstractNode) this.target;
                // copyOnWrite precedes the mutation of instance, the same pattern createKey uses
                // before each setter.
                keysetHandle.copyOnWrite();
                KeysetProto.addKey((KeysetProto) keysetHandle.instance, key);
                try {
                    return;
                } catch (Throwable e) {
                    throw new IllegalMonitorStateException();
                }
            }
        }
    }

    /**
     * Mode 2, backed by the private player_engine_prefs file.
     */
    public FeatureAdapter(Context context) {
        this.mode = 2;
        this.target = context.getSharedPreferences("player_engine_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Mode 22 gets an empty access-ordered LinkedHashMap (third argument true), which moves each
     * read entry to the end; every other mode gets the empty ArrayDeque that recycleItem fills.
     */
    public FeatureAdapter(int i) {
        this.mode = i;
        switch (i) {
            case 22:
                this.target = new LinkedHashMap(0, 0.75f, true);


                return;
            default:
                this.target = new ArrayDeque(0);


                return;
        }
    }

    /**
     * Fetches the view at i minus w through g1. A view whose holder is not removed is added with
     * index -1 when z, otherwise 0, and z2 as the third argument; it then gets visibility K unless
     * K is -1, and goes through focus handling and l1.
     */
    public int attachChild(int i, boolean z, Object[] outView, boolean z2) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) this.target;
        View view = gridLayoutManager.g1(i - gridLayoutManager.w);
        if (!((GridLayoutParams) view.getLayoutParams()).a.isRemoved()) {
            if (z2) {
                if (z) {
                    gridLayoutManager.b(view, -1, true);
                } else {
                    gridLayoutManager.b(view, 0, true);
                }
            } else if (z) {
                gridLayoutManager.b(view, -1, false);
            } else {
                gridLayoutManager.b(view, 0, false);
            }
            int i2 = gridLayoutManager.K;
            if (i2 != -1) {
                view.setVisibility(i2);
            }
            PendingMoveScroller scroller = gridLayoutManager.I;
            if (scroller != null) {
                GridLayoutManager owner = scroller.layoutManager;
                if (!scroller.staggered) {
                    int moves = scroller.pendingMoves;
                    if (moves != 0) {
                        // Walk toward the pending moves, focusing each visible, focusable child found
                        int nextPosition;
                        // Steps V positions at a time away from F. Example: F 10, V 3, moves 2
                        // tries 13 then 16; each visible candidate updates F and moves one step
                        // toward zero, and the walk stops at zero or at the first position with no
                        // view.
                        if (moves > 0) {
                            nextPosition = owner.F + owner.V;
                        } else {
                            nextPosition = owner.F - owner.V;
                        }
                        View focusTarget = null;
                        while (scroller.pendingMoves != 0) {
                            View candidate = scroller.b.r.t(nextPosition);
                            if (candidate == null) {
                                break;
                            }
                            if (candidate.getVisibility() == View.VISIBLE && (!owner.S() || candidate.hasFocusable())) {
                                owner.F = nextPosition;
                                owner.G = 0;
                                int remaining = scroller.pendingMoves;
                                if (remaining > 0) {
                                    remaining--;
                                    scroller.pendingMoves = remaining;
                                } else {
                                    remaining++;
                                    scroller.pendingMoves = remaining;
                                }
                                focusTarget = candidate;
                            }
                            if (scroller.pendingMoves > 0) {
                                nextPosition += owner.V;
                                continue;
                            }
                            nextPosition -= owner.V;
                        }
                        if (focusTarget != null && owner.S()) {
                            // Bit 32 of C is set only for the duration of requestFocus and cleared
                            // with -33, which is ~32.
                            owner.C |= 32;
                            focusTarget.requestFocus();
                            owner.C &= -33;
                        }
                    }
                }
            }
            int subPosition = GridLayoutManager.f1(view, view.findFocus());
            int flags = gridLayoutManager.C;
            // When the low two bits of C are not 1, U0 runs only if i and subPosition equal F and
            // G and no scroller is pending. Otherwise, with bit 4 clear, bit 16 clear needs that
            // same match, while bit 16 set takes any focusable view at or after F, stores its
            // position, clears bit 16 (-17 is ~16) and runs U0.
            if ((flags & 3) != 1) {
                if (i == gridLayoutManager.F && subPosition == gridLayoutManager.G && gridLayoutManager.I == null) {
                    gridLayoutManager.U0();
                }
            } else if ((flags & 4) == 0) {
                int pendingFocus = flags & 16;
                if (pendingFocus == 0 && i == gridLayoutManager.F && subPosition == gridLayoutManager.G) {
                    gridLayoutManager.U0();
                } else if (pendingFocus != 0 && i >= gridLayoutManager.F && view.hasFocusable()) {
                    gridLayoutManager.F = i;
                    gridLayoutManager.G = subPosition;
                    gridLayoutManager.C &= -17;
                    gridLayoutManager.U0();
                }
            }
            gridLayoutManager.l1(view);
        }
        // outView is filled even for a removed view; the return value is Y0 when s is 0 and X0
        // otherwise.
        outView[0] = view;
        return gridLayoutManager.s == 0 ? GridLayoutManager.Y0(view) : GridLayoutManager.X0(view);
    }

    /**
     * Draws random ids until hasKeyId reports none taken, then builds an enabled entry carrying
     * the template data, that id and the prefix type.
     */
    public KeyEntry createKey(KeyProto keyTemplate, OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        int keyId;
        synchronized (this) {
            synchronized (this) {
                do {
                    keyId = ValidationUtil.randomKeyId();
                } while (hasKeyId(keyId));
            }
            // UNKNOWN_PREFIX is rejected only after an id has been drawn; nothing has been added
            // to the keyset at this point.
            if (outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }
            AbstractNode builder = KeyEntry.newBuilder();
            builder.copyOnWrite();
            KeyEntry.setKeyData((KeyEntry) builder.instance, keyTemplate);
            builder.copyOnWrite();
            KeyEntry.setKeyId((KeyEntry) builder.instance, keyId);
            builder.copyOnWrite();
            KeyEntry.setEnabled((KeyEntry) builder.instance);
            builder.copyOnWrite();
            KeyEntry.setOutputPrefixType((KeyEntry) builder.instance, outputPrefixType);
            KeyEntry keyEntry = (KeyEntry) builder.build();
            try {
                return keyEntry;
            } catch (Throwable e) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    @Override
    public int getPadding() {
        return ExtendedFloatingActionButtonCallbacks.getExtendedPaddingStart((ExtendedFloatingActionButton) this.target);
    }

    public int getEndPosition() {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) this.target;
        // Adds the w offset back, the inverse of the i minus w lookups elsewhere.
        return gridLayoutManager.v.b() + gridLayoutManager.w;
    }

    public int getChildStart(int i) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) this.target;
        View view = gridLayoutManager.t(i - gridLayoutManager.w);
        // Bit 262144 (1 << 18) of C picks t.b for the view; when it is clear, t.e is used.
        if ((gridLayoutManager.C & 262144) != 0) {
            return gridLayoutManager.t.b(view);
        }
        return gridLayoutManager.t.e(view);
    }

    public synchronized ActivityRef getKeyHandle() throws GeneralSecurityException {
        // Builds the current keyset under the lock and wraps it with ActivityRef.fromKeyset, so no
        // concurrent addNewKey is half applied.
        return ActivityRef.fromKeyset((KeysetProto) ((AbstractNode) this.target).build());
    }

    @Override
    public String toString() {
        // Only mode 26 renders its ComponentName in short flattened form inside "ProviderMetadata{
        // componentName=... }"; other modes use Object's default.
        switch (this.mode) {
            case 26:
                ComponentName componentName = (ComponentName) this.target;
                StringBuilder value = new StringBuilder("ProviderMetadata{ componentName=");
                value.append(componentName.flattenToShortString());
                value.append(" }");
                return value.toString();
            default:
                return super.toString();
        }
    }

    public FeatureAdapter(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.mode = 18;
        // API 25 and later wrap the URIs in a ContentInfoHolder; older versions build an
        // ActivityRef with 9 as its third argument.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new ContentInfoHolder(uri, clipDescription, uri2);
        } else {
            this.target = new ActivityRef(uri, clipDescription, 9, uri2);
        }
    }
}
