package com.ta.mhav.fragment.registration;

/**
 * Named only for its simple name, which SecurityQuestionRecyclerViewAdapter logs under; nothing
 * uses it as an adapter.
 */
public class SecurityQuestionsSpinnerAdapter {
}
