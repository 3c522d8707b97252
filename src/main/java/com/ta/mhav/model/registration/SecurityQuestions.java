/*
 * Holds a user's three security questions and their answers as six independent string fields, with
 * plain getters and setters. Each getter is marked @Bindable so the data binding library can
 * generate property ids and bind views to it. The class also implements Serializable, so a
 * filled-in instance can be written out whole through Java serialization. No method depends on
 * another, and the fields can be set in any order.
 */
package com.ta.mhav.model.registration;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

public class SecurityQuestions extends BaseObservable implements Serializable {

    @Bindable
    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    @Bindable
    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    @Bindable
    public String getAnswer3() {
        return answer3;
    }

    public void setAnswer3(String answer3) {
        this.answer3 = answer3;
    }

    @Bindable
    public String getSecurityQuestion2() {
        return securityQuestion2;
    }

    public void setSecurityQuestion2(String securityQuestion2) {
        this.securityQuestion2 = securityQuestion2;
    }

    @Bindable
    public String getSecurityQuestion1() {
        return securityQuestion1;
    }

    public void setSecurityQuestion1(String securityQuestion1) {
        this.securityQuestion1 = securityQuestion1;
    }

    @Bindable
    public String getSecurityQuestion3() {
        return securityQuestion3;
    }

    public void setSecurityQuestion3(String securityQuestion3) {
        this.securityQuestion3 = securityQuestion3;
    }

    /**
     * Questions and answers are paired by their digit, 1 to 3. No constructor sets them, so each
     * field stays null until its own setter runs.
     */
    private String securityQuestion1;
    private String answer1;
    private String securityQuestion2;
    private String answer2;
    private String securityQuestion3;
    private String answer3;

}
