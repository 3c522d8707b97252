/*
 * Checks that the three security answers differ, comparing trimmed text without regard to case. It
 * returns a message naming the first clashing pair, or null when all three differ or no object was
 * given.
 */
package com.ta.mhav.fragment.registration;

import com.ta.mhav.model.registration.SecurityQuestions;

public class SecurityQuestionsFragmentValidator {

    private SecurityQuestions securityQuestions;

    public SecurityQuestionsFragmentValidator(SecurityQuestions securityQuestions){
        this.securityQuestions = securityQuestions;
    }

    /**
     * Example: answers "Red", " red" and "Blue" clash only on 1 and 2, giving the question 1 and
     * question 2 message; three equal answers give the general message. Only one message is ever
     * returned.
     */
    public String validate(){

        String message = null;

        if(securityQuestions != null){

            String a1 = securityQuestions.getAnswer1();
            String a2 = securityQuestions.getAnswer2();
            String a3 = securityQuestions.getAnswer3();

            if(a1.trim().equalsIgnoreCase(a2.trim())){
                if((a2.trim().equalsIgnoreCase(a3.trim()))){
                    message = "Select different answers.";
                }else {
                    message = "Select different answers for question 1 and question 2.";
                }

            }else {

                if(a2.trim().equalsIgnoreCase(a3.trim())){
                    message = "Select different answers for question 2 and question 3.";

                }else if(a3.trim().equalsIgnoreCase(a1.trim())){
                    message = "Select different answers for question 1 and question 3.";
                }
            }
        }
        return message;
    }


}
