/*
 * Click handler for a media route controller dialog, with behaviour fixed by mode. Mode 0 handles
 * the dialog's buttons and its playback control, 1 only dismisses, 2 opens the media session's
 * activity, and any other value toggles an expanded state. Mode 0 sends transport commands to the
 * session and, when accessibility is on, announces the action taken.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public final class MediaRouteClickListener implements View.OnClickListener {
    public final androidx.mediarouter.app.g dialog;
    public final int mode;

    public MediaRouteClickListener(androidx.mediarouter.app.g dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                androidx.mediarouter.app.g dialog = this.dialog;
                Context context = dialog.n;
                AccessibilityManager accessibilityManager = dialog.q0;
                int id = view.getId();
                int playing = 1;
                // button1 and button2 end the route and close the dialog. The playback-control and
                // close ids are handled below, and any other id does nothing.
                if (id != android.R.id.button1 && id != android.R.id.button2) {
                    if (id == MediaRouterIds.mr_control_playback_ctrl) {
                        MediaSessionController controller = dialog.V;
                        if (controller != null) {
                            PlaybackStateCompat state = dialog.X;
                            if (state != null) {
                                int playbackState = state.c;
                                int announcement = 0;
                                // State 3 means the session is playing.
                                if (playbackState != 3) {
                                    playing = 0;
                                }
                                // When playing with any of bits 0x202 in the mask, the session
                                // pauses. Otherwise, when playing with bit 1, it stops. When not
                                // playing with any of bits 0x204, it plays. For example, playing
                                // with mask 0x1 stops and picks the stop string. No match leaves
                                // announcement at 0.
                                if (playing != 0 && (state.i & 0x202L) != 0L) {
                                    ((android.support.v4.media.session.d) controller.impl.getTransportControls()).a.pause();
                                    announcement = MediaRouterStrings.mr_controller_pause;
                                } else if (playing != 0 && (state.i & 1L) != 0L) {
                                    ((android.support.v4.media.session.d) controller.impl.getTransportControls()).a.stop();
                                    announcement = MediaRouterStrings.mr_controller_stop;
                                } else if (playing == 0 && (state.i & 0x204L) != 0L) {
                                    ((android.support.v4.media.session.d) controller.impl.getTransportControls()).a.play();
                                    announcement = MediaRouterStrings.mr_controller_play;
                                }
                                // An event is sent only when an action was taken and accessibility
                                // is enabled; its text is the localized string for that action.
                                if (accessibilityManager != null && accessibilityManager.isEnabled() && announcement != 0) {
                                    AccessibilityEvent event = AccessibilityEvent.obtain(16384);
                                    event.setPackageName(context.getPackageName());
                                    event.setClassName(MediaRouteClickListener.class.getName());
                                    event.getText().add(context.getString(announcement));
                                    accessibilityManager.sendAccessibilityEvent(event);
                                }
                            }
                        }
                    } else if (id == MediaRouterIds.mr_close) {
                        dialog.dismiss();
                    }
                } else {
                    if (dialog.m.isSelected()) {
                        RouteController router = dialog.k;
                        // playing is still 1 on this path, so button1 unselects with reason 2 and
                        // button2 with reason 1. The route is unselected only if currently
                        // selected, but the dialog closes either way.
                        int reason = id == android.R.id.button1 ? 2 : playing;
                        router.getClass();
                        RouteController.unselect(reason);
                    }
                    dialog.dismiss();
                }
                return;
            }
            case 1:
                this.dialog.dismiss();
                return;
            case 2: {
                androidx.mediarouter.app.g dialog = this.dialog;
                MediaSessionController controller = dialog.V;
                if (controller != null) {
                    PendingIntent sessionActivity = controller.impl.frameworkController.getSessionActivity();
                    if (sessionActivity != null) {
                        try {
                            // The dialog stays open if the pending intent was cancelled. Nothing
                            // happens at all without a controller or a session activity.
                            sessionActivity.send();
                            dialog.dismiss();
                        } catch (PendingIntent.CanceledException e) {
                            Log.e("MediaRouteCtrlDialog", sessionActivity + " was not sent, it had been canceled.");
                        }
                    }
                }
                return;
            }
            default: {
                androidx.mediarouter.app.g dialog = this.dialog;
                // Inverts the flag. The view is made visible only when the flag turns on and is
                // not hidden when it turns off.
                boolean expanded = dialog.h0;
                dialog.h0 = !expanded;
                if (!expanded) {
                    dialog.H.setVisibility(0);
                }
                dialog.n0 = dialog.h0 ? dialog.o0 : dialog.p0;
                dialog.r(true);
                return;
            }
        }
    }
}
