/*
 * Presents a menu as a list. The presenter keeps the menu, an adapter over its items and an
 * optional callback, and turns item clicks into performItemAction calls. Opening a submenu builds
 * a dialog with a fresh presenter whose callback is the helper that owns that dialog. initForMenu
 * must run before any click, since onItemClick uses the menu it stores. saveState and restoreState
 * keep the expanded view's hierarchy under android:menu:list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class ListMenuPresenter implements MenuViewPresenter, AdapterView.OnItemClickListener {
    /**
     * Built on demand for a submenu presenter; updateMenuView and initForMenu notify it only when
     * it exists.
     */
    public MenuItemListAdapter adapter;
    /**
     * Told about menu close and submenu opening when set; when null, nothing is notified.
     */
    public MenuCallback callback;
    public Context context;
    public ExpandedMenuView expandedMenuView;
    /**
     * Layout resource for each item row, fixed at construction.
     */
    public final int itemLayoutRes;
    public LayoutInflater inflater;
    public ViewOptions menu;

    public ListMenuPresenter(final Context context, final int itemLayoutRes) {
        this.itemLayoutRes = itemLayoutRes;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final void onMenuClosed(final ViewOptions viewOptions, final boolean b) {
        final MenuCallback callback = this.callback;
        if (callback != null) {
            callback.onMenuClosed(viewOptions, b);
        }
    }

    @Override
    public final void updateMenuView(final boolean b) {
        final MenuItemListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onSubMenuSelected(final SubMenuOptions subMenu) {
        final boolean hasVisibleItems = subMenu.hasVisibleItems();
        final Context menuContext = subMenu.context;
        if (!hasVisibleItems) {
            // A submenu with no visible items opens no dialog, and false is returned.
            return false;
        }
        final SubMenuDialogHelper helper = new SubMenuDialogHelper();
        helper.subMenu = subMenu;
        final DialogBuilder builder = new DialogBuilder(menuContext);
        // The dialog's presenter uses the builder's context and the standard list item layout, not
        // this presenter's layout.
        final ListMenuPresenter presenter = new ListMenuPresenter(builder.getContext(), LayoutIds.abc_list_menu_item_layout);
        helper.presenter = presenter;
        // The helper is the new presenter's callback and also the dialog's click, key and dismiss
        // listener, so events in the dialog reach it.
        presenter.callback = helper;
        // The presenter is registered with the submenu before its adapter is built and handed to
        // the dialog.
        subMenu.addPresenter(presenter, menuContext);
        final ListMenuPresenter helperPresenter = helper.presenter;
        if (helperPresenter.adapter == null) {
            helperPresenter.adapter = new MenuItemListAdapter(helperPresenter);
        }
        final MenuItemListAdapter listAdapter = helperPresenter.adapter;
        final DialogParams params = builder.params;
        params.adapter = listAdapter;
        params.onClickListener = helper;
        final View headerView = subMenu.headerView;
        // A custom header view replaces the icon and title; without one, both come from the
        // submenu.
        if (headerView != null) {
            params.customTitleView = headerView;
        } else {
            params.icon = subMenu.headerIcon;
            builder.setTitle(subMenu.headerTitle);
        }
        params.onKeyListener = helper;
        (helper.dialog = builder.create()).setOnDismissListener(helper);
        final WindowManager.LayoutParams attributes = helper.dialog.getWindow().getAttributes();
        // attached dialog window that keeps the input method behind it
        attributes.type = 1003;
        attributes.flags |= 0x20000;
        // The dialog is shown before this presenter's callback hears that the submenu opened.
        helper.dialog.show();
        final MenuCallback callback = this.callback;
        if (callback != null) {
            callback.onSubMenuOpened(subMenu);
        }
        return true;
    }

    @Override
    public final boolean hasActionItems() {
        return false;
    }

    @Override
    public final boolean expandItem(final MenuEntry menuEntry) {
        return false;
    }

    @Override
    public final void restoreState(final Parcelable parcelable) {
        // Reads the key that saveState writes; a bundle without it leaves the view untouched.
        final SparseArray sparseParcelableArray = ((Bundle)parcelable).getSparseParcelableArray("android:menu:list");
        if (sparseParcelableArray != null) {
            this.expandedMenuView.restoreHierarchyState(sparseParcelableArray);
        }
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final void setCallback(final MenuCallback callback) {
        throw null;
    }

    @Override
    public final boolean collapseItem(final MenuEntry menuEntry) {
        return false;
    }

    @Override
    public final void initForMenu(final Context context, final ViewOptions viewOptions) {
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        // The menu is stored regardless of the context check, and an existing adapter is told the
        // data changed.
        this.menu = viewOptions;
        final MenuItemListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final Parcelable saveState() {
        // Without an expanded view there is no state to save, so null is returned.
        if (this.expandedMenuView == null) {
            return null;
        }
        final Bundle bundle = new Bundle();
        final SparseArray<Parcelable> sparseArray = new SparseArray<>();
        final ExpandedMenuView expandedMenuView = this.expandedMenuView;
        if (expandedMenuView != null) {
            expandedMenuView.saveHierarchyState(sparseArray);
        }
        bundle.putSparseParcelableArray("android:menu:list", sparseArray);
        return (Parcelable)bundle;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // Looks up the clicked position in the adapter and asks the menu to perform that item with
        // this presenter and flags 0.
        this.menu.performItemAction(this.adapter.getItem(n), (MenuViewPresenter)this, 0);
    }
}
