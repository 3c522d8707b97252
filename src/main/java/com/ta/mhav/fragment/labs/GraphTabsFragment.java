/*
 * Base class for tabbed graph screens. onCreateView asks the subclass for one fragment per
 * GraphFilterParam value, in declaration order, and adds each to a pager adapter with the window's
 * name as the tab title. It then links the tab strip to the pager. onDestroyView puts the screen
 * back to portrait.
 */
package com.ta.mhav.fragment.labs;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ta.mhav.R;
import com.ta.mhav.adapter.ProblemsViewPagerAdapter;
import com.ta.mhav.utils.BaseFragment;

/**
 * One tab per GraphFilterParam window, titled by the "labSelected" argument; the subclass makes
 * each window's graph.
 */
public abstract class GraphTabsFragment extends BaseFragment {

    /**
     * This is called again on every view creation, so it should build a fresh fragment each time.
     */
    protected abstract Fragment graphFor(GraphFilterParam window);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_graph_tabs, container, false);
        ((TextView) rootView.findViewById(R.id.graph_tabs_title)).setText(getArguments().getString("labSelected"));
        rootView.findViewById(R.id.graph_tabs_fragment_relative_back).setOnClickListener(backClickListener);
        // The child fragment manager ties the graph pages to this fragment's lifetime.
        ProblemsViewPagerAdapter adapter = new ProblemsViewPagerAdapter(getChildFragmentManager());
        for (GraphFilterParam window : GraphFilterParam.values()) {
            adapter.addFragments(graphFor(window), window.name());
        }
        ViewPager pager = rootView.findViewById(R.id.pager);
        // The adapter must be set before the tab strip is linked, because the tabs take their
        // titles from it.
        pager.setAdapter(adapter);
        ((TabLayout) rootView.findViewById(R.id.tabs)).setupWithViewPager(pager);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The graphs turn the screen to landscape; leaving them turns it back.
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            // This is skipped while the activity is being recreated, for example on rotation, so
            // the landscape graphs are not forced back to portrait mid-change.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onDestroyView();
    }
}
