/*
 * One row of the security question list. On tap it stores its question in the slot named by title,
 * saves the object through AppPreference and goes back. The constructor sets only the two views
 * and the listener, so the protected fields must be assigned before a tap, since onClick reads
 * title, securityQuestions and appPreference.
 */
package com.ta.mhav.fragment.registration;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ta.mhav.R;
import com.ta.mhav.model.registration.SecurityQuestions;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.Utils;

public class SecurityQuestionsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected AppPreference appPreference;
    protected FragmentActivity activity;
    protected String title, questionValue;
    protected TextView question;
    protected ImageView tickMark;
    protected SecurityQuestions securityQuestions;

    public SecurityQuestionsViewHolder(View itemView) {
        super(itemView);
        question = (TextView) itemView.findViewById(R.id.question);
        tickMark = (ImageView) itemView.findViewById(R.id.selected_question);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The expected titles are those SecurityQuestionsFragment passes; any other title fills no
        // slot but still saves and goes back.
        if(title.trim().equalsIgnoreCase("Question 1")){
            securityQuestions.setSecurityQuestion1(questionValue);
        }
        if(title.trim().equalsIgnoreCase("Question 2")){
            securityQuestions.setSecurityQuestion2(questionValue);
        }
        if(title.trim().equalsIgnoreCase("Question 3")){
            securityQuestions.setSecurityQuestion3(questionValue);
        }
        // Saving lets SecurityQuestionsFragment pick up the choice when its onCreateView runs
        // after the back press.
        appPreference.setSelectedSecurityQuestion(securityQuestions);
        Utils.hideKeyboard(activity, view);
        if(activity != null){
            activity.onBackPressed();
        }
    }
}
