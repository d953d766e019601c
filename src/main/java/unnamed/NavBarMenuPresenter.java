/*
 * Links a menu to a navigation bar view. initForMenu stores the menu in the view's F field.
 * updateMenuView copies the checked item and per-item settings into the item views. The save and
 * restore pair carries the selected item id and badge states across recreation. menuView must be
 * set before these run, since none checks it for null. The remaining hooks do nothing or return
 * false.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

public final class NavBarMenuPresenter implements MenuPresenterContract {

    public NavigationBarMenuView menuView;
    public boolean updateSuspended;
    public int id;

    @Override
    public final void onCloseMenu(ViewOptions menu, boolean allMenusAreClosing) {
    }

    @Override
    public final boolean onSubMenuSelected(BaseView subMenu) {
        return false;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean expandItemActionView(ViewCallbacks item) {
        return false;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // A state of any other type is ignored.
        if (state instanceof NavSavedState) {
            NavigationBarMenuView menuView = this.menuView;
            NavSavedState savedState = (NavSavedState) state;
            int selectedItemId = savedState.selectedItemId;
            int itemCount = menuView.F.items.size();
            // Finds the item with the saved id and records its id in k and its index in l; if no
            // item matches, the selection is left as it was.
            for (int i = 0; i < itemCount; i++) {
                MenuItem item = menuView.F.getItem(i);
                if (selectedItemId == item.getItemId()) {
                    menuView.k = selectedItemId;
                    menuView.l = i;
                    item.setChecked(true);
                    break;
                } 
            }
            Context context = this.menuView.getContext();
            SparseArray badgeSavedStates = savedState.badgeSavedStates;
            SparseArray<BadgeIcon> badgeDrawables = new SparseArray<BadgeIcon>(badgeSavedStates.size());
            // Rebuilds a badge for each saved state under the same key; a null entry throws
            // IllegalArgumentException before any badge is merged into the view, although the
            // selection above has already been set.
            for (int j = 0; j < badgeSavedStates.size(); j++) {
                int key = badgeSavedStates.keyAt(j);
                BadgeState badgeState = (BadgeState) badgeSavedStates.valueAt(j);
                if (badgeState == null) {
                    throw new IllegalArgumentException("BadgeDrawable's savedState cannot be null");
                }
                BadgeIcon badgeDrawable = new BadgeIcon(context, badgeState);
                badgeDrawables.put(key, badgeDrawable);
            }
            NavigationBarMenuView bottomNavigationMenuView2 = this.menuView;
            SparseArray existingBadges = bottomNavigationMenuView2.u;
            // Restored badges are added only for keys the view doesn't already hold; for example,
            // if keys 5 and 7 were saved and 5 exists, only 7 is appended.
            for (int k = 0; k < badgeDrawables.size(); k++) {
                int key2 = badgeDrawables.keyAt(k);
                if (existingBadges.indexOfKey(key2) < 0) {
                    existingBadges.append(key2, badgeDrawables.get(key2));
                }
            }
            // Each item view then gets the badge stored under its own view id, or null when there
            // is none.
            NavigationBarItemView[] itemViews = bottomNavigationMenuView2.j;
            if (itemViews != null) {
                for (NavigationBarItemView itemView : itemViews) {
                    int id = itemView.getId();
                    BadgeIcon badgeToAttach = (BadgeIcon) existingBadges.get(id);
                    itemView.setBadge(badgeToAttach);
                }
            }
        } 
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final boolean collapseItemActionView(ViewCallbacks item) {
        return false;
    }

    @Override
    public final void initForMenu(Context context, ViewOptions menu) {
        menuView.F = menu;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Every badge in the view must be non-null or saving throws; each state is stored under
        // its key so restoring can match it to the same id.
        NavSavedState savedState = new NavSavedState();
        savedState.selectedItemId = menuView.getSelectedItemId();
        SparseArray badgeDrawables = menuView.getBadgeDrawables();
        BadgeStateArray badgeStates = new BadgeStateArray();
        for (int i = 0; i < badgeDrawables.size(); i++) {
            int key = badgeDrawables.keyAt(i);
            BadgeIcon badgeDrawable = (BadgeIcon) badgeDrawables.valueAt(i);
            if (badgeDrawable != null) {
                badgeStates.put(key, badgeDrawable.state.savedState);
                continue;
            }
            throw new IllegalArgumentException("badgeDrawable cannot be null");
        }
        savedState.badgeSavedStates = badgeStates;
        return savedState;
    }

    @Override
    public final void updateMenuView(boolean cleared) {
        // While suspended, every update is ignored, including one with cleared set.
        if (!updateSuspended) {
            // With cleared set, only a() runs and the item-by-item sync below is skipped.
            if (cleared) {
                this.menuView.a();
                return;
            }
            NavigationBarMenuView menuView = this.menuView;
            // Nothing happens until both F and j are set.
            if (menuView.F != null && menuView.j != null) {
                int size = menuView.F.items.size();
                // When the item count no longer matches the number of item views, a() runs instead
                // of the sync; for example, a menu of 5 items against 4 views.
                if (size != menuView.j.length) {
                    menuView.a();
                } else {
                    int selectedItemId = menuView.k;
                    // The last checked item wins: k and l take its id and index, and if no item is
                    // checked they keep their old values.
                    for (int i = 0; i < size; i++) {
                        MenuItem item = menuView.F.getItem(i);
                        if (item.isChecked()) {
                            menuView.k = item.getItemId();
                            menuView.l = i;
                        }
                    }
                    // A delayed transition starts only when the selected id actually changed and c
                    // is non-null.
                    if (selectedItemId != menuView.k) {
                        MenuTransition transition = menuView.c;
                        if (transition != null) {
                            TransitionHelper.beginDelayedTransition(menuView, transition);
                        }
                    }
                    // Shifting is computed once from i and the visible item count, then applied to
                    // every item view.
                    boolean shifting = NavigationBarMenuView.f(menuView.i, menuView.F.getVisibleItems().size());
                    for (int j = 0; j < size; j++) {
                        // E's updateSuspended is raised while item j is updated and lowered after
                        // it.
                        menuView.E.updateSuspended = true;
                        menuView.j[j].setLabelVisibilityMode(menuView.i);
                        menuView.j[j].setShifting(shifting);
                        menuView.j[j].c((ViewCallbacks) menuView.F.getItem(j));
                        menuView.E.updateSuspended = false;
                    }
                }
            }
        }
    }
}
