/*
 * Presents a menu's items as list rows and leaves out the menu's currently expanded item.
 * includeAll chooses the source list: every visible item, or only the non-action items.
 * checkedIndex records where the expanded item sits in that list. getCount subtracts one for it,
 * and getItem shifts positions at or past it, so those two methods must agree with checkedIndex.
 * notifyDataSetChanged keeps them in step by recomputing checkedIndex first. getView inflates or
 * reuses a row, adds a group divider where the group changes, and binds the item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final boolean includeAll;
    public final LayoutInflater inflater;
    public boolean forceShowIcon;
    public final MenuBuilder menu;
    /**
     * -1 means no item is hidden and positions map straight to the source list.
     */
    public int checkedIndex = -1;
    public final int itemLayoutRes;

    public MenuItemAdapter(MenuBuilder menu, LayoutInflater inflater, boolean includeAll,
                           int itemLayoutRes) {
        this.includeAll = includeAll;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayoutRes = itemLayoutRes;
        // Computed in the constructor so that count and positions are correct from the first
        // query.
        updateCheckedIndex();
    }

    /**
     * checkedIndex is the expanded item's position among the items this adapter lists, or -1 when
     * nothing is expanded or the item is not listed.
     */
    public final void updateCheckedIndex() {
        MenuBuilder menuBuilder = this.menu;
        MenuItemImpl menuItemImpl = menuBuilder.expandedItem;
        if (menuItemImpl != null) {
            ArrayList arrayList;
            if (this.includeAll) {
                // Visible items are refreshed before they are read so the search does not use a
                // stale list.
                menuBuilder.refreshVisibleItems();
                arrayList = menuBuilder.visibleItems;
            } else {
                arrayList = menuBuilder.getNonActionItems();
            }
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                // Matches by identity, so only the exact expanded item object is hidden.
                if (((MenuItemImpl) arrayList.get(i)) == menuItemImpl) {
                    this.checkedIndex = i;
                    return;
                }
            }
        }
        this.checkedIndex = -1;
    }

    @Override
    public final MenuItemImpl getItem(int position) {
        ArrayList arrayList;
        if (this.includeAll) {
            MenuBuilder menuBuilder = this.menu;
            menuBuilder.refreshVisibleItems();
            arrayList = menuBuilder.visibleItems;
        } else {
            arrayList = this.menu.getNonActionItems();
        }
        // The checked item is hidden, so later positions shift by one.
        if (this.checkedIndex >= 0 && position >= this.checkedIndex) {
            // Example: with checkedIndex 2, positions 0 and 1 are unchanged and position 2 reads
            // source index 3.
            position++;
        }
        return (MenuItemImpl) arrayList.get(position);
    }

    @Override
    public final int getCount() {
        ArrayList arrayList;
        if (this.includeAll) {
            MenuBuilder menuBuilder = this.menu;
            menuBuilder.refreshVisibleItems();
            arrayList = menuBuilder.visibleItems;
        } else {
            arrayList = this.menu.getNonActionItems();
        }
        if (checkedIndex < 0) {
            return arrayList.size();
        }
        // One row fewer than the source. For example, 5 items with a hidden one give 4 rows.
        return arrayList.size() - 1;
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so it changes whenever items shift.
        return position;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        boolean z;
        boolean z2 = true;
        if (view == null) {
            view2 = this.inflater.inflate(this.itemLayoutRes,
                    viewGroup, false);
        } else {
            view2 = view;
        }
        int i2 = getItem(i).groupId;
        int i3 = i - 1;
        // The first row compares with its own group, so no divider is ever drawn above row 0.
        int i4 = i3 >= 0 ? getItem(i3).groupId : i2;
        ListMenuItemView itemView = (ListMenuItemView) view2;
        MenuBuilder menuBuilder = this.menu;
        // A divider is shown only when the menu enables group dividers and this row's group
        // differs from the previous row's group.
        if (!menuBuilder.isGroupDividerEnabled() || i2 == i4) {
            z = false;
        } else {
            z = true;
        }
        itemView.setGroupDividerEnabled(z);
        MenuItemView menuItemView = (MenuItemView) view2;
        if (this.forceShowIcon) {
            itemView.setForceShowIcon(z2);
        }
        menuItemView.bindItem(getItem(i));
        return view2;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Recomputed before observers are told, so they read the new count and positions.
        updateCheckedIndex();
        super.notifyDataSetChanged();
    }
}
