/*
 * Shows a list of Question objects as rows, each with the question text and a tick mark when the
 * question is selected. Rows are created from one item layout. Each bind also hands the holder the
 * preference store, activity, SecurityQuestions object and title given to the constructor.
 */
package com.ta.mhav.fragment.registration;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ta.mhav.R;
import com.ta.mhav.model.registration.SecurityQuestions;
import com.ta.mhav.utils.AppPreference;

import java.util.List;

public class SecurityQuestionRecyclerViewAdapter extends RecyclerView.Adapter<SecurityQuestionsViewHolder> {
    private List<Question> questionList;
    private Context context;
    private AppPreference appPreference;
    private FragmentActivity activity;
    private SecurityQuestions securityQuestions;
    private String title;
    private static final String LOG_TAG = SecurityQuestionsSpinnerAdapter.class.getSimpleName();


    public SecurityQuestionRecyclerViewAdapter(List<Question> questionList, Context context,
                                               AppPreference appPreference, FragmentActivity activity,
                                               SecurityQuestions securityQuestions,
                                               String title) {
        this.questionList = questionList;
        this.context = context;
        this.appPreference = appPreference;
        this.activity = activity;
        this.securityQuestions = securityQuestions;
        this.title = title;
    }

    @Override
    public SecurityQuestionsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_security_questions_each_item,null);
        SecurityQuestionsViewHolder holder =new SecurityQuestionsViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(SecurityQuestionsViewHolder holder, int i) {

        // The position indexes straight into questionList, so the list must still hold at least
        // that many items.
        final Question question = questionList.get(i);

        holder.question.setText(question.getQuestion());
        // The text is also kept on the holder as a plain string.
        holder.questionValue = question.getQuestion();
        if(question.isSelected()) {
            holder.tickMark.setVisibility(View.VISIBLE);
        }

        // Set on every bind, since a recycled holder may have served another row.
        holder.appPreference = this.appPreference;
        holder.activity = this.activity;
        holder.title = this.title;
        holder.securityQuestions = this.securityQuestions;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return (null != questionList ? questionList.size() : 0);
    }
}
