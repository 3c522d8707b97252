/*
 * Shows the question list for one slot and lets the user pick an entry. It reads the filtered
 * list, the slot title and the shared SecurityQuestions object from the arguments built by
 * SecurityQuestionsFragment. It passes them, with AppPreference and the activity, to
 * SecurityQuestionRecyclerViewAdapter. A row tap is handled by SecurityQuestionsViewHolder, which
 * saves the choice and goes back; the back area only goes back.
 */
package com.ta.mhav.fragment.registration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ta.mhav.R;
import com.ta.mhav.model.registration.SecurityQuestions;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DividerItemDecoration;
import com.ta.mhav.utils.TextViewPlus;
import com.ta.mhav.utils.Utils;

import java.util.ArrayList;

import javax.inject.Inject;

public class SecurityQuestionsSelectionList extends BaseFragment {

    @Inject
    AppPreference appPreference;

    private Unbinder unbinder;
    private String title;
    private RelativeLayout rlProgress;
    private RecyclerView rv;
    private SecurityQuestionRecyclerViewAdapter adapter;

    @BindView(R.id.title)
    TextViewPlus titleTV;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills appPreference, which onCreateView later passes to the adapter.
        super.getApplicationComponent().inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void  onDestroy() {
        super.onDestroy();
    }

    @Override
    public void  onDestroyView() {
        super.onDestroyView();
        // Releases titleTV and the back-area listener set up by ButterKnife.bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        View view = inflater.inflate(R.layout.fragment_security_questions_list, container, false);
        // Binding sets titleTV, so it must come before the setText call below.
        unbinder = ButterKnife.bind(this, view);
        rv = (RecyclerView)view.findViewById(R.id.security_questions_recycler_view);
        LinearLayoutManager  layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        rlProgress = (RelativeLayout) view.findViewById(R.id.loader);
        // The loader is shown and hidden within this same call, because the list comes from the
        // arguments and nothing has to be awaited.
        rlProgress.setVisibility(View.VISIBLE);

        Bundle bundle = getArguments();
        // The keys and casts must match what navigateToSecurityQnsList puts in the bundle.
        ArrayList<Question> list = (ArrayList<Question>) bundle.get("SecurityQuestions");
        SecurityQuestions securityQuestions = (SecurityQuestions)bundle.get("SecurityQuestionsObj");

        // Besides labelling the screen, the title tells the view holder which slot a tap fills.
        title = (String)bundle.get("Title");
        titleTV.setText(title);

        adapter = new SecurityQuestionRecyclerViewAdapter(list,getContext(), appPreference, getActivity(), securityQuestions, title);
        rv.setAdapter(adapter);
        rv.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));
        if(rlProgress != null) {
            rlProgress.setVisibility(View.GONE);
        }

        return view;
    }

    @OnClick(R.id.relative_back)
    public void onCancel(View view){
        // The keyboard is hidden before leaving, and going back pops to SecurityQuestionsFragment
        // without saving anything.
        Utils.hideKeyboard(getActivity(), view);
        if(getActivity() != null){
            getActivity().onBackPressed();
        }

    }

}
