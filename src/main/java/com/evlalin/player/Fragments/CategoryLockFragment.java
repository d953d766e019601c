/*
 * Lists one kind of category with a lock box each and stores every lock in the LPTV_PREF
 * preferences file. A subclass supplies the categories through loadCategories; onCreateView
 * refills entries and attaches LockAdapter, which reads each row's lock when it is bound and flips
 * it when the row is tapped. isLocked and setLocked are static, so other screens can read or write
 * the same key without a fragment. The key is only the decimal category id, so categories of
 * different kinds that share an id also share one lock.
 */
package com.evlalin.player.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One parental control tab: the categories of one kind, each with a lock box. A lock is the
 * LPTV_PREF boolean keyed by the category id (true = locked), which is where the category screens
 * look before showing a category.
 */
public abstract class CategoryLockFragment extends Fragment {

    /** One listed category: its id and name. */
    public static final class Entry {
        /**
         * Also the preference key, turned into text by String.valueOf: id 12 is stored under "12".
         */
        public final int id;
        public final String name;

        public Entry(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public RecyclerView list;
    public final ArrayList<Entry> entries = new ArrayList<>();

    /** The categories this tab lists, from AppState.catalogue. */
    protected abstract List<Entry> loadCategories(Context context);

    /**
     * An id that was never written reads as false, so every category starts unlocked.
     */
    public static boolean isLocked(Context context, int categoryId) {
        return context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean(String.valueOf(categoryId), false);
    }

    public static void setLocked(Context context, int categoryId, boolean locked) {
        SharedPreferences prefs = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk later, so an
        // isLocked call right after this already sees the new value.
        prefs.edit().putBoolean(String.valueOf(categoryId), locked).apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_parental_categories, container, false);
        list = root.findViewById(R.id.parental_cat_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // entries outlives the view, so it is cleared before refilling; otherwise a recreated view
        // would list every category twice.
        entries.clear();
        entries.addAll(loadCategories(requireContext()));
        list.setAdapter(new LockAdapter());
        return root;
    }

    final class LockAdapter extends RecyclerView.Adapter<LockAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parental_category, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Entry entry = entries.get(position);
            Context context = holder.itemView.getContext();
            holder.name.setText(entry.name);
            // Set on every bind because holders are reused; a reused row would otherwise keep the
            // previous category's tick.
            holder.lock.setChecked(isLocked(context, entry.id));
            holder.itemView.setOnClickListener(v -> {
                // The new state comes from the stored value, not the checkbox, so a tap flips the
                // preference: stored false writes true and ticks the box.
                boolean locked = !isLocked(context, entry.id);
                setLocked(context, entry.id, locked);
                holder.lock.setChecked(locked);
            });
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        final class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final CheckBox lock;

            Holder(View view) {
                super(view);
                name = view.findViewById(R.id.tv_category_name);
                lock = view.findViewById(R.id.cb_category_lock);
            }
        }
    }
}
