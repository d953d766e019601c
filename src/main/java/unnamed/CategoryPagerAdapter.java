/*
 * Pairs fragment i with title i. The count comes from fragments alone, so titles needs at least as
 * many entries as fragments.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** The parental control tabs: fragment i under title i. */
public final class CategoryPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> titles;

    public CategoryPagerAdapter(FragmentManager manager, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        // With this behaviour, only the visible tab's fragment reaches the resumed state; the
        // others stop at started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If titles is shorter than fragments, this throws for the extra pages.
        return titles.get(position);
    }
}
