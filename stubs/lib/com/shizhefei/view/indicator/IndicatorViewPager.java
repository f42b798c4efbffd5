// Stand-in for ViewPagerIndicator (shizhefei): com.shizhefei.view.indicator.IndicatorViewPager
// and its IndicatorFragmentPagerAdapter (only the members the app calls).
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Ties a tab strip to a ViewPager of fragments: the adapter gives each page's tab and fragment,
 * swiping moves the tab selection and tapping a tab shows its page. Setting the adapter again
 * after its lists changed rebuilds the tabs and the pages.
 */
public class IndicatorViewPager {

    private final ScrollIndicatorView indicatorView;
    private final ViewPager viewPager;
    private IndicatorFragmentPagerAdapter adapter;

    /**
     * Takes a ScrollIndicatorView here, while the library's constructor accepts any Indicator
     * implementation.
     */
    public IndicatorViewPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IndicatorViewPager.this.indicatorView.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicatorView.setCurrentItem(position);
            }
        });
    }

    public IndicatorFragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        if (viewPager.getAdapter() == adapter.pagerAdapter) {
            adapter.pagerAdapter.notifyDataSetChanged();
        } else {
            viewPager.setAdapter(adapter.pagerAdapter);
        }
        indicatorView.setTabs(adapter, viewPager);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicatorView.setCurrentItem(item);
    }

    /**
     * One fragment per page. A page's fragment is detached while it is off screen and removed once
     * the adapter no longer returns it.
     */
    public abstract static class IndicatorFragmentPagerAdapter {

        private final FragmentManager fragmentManager;
        final PagerAdapter pagerAdapter = new FragmentPages();
        private Fragment currentFragment;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        private final class FragmentPages extends PagerAdapter {

            private FragmentTransaction transaction;
            private final Set<Fragment> detached = new HashSet<>();

            @Override
            public int getCount() {
                return IndicatorFragmentPagerAdapter.this.getCount();
            }

            @Override
            public int getItemPosition(Object object) {
                return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return ((Fragment) object).getView() == view;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = getFragmentForPage(position);
                if (detached.remove(fragment) || fragment.isDetached()) {
                    transaction().attach(fragment);
                } else if (!fragment.isAdded()) {
                    transaction().add(container.getId(), fragment);
                }
                if (fragment != currentFragment) {
                    fragment.setMenuVisibility(false);
                    fragment.setUserVisibleHint(false);
                }
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                Fragment fragment = (Fragment) object;
                for (int i = 0; i < getCount(); i++) {
                    if (getFragmentForPage(i) == fragment) {
                        detached.add(fragment);
                        transaction().detach(fragment);
                        return;
                    }
                }
                transaction().remove(fragment);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                Fragment fragment = (Fragment) object;
                if (fragment != currentFragment) {
                    if (currentFragment != null) {
                        currentFragment.setMenuVisibility(false);
                        currentFragment.setUserVisibleHint(false);
                    }
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                    currentFragment = fragment;
                }
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                if (transaction != null) {
                    transaction.commitNowAllowingStateLoss();
                    transaction = null;
                }
                detached.clear();
            }

            private FragmentTransaction transaction() {
                if (transaction == null) {
                    transaction = fragmentManager.beginTransaction();
                }
                return transaction;
            }
        }
    }
}
