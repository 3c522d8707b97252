package com.ta.mhav.fragment.labs;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ta.mhav.model.MyLabs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One tab per GraphFilterParam window, each a MyLabsGraphDisplayFragment of the "patientLabs"
 * results in that window.
 */
public class MyLabsGraphTabFragment extends GraphTabsFragment {

    @Override
    protected Fragment graphFor(GraphFilterParam window) {
        @SuppressWarnings("unchecked")
        List<MyLabs> patientLabs = (List<MyLabs>) getArguments().getSerializable("patientLabs");
        // A new FilterLab each time: it adds to its own lists on every call.
        HashMap entries = new FilterLab().getEntries(window.name(), patientLabs);
        Bundle bundle = new Bundle();
        bundle.putSerializable("valueEntries", (Serializable) entries.get("entries"));
        bundle.putSerializable("labels", (Serializable) entries.get("labels"));
        bundle.putSerializable("abnormal", (Serializable) entries.get("abnormal"));
        MyLabsGraphDisplayFragment fragment = new MyLabsGraphDisplayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
