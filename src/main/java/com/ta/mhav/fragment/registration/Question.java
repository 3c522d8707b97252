package com.ta.mhav.fragment.registration;

import java.io.Serializable;

/**
 * One security question and whether it is the current pick of its slot.
 */
public class Question implements Serializable {

    private final String question;
    private final boolean selected;

    public Question(String question, boolean selected) {
        this.question = question;
        this.selected = selected;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isSelected() {
        return selected;
    }

}
