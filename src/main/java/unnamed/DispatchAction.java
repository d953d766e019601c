/*
 * One class that implements many single-method callback interfaces, each served by its own method.
 * Every instance carries three untyped slots and an integer kind. The invoked method casts the
 * slots to the types it expects, so whoever builds an instance must put objects into the slots in
 * exactly the order that method reads them. Three methods also branch on kind: onFlushConfirmed,
 * apply and then. For example, storeEvent builds a kind-8 instance and passes it to the sink's
 * runInTransaction, whose apply call writes the event rows and returns their id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;
import com.evlalin.player.GetterSetter.SeriesCategoryGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.fetch.FetchImpl;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchAction implements IndexSelectionListener, QueryTextListener, TaskContinuation, ResultCallback,
        MovieFlushCallback, OnSuccessListener, StoreFunction, SeriesFlushCallback, GuardedSection {
    /**
     * Selects the branch inside onFlushConfirmed (5, otherwise series), apply (8, 7, otherwise
     * metrics) and then (1, otherwise activation). The other callback methods ignore it.
     */
    public final int kind;
    /**
     * The slot meanings depend entirely on which interface method is invoked and, for the
     * branching methods, on kind. A mismatched slot fails with a ClassCastException at the first
     * cast.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The argument order is first, second, kind, third, so kind is the third argument. storeEvent,
     * for example, passes (sink, encoded object, 8, itemRef).
     */
    public DispatchAction(Object first, Object second, int kind, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * A flush is performed only when the chosen option index i is 0. Any other index leaves the
     * database and views untouched.
     */
    @Override
    public final void onFlushConfirmed(int i) {
        switch (kind) {
            case 5:
                CategoryLongClickListener oldPos3 = (CategoryLongClickListener) this.first;
                MovieViewHolder holder3 = (MovieViewHolder) this.second;
                MovieCategoryGetterSetter moviecat3 = (MovieCategoryGetterSetter) this.third;
                // The movie branch reaches its adapter through the host field of the listener held
                // in first. The adapter supplies both the Context and the activity used
                // afterwards.
                MovieCategoryAdapter self3 = (MovieCategoryAdapter) oldPos3.host;
                Context context3 = self3.context;
                if (i == 0) {
                    LiveTvDatabaseHelper dbHelper3 = new LiveTvDatabaseHelper(context3);
                    // Deletes every row of movie_recent_watch, not only the rows of this category.
                    // Then the holder's count is set to "0" and hidden to match the emptied table.
                    dbHelper3.getReadableDatabase().execSQL("DELETE FROM movie_recent_watch");
                    dbHelper3.getReadableDatabase().close();
                    holder3.ratingText.setText("0");
                    holder3.ratingText.setVisibility(View.GONE);
                    MovieStreamActivity ma3 = self3.activity;
                    int categoryIndex3 = moviecat3.getCategory_id();

                    // Reselecting the same category makes the activity reload it, so the list
                    // reflects the emptied table.
                    ma3.selectCategory(categoryIndex3);
                    Toast.makeText(context3, context3.getString(R.string.msg_all_records_flushed), Toast.LENGTH_SHORT).show();
                }
                break;
            // Every kind other than 5 takes the series path. It does the same steps on
            // Episode_Table, and its Context comes from the adapter's activity field.
            default:
                SeriesCategoryViewHolder holder = (SeriesCategoryViewHolder) this.second;
                SeriesCategoryGetterSetter moviecat = (SeriesCategoryGetterSetter) this.third;
                CategoryLongClickListener oldPos = (CategoryLongClickListener) this.first;
                SeriesCategoryAdapter self = (SeriesCategoryAdapter) oldPos.host;
                Context context = self.activity;
                if (i == 0) {
                    LiveTvDatabaseHelper dbHelper = new LiveTvDatabaseHelper(context);
                    dbHelper.getReadableDatabase().execSQL("DELETE FROM Episode_Table");
                    dbHelper.getReadableDatabase().close();
                    holder.countText.setText("0");
                    holder.countText.setVisibility(View.GONE);
                    self.activityRef.selectCategory(moviecat.getCategory_id());
                    Toast.makeText(context, context.getString(R.string.msg_all_records_flushed), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * For every kind, first holds the sink. obj is whatever the caller supplies: a database for
     * kind 8, and a cursor for kind 7 and the default metrics path.
     */
    @Override
    public Object apply(Object obj) {
        LogEventDropped.Reason cacheFull = LogEventDropped.Reason.CACHE_FULL;
        QueueSink sink = (QueueSink) this.first;

        switch (kind) {
            // Writes one object to the store. The second slot supplies the payload, transport
            // name, timestamps, code and metadata; itemRef in the third slot identifies the
            // context row. The result is the new events row id, or -1 when storage is full.
            case 8:
                qf encodedEvent = (qf) this.second;
                ue0 eventPayload = encodedEvent.encodedPayload;
                String transportName = encodedEvent.transportName;
                ItemRef itemRef = (ItemRef) this.third;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                boolean inline = false;
                // Current database size is the page count times the page size.
                long pageCount = sink.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize = sink.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                StoreConfig config = sink.config;

                // Drops the event when the store is at or over its limit. For example, 1000 pages
                // of 4096 bytes is 4,096,000 bytes, which is dropped when maxStorageSizeBytes is
                // 4,096,000. The drop is counted as CACHE_FULL for this transport and the event is
                // not written.
                if (pageCount * pageSize >= config.maxStorageSizeBytes) {
                    sink.recordLogEventDropped(1L, cacheFull, transportName);
                    return -1L;
                }

                // Reuses an existing transport_contexts row when one matches itemRef. Otherwise it
                // inserts one with next_request_ms 0, and its new row id becomes the foreign key
                // for the event.
                Long contextId = QueueSink.findContextId(database, itemRef);
                if (contextId == null) {
                    ContentValues contextValues = new ContentValues();
                    contextValues.put("backend_name", itemRef.id);
                    contextValues.put("priority", Integer.valueOf(PriorityMapping.toInt(itemRef.priority)));
                    contextValues.put("next_request_ms", (int) 0);
                    byte[] extras = itemRef.extras;
                    if (extras != null) {
                        // Extras are optional; when present they are stored as Base64 text with
                        // default flags, and when null the column is simply left out.
                        contextValues.put("extras", Base64.encodeToString(extras, 0));
                    }
                    contextId = Long.valueOf(database.insert("transport_contexts", null, contextValues));
                }

                // A payload no longer than maxBlobByteSize is stored inline in the events row. A
                // longer one leaves an empty payload there and is split into event_payloads rows
                // below.
                int maxBlobSize = config.maxBlobByteSize;
                byte[] payloadBytes = eventPayload.bytes;
                if (payloadBytes.length <= maxBlobSize) {
                    inline = true;
                }

                ContentValues eventValues = new ContentValues();
                eventValues.put("context_id", contextId);
                eventValues.put("transport_name", transportName);
                eventValues.put("timestamp_ms", Long.valueOf(encodedEvent.eventMillis));
                eventValues.put("uptime_ms", Long.valueOf(encodedEvent.uptimeMillis));
                eventValues.put("payload_encoding", eventPayload.encoding.name);
                eventValues.put("code", encodedEvent.code);
                eventValues.put("num_attempts", (int) 0);
                eventValues.put("inline", Boolean.valueOf(inline));
                eventValues.put("payload", inline ? payloadBytes : new byte[0]);

                long eventId = database.insert("events", null, eventValues);
                if (!inline) {
                    // Payloads above the blob limit are stored in numbered chunks.
                    int chunkCount = (int) Math.ceil(((double) payloadBytes.length) / maxBlobSize);
                    // Chunks are numbered from 1. For a 250-byte payload and a 100-byte limit,
                    // ceil(2.5) gives 3 chunks covering bytes 0–100, 100–200 and 200–250. Math.min
                    // trims the last chunk to the payload end.
                    for (int chunk = 1; chunk <= chunkCount; chunk++) {
                        byte[] chunkBytes = Arrays.copyOfRange(payloadBytes, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, payloadBytes.length));
                        ContentValues chunkValues = new ContentValues();
                        chunkValues.put("event_id", Long.valueOf(eventId));
                        chunkValues.put("sequence_num", Integer.valueOf(chunk));
                        chunkValues.put("bytes", chunkBytes);
                        database.insert("event_payloads", null, chunkValues);
                    }
                }

                // Each metadata entry becomes one event_metadata row tied to the new event id. The
                // keys and values are cast to String.
                for (Object item : Collections.unmodifiableMap(encodedEvent.autoMetadata).entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    ContentValues metadataValues = new ContentValues();
                    metadataValues.put("event_id", Long.valueOf(eventId));
                    metadataValues.put("name", (String) entry.getKey());
                    metadataValues.put("value", (String) entry.getValue());
                    database.insert("event_metadata", null, metadataValues);
                }
                return Long.valueOf(eventId);

            // Reads stored events back. second is the output list and third is the context shared
            // by every row. Column 0 is the row id and column 7 is the inline flag. Columns 1 to 6
            // feed the builder's fields.
            case 7:
                ArrayList storedEvents = (ArrayList) this.second;
                ItemRef eventContext = (ItemRef) this.third;
                Cursor eventCursor = (Cursor) obj;
                while (eventCursor.moveToNext()) {
                    long rowId = eventCursor.getLong(0);
                    boolean isInline = eventCursor.getInt(7) != 0;
                    VpnDaoImpl builder = new VpnDaoImpl(0);
                    builder.removeAdapter = new HashMap();

                    String storedTransportName = eventCursor.getString(1);
                    // A null transport name in column 1 aborts the whole read with a
                    // NullPointerException; rows already added to storedEvents stay there.
                    if (storedTransportName == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    builder.database = storedTransportName;

                    builder.deleteAdapter = eventCursor.getLong(2);
                    builder.updateAdapter = eventCursor.getLong(3);

                    if (isInline) {
                        String encodingName = eventCursor.getString(4);
                        // A null encoding name in column 4 falls back to
                        // QueueSink.defaultEncoding; the chunked path below does the same.
                        PayloadEncoding encoding = encodingName == null ? QueueSink.defaultEncoding : new PayloadEncoding(encodingName);
                        byte[] inlineBytes = eventCursor.getBlob(5);
                        builder.insertAdapter = new ue0(encoding, inlineBytes);
                    } else {
                        String chunkedEncodingName = eventCursor.getString(4);
                        PayloadEncoding chunkedEncoding = chunkedEncodingName == null ? QueueSink.defaultEncoding : new PayloadEncoding(chunkedEncodingName);
                        // Chunks are fetched ordered by sequence_num, so they are rejoined in the
                        // order the write path numbered them.
                        Cursor chunkCursor = sink.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(rowId)}, null, null, "sequence_num");
                        try {
                            ArrayList chunks = new ArrayList();
                            int totalLength = 0;
                            while (chunkCursor.moveToNext()) {
                                byte[] chunkBlob = chunkCursor.getBlob(0);
                                chunks.add(chunkBlob);
                                totalLength += chunkBlob.length;
                            }
                            // The joined array is sized to the sum of the chunk lengths, and each
                            // chunk is copied at the running offset. Chunks of 100, 100 and 50
                            // bytes give a 250-byte array with copies starting at 0, 100 and 200.
                            // With no chunk rows the payload is empty.
                            byte[] joined = new byte[totalLength];
                            int offset = 0;
                            for (int index = 0; index < chunks.size(); index++) {
                                byte[] part = (byte[]) chunks.get(index);
                                System.arraycopy(part, 0, joined, offset, part.length);
                                offset += part.length;
                            }
                            builder.insertAdapter = new ue0(chunkedEncoding, joined);
                        } finally {
                            // The chunk cursor is closed even if reading a blob throws, while the
                            // outer event cursor stays owned by the caller.
                            chunkCursor.close();
                        }
                    }

                    // Column 6 is copied only when not null, so a null leaves the builder's own
                    // default in clearAdapter.
                    if (!eventCursor.isNull(6)) {
                        builder.clearAdapter = eventCursor.getInt(6);
                    }
                    qf storedEvent = builder.build();
                    // Each row is appended in cursor order; the method's own return value is
                    // always null.
                    storedEvents.add(new StoredEvent(rowId, eventContext, storedEvent));
                }
                return null;

            // Builds the dropped-events summary. second is a map from source name to list of
            // counts and third is the request builder whose entries list collects per-source
            // stats. The cursor rows hold source name, reason number and count.
            default:
                HashMap dropCounts = (HashMap) this.second;
                MetricsBuilder requestBuilder = (MetricsBuilder) this.third;
                ArrayList sourceMetrics = (ArrayList) requestBuilder.entries;
                Cursor dropCursor = (Cursor) obj;
                sink.getClass();
                while (dropCursor.moveToNext()) {
                    String sourceName = dropCursor.getString(0);
                    int reasonNumber = dropCursor.getInt(1);

                    // The reason number is compared against each known reason in turn, starting
                    // from REASON_UNKNOWN. The first reason whose number equals it is kept.
                    LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
                    if (reasonNumber != reason.getNumber()) {
                        LogEventDropped.Reason tooOld = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                        if (reasonNumber == tooOld.getNumber()) {
                            reason = tooOld;
                        } else {
                            LogEventDropped.Reason fullCache = LogEventDropped.Reason.CACHE_FULL;
                            if (reasonNumber == fullCache.getNumber()) {
                                reason = fullCache;
                            } else {
                                LogEventDropped.Reason tooBig = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                                if (reasonNumber == tooBig.getNumber()) {
                                    reason = tooBig;
                                } else {
                                    LogEventDropped.Reason maxRetries = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                                    if (reasonNumber == maxRetries.getNumber()) {
                                        reason = maxRetries;
                                    } else {
                                        LogEventDropped.Reason invalidPayload = LogEventDropped.Reason.INVALID_PAYLOD;
                                        if (reasonNumber == invalidPayload.getNumber()) {
                                            reason = invalidPayload;
                                        } else {
                                            LogEventDropped.Reason serverError = LogEventDropped.Reason.SERVER_ERROR;
                                            if (reasonNumber == serverError.getNumber()) {
                                                reason = serverError;
                                            } else {
                                                // Numbers that match no known reason are logged and
                                                // kept as REASON_UNKNOWN rather than rejected.
                                                Logging.w("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonNumber);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    long droppedCount = dropCursor.getLong(2);
                    // Counts are grouped per source name in cursor order. A source that appears in
                    // several rows gets one list holding one entry per row.
                    if (!dropCounts.containsKey(sourceName)) {
                        dropCounts.put(sourceName, new ArrayList());
                    }
                    ((List) dropCounts.get(sourceName)).add(new DroppedEventCount(droppedCount, reason));
                }

                // Each source's list is wrapped unmodifiable and added to the builder's entries,
                // in the map's iteration order.
                for (Map.Entry sourceEntry : (Set<Map.Entry>) dropCounts.entrySet()) {
                    String sourceKey = (String) sourceEntry.getKey();
                    int defaultCount = SourceDropStats.defaultCount;
                    sourceMetrics.add(new SourceDropStats(sourceKey, Collections.unmodifiableList((List) sourceEntry.getValue())));
                }

                long now = sink.clock.getTime();
                SQLiteDatabase metricsDb = sink.getDatabase();
                // The last upload time is read inside a transaction. The window runs from that
                // stored time to the clock's current time.
                metricsDb.beginTransaction();
                TimeWindow timeWindow = null;
                try {
                    Cursor uploadCursor = metricsDb.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        uploadCursor.moveToNext();
                        timeWindow = new TimeWindow(uploadCursor.getLong(0), now);
                        metricsDb.setTransactionSuccessful();
                    } finally {
                        uploadCursor.close();
                    }
                } finally {
                    metricsDb.endTransaction();
                }

                requestBuilder.head = timeWindow;
                long storagePageCount = sink.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long storagePageSize = sink.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                // Storage usage is again page count times page size. It is reported against the
                // limit of StoreConfig.DEFAULT, not against the sink's own config.
                requestBuilder.summary = new GlobalMetrics(new StorageMetrics(storagePageCount * storagePageSize, StoreConfig.DEFAULT.maxStorageSizeBytes));
                requestBuilder.label = (String) sink.namespaceSupplier.get();

                // The summary carries the window, the per-source stats as an unmodifiable list,
                // the storage metrics and the namespace label taken from the sink's supplier.
                return new droppedEventsSummary((TimeWindow) requestBuilder.head, Collections.unmodifiableList(sourceMetrics), (GlobalMetrics) requestBuilder.summary, (String) requestBuilder.label);
        }
    }

    @Override
    public final void onTrackSelected(int i) {
        ChannelLiveActivity self = (ChannelLiveActivity) this.first;
        ArrayList audioTrackIndices = (ArrayList) this.second;
        TrackGroupArray groups = (TrackGroupArray) this.third;

        int trackIndex = (Integer) audioTrackIndices.get(i);
        self.setAudioTrackOverride(trackIndex, false);

        // An index outside the group array, such as -1, clears the remembered language and sets
        // the remembered track to -1. These fields are static, so every ChannelLiveActivity sees
        // the change.
        if (trackIndex < 0 || trackIndex >= groups.length) {
            ChannelLiveActivity.selectedAudioLanguage = null;
            ChannelLiveActivity.selectedAudioTrack = -1;
        } else {
            Format fmt = groups.get(trackIndex).getFormat(0);
            // The language comes from the group's first format. Null or "und" is stored as null,
            // so only a concrete language tag is remembered.
            if (fmt.language != null && !fmt.language.equals("und")) {
                ChannelLiveActivity.selectedAudioLanguage = fmt.language;
            } else {
                ChannelLiveActivity.selectedAudioLanguage = null;
            }
            ChannelLiveActivity.selectedAudioTrack = trackIndex;
        }
    }

    @Override
    public final void onResult(Object obj) {
        FetchImpl.dispatchResults((FetchImpl) this.first, (ResultCallback) this.second, (ResultCallback) this.third, (List) obj);
    }

    @Override
    public final void onSuccess(Object obj) {
        SplashActivity activity = (SplashActivity) this.first;
        AtomicBoolean handled = (AtomicBoolean) this.second;
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) this.third;
        if (!handled.compareAndSet(false, true)) {
            return;
        }
        // A success resets the splash activity's retry counter to 0 before activating the fetched
        // config.
        activity.retryCount = 0;
        // Once activation completes, a kind-21 CallbackRouter is run with the activity and config.
        // The completed task is not inspected and null is passed on.
        remoteConfig.activate().addOnCompleteListener(task -> new CallbackRouter(21, activity, remoteConfig).onComplete(null));
    }

    @Override
    public final void filterCategories(String str) {
        ArrayList filtered = (ArrayList) this.second;
        ArrayList allCategories = (ArrayList) this.first;
        PlayerSelectAdapter adapter = (PlayerSelectAdapter) this.third;
        filtered.clear();
        // An empty query restores every category.
        if (str.isEmpty()) {
            filtered.addAll(allCategories);
        } else {
            // Matching is a case-insensitive substring test under Locale.US: the query "News"
            // matches "World NEWS". Categories with a null name are skipped.
            String query = str.toLowerCase(Locale.US);
            for (LiveCategoryGetterSetter cat : (ArrayList<LiveCategoryGetterSetter>) allCategories) {
                if (cat.getCategory_name() != null && cat.getCategory_name().toLowerCase(Locale.US).contains(query)) {
                    filtered.add(cat);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final Object then(PendingTask asyncTaskResult) {
        switch (this.kind) {
            case 1:
                return ConfigRealtimeHttpClient.createConnection((ConfigRealtimeHttpClient) this.first, (PendingTask) this.second, (PendingTask) this.third);
            default:
                return FirebaseRemoteConfig.activateFetched((FirebaseRemoteConfig) this.first, (PendingTask) this.second, (PendingTask) this.third);
        }
    }

    @Override
    public final Object storeEvent() {
        EventRouter scheduler = (EventRouter) this.first;
        ItemRef itemRef = (ItemRef) this.second;
        qf encodedEvent = (qf) this.third;
        QueueSink sink = (QueueSink) scheduler.queue;
        sink.getClass();
        if (Log.isLoggable(logger.getTag("SQLiteEventStore"), Log.DEBUG)) {
            Priority priority = itemRef.priority;
            new StringBuilder("Storing event with priority=").append(priority);
        }
        ((Long) sink.runInTransaction(new DispatchAction(sink, encodedEvent, 8, itemRef))).getClass();
        scheduler.workScheduler.schedule(itemRef, 1, false);
        return null;
    }

    /**
     * Builds a kind-6 instance for filterCategories. The first parameter goes to the second slot
     * (the filtered list) and the second parameter goes to the first slot (the full list).
     */
    public DispatchAction(ArrayList second, ArrayList first, PlayerSelectAdapter third) {
        this.kind = 6;
        this.second = second;
        this.first = first;
        this.third = third;
    }
}
