/*
 * Keeps the radio group and the pager in step. A checked button moves the pager; a page selection
 * checks the matching button and reports the position and fragment to the host activity, which
 * onAttach cast to the listener. The adapter makes a new page fragment on each instantiateItem,
 * commits it at once into the pager's own container, keeps it in mPages and returns the fragment
 * as the page object. onDestroyView removes every fragment mPages holds.
 */
package com.gt.youxigt.fargment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.gt.youxigt.R;

/**
 * 游戏圈: two pages switched by the radio buttons on top or by swiping, page 0 the newest themes of
 * my groups (NewThemeFragment) and page 1 my groups (MyGroupFargment). The pages are added to the
 * activity's fragment manager under the tags "NewTheme" and "MyGroup". The activity looks up
 * "MyGroup" by its tag when it is told that page is shown.
 */
public class GameGroup extends Fragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Implemented by the host activity. It is called when a page is shown, after the page's view
     * exists, with the page's fragment.
     */
    public interface OnHeadlineSelectedListener { void onTabShowed(int currentTab, Fragment fragment); }

    private static final String[] TAGS = { "NewTheme", "MyGroup" };
    private OnHeadlineSelectedListener mListener;
    private Fragment[] mPages = new Fragment[2];
    private RadioGroup mRadioGroup;
    private ViewPager mViewPager;

    public GameGroup() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host activity implements
        // OnHeadlineSelectedListener, so only such activities can host this fragment.
        mListener = (OnHeadlineSelectedListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gamegroup_layout, container, false);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_GameGroup);
        mRadioGroup.setOnCheckedChangeListener(this);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The pager adds its pages at its first layout, after this fragment's own transaction.
        mViewPager.setAdapter(new GroupPagerAdapter());
        mViewPager.setOnPageChangeListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The pages go with this view; the next view adds new ones.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        for (Fragment page : mPages) {
            if (page != null) ft.remove(page);
        }
        // Allowing state loss lets the removal go through even when the view is torn down after
        // the activity has saved its state, where a plain commit would throw.
        ft.commitAllowingStateLoss();
        super.onDestroyView();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than rb_MyGroup, including -1 after a clear, maps to page 0.
        mViewPager.setCurrentItem(checkedId == R.id.rb_MyGroup ? 1 : 0);
    }

    @Override
    public void onPageSelected(int position) {
        // check() fires onCheckedChanged, which sets the pager to the page that is already
        // current, so no second selection event follows and the two listeners don't loop.
        mRadioGroup.check(position == 1 ? R.id.rb_MyGroup : R.id.rb_NewTheme);
        mListener.onTabShowed(position, mPages[position]);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class GroupPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call builds a new fragment and overwrites the slot, so the listener and
            // onDestroyView always get the latest instance for that position.
            mPages[position] = position == 0 ? new NewThemeFragment() : new MyGroupFargment();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // commitNow runs the add synchronously, so the fragment's view is in the container
            // before the pager calls isViewFromObject with it.
            fm.beginTransaction().add(container.getId(), mPages[position], TAGS[position]).commitNowAllowingStateLoss();
            return mPages[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the fragment, so a view belongs to it only if it is that
            // fragment's root view; a fragment with no view yet matches nothing.
            return ((Fragment) object).getView() == view;
        }
    }
}
