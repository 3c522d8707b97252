package com.ta.mhav.fragment.labs;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ta.mhav.R;
import com.ta.mhav.adapter.ProblemsViewPagerAdapter;
import com.ta.mhav.model.MyLabs;
import com.ta.mhav.utils.BaseFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One tab per GraphFilterParam window, each a MyLabsGraphDisplayFragment of the "patientLabs"
 * results in that window.
 */
public class MyLabsGraphTabFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_graph_tabs, container, false);
        ((TextView) rootView.findViewById(R.id.graph_tabs_title)).setText(getArguments().getString("labSelected"));
        rootView.findViewById(R.id.graph_tabs_fragment_relative_back).setOnClickListener(backClickListener);
        @SuppressWarnings("unchecked")
        List<MyLabs> patientLabs = (List<MyLabs>) getArguments().getSerializable("patientLabs");
        ProblemsViewPagerAdapter adapter = new ProblemsViewPagerAdapter(getChildFragmentManager());
        for (GraphFilterParam window : GraphFilterParam.values()) {
            // A new FilterLab each time: it adds to its own lists on every call.
            HashMap entries = new FilterLab().getEntries(window.name(), patientLabs);
            Bundle bundle = new Bundle();
            bundle.putSerializable("valueEntries", (Serializable) entries.get("entries"));
            bundle.putSerializable("labels", (Serializable) entries.get("labels"));
            bundle.putSerializable("abnormal", (Serializable) entries.get("abnormal"));
            MyLabsGraphDisplayFragment fragment = new MyLabsGraphDisplayFragment();
            fragment.setArguments(bundle);
            adapter.addFragments(fragment, window.name());
        }
        ViewPager pager = rootView.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        ((TabLayout) rootView.findViewById(R.id.tabs)).setupWithViewPager(pager);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The graphs turn the screen to landscape; leaving them turns it back.
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onDestroyView();
    }
}
