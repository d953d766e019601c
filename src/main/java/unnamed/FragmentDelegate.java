/*
 * Routes many unrelated callback interfaces to whatever object is stored in target, so one class
 * can serve as a listener for many kinds of owners. The constructors fix type and target. The
 * int-only constructor builds the target itself for types 10, 15 and 27, and the others check the
 * key manager (type 9) or the rows fragment (type 26). Each method casts target to the one kind it
 * expects, so calling a method that belongs to another target kind throws ClassCastException.
 * Where one method serves two kinds of target, type chooses the cast. performAction also carries
 * the option-menu logic for the live-channel list and the movie list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultRegistry;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerCallbacks;
import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.app.LeanbackFragmentCallbacks;
import androidx.leanback.app.PlaybackFragment;
import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.app.SearchSupportFragment;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.MovieDetailActivity;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.CustomPlayerUI.PlayerActivity;
import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButtonCallbacks;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.internal.ScrimInsetsFrameLayoutCallbacks;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.navigationrail.NavigationRailView;
import com.google.android.material.navigationrail.NavigationRailViewCallbacks;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FragmentDelegate implements PlaybackTouchListener, OnApplyWindowInsetsListener, ResultCallback, ServiceEndpoint, ChildViewProvider, LayoutMetricsProvider, ItemClickCallback, ActionHandler, LoadingController, InstallReporter, ViewCollector, EventSink, DataSource, StreamProvider, ViewUtils.OnApplyWindowInsetsListener
{
    // Selects which kind of wrapped object this delegate serves.
    public final int type;
    /**
     * Not final: the constructors assign it once, but nothing here stops later reassignment.
     */
    public Object target;

    public FragmentDelegate(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Builds the target from type alone: a weak-keyed set for 10, an LRU cache of 500 entries for
     * 15, and a DigestCache of 1000 for 27. Any other value leaves target null.
     */
    public FragmentDelegate(int i) {
        this.type = i;
        switch (i) {
            case 10:
                this.target = Collections.newSetFromMap(new WeakHashMap());
                return;
            case 15:
                this.target = new LruCache(500);
                return;
            case 27:
                this.target = new DigestCache(1000);
                return;
            default:
                return;
        }
    }

    /**
     * Type 9 accepts the key manager only if its primitive factories map has primitiveClass as a
     * key. Void.class is also accepted even when it is not a key.
     */
    public FragmentDelegate(KeyManager keyManager, Class primitiveClass) {
        this.type = 9;
        if (!((Map) keyManager.primitiveFactories).keySet().contains(primitiveClass) && !Void.class.equals(primitiveClass)) {
            throw new IllegalArgumentException("Given internalKeyMananger " + keyManager.toString()
                    + " does not support primitive class " + primitiveClass.getName());
        }
        this.target = keyManager;
    }

    /**
     * Type 26 requires a non-null RowsFragment and rejects null immediately instead of failing at
     * first use.
     */
    public FragmentDelegate(RowsFragment rowsFragment) {
        this.type = 26;
        if (rowsFragment == null) {
            throw new IllegalArgumentException("Fragment can't be null");
        } else {
            this.target = rowsFragment;
        }
    }

    // Throws as soon as the list holds any element.
    public static void checkEmpty(List list) {
        Iterator it2 = list.iterator();
        if (it2.hasNext()) {
            // The exception is built from the iterator that is positioned on the first element.
            throw ViewMediaUtils.iteratorCastException(it2);
        }
    }

    @Override
    public final boolean dispatchPlaybackTouch(MotionEvent motionEvent) {
        // Type 19 wraps a framework PlaybackFragment, and every other type is treated as the
        // support-library PlaybackSupportFragment.
        switch (this.type) {
            case 19:
                return LeanbackFragmentCallbacks.onInterceptInputEvent((PlaybackFragment) this.target, motionEvent);
            default:
                return LeanbackFragmentCallbacks.onInterceptInputEvent((PlaybackSupportFragment) this.target, motionEvent);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Stores the four system window insets in the layout's inset rect and creates the rect
        // lazily on first use. It then notifies the layout, updates whether it draws, schedules a
        // redraw on the next animation frame, and returns the insets with the system window part
        // consumed.
        ScrimInsetsFrameLayout layout = (ScrimInsetsFrameLayout) this.target;
        if (ScrimInsetsFrameLayoutCallbacks.getInsets(layout) == null) {
            ScrimInsetsFrameLayoutCallbacks.setInsets(layout, new Rect());
        }
        // Read again after the null check so that rect is never null.
        Rect rect = ScrimInsetsFrameLayoutCallbacks.getInsets(layout);
        int left = insets.getSystemWindowInsetLeft();
        rect.set(left, insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        ScrimInsetsFrameLayoutCallbacks.onInsetsChanged(layout, insets);
        // Drawing is turned off when the system window insets are empty or the inset foreground is null.
        layout.setWillNotDraw(insets.getSystemWindowInsets().equals(Insets.NONE) || ScrimInsetsFrameLayoutCallbacks.getInsetForeground(layout) == null);
        WeakHashMap viewMap = ViewSupport.viewMap;
        layout.postInvalidateOnAnimation();
        // The returned copy has its system window insets set to zero, so views handled after this
        // one see none of them.
        return insets.consumeSystemWindowInsets();
    }

    @Override
    public final View getChildAt(int i) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(i);
    }

    @Override
    public final int getRowCount() {
        // Returns the layout manager's top padding, which is the start of the area children may
        // use.
        return ((RecyclerView.LayoutManager) this.target).getPaddingTop();
    }

    @Override
    public final int getEndAfterPadding() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        // The end of the usable area: height minus bottom padding, for example 1080 − 40 = 1040.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public final ViewGroup.LayoutParams createLayoutParams() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.target;
        // Square layout params whose width and height both equal the collapsed size of the button.
        return new ViewGroup.LayoutParams(ExtendedFloatingActionButtonCallbacks.getCollapsedSize(extendedFloatingActionButton), ExtendedFloatingActionButtonCallbacks.getCollapsedSize(extendedFloatingActionButton));
    }

    @Override
    public final int getCollapsedInset() {
        // Start and end insets return the same collapsed padding, so the collapsed button is
        // padded symmetrically.
        return ExtendedFloatingActionButtonCallbacks.getCollapsedPadding((ExtendedFloatingActionButton) this.target);
    }

    @Override
    public final int getCollapsedInsetEnd() {
        return ExtendedFloatingActionButtonCallbacks.getCollapsedPadding((ExtendedFloatingActionButton) this.target);
    }

    @Override
    public final int getCollapsedHeight() {
        // Height and the size value both use the collapsed size, matching the square params above.
        return ExtendedFloatingActionButtonCallbacks.getCollapsedSize((ExtendedFloatingActionButton) this.target);
    }

    @Override
    public final int getCollapsedSizeValue() {
        return ExtendedFloatingActionButtonCallbacks.getCollapsedSize((ExtendedFloatingActionButton) this.target);
    }

    @Override
    public final int getTopWithMargin(View view) {
        // Top edge including item decorations, minus the child's top margin. For example, a
        // decorated top of 100 and a margin of 8 give 92.
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getDecoratedTop(view) - marginLayoutParams.topMargin;
    }

    @Override
    public final int getBottomWithMargin(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        // Bottom edge including decorations, plus the bottom margin. For example, 300 + 8 gives
        // 308.
        return layoutManager.getDecoratedBottom(view) + marginLayoutParams.bottomMargin;
    }

    /**
     * Returns the hex SHA-256 of the owner reference and caches it in DigestCache. The lock is
     * held only around cache reads and writes, so hashing runs unlocked. Two threads missing on
     * the same key may both compute the hash, and the later put overwrites the earlier one. On an
     * encoding or algorithm failure, null is both stored and returned. A later call that reads
     * that null back from the cache computes the hash again.
     */
    public final String computeDigest(OwnerRef ownerRef) {
        String str;
        synchronized ((DigestCache) this.target) {
            str = (String) ((DigestCache) this.target).entries.get(ownerRef);
        }
        if (str == null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                ownerRef.updateDigest(messageDigest);
                str = Util.sha256BytesToHex(messageDigest.digest());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                str = null;
            } catch (NoSuchAlgorithmException e2) {
                e2.printStackTrace();
                str = null;
            }
            synchronized ((DigestCache) this.target) {
                ((DigestCache) this.target).put(ownerRef, str);
            }
            return str;
        } else {
            return str;
        }
    }

    /**
     * Reads two bytes as a big-endian unsigned value. For example, 0x12 then 0x34 gives 0x1234 =
     * 4660.
     */
    public final int readUnsignedShort() throws IOException {
        InputStream inputStream = (InputStream) this.target;
        return ((inputStream.read() << 8) & 65280) | (inputStream.read() & 255);
    }

    /**
     * Builds a serialized key record from the key format bytes. It parses the format, validates
     * it, creates the key, then sets the type URL, the serialized key value and the key material
     * type on a builder. A format parse failure becomes GeneralSecurityException, and an I/O
     * failure while serializing becomes a RuntimeException.
     */
    public final KeyProto createSerializedKeyProto(ByteString byteString) throws GeneralSecurityException {
        try {
            KeyManager keyManager = (KeyManager) this.target;
            KeyOperation keyOperation = keyManager.keyFactory();
            KeyMessage keyFormat = keyOperation.parseKeyFormat(byteString);
            keyOperation.validateKeyFormat(keyFormat);
            KeyMessage key = keyOperation.createKey(keyFormat);
            AbstractNode builder = KeyProto.newBuilder();
            String typeUrl = keyManager.getKeyType();
            // copyOnWrite runs before each setter so that the builder owns its own instance before
            // that instance is changed.
            builder.copyOnWrite();
            KeyProto.setTypeUrl((KeyProto) builder.instance, typeUrl);
            KeyHandle keyHandle = (KeyHandle) key;
            try {
                // The size is computed first so the buffer is exactly large enough and the writer
                // can be checked for a complete fill.
                int size = ((NodeRef) keyHandle).getSerializedSize(null);
                byte[] bArr = new byte[size];
                OutputWriter outputWriter = new OutputWriter(bArr, size);
                ((NodeRef) keyHandle).writeTo(outputWriter);
                // limit minus position is the space left in the buffer. Zero means exactly size
                // bytes were written. Any other value raises IllegalStateException instead of
                // storing a partial key.
                if (outputWriter.limit - outputWriter.position == 0) {
                    LiteralByteString value = new LiteralByteString(bArr);
                    builder.copyOnWrite();
                    KeyProto.setValue((KeyProto) builder.instance, value);
                    KeyData keyData = keyManager.getKeyMaterialType();
                    builder.copyOnWrite();
                    KeyProto.setKeyMaterialType((KeyProto) builder.instance, keyData);
                    return (KeyProto) builder.build();
                }
                throw new IllegalStateException("Did not write as much data as expected.");
            } catch (IOException e) {
                throw new RuntimeException(keyHandle.serializingExceptionMessage("ByteString"), e);
            }
        } catch (KeyParseException e2) {
            throw new GeneralSecurityException("Unexpected proto", e2);
        }
    }

    /**
     * Skips up to j bytes and returns how many were actually skipped. A negative j returns 0. When
     * skip makes no progress, a single read tells end of stream (stop) apart from a stream that
     * merely refused to skip (count one byte). For example, with j = 10, skips of 4, then 0
     * followed by a successful read, then 5 total 10. If the stream ends after 6 bytes, the method
     * returns 6.
     */
    public final long skipFully(long j) throws IOException {
        InputStream inputStream = (InputStream) this.target;
        if (j < 0) {
            return 0L;
        }
        long j2 = j;
        while (j2 > 0) {
            long skip = inputStream.skip(j2);
            if (skip <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                skip = 1;
            }
            j2 -= skip;
        }
        return j - j2;
    }

    /** A row of an options list (OptionsDialog) was chosen: its action. */
    @Override
    public void onItemClick(int i) {
        performAction(i);
    }

    @Override
    public final void performAction(int i) {
        // Type 11 handles the live-channel long-press menu. Every other type handles the movie
        // long-press menu. In each case the chosen row index comes from the stored action object.
        switch (this.type) {
            case 11:
                ChannelMenuAction channelMenuAction = (ChannelMenuAction) this.target;
                StreamMenuLongClickListener channelAnchor = (StreamMenuLongClickListener) channelMenuAction.holder;
                int i2 = channelMenuAction.position;
                ChannelListAdapter channelListAdapter = (ChannelListAdapter) channelAnchor.owner;
                Context context = channelListAdapter.context;
                ChannelLiveActivity channelLiveActivity = channelListAdapter.activity;
                // Option 0 jumps to the channel's category. If that category is in the activity's
                // list, it is selected, redrawn and scrolled into view. The channel index is then
                // reset, the list shown and the category loaded. If no entry matches, the
                // selection is left alone but the category still loads.
                if (i == 0) {
                    int category_id = ((LiveStreamGetterSetter) ChannelListAdapter.streams.get(i2)).getCategory_id();
                    for (int i3 = 0; i3 < channelLiveActivity.categoryList.size(); i3++) {
                        if (((LiveCategoryGetterSetter) channelLiveActivity.categoryList.get(i3)).getCategory_id() == category_id) {
                            CategoryListAdapter categoryAdapter = channelLiveActivity.baseAdapter;
                            categoryAdapter.selectedPosition = i3;
                            categoryAdapter.notifyDataSetChanged();
                            ((RecyclerView) channelLiveActivity.categoryView).scrollToPosition(i3);
                            channelLiveActivity.currentChannelIndex = 0;
                            channelLiveActivity.showChannelList();
                            channelLiveActivity.loadChannels(category_id);
                            return;
                        }
                    }
                    channelLiveActivity.currentChannelIndex = 0;
                    channelLiveActivity.showChannelList();
                    channelLiveActivity.loadChannels(category_id);
                    return;
                } else if (i == 1) {
                    LiveTvDatabaseHelper liveTvDatabaseHelper = new LiveTvDatabaseHelper(context);
                    int stream_id = ((LiveStreamGetterSetter) ChannelListAdapter.streams.get(i2)).getStream_id();
                    // The statement is the delete text with the stream id appended as digits.
                    liveTvDatabaseHelper.getReadableDatabase().execSQL(String.format(ViewMediaUtils.concatIntSuffix(stream_id, "DELETE  FROM live_recent_watch Where stream_id=")));
                    liveTvDatabaseHelper.getReadableDatabase().close();
                    Toast.makeText(context, context.getString(R.string.msg_record_deleted), Toast.LENGTH_SHORT).show();
                    ((LiveStreamGetterSetter) ChannelListAdapter.streams.get(i2)).getStream_id();
                    // The size check keeps a stale index from throwing when the list has already
                    // shrunk.
                    if (channelLiveActivity.streamList.size() > i2) {
                        channelLiveActivity.streamList.remove(i2);
                    }
                    channelLiveActivity.baseAdapter.notifyDataSetChanged();
                    channelListAdapter.notifyDataSetChanged();
                    return;
                } else {
                    return;
                }
            // Movie menu: the action object supplies the menu listener, the row position and the
            // chosen stream.
            default:
                RetryAction movieMenuAction = (RetryAction) this.target;
                StreamMenuLongClickListener movieAnchor = movieMenuAction.listener;
                int i4 = movieMenuAction.position;
                MovieStreamsGetterSetter movieStreamsGetterSetter = (MovieStreamsGetterSetter) movieMenuAction.stream;
                MovieListAdapter movieStreamAdapter = (MovieListAdapter) movieAnchor.owner;
                MovieStreamActivity movieStreamActivity = movieStreamAdapter.activity;
                MovieStreamActivity movieStreamActivity2 = movieStreamAdapter.context;
                // Option 0 opens the movie detail screen with the position, stream id, name and
                // resolved category name as extras.
                if (i == 0) {
                    Intent intent = new Intent(movieStreamActivity2, MovieDetailActivity.class);
                    intent.putExtra("position", i4);
                    intent.putExtra("streamID", movieStreamsGetterSetter.getStream_id());
                    intent.putExtra("name", movieStreamsGetterSetter.getName());
                    intent.putExtra("categoryName", MovieListAdapter.categoryName(movieStreamActivity, movieStreamsGetterSetter.getCategory_id()));
                    movieStreamActivity2.startActivity(intent);
                    return;
                } else if (i == 1) {
                    int category_id2 = movieStreamsGetterSetter.getCategory_id();
                    for (int i5 = 0; i5 < movieStreamActivity.categories.size(); i5++) {
                        if (((MovieCategoryGetterSetter) movieStreamActivity.categories.get(i5)).getCategory_id() == category_id2) {
                            MovieCategoryAdapter movieCategoryAdapter = movieStreamActivity.categoryAdapter;
                            movieCategoryAdapter.selectedIndex = i5;
                            movieCategoryAdapter.notifyDataSetChanged();
                            movieStreamActivity.categoryRecycler.scrollToPosition(i5);
                            movieStreamActivity.selectedCategory = category_id2;
                            movieStreamActivity.showSkeleton(false);
                            movieStreamActivity.loadCategory(category_id2);
                            return;
                        }
                    }
                    movieStreamActivity.selectedCategory = category_id2;
                    movieStreamActivity.showSkeleton(false);
                    movieStreamActivity.loadCategory(category_id2);
                    return;
                } else if (i == 2) {
                    int stream_id2 = movieStreamsGetterSetter.getStream_id();
                    LiveTvDatabaseHelper movieDbHelper = new LiveTvDatabaseHelper(movieStreamActivity2);
                    movieDbHelper.getReadableDatabase().execSQL(String.format(ViewMediaUtils.concatIntSuffix(stream_id2, "DELETE  FROM movie_recent_watch Where stream_id=")));
                    movieDbHelper.getReadableDatabase().close();
                    Toast.makeText(movieStreamActivity2, movieStreamActivity2.getString(R.string.msg_record_deleted), Toast.LENGTH_SHORT).show();
                    if (movieStreamActivity.extraCategories.size() > i4) {
                        movieStreamActivity.extraCategories.remove(i4);
                    }
                    movieStreamActivity.categoryAdapter.notifyDataSetChanged();
                    MovieListAdapter.removeAt(movieStreamAdapter, i4);
                    if (movieStreamAdapter.getItemCount() == 0) {
                        TextView textView = movieStreamActivity2.findViewById(R.id.tv_noStream);
                        textView.setText(movieStreamActivity2.getString(R.string.no_record_found));
                        textView.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final void attachItems(ArrayList arrayList) {
        // Adds the views found under the target group to the given list.
        ActivityHelper.collectViews((ViewGroup) this.target, arrayList);
    }

    @Override
    public final void showMessage(String str) {
        ((PlayerActivity) this.target).runOnUiThread(new TaskRunnable(26, this, str));
    }

    @Override
    public final void onResult(Object obj) {
        // Takes the oldest record of a fragment that launched an activity and delivers the result
        // to that fragment with its request code. If there is no record, or the fragment can no
        // longer be found by its who key, the method only logs a warning and the result is
        // dropped.
        ActivityResult result = (ActivityResult) obj;
        FragmentManager fragmentManager = (FragmentManager) this.target;
        LaunchedFragmentInfo info = FragmentManagerCallbacks.pollLaunchedFragment(fragmentManager);
        if (info == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = info.who;
        int requestCode = info.requestCode;
        Fragment fragment = FragmentManagerCallbacks.findFragmentByWho(fragmentManager, who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onActivityResult(requestCode, result.getResultCode(), result.getData());
    }

    @Override
    public final void notifyResultsReady() {
        SearchSupportFragment searchFragment = (SearchSupportFragment) this.target;
        // Both result notifications end the search query in the same way.
        LeanbackFragmentCallbacks.queryComplete(searchFragment);
    }

    @Override
    public final void onResultsChanged() {
        SearchSupportFragment searchFragment = (SearchSupportFragment) this.target;
        LeanbackFragmentCallbacks.queryComplete(searchFragment);
    }

    @Override
    public final DataFlow getData() {
        // Plain forwarding to the wrapped collector or endpoint, with no state of its own.
        return ((DataCollector) this.target).data;
    }

    @Override
    public final String getId() {
        return ((ServiceEndpoint) this.target).getId();
    }

    @Override
    public final Object update(TransformBlock block, SuspendContinuation continuation) {
        // The transform block is wrapped before it is passed on, so the collector receives its own
        // block type.
        return ((DataCollector) this.target).update(new TransformWrapper(block, null), continuation);
    }

    @Override
    public final void onBufferingChanged(boolean z) {
        ((PlayerActivity) this.target).runOnUiThread(new BooleanTaskRunnable(2, this, z));
    }

    @Override
    public final void onStopped() {
        ((PlayerActivity) this.target).runOnUiThread(new PlayerTaskRunnable(this, 2));
    }

    @Override
    public final void onCompletion() {
        ((PlayerActivity) this.target).runOnUiThread(new PlayerTaskRunnable(this, 1));
    }

    @Override
    public final void onPrepared() {
        ((PlayerActivity) this.target).runOnUiThread(new PlayerTaskRunnable(this, 0));
    }

    @Override
    public final void onVideoSizeChanged(int i, int i1) {
        ((PlayerActivity) this.target).runOnUiThread(new IntPairTaskRunnable(this, i, i1, 1));
    }

    @Override
    public final void onLog(String str) {}

    @Override
    public final Object apply(LookupInput input) {
        // The lookup input is ignored, and the same registry is returned for every call.
        Void v = (Void) (Object) input;
        return (ActivityResultRegistry) this.target;
    }

    @Override
    public final void notifyActionsUpdated() {
        // Type 5 uses the framework GuidedStepFragment. Every other type uses the support version.
        switch (this.type) {
            case 5:
                ((GuidedStepFragment) this.target).getGuidedActionsStylist().getClass();
                throw null;
            default:
                ((GuidedStepSupportFragment) this.target).getGuidedActionsStylist().getClass();
                throw null;
        }
    }

    @Override
    public final void onResultReceived(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override
    public final StreamHandle openStream(int i, int i1, Object obj) throws IOException {
        InputStream stream = (InputStream) obj;
        // The raw input stream is wrapped before it reaches the endpoint, which never sees the
        // InputStream directly.
        return ((ServiceEndpoint) this.target).openStream(i, i1, new SourceWrapper(stream, null));
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        // Adds system insets to the rail's padding. The top and bottom use the inset mask 7, and
        // each is added only when its explicit flag is true or, if the flag is null, when the rail
        // fits system windows. The start side adds the left or right system window inset depending
        // on layout direction.
        NavigationRailView railView = (NavigationRailView) this.target;
        Boolean fitTop = NavigationRailViewCallbacks.getPaddingTopSystemWindowInsets(railView);
        boolean applyTop;
        if (fitTop != null) {
            applyTop = fitTop;
        } else {
            WeakHashMap viewMap = ViewSupport.viewMap;
            applyTop = railView.getFitsSystemWindows();
        }
        if (applyTop) {
            padding.top += insets.getInsets(7).top;
        }
        Boolean fitBottom = NavigationRailViewCallbacks.getPaddingBottomSystemWindowInsets(railView);
        boolean applyBottom;
        if (fitBottom != null) {
            applyBottom = fitBottom;
        } else {
            WeakHashMap viewMap = ViewSupport.viewMap;
            applyBottom = railView.getFitsSystemWindows();
        }
        if (applyBottom) {
            padding.bottom += insets.getInsets(7).bottom;
        }
        WeakHashMap viewMap = ViewSupport.viewMap;
        // Direction 1 is right-to-left. There the start edge is on the right, so the right inset
        // is used. For example, with left 0, right 48 and RTL, start grows by 48.
        int isRtl = view.getLayoutDirection() != 1 ? 0 : 1;
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        // padding.start is updated in place, so the relative padding object itself carries the new
        // start value.
        view.setPaddingRelative(padding.start += isRtl != 0 ? right : left, padding.top, padding.end, padding.bottom);
        return insets;
    }
}
