/*
 * Feeds a pager two kinds of page: position 0 is Tab1 and every other position is Tab2, while the
 * page count and titles come from the caller.
 */
package dictionary.quantum.com.dictionary;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[];
    int NumbOfTabs;
    public ViewPagerAdapter(FragmentManager fm,CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment myFragment;

        // Builds a new fragment each time the pager asks for this page.
        if(position == 0){
            myFragment = new Tab1();
        }else{
            myFragment = new Tab2();
        }

        return myFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles needs at least NumbOfTabs entries, or this index goes out of range.
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
