/*
 * Fills a header with the name of the person in context on the account, plus either that person's
 * picture or initials. It reads the context personal info from the login details, tries to load a
 * picture keyed by the context mhpid and, when none is found, shows the initials instead.
 */
package com.ta.mhav.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.LoginInfo;
import com.ta.mhav.managers.accounts.pictures.NotAcccountPictureFoundException;
import com.ta.mhav.managers.accounts.pictures.PictureHandler;
import com.ta.mhav.model.PersonalInfo;

public class GrantorHeaderPopulator {


    /**
     * Taken from the ObjectFactory singleton when the populator is created.
     */
    private PictureHandler pictureHandler = ObjectFactory.getInstance().getPictureHandler();


    public void populateGrantorInfo(AccountsManager am, TextView grantorNameTextView, ImageView grantorImageView, TextView grantorInitialsTextView) {

        LoginInfo info = am.getLoginInfoDetails();
        PersonalInfo personalInfo = info.getContextPersonalInfo();

        StringBuilder sbName = new StringBuilder();
        // First and last name joined by one space, for example Ann Lee.
        sbName.append(personalInfo.getFirstName())
                .append(" ")
                .append(personalInfo.getLastName());


        try {
            Bitmap b = pictureHandler.loadPicture(am.getContextMhpid());
            // The picture replaces the initials, and the two views are toggled so only one is
            // visible.
            grantorImageView.setImageBitmap(b);
            grantorInitialsTextView.setVisibility(View.GONE);
            grantorImageView.setVisibility(View.VISIBLE);
        } catch (NotAcccountPictureFoundException e) {
            // With no stored picture the initials are shown and the image hidden; other exceptions
            // are not caught here.
            grantorInitialsTextView.setText(personalInfo.getInitials());
            grantorImageView.setVisibility(View.GONE);
            grantorInitialsTextView.setVisibility(View.VISIBLE);
        }


        // Set on both paths, after the picture choice.
        grantorNameTextView.setText(sbName.toString());


    }


}
