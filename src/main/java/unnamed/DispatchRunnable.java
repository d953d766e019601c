/*
 * Packs many small deferred actions into one Runnable. The constructors store an integer tag, an
 * owner and a payload, and run() switches on the tag, casts both objects to the types that case
 * needs and carries out the action. The actions cover menu popups, activity recreation, text-field
 * end icons, view bounds, download scheduling and slice downloading, download status callbacks, a
 * bounded task-draining loop, API connection and sign-in results, and task continuations. Owner
 * and payload mean something different for each tag, so the creator must pair each tag with
 * objects of the types its case casts to, or run() throws ClassCastException. Owner is the only
 * non-final field, and only the task-draining case reassigns it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.appcompat.widget.ScrollingTabContainerViewCallbacks;

import com.evlalin.player.RecordingService.RecordService;
import com.google.android.gms.common.ConnectionResult;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Each instance runs one action chosen by type. Tags 0 through 28 have explicit cases, and any
 * other value falls to the default branch, which treats payload as a completion registration.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run(). The first two constructors take it as an argument, and the other
     * three fix it at 11, 6 or 14.
     */
    public final int type;
    public final Object payload;
    /**
     * Not final because case 13 replaces it with each polled task, so a re-dispatched run of this
     * same instance continues with the next queued task.
     */
    public Object owner;

    /**
     * Runs for tag 14 on the notifier held in owner. The registry's listener set is inspected
     * while holding the registry lock, so it is not read while another thread changes it. An empty
     * set returns without doing anything.
     */
    private void drainQueue() {
        DownloadListenerNotifier notifier = (DownloadListenerNotifier) owner;

        synchronized (notifier.registry.lock) {
            Iterator iterator = notifier.registry.listeners.iterator();
            // Any registered entry fails the listener cast.
            if (iterator.hasNext()) {
                // A null first entry raises NullPointerException through throw null, ahead of the
                // cast failure.
                if (iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }

    /**
     * Downloads one byte range for the parallel downloader in owner, described by the SliceInfo in
     * payload. Bytes go into the shared output at absolute offsets, and the slice's saved byte
     * count is kept in its own progress file. Errors are logged and stored on the owner's
     * throwable field rather than thrown. onSliceFinished is called from finally whether the slice
     * completes, stops early or fails.
     */
    private void downloadSlice() {
        RandomAccessFile file = null;
        SliceResponse response = null;

        try {
            Thread currentThread = Thread.currentThread();
            // Any failure while renaming the thread is ignored, so it cannot abort the slice.
            currentThread.setName(((ParallelSliceDownloader) owner).getDownload().getNamespace() + "-" + ((ParallelSliceDownloader) owner).getDownload().getId() + "-Slice-" + ((SliceInfo) payload).position);
        } catch (Exception ignored) {}

        // A separate progress snapshot handed to the delegate. Its downloadedBytes is refreshed
        // only when a progress report fires.
        SliceProgress downloaded = new SliceProgress();
        downloaded.setDownloadId(((SliceInfo) payload).downloadId);
        downloaded.setPosition(((SliceInfo) payload).position);
        downloaded.setDownloadedBytes(((SliceInfo) payload).downloadedBytes);
        downloaded.setStartBytes(((SliceInfo) payload).startBytes);
        downloaded.setEndBytes(((SliceInfo) payload).endBytes);

        // The request resumes where the slice left off. For a slice starting at byte 1000 with 300
        // bytes already saved, it starts at 1300. The position is passed as position + 1.
        SliceRequest request = CharMatcher.createSliceRequest(((ParallelSliceDownloader) owner).getDownload(), ((SliceInfo) payload).startBytes + ((SliceInfo) payload).downloadedBytes, null, ((SliceInfo) payload).position + 1, 12);

        try {
            // The per-slice progress file is opened read-write. The loop keeps exactly one long in
            // it: this slice's saved byte count.
            file = new RandomAccessFile(
                    CharMatcher.createFile(CharMatcher.sliceInfoFilePath(((SliceInfo) payload).downloadId, ((SliceInfo) payload).position, ((ParallelSliceDownloader) owner).tempDirectory)),
                    "rw"
            );

            // execute may return null. That case, and an unsuccessful response, are reported by
            // the else branch below.
            response = ((ParallelSliceDownloader) owner).downloader.execute(request, ((ParallelSliceDownloader) owner).interruptMonitor);

            // Streaming happens only while the owner is still running and the response reports
            // success. Every other case goes to the else branch, which throws only if the owner is
            // still running, so a stop or interrupt ends the slice without an error.
            if (!((ParallelSliceDownloader) owner).terminated && !((ParallelSliceDownloader) owner).interrupted
                    && response != null && response.successful) {
                ((ParallelSliceDownloader) owner).downloader.onResponseSuccessful(request);
                byte[] bytesServer = new byte[8192];

                InputStream inputStream = response.body;
                // A missing body counts as end of stream (-1), so the loop below never runs.
                int byteCount = inputStream != null ? inputStream.read(bytesServer, 0, bytesServer.length) : -1;

                // An end of 0 or less is clamped to 0, which makes remaining non-positive, and
                // then the loop runs only when totalUnknown is set. Example: start 1000, end 1999
                // and 300 already downloaded give remaining = 1999 - 1000 - 300 = 699.
                long endByte = ((SliceInfo) payload).endBytes < 1L ? 0L : ((SliceInfo) payload).endBytes;
                long remaining = endByte - ((SliceInfo) payload).startBytes - (((SliceInfo) payload).downloadedBytes);

                // Start of the current progress-report window, in nanoseconds.
                long chunkReportStart = System.nanoTime();

                // Continues while bytes are still owed (or the total length is unknown), the last
                // read returned data, and the owner is neither interrupted nor terminated.
                while ((((ParallelSliceDownloader) owner).totalUnknown || remaining > 0L)
                        && byteCount != -1
                        && !((ParallelSliceDownloader) owner).interrupted
                        && !((ParallelSliceDownloader) owner).terminated) {

                    int nextCount;
                    // With a known length, a chunk longer than what is left is cut down. If 699
                    // bytes remain and the read returned 8192, only 699 are written.
                    if (!((ParallelSliceDownloader) owner).totalUnknown && byteCount > remaining) {
                        byteCount = (int) remaining;
                        // The slice ends inside this chunk, so nothing more is read afterwards.
                        nextCount = -1;
                    } else {
                        nextCount = byteCount;
                    }

                    // The absolute write offset is rebuilt from the start plus the saved count. In
                    // the example, after 300 saved bytes the next write goes to offset 1300.
                    long fileOffset = ((SliceInfo) payload).startBytes + (((SliceInfo) payload).downloadedBytes);

                    // The owner's lock is shared by all slices writing to the same output. It
                    // keeps each setWriteOffset and write pair from interleaving with another
                    // slice's pair.
                    synchronized (((ParallelSliceDownloader) owner).lock) {
                        if (!((ParallelSliceDownloader) owner).interrupted && !((ParallelSliceDownloader) owner).terminated) {
                            if (((ParallelSliceDownloader) owner).output != null) {
                                ((ParallelSliceDownloader) owner).output.setWriteOffset(fileOffset);
                            }

                            if (((ParallelSliceDownloader) owner).output != null) {
                                ((ParallelSliceDownloader) owner).output.write(byteCount, bytesServer);
                            }

                            // State is checked again after the write. If the owner stopped in the
                            // meantime, the bytes are written but not counted, so the saved
                            // progress stays at the last counted value.
                            if (!((ParallelSliceDownloader) owner).interrupted && !((ParallelSliceDownloader) owner).terminated) {
                                ((SliceInfo) payload).downloadedBytes += byteCount;
                                // The file is truncated and rewritten on every chunk, so it holds
                                // one long: the latest total for this slice.
                                file.seek(0L);
                                file.setLength(0L);
                                file.writeLong(((SliceInfo) payload).downloadedBytes);
                                ((ParallelSliceDownloader) owner).totalDownloaded += byteCount;
                            }

                            long chunkReportEnd = System.nanoTime();

                            // Reports at most once per progressReportInterval. The window restarts
                            // whenever the interval has elapsed, even if the owner stopped and no
                            // report was sent.
                            if (CharMatcher.hasIntervalElapsed(chunkReportStart, chunkReportEnd, ((ParallelSliceDownloader) owner).progressReportInterval)) {
                                if (!((ParallelSliceDownloader) owner).interrupted && !((ParallelSliceDownloader) owner).terminated) {
                                    downloaded.setDownloadedBytes(((SliceInfo) payload).downloadedBytes);
                                    DownloadProgressDelegate listener = ((ParallelSliceDownloader) owner).delegate;
                                    if (listener != null) {
                                        listener.onSliceUpdated(((ParallelSliceDownloader) owner).getDownload(), downloaded, ((ParallelSliceDownloader) owner).sliceCount);
                                    }
                                }

                                chunkReportStart = System.nanoTime();
                            }
                        }
                    }

                    // No further read happens once nextCount is -1 (slice complete) or the owner
                    // has stopped. With a known length, remaining is recomputed from the counted
                    // bytes, so the loop condition sees the real balance.
                    if (!((ParallelSliceDownloader) owner).interrupted && !((ParallelSliceDownloader) owner).terminated && nextCount != -1) {
                        InputStream readStream = response.body;
                        nextCount = readStream != null ? readStream.read(bytesServer, 0, bytesServer.length) : -1;

                        if (!((ParallelSliceDownloader) owner).totalUnknown) {
                            remaining = endByte - ((SliceInfo) payload).startBytes - (((SliceInfo) payload).downloadedBytes);
                        }
                    }

                    // The next pass writes what was just read, and -1 ends the loop.
                    byteCount = nextCount;
                }
            } else {
                // A null response while still running becomes empty_response_body. A present but
                // unsuccessful response becomes request_not_successful.
                if (response == null) {
                    if (!((ParallelSliceDownloader) owner).interrupted && !((ParallelSliceDownloader) owner).terminated) {
                        throw new SliceDownloadException("empty_response_body", 0);
                    }
                }

                if (response != null) {
                    if (!response.successful && !((ParallelSliceDownloader) owner).interrupted && !((ParallelSliceDownloader) owner).terminated) {
                        throw new SliceDownloadException("request_not_successful", 0);
                    }
                }

                if (!((ParallelSliceDownloader) owner).interrupted && !((ParallelSliceDownloader) owner).terminated) {
                    throw new SliceDownloadException("unknown", 0);
                }
            }
        } catch (Exception e) {
            ((TaggedLogger) ((ParallelSliceDownloader) owner).logger).error("FileDownloader downloads slice " + payload, e);
            ((ParallelSliceDownloader) owner).throwable = e;
        } finally {
            // Disconnect and close each have their own try, so a failure in one does not skip the
            // other or the finished notification.
            if (response != null) {
                try {
                    ((ParallelSliceDownloader) owner).downloader.disconnect(response);
                } catch (Exception e) {
                    ((TaggedLogger) ((ParallelSliceDownloader) owner).logger).error("FileDownloader", e);
                }
            }

            if (file != null) {
                try {
                    file.close();
                } catch (Exception e) {
                    ((TaggedLogger) ((ParallelSliceDownloader) owner).logger).error("FileDownloader", e);}
            }

            // Runs last and unconditionally, after the connection and the progress file have been
            // released.
            ParallelSliceDownloader.onSliceFinished((ParallelSliceDownloader) owner);
        }
    }

    @Override
    public void run() {
        // Each case casts owner and payload to its own types. Case 13 may return early instead of
        // reaching its break.
        switch (type) {
            case 0:
                // Opens the overflow popup for the menu host in payload. It first tells the menu's
                // callback about a mode change, then acts only if the menu view is attached to a
                // window (non-null window token).
                OverflowMenuPopup popup = (OverflowMenuPopup) owner;
                ActionMenuHost wrapper = (ActionMenuHost) payload;

                if (wrapper.menu != null) {
                    MenuModelCallback listener = wrapper.menu.callback;

                    if (listener != null) {
                        listener.onMenuModeChange(wrapper.menu);
                    }
                }

                if (wrapper.menuView != null && ((View) wrapper.menuView).getWindowToken() != null) {
                    // A popup that is already showing is just recorded on the host. One that is
                    // not showing is shown and recorded only if it has an anchor view. Without an
                    // anchor it is neither shown nor recorded.
                    if (popup.isShowing()) {
                        wrapper.overflowPopup = popup;
                    } else if (popup.anchorView != null) {
                        popup.showPopup(0, 0, false, false);
                        wrapper.overflowPopup = popup;
                    }
                }

                // Cleared in every outcome, so the host sees no open request still pending.
                wrapper.pendingOpenRunnable = null;
                break;
            case 1:
                ((RecreationCallbacks) owner).recreatingToken = payload;
                break;
            case 2:
                ((Application) owner).unregisterActivityLifecycleCallbacks((RecreationCallbacks) payload);
                break;
            case 3:
                Object activity = payload;

                // Stops the activity through reflection. The method variant that takes a reason
                // string is used when it was found, otherwise the three-argument variant.
                try {
                    if (ActivityRecreationHelper.performStopWithReason != null) {
                        ActivityRecreationHelper.performStopWithReason.invoke(owner, activity, false, "AppCompat recreation");
                    } else {
                        ActivityRecreationHelper.performStop.invoke(owner, activity, false);
                    }
                } catch (RuntimeException runtimeException) {
                    // Only a plain RuntimeException (not a subclass) whose message starts with
                    // "Unable to stop" is rethrown. Any other runtime exception is dropped
                    // silently, and other throwables, such as reflection failures, are logged.
                    if (runtimeException.getClass() == RuntimeException.class) {
                        String message = runtimeException.getMessage();

                        if (message != null && message.startsWith("Unable to stop")) {
                            throw runtimeException;
                        }
                    }
                } catch (Throwable throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable);
                }

                break;
            case 4:
                AppUpdateFailureListener updateListener = (AppUpdateFailureListener) owner;
                Typeface typeface = (Typeface) payload;

                // The typeface is applied only while the listener still has a target. A cleared
                // target makes this a no-op.
                if (updateListener.target != null) {
                    ((CatalogueCache) updateListener.target).setTypeface(typeface);
                }

                break;
            case 5:
                EditText textBox = (EditText) owner;
                ClearTextIconDelegate clearDelegate = (ClearTextIconDelegate) ((EndIconHolder) payload).delegate;
                // Detaches the clear icon's text watcher from the field in owner, then runs the
                // icon animation with true.
                textBox.removeTextChangedListener(clearDelegate.textWatcher);
                clearDelegate.animateIcon(true);
                break;
            case 6:
                // For this tag, owner is the view and payload is the rectangle, the order the
                // three-argument constructor stores them in.
                ViewBoundsHelper.applyBounds((Rect) payload, (View) owner);
                break;
            case 7:
                ((TransitionEffect) owner).complete();

                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                    Objects.toString((androidx.fragment.app.v) payload);
                }

                break;
            case 8:
                try {
                    Thread thread = Thread.currentThread();
                    thread.setName(((DownloadItem) payload).getNamespace() + "-" + ((DownloadItem) payload).getId());
                } catch (Exception ignored) {}

                try {
                    DownloadWorker reqWorker;
                    // URLs accepted by the file-server check use the file-server downloader, and
                    // all others use the HTTP downloader.
                    if (!CharMatcher.isFileServerUrl(((DownloadItem) payload).getUrl())) {
                        reqWorker = ((DownloadCoordinator) owner).createWorker((DownloadItem) payload, ((DownloadCoordinator) owner).httpDownloader);
                    } else {
                        reqWorker = ((DownloadCoordinator) owner).createWorker((DownloadItem) payload, ((DownloadCoordinator) owner).fileServerDownloader);
                    }

                    boolean added = false;

                    synchronized (((DownloadCoordinator) owner).lock) {
                        // Only downloads that were reserved in the map before being queued get started.
                        if (((DownloadCoordinator) owner).currentDownloads.containsKey(((DownloadItem) payload).getId())) {
                            // The reserved map entry is replaced with the worker itself. The
                            // worker is also registered in the active-download registry under that
                            // registry's own lock, which is nested inside the coordinator lock.
                            reqWorker.setDelegate(new DownloadProgressDelegate(((DownloadCoordinator) owner).infoUpdater, ((DownloadCoordinator) owner).listenerCoordinator.mainListener, ((DownloadCoordinator) owner).retryOnNetworkGain, ((DownloadCoordinator) owner).autoRetryEnabled));
                            ((DownloadCoordinator) owner).currentDownloads.put(((DownloadItem) payload).getId(), reqWorker);
                            ActiveDownloadRegistry registry = ((DownloadCoordinator) owner).activeDownloads;
                            int id = ((DownloadItem) payload).getId();
                            synchronized (registry.lock) {
                                registry.workers.put(id, reqWorker);
                            }

                            ((TaggedLogger) ((DownloadCoordinator) owner).logger).debug("DownloadManager starting download " + payload);
                            added = true;
                        }
                    }

                    // run() is called outside the coordinator lock, so the whole download does not
                    // hold that lock while other threads need the map.
                    if (added) {
                        reqWorker.run();
                    }

                    // The same cleanup also runs in finally, so the mappings are removed even when
                    // creating or starting the worker throws.
                    DownloadCoordinator.removeDownloadMappings((DownloadCoordinator) owner, (DownloadItem) payload);
                    ((DownloadCoordinator) owner).queueController.onWorkerFinished();
                } catch (Exception err) {
                    ((TaggedLogger) ((DownloadCoordinator) owner).logger).error("DownloadManager failed to start download " + payload, err);
                } finally {
                    DownloadCoordinator.removeDownloadMappings((DownloadCoordinator) owner, (DownloadItem) payload);
                    // The broadcast goes out after every attempt, successful or not. It is limited
                    // to this app's package and tagged with the coordinator's namespace.
                    Intent signal = new Intent("com.tonyodev.fetch2.action.QUEUE_BACKOFF_RESET");
                    signal.setPackage(((DownloadCoordinator) owner).context.getPackageName());
                    signal.putExtra("com.tonyodev.fetch2.extra.NAMESPACE", ((DownloadCoordinator) owner).namespace);
                    ((DownloadCoordinator) owner).context.sendBroadcast(signal);
                }

                break;
            case 9:
                // Copies the dropdown's showing state into both the icon's checked state and its
                // popupDirty flag.
                boolean popupShowing = ((AutoCompleteTextView) owner).isPopupShowing();
                PopupStateListener popupListener = (PopupStateListener) payload;
                ((DropdownIconDelegate) popupListener.iconDelegate).setIconChecked(popupShowing);
                ((DropdownIconDelegate) popupListener.iconDelegate).popupDirty = popupShowing;
                break;
            case 10:
                ((AutoCompleteTextView) owner).removeTextChangedListener(((DropdownIconDelegate) ((EndIconHolder) payload).delegate).textWatcher);
                break;
            case 11:
                CallbackGroup group = (CallbackGroup) owner;
                synchronized (group.callbacks) {
                    Iterator iterator = group.callbacks.iterator();
                    // Any registered entry fails the callback cast.
                    if (iterator.hasNext()) {
                        if (iterator.next() == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }

                break;
            case 12:
                DownloadInfo info = (DownloadInfo) owner;
                StatusListener statusListener = (StatusListener) payload;

                // Routes by the status enum's ordinal. Ordinals 0 and 2, and any above 9, produce
                // no callback. onQueued receives false, and onError receives the stored error with
                // a null throwable.
                switch (info.getStatus().ordinal()) {
                    case 1:
                        statusListener.onQueued(info, false);
                        break;
                    case 3:
                        statusListener.onPaused(info);
                        break;
                    case 4:
                        statusListener.onCompleted(info);
                        break;
                    case 5:
                        statusListener.onCancelled(info);
                        break;
                    case 6:
                        statusListener.onError(info, info.getError(), null);
                        break;
                    case 7:
                        statusListener.onRemoved(info);
                        break;
                    case 8:
                        statusListener.onDeleted(info);
                        break;
                    case 9:
                        statusListener.onAdded(info);
                        break;
                    default:
                        break;
                }

                break;
            case 13:
                // Owner starts as the first task to run, and payload is the limited dispatcher
                // whose queue supplies the rest.
                LimitedTaskDispatcher limited = (LimitedTaskDispatcher) payload;
                TaskDispatcher eventLoop = limited.baseDispatcher;
                int iterCap = 0;

                // Runs queued tasks; after 16 of them it hands the worker back when the base dispatcher asks for it.
                do {
                    try {
                        ((Runnable) owner).run();
                    } catch (Throwable throwable) {
                        // A task's exception is reported to the handler with an empty context and
                        // does not stop the loop.
                        LimitedTaskDispatcher.handleException(EmptyTaskContext.INSTANCE, throwable);
                    }

                    Runnable next = limited.pollTask();
                    // An empty queue ends this run without re-dispatching.
                    if (next == null) {
                        return;
                    }
                    owner = next;
                } while (++iterCap < 16 || !eventLoop.isDispatchNeeded());

                // Reposts this same instance, with owner already set to the next unrun task, so
                // the base dispatcher can run other work in between. Example: after 16 tasks, with
                // more queued and dispatch needed, the loop exits here, and the next run starts
                // again from a count of 0.
                eventLoop.dispatch(limited, this);
                break;
            case 14:
                drainQueue();
                break;
            case 15:
                downloadSlice();
                break;
            case 16:
                EditText editText = (EditText) owner;
                // Detaches the text icon's watcher from the edit text in owner.
                editText.removeTextChangedListener(((TextIconDelegate) ((EndIconHolder) payload).delegate).textWatcher);
                break;
            case 17:
                // Owner holds the message text, and the service in payload serves as the toast's
                // context.
                Toast.makeText((RecordService) payload, (String) owner, Toast.LENGTH_LONG).show();
                break;
            case 18:
                ((ValueConsumer) owner).accept(payload);
                break;
            case 19:
                ((ResultSink) owner).deliver((ResultPayload) payload);
                break;
            case 20:
                // The text view in owner is visible only while the helper judges the activity's
                // current focus to be an editor, and is gone otherwise.
                boolean navVisible = SharedPools.isEditorFocused(((Activity) payload).getCurrentFocus());
                ((TextView) owner).setVisibility(navVisible ? View.VISIBLE : View.GONE);
                break;
            case 21:
                View child = (View) owner;
                ScrollingTabContainerView tabContainer = (ScrollingTabContainerView) payload;
                // Centers the child tab. Scroll x = child left - (container width - child width) /
                // 2, so left 400, container 1000 and child 200 give 400 - 400 = 0.
                tabContainer.smoothScrollTo(child.getLeft() - (tabContainer.getWidth() - child.getWidth()) / 2, 0);
                ScrollingTabContainerViewCallbacks.clearTabSelector(tabContainer);
                break;
            case 22:
                try {
                    // Any failure while showing the toast, such as a call from a thread without a
                    // Looper, is ignored.
                    Toast.makeText((Context) owner, "Security check failed: " + (String) payload, Toast.LENGTH_LONG).show();
                } catch (Throwable ignored) {}
                break;
            case 23:
                androidx.fragment.app.f effectsController = (androidx.fragment.app.f) payload;
                androidx.fragment.app.v fragment = (androidx.fragment.app.v) owner;
                effectsController.b.remove(fragment);
                effectsController.c.remove(fragment);
                break;
            case 24:
                ((ApiConnection) payload).onConnectionFailed((ConnectionResult) owner);
                break;
            case 25:
                ConnectionResult result = (ConnectionResult) owner;
                ServiceConnectionState connectionState = (ServiceConnectionState) payload;
                RemoteApiClient apiClient = connectionState.client;
                // The listener is looked up by the state's key. If none is registered, the result
                // is dropped.
                ApiConnection connectionListener = (ApiConnection) connectionState.apiManager.connectionsByKey.get(connectionState.apiKey);

                if (connectionListener != null) {
                    if (result.isSuccess()) {
                        // On success the broker is marked ready. A client that needs no sign-in
                        // fetches its service at once with no account, and a SecurityException
                        // there is turned into failure code 10.
                        connectionState.serviceBrokerReady = true;

                        if (!apiClient.requiresSignIn()) {
                            try {
                                apiClient.getRemoteService(null, apiClient.getScopesForConnectionlessNonSignIn());
                            } catch (SecurityException securityException) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", securityException);
                                connectionListener.onConnectionFailed(new ConnectionResult(10));
                            }
                        } else if (connectionState.serviceBrokerReady) {
                            AccountAccessor signInAccount = connectionState.accountAccessor;

                            if (signInAccount != null) {
                                apiClient.getRemoteService(signInAccount, connectionState.scopes);
                            }
                        }
                    } else {
                        connectionListener.onConnectionFailed(result);
                    }
                }
                break;
            case 26:
                SignInSession callback = (SignInSession) payload;
                SignInResultTask signInTask = (SignInResultTask) owner;
                ConnectionResult connectionResult = signInTask.connectionOutcome;

                // A failed sign-in connection goes straight to the connection state. A successful
                // one still fails if resolving the account failed. In every outcome the sign-in
                // client is disconnected afterwards.
                if (connectionResult.isSuccess()) {
                    SignInResponse signInResult = signInTask.response;
                    ConnectionResult resolveAccountResult = signInResult.resolveOutcome;

                    if (!resolveAccountResult.isSuccess()) {
                        String resolveError = String.valueOf(resolveAccountResult);
                        // Presizes the builder to the prefix length plus the error text length.
                        int totalLength = resolveError.length() + "Sign-in succeeded with resolve account failure: ".length();
                        Log.wtf("SignInCoordinator", new StringBuilder(totalLength).append("Sign-in succeeded with resolve account failure: ").append(resolveError).toString(), new Exception());
                        callback.connectionState.onConnectionFailure(resolveAccountResult);
                    } else {
                        ServiceConnectionState dispatcher = callback.connectionState;
                        AccountAccessor credentialProfile = AccountAccessorFactory.fromBinder(signInResult.accountBinder);
                        Set redirectTargets = callback.scopes;

                        // A missing account or scope set is reported as failure code 4.
                        if (credentialProfile == null || redirectTargets == null) {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            dispatcher.onConnectionFailure(new ConnectionResult(4));
                        } else {
                            // Account and scopes are stored so case 25 can use them once the
                            // broker is ready. If it is already ready, the service is fetched now.
                            dispatcher.accountAccessor = credentialProfile;
                            dispatcher.scopes = redirectTargets;

                            if (dispatcher.serviceBrokerReady) {
                                dispatcher.client.getRemoteService(credentialProfile, redirectTargets);
                            }
                        }
                    }
                } else {
                    callback.connectionState.onConnectionFailure(connectionResult);
                }

                ((ApiClient) callback.apiClient).disconnect();
                break;
            case 27:
                // A canceled source cancels the outcome. Otherwise the callback's value completes
                // it, and a TaskExecutionException is unwrapped so the outcome fails with its
                // cause whenever that cause is an Exception.
                if (((TaskState) owner).canceled) {
                    ((ContinuationListener) payload).outcomeTask.cancel();
                } else {
                    Object outcome;
                    try {
                        outcome = ((ContinuationListener) payload).callback.then((PendingTask) owner);
                    } catch (TaskExecutionException err) {
                        if (err.getCause() instanceof Exception) {
                            ((ContinuationListener) payload).outcomeTask.fail((Exception) err.getCause());
                        } else {
                            ((ContinuationListener) payload).outcomeTask.fail(err);
                        }
                        // break skips the complete call after a failure.
                        break;
                    } catch (Exception err) {
                        ((ContinuationListener) payload).outcomeTask.fail(err);
                        break;
                    }
                    ((ContinuationListener) payload).outcomeTask.complete(outcome);
                }
                break;
            case 28:
                ContinuationListener continuation = (ContinuationListener) payload;
                TaskState taskWrapper = continuation.outcomeTask;
                PendingTask resultTask;

                try {
                    // Unlike case 27, the callback returns another task. The outcome is settled
                    // later by the continuation listening to that task, with the same unwrapping
                    // on failure.
                    resultTask = (PendingTask) continuation.callback.then((PendingTask) owner);
                } catch (TaskExecutionException err) {
                    if (err.getCause() instanceof Exception) {
                        taskWrapper.fail((Exception) err.getCause());
                    } else {
                        taskWrapper.fail(err);
                    }
                    break;
                } catch (Exception err) {
                    taskWrapper.fail(err);
                    break;
                }

                // A null task is not chained and fails through the continuation with a
                // NullPointerException.
                if (resultTask == null) {
                    continuation.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    // Success, failure and cancel listeners are all registered with the same
                    // executor taken from the holder.
                    InlineExecutor completionExecutor = TaskExecutorHolder.INLINE;
                    resultTask.addSuccessListener(completionExecutor, continuation);
                    resultTask.addFailureListener(completionExecutor, continuation);
                    resultTask.addCanceledListener(completionExecutor, continuation);
                }
                break;
            default:
                // Any tag without a case, including negative ones, notifies the registration's
                // listener of the finished task while holding the registration's lock.
                synchronized (((CompletionRegistration) payload).lock) {
                    ((CompletionListener) ((CompletionRegistration) payload).listener).onComplete((PendingTask) owner);
                }
                break;
        }
    }

    /**
     * General form. The next constructor stores the same three values in another argument order
     * and does not keep its boolean.
     */
    public DispatchRunnable(int type, Object payload, Object owner) {
        this.type = type;
        this.payload = payload;
        this.owner = owner;
    }

    public DispatchRunnable(Object owner, Object payload, int type, boolean unused) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Stores the group as owner and the callback list as payload with tag 11. The index and
     * download are not stored.
     */
    public DispatchRunnable(CallbackGroup group, List callbacks, int unusedIndex, DownloadItem download) {
        type = 11;
        owner = group;
        payload = callbacks;
    }

    /**
     * Stores the view as owner and the rectangle as payload with tag 6, matching the argument
     * order case 6 passes to applyBounds. The helper argument is not stored.
     */
    public DispatchRunnable(ViewBoundsHelper positioner, View mirror, Rect cropRect) {
        type = 6;
        owner = mirror;
        payload = cropRect;
    }

    /**
     * Tag 14 runs drainQueue, which reads the notifier's registry. The list is stored as payload,
     * and the download is not stored.
     */
    public DispatchRunnable(DownloadListenerNotifier notifier, DownloadItem download, List listeners) {
        type = 14;
        owner = notifier;
        payload = listeners;
    }
}
