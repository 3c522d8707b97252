/*
 * Collects three security questions and their answers during registration, then hands them to
 * ProcessSecurityQuestions for submission. Tapping a question field builds a filtered list and
 * opens SecurityQuestionsSelectionList on the back stack. A pick there is written into the shared
 * SecurityQuestions object and saved through AppPreference, and onCreateView reloads that saved
 * object when this view is rebuilt after the back press. Because the instance is retained,
 * onCreate runs once per instance while onCreateView runs on each return. Submitting validates the
 * answers first and shows an error dialog instead of calling the service when any two answers
 * match.
 */
package com.ta.mhav.fragment.registration;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ta.mhav.R;
import com.ta.mhav.databinding.FragmentSecurityQuestionsBinding;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.model.registration.SecurityQuestions;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.StringUtils;
import com.ta.mhav.utils.Utils;

import java.util.ArrayList;

import javax.inject.Inject;

public class SecurityQuestionsFragment extends BaseFragment {

    private SecurityQuestionsFragmentValidator validator;

    @Inject
    AppPreference appPreference;

    @BindView(R.id.loader)
    RelativeLayout rlProgress;

    private String username;
    private Unbinder unbinder;
    private FragmentSecurityQuestionsBinding binding;
    /**
     * Source of the ten fixed questions; created in onCreateView and read by
     * filterBasedOnSelection.
     */
    private SecurityQuestionsList list;
    /**
     * Shared by the layout binding, the validator, the selection screen and AppPreference;
     * onCreateView replaces it with the saved object when one exists.
     */
    private SecurityQuestions securityQuestions;
    private RestClient.WebServiceApi webServiceApi;
    private static final String LOG_TAG = SecurityQuestions.class.getSimpleName();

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
        unbinder.unbind();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before appPreference is used two lines below.
        super.getApplicationComponent().inject(this);
        // The instance survives configuration changes, so onCreate and the reset below do not run
        // again when only the view is rebuilt.
        setRetainInstance(true);
        // Called once per instance, before onCreateView first reads getSelectedSecurityQuestion;
        // the selection screen later writes that same stored object.
        appPreference.resetSecurityQuestionsObj();
    }

    @OnClick (R.id.edittext_question1)
    public void onQuestion1Selection(View view) {
        // The title is also what SecurityQuestionsViewHolder compares, ignoring case, to decide
        // which slot to fill, so "Question 1", "Question 2" and "Question 3" must stay in step
        // with it.
        navigateToSecurityQnsList("Question 1", filterBasedOnSelection("question1"));
    }

    @OnClick (R.id.edittext_question2)
    public void onQuestion2Selection(View view) {
        navigateToSecurityQnsList("Question 2", filterBasedOnSelection("question2"));
    }

    @OnClick (R.id.edittext_question3)
    public void onQuestion3Selection(View view) {
        navigateToSecurityQnsList("Question 3", filterBasedOnSelection("question3"));
    }

    @OnClick (R.id.done)
    public void onSubmitSecurityQuestions(View view){
        // rlProgress becomes null once onDestroyView unbinds, hence the check.
        if(rlProgress != null) {
            rlProgress.setVisibility(View.VISIBLE);
        }

        validator = new SecurityQuestionsFragmentValidator(securityQuestions);
        String errorMessage = validator.validate();

        // Null means the three answers are pairwise distinct, ignoring case and surrounding
        // spaces.
        if(errorMessage == null){
            // The loader stays visible here; rlProgress is handed over together with username, the
            // service API and the shared object.
            ProcessSecurityQuestions processSecurityQuestions = new ProcessSecurityQuestions(this, getContext(), getActivity(), securityQuestions, webServiceApi, appPreference, rlProgress, username);
            processSecurityQuestions.execute();
        }else {
            // On a validation failure the loader is hidden before the dialog opens, since no
            // request follows.
            if(rlProgress != null) {
                rlProgress.setVisibility(View.GONE);
            }
            openErrorDialog("Invalid Update", errorMessage);
        }
    }

    /**
     * Builds the choices for one slot: every fixed question not chosen in any slot, plus the
     * slot's current choice flagged true. Example: with slot 1 set to the third fixed question and
     * qn "question1", the result is the first question, the flagged third, the second, then the
     * fourth through tenth.
     */
    private ArrayList<Question> filterBasedOnSelection(String qn) {

        ArrayList<Question> newList = new ArrayList<>();

        String q1, q2, q3;
        boolean isAdded = false;

        for(Question question: list.get()) {

            // The chosen questions are re-read on every iteration; null becomes empty so the
            // comparison below never sees null.
            q1 = securityQuestions.getSecurityQuestion1() == null ? "" : securityQuestions.getSecurityQuestion1().trim();
            q2 = securityQuestions.getSecurityQuestion2() == null ? "" : securityQuestions.getSecurityQuestion2().trim();
            q3 = securityQuestions.getSecurityQuestion3() == null ? "" : securityQuestions.getSecurityQuestion3().trim();

            // A fixed question is kept only if it matches none of the three chosen questions,
            // ignoring case.
            if (!q1.equalsIgnoreCase(question.getQuestion())
                    && !q2.equalsIgnoreCase(question.getQuestion())
                    && !q3.equalsIgnoreCase(question.getQuestion())) {
                newList.add(question);
            }

            // isAdded limits the flagged current choice to one entry, appended during the first
            // iteration right after the first fixed question if that one was kept; an empty slot
            // adds nothing flagged.
            if(qn.equals("question1") && !isAdded) {
                if(!StringUtils.isEmpty(securityQuestions.getSecurityQuestion1())) {
                    isAdded = true;
                    newList.add(new Question(securityQuestions.getSecurityQuestion1(), true));
                }
            }

            else if(qn.equals("question2") && !isAdded) {
                if(!StringUtils.isEmpty(securityQuestions.getSecurityQuestion2())) {
                    isAdded = true;
                    newList.add(new Question(securityQuestions.getSecurityQuestion2(), true));
                }
            }

            else if(qn.equals("question3") && !isAdded) {
                if(!StringUtils.isEmpty(securityQuestions.getSecurityQuestion3())) {
                    isAdded = true;
                    newList.add(new Question(securityQuestions.getSecurityQuestion3(), true));
                }
            }
        }

        return newList;
    }

    private void navigateToSecurityQnsList(String title, ArrayList<Question> newList) {
        SecurityQuestionsSelectionList securityQnsSelectionList = new SecurityQuestionsSelectionList();

        Bundle bundle = new Bundle();
        // These keys and types must match what SecurityQuestionsSelectionList reads in its
        // onCreateView.
        bundle.putSerializable("SecurityQuestions", newList);
        bundle.putString("Title", title);
        bundle.putSerializable("SecurityQuestionsObj", securityQuestions);
        securityQnsSelectionList.setArguments(bundle);

        // Replacing the container and adding to the back stack lets the selection screen's back
        // press return here, which rebuilds this view through onCreateView.
        final FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.loginactivity_framelayout,securityQnsSelectionList, Utils.getTagForFragment(securityQnsSelectionList))
                .addToBackStack(Utils.getTagForFragment(securityQnsSelectionList));
        transaction.commit();
    }

    @OnClick(R.id.relative_back)
    public void onCancel(View view){
        // backClickListener comes from BaseFragment.
        backClickListener.onClick(view);
    }

    private void openErrorDialog(String headerMsg, String message) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity());
        pDialog.setTitleText(headerMsg);
        // Not cancelable, so only the confirm button closes it.
        pDialog.setCancelable(false);

        pDialog.setContentText(message)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The confirm can fire after the fragment has detached, so the keyboard is
                        // hidden only while an activity is attached.
                        if(getActivity() != null){
                            Utils.hideKeyboard(getActivity(), getView());
                        }
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });

        pDialog.show();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Passed to ProcessSecurityQuestions on submit.
        username = (String)getArguments().get("username");

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_security_questions, container, false);
        View view = binding.getRoot();
        webServiceApi = PersistentStore.getWebServiceApi();
        // Starts from a fresh object but prefers the saved one, so a pick made on the selection
        // screen survives the rebuild of this view.
        securityQuestions = new SecurityQuestions();

        SecurityQuestions savedSecurityQnsObj = appPreference.getSelectedSecurityQuestion();
        if(savedSecurityQnsObj != null) {
            securityQuestions = savedSecurityQnsObj;
        }

        binding.setSecurityQuestions(securityQuestions);
        // Must follow inflation; it sets rlProgress and the click handlers, and onDestroyView
        // releases them.
        unbinder = ButterKnife.bind(this, view);
        list = new SecurityQuestionsList();
        return view;

    }

}
