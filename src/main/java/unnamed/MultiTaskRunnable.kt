/*
 * Runs one of nine unrelated jobs, picked by case, and casts target, value and payload to whatever
 * that job expects. A cast that does not match throws ClassCastException. The jobs are: moving
 * focus to a list row, delivering activity results, passing on profile-installer diagnostics,
 * applying loaded series items, notifying DRM and ListenerSet listeners, counting or saving movie
 * streams, and adding a subtitle to the player. The two stream jobs pass their follow-up work to
 * the UI thread through runOnUiThread.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.profileinstaller.ProfileInstaller
import androidx.recyclerview.widget.RecyclerView

import com.evlalin.player.Activities.MovieStreamActivity
import com.evlalin.player.CustomPlayerUI.PlayerActivity
import com.evlalin.player.Fragments.DownloadedSeriesFragment
import com.evlalin.player.GetterSetter.MovieQuery
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter
import com.evlalin.player.R
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.ListenerSet

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The meaning of value depends on case: an adapter position, a request or result code, a load id,
 * a DRM state, an event flag, an offset, a category id or a subtitle count.
 */
class MultiTaskRunnable(
    @JvmField val target: Any?,
    @JvmField val value: Int,
    @JvmField val payload: Any?,
    @JvmField val case: Int
) : Runnable {

    /**
     * Takes payload before value and otherwise builds exactly the same fields as the primary
     * constructor.
     */
    constructor(target: Any?, payload: Any?, value: Int, case: Int) : this(target, value, payload, case)

    override fun run() {
        // Any case other than 0 to 8 falls to else, which expects a DispatchWrapper target.
        when (case) {
            0 -> {
                val recyclerView  = target  as RecyclerView
                val viewHolderTarget = payload as RecyclerView?
                val currentFocus = recyclerView.rootView.findFocus() ?: return
                if (currentFocus is EditText) return
                // Leave focus alone if it already sits inside this list
                val onlyRow = run inner@ {
                    // Climbs the parent chain, and the safe cast ends the walk at the first parent
                    // that is not a View.
                    var candidate: View? = currentFocus
                    while (candidate != null) {
                        if (candidate === recyclerView) return@inner true
                        candidate = candidate.parent as? View
                    }
                    false
                }
                if (onlyRow) return
                // ...or inside the other given list
                val extra = viewHolderTarget
                if (extra != null) {
                    var cur: View? = currentFocus
                    while (cur != null) {
                        if (cur === extra) return
                        cur = cur.parent as? View
                    }
                }
                // A null holder means the row at position value is not bound (for example value 3
                // while only rows 0 to 2 are laid out), so focus stays where it is.
                val holder = recyclerView.findViewHolderForAdapterPosition(value)
                if (holder != null) {
                    // The row must be focusable in touch mode, or requestFocus would fail while
                    // the device is in touch mode.
                    holder.itemView.isFocusableInTouchMode = true
                    holder.itemView.requestFocus()
                }
            }
            // value is the request code, and payload carries the result that is already known
            // without launching anything.
            1 -> {
                // The registry keeps a result whose callback is gone, and delivers a launched
                // key's result at most once.
                (target as ActivityResultRegistry).dispatchResult(value, (payload as ActivityResultContract.SynchronousResult<*>).value)
            }
            2 -> {
                val disp = target as ActivityResultRegistry
                val ex = payload as IntentSender.SendIntentException
                // Reports a failed IntentSender launch as RESULT_CANCELED, with the exception
                // attached under the extra key.
                val sendIntent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", ex)
                disp.dispatchResult(value, Activity.RESULT_CANCELED, sendIntent)
            }
            // Passes value as the result code and payload as its data to the wrapped callback.
            3 -> {
                ((target as EventWrapper).delegate as ProfileInstaller.DiagnosticsCallback).onResultReceived(value, payload)
            }
            4 -> {
                val frag = target as DownloadedSeriesFragment
                @Suppress("UNCHECKED_CAST")
                val items = payload as ArrayList<Nothing>
                val ad = frag.seriesItems
                // Stale loads are dropped: if request 4 finishes after loadRequestId became 5, or
                // the fragment is detached, the list is left unchanged.
                if (frag.isAdded && value == frag.loadRequestId) {
                    ad.clear()
                    ad.addAll(items)
                    frag.refreshList()
                }
            }
            5 -> {
                val dispatcher = target as DrmSessionEventListener.EventDispatcher
                val listener = payload as DrmSessionEventListener
                // Both the deprecated overload and the state-carrying one are called, with value
                // as the state.
                @Suppress("DEPRECATION")
                listener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId)
                listener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, value)
            }
            6 -> {
                // The set holds ListenerSet's package-private ListenerHolders: each one's public
                // invoke(int, Event) is reached reflectively.
                for (holder in target as CopyOnWriteArraySet<*>) {
                    // getMethod finds only public methods, and !! throws on a null holder, which
                    // stops notifying the holders after it.
                    holder!!.javaClass.getMethod("invoke", Int::class.javaPrimitiveType, ListenerSet.Event::class.java)
                        .apply { isAccessible = true }.invoke(holder, value, payload as ListenerSet.Event<*>)
                }
            }
            7 -> {
                val ctx = target as MovieStreamActivity
                val qry = payload as MovieQuery?
                val offset = value
                // Counts the streams that match the query, then passes the count with the offset
                // to MovieLoadTask on the UI thread.
                val db = MovieCatalogDb.getInstance(ctx)
                val n = db.countStreams(qry)
                ctx.runOnUiThread(MovieLoadTask(ctx, qry, offset, n))
            }
            8 -> {
                val holder = target as MovieStreamsResponseListener
                @Suppress("UNCHECKED_CAST")
                val list = payload as ArrayList<MovieStreamsGetterSetter?>
                val ctx = holder.activity
                val catId = value
                val db = MovieCatalogDb.getInstance(ctx).writableDatabase
                // If any step throws, endTransaction runs without success and rolls back, so the
                // category's old rows remain.
                db.beginTransaction()
                try {
                    db.delete("movie_streams", "category_id=?", arrayOf(catId.toString()))
                    var i  = 0
                    // Null entries still use up an index: for [a, null, b], a gets order 0 and b
                    // gets order 2.
                    while (i  < list.size) {
                        val s = list[i]
                        s?.setApiOrder(i )
                        i  = i  + 1
                    }
                    MovieCatalogDb.insertStreams(db, list)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                // Runs only after the transaction has ended.
                ctx.runOnUiThread(ResultRunnable(catId, 7, holder))
            }
            else -> {
                val drmPayload = target as DispatchWrapper
                val drmEntry = payload as Uri?
                val activity = drmPayload.target as PlayerActivity
                // A null Uri does nothing and shows no toast.
                if (drmEntry != null) {
                    try {
                        AppHelpers.clearCacheFiles(activity)
                        val cleanUri = AppHelpers.convertToUtf8Uri(activity, drmEntry)
                        activity.subtitleController.addSubtitle(cleanUri)
                        if (activity.playerActive) activity.refreshSubtitles()
                        // A value of 2 shows the quota string formatted with 2, and -1 shows the
                        // plain loaded message.
                        val msg = if (value >= 0) {
                            activity.getString(R.string.player_subtitle_loaded_quota, value)
                        } else {
                            activity.getString(R.string.player_subtitle_loaded)
                        }
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        // Any exception from clearing the cache, converting the Uri or adding the
                        // subtitle ends up here.
                        Toast.makeText(activity, activity.getString(R.string.player_subtitle_apply_failed), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
