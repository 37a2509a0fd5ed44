/*
 * Inflates a layout holding a ViewPager and a TabPageIndicator. Once the activity is created, it
 * binds both views and gives the pager a SmallClassRecommendAdapter. It then attaches the
 * indicator to the pager and picks the indicator background to match the night-mode setting.
 * bindViews must run before setupPager, because setupPager uses the fields that bindViews fills.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.smallclass;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.edu.garmero.wordsnet_d.adapter2.SmallClassRecommendAdapter;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.view.TabPageIndicator;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;

import cn.edu.garmero.wordsnet_d.R;

public class SmallClassRecommendFragment extends ActivityFragment implements View.OnClickListener
{
    private ViewPager viewPager;
    private TabPageIndicator indicator;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_smallclass_recommend, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the inflated layout only after onCreateView, which is why binding
        // happens here rather than in onCreate.
        bindViews();
        setupPager();
    }

    private void bindViews()
    {
        indicator = (TabPageIndicator) getView().findViewById(R.id.small_class_recommend_indicator);
        viewPager = (ViewPager) getView().findViewById(R.id.small_class_recommend_viewpager);
    }

    private void setupPager()
    {
        viewPager.setAdapter(new SmallClassRecommendAdapter(activity, viewPager));
        // Keeps two pages on each side of the current one alive, so switching to a nearby tab does
        // not rebuild it.
        viewPager.setOffscreenPageLimit(2);
        // The pager already has its adapter when the indicator is attached to it.
        indicator.setViewPager(viewPager);
        // The mode is checked only here, so a later switch to or from night mode does not restyle
        // the indicator until this setup runs again.
        if (DisplayModeHolder.isNightMode())
        {
            indicator.setBgImg(R.drawable.tab_indicator_no_gray_selector_for_night);
        }
        else
        {
            indicator.setBgImg(R.drawable.tab_indicator_no_gray_selector);
        }
    }

    @Override
    public void onClick(View v)
    {

    }

}
