/*
 * Fetches the user's email address and then opens the credentials screen with it. execute starts a
 * ProcessData task, a subclass of the inherited Download, with no arguments. Its onPostExecute
 * receives an EmailResponse and puts the email into the arguments of a new
 * RegistrationCredentialFragment. That fragment then replaces the current screen and is added to
 * the back stack.
 */
package com.ta.mhav.fragment.registration;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.ta.mhav.R;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.registration.GetEmailManager;
import com.ta.mhav.model.registration.EmailResponse;
import com.ta.mhav.utils.Utils;

public class ProcessEmailDownload extends GetEmailManager {

    private static final String LOG_TAG =  ProcessSecurityQuestions.class.getSimpleName();
    private ProcessData processData;
    private Fragment registerCredentialFragment;
    private FragmentActivity activity;

    /**
     * The context and API handle go to the superclass, which runs the request; only the fragment
     * and the activity are kept here.
     */
    public ProcessEmailDownload(Fragment registerCredentialFragment, Context context,FragmentActivity activity, RestClient.WebServiceApi webServiceApi) {

        super(context,webServiceApi);

        this.registerCredentialFragment = registerCredentialFragment;
        this.activity = activity;
    }

    @Override
    public void execute(){
        processData = new ProcessData(registerCredentialFragment);
        processData.execute();
    }

    public class ProcessData extends Download{

        private Fragment registerCredentialFragment;
        public ProcessData(Fragment registerCredentialFragment){
            this.registerCredentialFragment = registerCredentialFragment;
        }
        @Override
        protected void onPostExecute(EmailResponse emailResponse) {
            super.onPostExecute(emailResponse);

            Log.v(LOG_TAG, "Retrieved Email. Email address is " + emailResponse.getEmail());
            RegistrationCredentialFragment credentialFragment = new RegistrationCredentialFragment();
            Bundle bundle = new Bundle();
            // The email is stored under the key "Email", and the credentials screen reads it from
            // its arguments under that key.
            bundle.putSerializable("Email", emailResponse.getEmail());
            credentialFragment.setArguments(bundle);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.loginactivity_framelayout,credentialFragment,Utils.getTagForFragment(credentialFragment))
                    .addToBackStack(Utils.getTagForFragment(credentialFragment))
                    .commit();
        }
    }

}
