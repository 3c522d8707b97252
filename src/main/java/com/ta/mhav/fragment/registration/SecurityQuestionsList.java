/*
 * Supplies the ten fixed security question texts as Question entries, each marked unselected.
 * SecurityQuestionsFragment filters them against the current choices before showing them.
 */
package com.ta.mhav.fragment.registration;

import java.util.ArrayList;

public class SecurityQuestionsList {

    private static final String q1 = "In what city did you meet your significant other";
    private static final String q2 = "What is the first name of the boy/girl you first kissed?";
    private static final String q3 = "What was the name of the Elementary school you attended in First grade?";
    private static final String q4 = "What is the name of the place where your wedding reception was held?";
    private static final String q5 = "What was your childhood telephone number, including the area code(000\u2013000-0000)?";
    private static final String q6 = "In what city does your nearest sibling live?";
    private static final String q7 = "What is the last name of your childhood pediatrician?";
    private static final String q8 = "What was the name of the street your childhood home was located on?";
    private static final String q9 = "What is your maternal grandmother's maiden name?";
    private static final String q10 = "What was the make and model of your first car?";

    ArrayList<Question> list = new ArrayList<>();

    public ArrayList<Question> get(){

        // Array order sets the order in which filterBasedOnSelection presents the questions.
        String[] questions = {q1, q2, q3, q4, q5, q6, q7, q8, q9, q10};

        for(String question : questions){
            // Entries go into the field list, and get returns that field itself rather than a new
            // list.
            list.add(new Question(question, false));
        }

        return list;
    }

}
