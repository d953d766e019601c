/*
 * Backs six kinds of RecyclerView rows with one adapter: two kinds of installed-app rows, IKEv2
 * and proxy profiles, recent users and recording files. The final viewType fixes the kind per
 * instance, and getItemCount, onCreateViewHolder and onBindViewHolder all switch on it, so items
 * must hold the matching element type and context must be whatever activity a branch casts it to.
 * Bound listeners receive the adapter itself, and the static menu helpers take it to reach its
 * context. Recording rows read the "recording_state" preferences to tell whether a file is still
 * being recorded and how far it has got.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.AddedExternalPlayerActivity;
import com.evlalin.player.Activities.AllUsersListActivity;
import com.evlalin.player.Activities.ExternalPlayerActivity;
import com.evlalin.player.GetterSetter.AppInfo;
import com.evlalin.player.GetterSetter.ModelStatus;
import com.evlalin.player.GetterSetter.RecentUser;
import com.evlalin.player.R;
import com.evlalin.player.vpnFiles.IKEv2ManagerActivity;
import com.evlalin.player.vpnFiles.Ikev2Profile;
import com.evlalin.player.vpnFiles.ProxyManagerActivity;
import com.evlalin.player.vpnFiles.ProxyProfile;

import java.util.ArrayList;
import java.util.List;

public final class MultiListAdapter extends RecyclerView.Adapter {
    // Selects the list served: 0 added players, 1 external players, 2 IKEv2 profiles,
    // 3 proxy profiles, 4 recent users, anything else recordings.
    public final int viewType;
    /**
     * Read as an ArrayList by kinds 0, 1, 4 and recordings and only through List by kinds 2 and 3,
     * so the first group needs an actual ArrayList.
     */
    public List items;
    public Object owner;
    /**
     * Cast to a specific activity class by binding in kinds 0 to 3 and by view creation in kinds 2
     * to 4; any other context throws ClassCastException on the first such row.
     */
    public Context context;

    /**
     * Leaves items, context and owner null; a caller must assign items and context before the
     * RecyclerView first asks for a count or a row, since every branch dereferences items and
     * every kind uses context.
     */
    public MultiListAdapter(int viewType) {
        super();
        this.viewType = viewType;
    }

    @Override
    public final int getItemCount() {
        // Each branch returns the size of items; they differ only in the cast applied first.
        switch (viewType) {
            case 0: {
                int size = ((ArrayList<?>) items).size();
                return ((ArrayList<?>) items).size();
            }
            case 1: {
                int size = ((ArrayList<?>) items).size();
                return ((ArrayList<?>) items).size();
            }
            case 2:
                return items.size();
            case 3:
                return items.size();
            case 4:
                return ((ArrayList<?>) items).size();
            default:
                return ((ArrayList<?>) items).size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType parameter RecyclerView passes in is ignored; the field set at construction
        // picks the layout, so one instance only ever builds one kind of holder. Kinds 0 and 1
        // share a layout and view ids but use different holder classes, which onBindViewHolder
        // casts back to.
        if (this.viewType == 0) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_externalplayer_layout, parent, false);
        AppViewHolder appViewHolder = new AppViewHolder(inflate);
        appViewHolder.appNameView = inflate.findViewById(R.id.tv_appname);
        appViewHolder.iconView = inflate.findViewById(R.id.iv_app_logo);
        appViewHolder.packageNameView = inflate.findViewById(R.id.tv_packagename);
        return appViewHolder;
        }
        switch (this.viewType) {
            case 1: {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_externalplayer_layout, parent, false);
                ExternalAppViewHolder externalAppViewHolder = new ExternalAppViewHolder(inflate);
                externalAppViewHolder.appNameView = inflate.findViewById(R.id.tv_appname);
                externalAppViewHolder.iconView = inflate.findViewById(R.id.iv_app_logo);
                externalAppViewHolder.packageNameView = inflate.findViewById(R.id.tv_packagename);
                return externalAppViewHolder;
            }
            case 2: {
                // context is cast here only to obtain an inflater, yet the cast still fails for
                // any other class; kinds 3 and 4 do the same with their own activities.
                View inflate = LayoutInflater.from((IKEv2ManagerActivity) context)
                        .inflate(R.layout.item_ikev2_profile, parent, false);
                Ikev2ViewHolder ikev2ViewHolder = new Ikev2ViewHolder(inflate);
                ikev2ViewHolder.profileNameView = inflate.findViewById(R.id.profileName);
                ikev2ViewHolder.detailView = inflate.findViewById(R.id.profileDetail);
                ikev2ViewHolder.statusView = inflate.findViewById(R.id.profileStatus);
                ikev2ViewHolder.connectButton = inflate.findViewById(R.id.btnConnect);
                ikev2ViewHolder.logoView = inflate.findViewById(R.id.img);
                ikev2ViewHolder.lockView = inflate.findViewById(R.id.imgManagedLock);
                ikev2ViewHolder.optionsView = inflate.findViewById(R.id.optionsMenu);
                return ikev2ViewHolder;
            }
            case 3: {
                View inflate = LayoutInflater.from((ProxyManagerActivity) context)
                        .inflate(R.layout.item_proxy_profile, parent, false);
                ProxyViewHolder proxyViewHolder = new ProxyViewHolder(inflate);
                proxyViewHolder.profileNameView = inflate.findViewById(R.id.profileName);
                proxyViewHolder.detailView = inflate.findViewById(R.id.profileDetail);
                proxyViewHolder.statusView = inflate.findViewById(R.id.profileStatus);
                proxyViewHolder.connectButton = inflate.findViewById(R.id.btnConnect);
                proxyViewHolder.logoView = inflate.findViewById(R.id.img);
                proxyViewHolder.lockView = inflate.findViewById(R.id.imgManagedLock);
                proxyViewHolder.optionsView = inflate.findViewById(R.id.optionsMenu);
                return proxyViewHolder;
            }
            case 4: {
                // No child views are looked up here, unlike every other branch; the holder
                // receives only the inflated row.
                return new RecentUserViewHolder(
                        LayoutInflater.from((AllUsersListActivity) context)
                                .inflate(R.layout.item_recentuser, parent, false));
            }
            default: {
                // Uses context without a cast, so the plain Context taken by the recordings
                // constructor is enough.
                View inflate = LayoutInflater.from(context).inflate(R.layout.recording_list, parent, false);
                RecordingViewHolder recordingViewHolder = new RecordingViewHolder(inflate);
                recordingViewHolder.logoView = inflate.findViewById(R.id.tv_logo);
                recordingViewHolder.pathView = inflate.findViewById(R.id.tv_recordings);
                recordingViewHolder.sizeView = inflate.findViewById(R.id.tv_file_size);
                recordingViewHolder.dateView = inflate.findViewById(R.id.tv_date);
                recordingViewHolder.durationView = inflate.findViewById(R.id.tv_duration);
                recordingViewHolder.statusView = inflate.findViewById(R.id.tv_status_badge);
                recordingViewHolder.progressLabelView = inflate.findViewById(R.id.tv_progress_label);
                recordingViewHolder.remainingView = inflate.findViewById(R.id.tv_remaining);
                recordingViewHolder.deleteView = inflate.findViewById(R.id.iv_delete_recording);
                recordingViewHolder.badgeView = inflate.findViewById(R.id.badge_status);
                recordingViewHolder.progressRow = inflate.findViewById(R.id.progress_row);
                recordingViewHolder.statusDot = inflate.findViewById(R.id.view_status_dot);
                recordingViewHolder.progressBar = inflate.findViewById(R.id.progress_recording);
                return recordingViewHolder;
            }
        }
    }

    /**
     * Fixes kind 4 and copies users into a new list, so later additions or removals on the
     * caller's list do not reach the adapter.
     */
    public MultiListAdapter(AllUsersListActivity context, ArrayList users, AllUsersListActivity owner) {
        super();
        this.viewType = 4;
        this.context = context;
        items = new ArrayList<>(users);
        this.owner = owner;
    }

    /**
     * Fixes viewType 5, which no switch names and so lands in the recording branches. The list is
     * kept by reference rather than copied, so the caller's later edits to it are what counts and
     * binding see.
     */
    public MultiListAdapter(Context context, ArrayList<ModelStatus> modelStatuses, RecordingsHost owner) {
        super();
        this.viewType = 5;
        this.context = context;
        items = modelStatuses;
        this.owner = owner;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0: {
                AppViewHolder appViewHolder = (AppViewHolder) holder;
                AddedExternalPlayerActivity context = (AddedExternalPlayerActivity) this.context;
                TextView packageNameView = appViewHolder.packageNameView;
                ImageView iconView = appViewHolder.iconView;
                TextView appNameView = appViewHolder.appNameView;
                ArrayList data = (ArrayList) items;
                // The package name is shown on every row, the last one included, before any lookup
                // that might throw.
                packageNameView.setText(((AppInfo) data.get(position)).getPkgName());
                ((AppInfo) data.get(position)).getPkgName();
                // A package that is not installed makes the package manager throw
                // NameNotFoundException; the trace is printed and the row keeps the name and icon
                // its recycled holder had, while the click listener below is still attached.
                try {
                    // The last position is a fixed add slot showing the add_more_user drawable and
                    // the add_player string instead of its app's label and icon. With three items,
                    // positions 0 and 1 show installed apps and position 2 shows the add slot.
                    if (position == data.size() - 1) {
                        Drawable more = context.getResources().getDrawable(R.drawable.add_more_user);
                        appNameView.setText(context.getString(R.string.add_player));
                        iconView.setImageDrawable(more);
                    } else {
                        Drawable appicon = context.getPackageManager().getApplicationIcon(((AppInfo) data.get(position)).getPkgName());
                        String appname = (String) context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(((AppInfo) data.get(position)).getPkgName(), PackageManager.GET_META_DATA));
                        appNameView.setText(appname);
                        iconView.setImageDrawable(appicon);
                    }
                } catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                }
                // position is captured when the row is bound and passed with 0; kind 1 passes 5 in
                // the same slot.
                holder.itemView.setOnClickListener(new ItemClickListener(position, 0, this));
                break;
            }
            case 1: {
                ExternalAppViewHolder externalAppViewHolder = (ExternalAppViewHolder) holder;
                ExternalPlayerActivity context = (ExternalPlayerActivity) this.context;
                TextView packageNameView = externalAppViewHolder.packageNameView;
                ArrayList data = (ArrayList) items;
                packageNameView.setText(((AppInfo) data.get(position)).getPkgName());
                // Unlike kind 0 there is no add slot: every row, the last included, is looked up
                // through the package manager, with the same catch-and-print on a missing package.
                try {
                    Drawable appicon = context.getPackageManager().getApplicationIcon(((AppInfo) data.get(position)).getPkgName());
                    String appname = (String) context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(((AppInfo) data.get(position)).getPkgName(), PackageManager.GET_META_DATA));
                    externalAppViewHolder.appNameView.setText(appname);
                    externalAppViewHolder.iconView.setImageDrawable(appicon);
                } catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                }
                holder.itemView.setOnClickListener(new ItemClickListener(position, 5, this));
                break;
            }
            case 2: {
                Ikev2ViewHolder ikev2ViewHolder = (Ikev2ViewHolder) holder;
                IKEv2ManagerActivity context = (IKEv2ManagerActivity) this.context;
                Ikev2Profile profile = (Ikev2Profile) items.get(position);
                // A non-empty logo URL goes through ImageLoader with ic_ikev2 set as both
                // placeholderResId and errorResId; a null or empty one sets ic_ikev2 directly, so
                // a recycled row never keeps a previous profile's logo in that case.
                if (profile.getLogo() != null && !profile.getLogo().isEmpty()) {
                    ImageRequestBuilder request = ImageLoader.instance.with(context).load(profile.getLogo());
                    request.placeholderResId = R.drawable.ic_ikev2;
                    request.errorResId = R.drawable.ic_ikev2;
                    request.into(ikev2ViewHolder.logoView);
                } else {
                    ikev2ViewHolder.logoView.setImageResource(R.drawable.ic_ikev2);
                }
                TextView profileName = ikev2ViewHolder.profileNameView, detailView = ikev2ViewHolder.detailView;
                TextView statusView = ikev2ViewHolder.statusView;
                TextView connectButton = ikev2ViewHolder.connectButton;
                profileName.setText(profile.getProfileName());
                // A "remote" source marks a managed profile: the lock icon shows, and
                // showIkev2Menu leaves out the delete item.
                boolean isManaged = "remote".equals(profile.getSource());
                ikev2ViewHolder.lockView.setVisibility(isManaged ? View.VISIBLE : View.GONE);
                // With a server address the detail line fills the server-and-protocol string with
                // the address passed through StringHelper.formatAddress; without one it shows the
                // protocol label alone. Both branches set the line visible.
                if (profile.getServerAddress() != null && !profile.getServerAddress().isEmpty()) {
                    detailView.setText(context.getString(R.string.ikev2_detail_server_protocol,
                            StringHelper.formatAddress(profile.getServerAddress())));
                    detailView.setVisibility(View.VISIBLE);
                } else {
                    detailView.setText(context.getString(R.string.ikev2_protocol_label));
                    detailView.setVisibility(View.VISIBLE);
                }
                // Connected needs both the profile's active flag and a connected VPN from
                // VpnInterfaceCheck, so an active profile whose tunnel is down shows as idle with a
                // connect button. The status line and the button below use the same test and must
                // change together.
                if (profile.isActive() && VpnInterfaceCheck.isVpnConnected()) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("\u25cf " + context.getString(R.string.vpn_status_connected));
                } else {
                    statusView.setVisibility(View.GONE);
                }
                if (profile.isActive() && VpnInterfaceCheck.isVpnConnected()) {
                    connectButton.setText(R.string.vpn_disconnect_btn);
                    connectButton.setBackgroundResource(R.drawable.vpn_connect_btn_active_bg);
                } else {
                    connectButton.setText(R.string.vpn_connect);
                    connectButton.setBackgroundResource(R.drawable.vpn_connect_btn_bg);
                }
                // The button, the row and the options view get ProfileActionListener with 0, 1 and
                // 2 respectively, each bound to this profile.
                connectButton.setOnClickListener(new ProfileActionListener(this, profile, 0));
                holder.itemView.setOnClickListener(new ProfileActionListener(this, profile, 1));
                // findViewById returns null when the inflated layout lacks optionsMenu, so the
                // options listener is attached only if that view exists.
                if (ikev2ViewHolder.optionsView != null) {
                    ikev2ViewHolder.optionsView.setOnClickListener(
                            new ProfileActionListener(this, profile, 2));
                }
                // The long-click listener class is shared with proxy rows, which pass 2 instead of
                // 1.
                holder.itemView.setOnLongClickListener(new ProfileLongClickListener(this, profile, 1));
                break;
            }
            case 3: {
                ProxyViewHolder pvh = (ProxyViewHolder) holder;
                ProxyManagerActivity pctx = (ProxyManagerActivity) this.context;
                ProxyProfile proxyProfile = (ProxyProfile) items.get(position);
                // Same logo rule as the IKEv2 rows, with ic_proxy as the fallback.
                if (proxyProfile.getLogo() != null && !proxyProfile.getLogo().isEmpty()) {
                    ImageRequestBuilder request = ImageLoader.instance.with(pctx).load(proxyProfile.getLogo());
                    request.placeholderResId = R.drawable.ic_proxy;
                    request.errorResId = R.drawable.ic_proxy;
                    request.into(pvh.logoView);
                } else {
                    pvh.logoView.setImageResource(R.drawable.ic_proxy);
                }
                TextView pName = pvh.profileNameView;
                TextView pStatus = pvh.statusView;
                TextView pBtn = pvh.connectButton;
                pName.setText(proxyProfile.getProfileName());
                // Managed proxies show the lock and, in showProxyMenu, lose the delete item.
                boolean pManaged = "remote".equals(proxyProfile.getSource());
                pvh.lockView.setVisibility(pManaged ? View.VISIBLE : View.GONE);
                String pType = proxyProfile.getProxyType() != null
                        ? proxyProfile.getProxyType().toUpperCase()
                        : "HTTP";
                String pDetail = pType + " \u00b7 "
                        + StringHelper.formatAddress(proxyProfile.getHost() + ":" + proxyProfile.getPort());
                pvh.detailView.setText(pDetail);
                // Unlike the IKEv2 rows, proxy state depends only on isActive, with no check of
                // VpnInterfaceCheck.
                if (proxyProfile.isActive()) {
                    pStatus.setVisibility(View.VISIBLE);
                    pStatus.setText("\u25cf " + pctx.getString(R.string.vpn_status_active));
                } else {
                    pStatus.setVisibility(View.GONE);
                }
                if (proxyProfile.isActive()) {
                    pBtn.setText(R.string.vpn_disconnect_btn);
                    pBtn.setBackgroundResource(R.drawable.vpn_connect_btn_active_bg);
                } else {
                    pBtn.setText(R.string.vpn_connect);
                    pBtn.setBackgroundResource(R.drawable.vpn_connect_btn_bg);
                }
                // Button, row and options view get ProxyActionListener with 0, 1 and 2, mirroring
                // the IKEv2 rows.
                pBtn.setOnClickListener(new ProxyActionListener(this, proxyProfile, 0));
                holder.itemView.setOnClickListener(new ProxyActionListener(this, proxyProfile, 1));
                if (pvh.optionsView != null) {
                    pvh.optionsView.setOnClickListener(
                            new ProxyActionListener(this, proxyProfile, 2));
                }
                holder.itemView.setOnLongClickListener(new ProfileLongClickListener(this, proxyProfile, 2));
                break;
            }
            case 4: {
                RecentUserViewHolder recentUserViewHolder = (RecentUserViewHolder) holder;
                RecentUser viewItem = ((ArrayList<RecentUser>) items).get(position);
                TextView avatarView = recentUserViewHolder.avatarView;
                TextView subtitleView = recentUserViewHolder.subtitleView;
                // The avatar is a TextView holding initials, not an image.
                avatarView.setText(viewItem.avatarInitials());
                recentUserViewHolder.nameView.setText(viewItem.displayName());
                String subtitle = viewItem.displaySubtitle();
                // TextUtils.isEmpty treats null as empty, so a missing subtitle hides the line;
                // the else branch makes it visible again because a recycled holder may arrive
                // hidden.
                if (TextUtils.isEmpty(subtitle)) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(subtitle);
                }
                // One listener instance serves both the content area and the avatar, so tapping
                // either behaves the same; the two action views get RecentUserActionListener with
                // 0 and 1 and the holder.
                RecentUserClickListener recentUserClickListener = new RecentUserClickListener(13, this,
                        viewItem);
                recentUserViewHolder.contentView.setOnClickListener(recentUserClickListener);
                recentUserViewHolder.avatarContainer.setOnClickListener(recentUserClickListener);
                recentUserViewHolder.primaryActionView
                        .setOnClickListener(new RecentUserActionListener(this, viewItem, recentUserViewHolder, 0));
                recentUserViewHolder.secondaryActionView
                        .setOnClickListener(new RecentUserActionListener(this, viewItem, recentUserViewHolder, 1));
                break;
            }
            default: {
                RecordingViewHolder recordingHolder = (RecordingViewHolder) holder;
                ModelStatus recording = (ModelStatus) ((ArrayList<?>) items).get(position);
                // The file comes from the full path, while the row's text shows getPath; a missing
                // file yields length 0 and lastModified 0, which the size and date steps below
                // handle.
                java.io.File file = new java.io.File(recording.getFull_path());

                android.content.SharedPreferences prefs = context
                        .getSharedPreferences("recording_state", android.content.Context.MODE_PRIVATE);
                String activeFile = prefs.getString("active_file", null);
                // A row counts as recording when the file name equals active_file exactly or with
                // ".ts" or ".mp4" appended; for active_file "match_01", "match_01.ts" matches and
                // "match_01.mkv" does not. A null or empty active_file marks no row as recording.
                boolean isRecording = activeFile != null && !activeFile.isEmpty()
                        && (file.getName().equals(activeFile)
                                || file.getName().equals(activeFile + ".ts")
                                || file.getName().equals(activeFile + ".mp4"));

                recordingHolder.pathView.setText(recording.getPath());

                // File size
                long size = file.length();
                String sizeText;
                // Thresholds step by 1024 and use Locale.US so the decimal separator is always a
                // dot. For example 1536 bytes gives "1.5 KB", 5242880 gives "5.0 MB", and a
                // missing or empty file gives "0 B"; the GB bound 1024 * 1024 * 1024 still fits in
                // an int.
                if (size <= 0)
                    sizeText = "0 B";
                else if (size < 1024)
                    sizeText = size + " B";
                else if (size < 1024 * 1024)
                    sizeText = String.format(java.util.Locale.US, "%.1f KB", size / 1024.0);
                else if (size < 1024 * 1024 * 1024)
                    sizeText = String.format(java.util.Locale.US, "%.1f MB", size / (1024.0 * 1024));
                else
                    sizeText = String.format(java.util.Locale.US, "%.2f GB", size / (1024.0 * 1024 * 1024));
                recordingHolder.sizeView.setText(sizeText);

                // Date
                long lm = file.lastModified();
                String dateText;
                // lastModified is 0 for a missing file, which shows a fixed placeholder character
                // instead of a date.
                if (lm <= 0) {
                    dateText = "\u2014";
                } else {
                    // The day, abbreviated month and year come first, followed by the pattern
                    // AppState.getDatePattern returns; month names follow the default locale.
                    String userFormat = "dd MMM yyyy, " + AppState.getDatePattern(context);
                    dateText = new java.text.SimpleDateFormat(userFormat,
                            java.util.Locale.getDefault())
                            .format(new java.util.Date(lm));
                }
                recordingHolder.dateView.setText(dateText);

                // Logo: loaded from the file unless it is still being recorded or empty
                if (!isRecording && file.exists() && file.length() > 0) {
                    new FileIconTask(recordingHolder.logoView, file.getAbsolutePath()).execute();
                } else {
                    recordingHolder.logoView.setImageResource(R.drawable.icx_recording_d);
                }

                // Duration
                if (isRecording) {
                    recordingHolder.durationView.setText(R.string.recording_dots);
                } else {
                    // The placeholder text replaces whatever a recycled row showed before a
                    // FileIconTask is started on the duration view with the same path; a file
                    // being recorded gets the recording_dots string instead.
                    recordingHolder.durationView.setText("\u2026");
                    new FileIconTask(recordingHolder.durationView, file.getAbsolutePath()).execute();
                }

                // Status badge
                if (isRecording) {
                    recordingHolder.badgeView.setBackgroundResource(R.drawable.bg_status_badge_recording);
                    recordingHolder.statusDot.setBackgroundResource(R.drawable.bg_status_dot_recording);
                    recordingHolder.statusView.setText(R.string.recording_status_recording);
                    recordingHolder.progressRow.setVisibility(View.VISIBLE);

                    // active_start and active_duration_min default to 0. With a 30-minute duration
                    // started 10 minutes ago, totalMs is 1800000, elapsed 600000 and remaining
                    // 1200000; pct is 60000000 / 1800000 = 33 by integer division, and the labels
                    // read 10:00 of 30:00 with 20:00 left.
                    long startTime = context.getSharedPreferences("recording_state", android.content.Context.MODE_PRIVATE)
                            .getLong("active_start", 0);
                    int durationMinutes = context.getSharedPreferences("recording_state", android.content.Context.MODE_PRIVATE)
                            .getInt("active_duration_min", 0);
                    // The L suffix makes the multiplication long.
                    long totalMs = durationMinutes * 60000L;
                    // elapsed is clamped at 0 when the start lies in the future, and remaining at
                    // 0 once the duration has passed; with active_start left at 0, elapsed is the
                    // whole current epoch time and pct caps at 100.
                    long elapsed = Math.max(0, System.currentTimeMillis() - startTime);
                    long remaining = Math.max(0, totalMs - elapsed);
                    int pct = 0;
                    // A zero duration leaves pct at 0 and avoids dividing by zero.
                    if (totalMs > 0) {
                        pct = (int) Math.min(100, (elapsed * 100) / totalMs);
                    }

                    recordingHolder.progressBar.setProgress(pct);
                    recordingHolder.progressLabelView.setText(
                            context.getString(R.string.recording_progress_format,
                                    formatDuration(elapsed), formatDuration(totalMs)));
                    recordingHolder.remainingView.setText(
                            context.getString(R.string.recording_remaining_format,
                                    formatDuration(remaining)));
                } else {
                    // Completed rows hide the progress row, undoing what a recycled recording
                    // holder may have shown.
                    recordingHolder.badgeView.setBackgroundResource(R.drawable.bg_status_badge_completed);
                    recordingHolder.statusDot.setBackgroundResource(R.drawable.bg_status_dot_completed);
                    recordingHolder.statusView.setText(R.string.recording_status_completed);
                    recordingHolder.progressRow.setVisibility(View.GONE);
                }

                // Click
                recordingHolder.itemView.setOnClickListener(new RecordingClickListener(this, isRecording, file));
                recordingHolder.deleteView.setOnClickListener(new DeleteClickListener(9, this, recordingHolder));
                break;
            }
        }
    }

    /**
     * Renders milliseconds as MM:SS, or HH:MM:SS once there is at least one hour, dropping
     * leftover milliseconds. 3725000 ms is 3725 s, giving "01:02:05"; 65000 gives "01:05"; 59999
     * gives "00:59"; negatives become "00:00".
     */
    public static String formatDuration(long ms) {
        if (ms < 0)
            ms = 0;
        long totalSecs = ms / 1000;
        long hrs = totalSecs / 3600;
        long mins = (totalSecs % 3600) / 60;
        long secs = totalSecs % 60;
        if (hrs > 0) {
            return String.format(java.util.Locale.US, "%02d:%02d:%02d", hrs, mins, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", mins, secs);
    }

    // Opens a chooser of other apps for the uri, hiding this app's own activities.
    public boolean openWithExternalApp(Uri uri, String mimeType) {
        // The VIEW intent carries the uri and MIME type and grants read access to the uri so a
        // receiving app can open it.
        Intent chooser = new Intent("android.intent.action.VIEW");
        chooser.setDataAndType(uri, mimeType);
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Context ctx = context;
        // Matching activities from this app's own package are collected for exclusion and all
        // others counted; entries without activityInfo are skipped. If the list holds one activity
        // of this app and two of others, exclude has one entry and externalCount is 2.
        List<ResolveInfo> resolved = ctx.getPackageManager().queryIntentActivities(chooser, 0);
        String selfPkg = ctx.getPackageName();
        List<ComponentName> exclude = new ArrayList<>();
        int externalCount = 0;
        for (ResolveInfo ri : resolved) {
            if (ri != null && ri.activityInfo != null) {
                if (selfPkg.equals(ri.activityInfo.packageName)) {
                    exclude.add(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
                } else {
                    externalCount++;
                }
            }
        }
        // With no outside handler the method returns false without starting anything.
        if (externalCount == 0) {
            return false;
        }
        chooser = Intent.createChooser(chooser, ctx.getString(R.string.recording_open_with));
        if (!exclude.isEmpty()) {
            // EXTRA_EXCLUDE_COMPONENTS hides this app's own activities from the chooser.
            chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, exclude.toArray(new ComponentName[0]));
        }
        // NEW_TASK is needed because context may be a plain Context rather than an Activity, as
        // the recordings constructor allows.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing activity at start time is reported as false rather than thrown.
        try {
            ctx.startActivity(chooser);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * context must be an IKEv2ManagerActivity; the popup is themed through a ContextThemeWrapper
     * with the MenuItems style. Details (id 1) is always added, delete (id 2) only for profiles
     * whose source is not "remote"; the listener is built with 1, the adapter and the profile.
     */
    public static void showIkev2Menu(MultiListAdapter adapter, View anchor, Ikev2Profile profile) {
        final IKEv2ManagerActivity activity = (IKEv2ManagerActivity) adapter.context;
        android.view.ContextThemeWrapper wrapper =
                new android.view.ContextThemeWrapper(activity, R.style.MenuItems);
        android.widget.PopupMenu popup = new android.widget.PopupMenu(wrapper, anchor);

        boolean managed = "remote".equals(profile.getSource());

        popup.getMenu().add(0, 1, 0, activity.getString(R.string.vpn_menu_details));
        if (!managed) {
            popup.getMenu().add(0, 2, 1, activity.getString(R.string.vpn_menu_delete));
        }

        popup.setOnMenuItemClickListener(new MenuItemClickListener(1, adapter, profile));
        popup.show();
    }

    /**
     * Same pattern for proxies with context as a ProxyManagerActivity: details is id 1, test id 2
     * and delete id 3, so delete's id differs from the IKEv2 menu. Managed profiles again get no
     * delete item, and the listener is built with 8.
     */
    public static void showProxyMenu(MultiListAdapter adapter, View anchor, ProxyProfile profile) {
        final ProxyManagerActivity activity = (ProxyManagerActivity) adapter.context;
        android.view.ContextThemeWrapper wrapper =
                new android.view.ContextThemeWrapper(activity, R.style.MenuItems);
        android.widget.PopupMenu popup = new android.widget.PopupMenu(wrapper, anchor);

        boolean managed = "remote".equals(profile.getSource());

        popup.getMenu().add(0, 1, 0, activity.getString(R.string.vpn_menu_details));
        popup.getMenu().add(0, 2, 1, activity.getString(R.string.vpn_menu_test));
        if (!managed) {
            popup.getMenu().add(0, 3, 2, activity.getString(R.string.vpn_menu_delete));
        }

        popup.setOnMenuItemClickListener(new MenuItemClickListener(8, adapter, profile));
        popup.show();
    }
}
