/*
 * Serves four tab fragments to a ViewPager and can swap each page for a new fragment. resetPending
 * marks all four positions. Each later instantiateItem for a marked position queues removal of the
 * old fragment and addition of a new one on the one transaction begun in the constructor, then
 * clears that mark. commitIfReady commits only when no mark is left, so the replacements land
 * together. pendingCreate is static, so every instance shares its marks.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.DiscoveryFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.EssayFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.MineFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.StudyHomeFragment;

/**
 * Intro: <pre>主页的ViewPager Adapter，
 *  位置被标记为待创建时，用新生成的Fragment替换原有的Fragment
 * </pre>
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private StudyHomeFragment wordFragment;
    private EssayFragment essayFragment;
    private DiscoveryFragment discoveryFragment;
    private MineFragment mineFragment;

    //0:单词   1:阅读   2:发现   3:我
    public final static String[] titles = { "单词", "阅读", "发现", "我" };
    /**
     * Starts all false, so until resetPending is called instantiateItem just returns what
     * FragmentPagerAdapter supplies.
     */
    public static boolean[] pendingCreate = { false, false, false, false };

    public void resetPending() {
        // Example: after this, visiting positions 0, 1 and 2 queues three swaps but commits
        // nothing, and the commit comes when position 3 is instantiated.
        for( int i = 0; i < 4; i++ )
            pendingCreate[i] = true;
    }

    private void commitIfReady() {
        for( int i = 0; i < 4; i++ ) {
            if( pendingCreate[i] ) return;
        }
        // This single commit carries every swap queued since the transaction was begun in the
        // constructor.
        transaction.commit();
    }

    FragmentTransaction transaction;

    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.transaction = fragmentManager.beginTransaction();
    }

    /**
     * Intro: <pre>通过{@link #pendingCreate}数组记录当前位置是否需要创建新Fragment</pre>
     * @param position 需要新建时，移除原有Fragment并创建新的Fragment
     */
    @Override public Object instantiateItem(ViewGroup container, int position) {
        // The superclass finds or creates the fragment for this position through getItem, and a
        // marked position then has that fragment removed and replaced.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if(pendingCreate[position]) {
            if( position == 0 ) {
                transaction.remove(fragment);
                wordFragment = new StudyHomeFragment();
                // Added to the pager container's id under a fixed tag, and the new fragment is
                // returned in place of the old one.
                transaction.add(container.getId(), wordFragment, "wordFragment");
                transaction.show(wordFragment);
                fragment = wordFragment;
                pendingCreate[position] = false;
            }
            else if( position == 1 ) {
                transaction.remove(fragment);
                essayFragment = new EssayFragment();
                transaction.add(container.getId(), essayFragment, "essayFragment");
                transaction.show(essayFragment);
                fragment = essayFragment;
                pendingCreate[position] = false;
            }
            else if( position == 2 ) {
                transaction.remove(fragment);
                discoveryFragment = new DiscoveryFragment();
                transaction.add(container.getId(), discoveryFragment, "discoveryFragment");
                transaction.show(discoveryFragment);
                fragment = discoveryFragment;
                pendingCreate[position] = false;
            }
            else if( position == 3 ) {
                transaction.remove(fragment);
                mineFragment = new MineFragment();
                transaction.add(container.getId(), mineFragment, "mineFragment");
                transaction.show(mineFragment);
                fragment = mineFragment;
                pendingCreate[position] = false;
            }

            // Runs after each marked position, but commits only once the last mark has been
            // cleared.
            commitIfReady();
        }

        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // All four fragments are created on the first call whatever the position, then reused; the
        // swaps in instantiateItem overwrite these fields, so later calls return the new
        // fragments.
        if( wordFragment == null )      wordFragment = new StudyHomeFragment();
        if( essayFragment == null )     essayFragment = new EssayFragment();
        if( discoveryFragment == null ) discoveryFragment = new DiscoveryFragment();
        if( mineFragment == null )      mineFragment = new MineFragment();
        ActivityFragment fragment;
        switch (position) {
            case 0:
                fragment = wordFragment;
                break;
            case 1:
                fragment = essayFragment;
                break;
            case 2:
                fragment = discoveryFragment;
                break;
            default:
                // Any position above 2 maps to the fourth page.
                fragment = mineFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps any non-negative position inside the array, e.g. position 5 gives index
        // 1.
        return titles[position % titles.length];
    }

}
