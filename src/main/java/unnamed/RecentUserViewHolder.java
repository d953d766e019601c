/*
 * Holds the views of one saved-account row, looked up once when the row is created so binding a
 * recycled row does no view search.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.R;

/** A row of the saved-accounts list (item_recentuser). */
public final class RecentUserViewHolder extends RecyclerView.ViewHolder {

    public final TextView avatarView;
    public final TextView nameView;
    public final TextView subtitleView;
    public final View contentView;
    public final View avatarContainer;
    public final View primaryActionView;
    public final View secondaryActionView;

    public RecentUserViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.tv_avatar);
        nameView = itemView.findViewById(R.id.tv_user_name);
        subtitleView = itemView.findViewById(R.id.tv_user_subtitle);
        contentView = itemView.findViewById(R.id.user_content);
        avatarContainer = itemView.findViewById(R.id.avatar_container);
        // The edit button, which RecentUserActionListener kind 0 serves.
        primaryActionView = itemView.findViewById(R.id.btn_edit_user);
        // The delete button, which RecentUserActionListener kind 1 serves.
        secondaryActionView = itemView.findViewById(R.id.btn_delete_user);
    }
}
