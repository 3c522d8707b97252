/*
 * Runs the credential-registration request and routes its outcome. execute builds a ProcessData
 * task, a subclass of the inherited Download, and starts it with the credentials; its
 * onPostExecute then receives the Boolean status. On success the credentials are saved in the
 * inherited appPreference, and the security-questions screen replaces the current one with the
 * username in its arguments. On failure a help dialog is shown, and its text depends on the
 * inherited mDownloadStatus.
 */
package com.ta.mhav.fragment.registration;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ta.mhav.R;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.registration.RegisterCredentialsManager;
import com.ta.mhav.model.registration.RegistrationCredentials;
import com.ta.mhav.utils.Utils;

public class ProcessCredentialRegistration extends RegisterCredentialsManager {

    private static final String LOG_TAG =  ProcessUserNameValidation.class.getSimpleName();
    private ProcessData processData;
    private Fragment registrationCredentialFragment;
    private FragmentActivity activity;
    private Context context;
    private RegistrationCredentials credentials;

    /**
     * The same credentials object goes to the superclass for the request and is kept here for the
     * success path, which saves it and reads its username.
     */
    public ProcessCredentialRegistration(Fragment registrationCredentialFragment, Context context,FragmentActivity activity,RegistrationCredentials credentials, RestClient.WebServiceApi webServiceApi) {

        super(context, credentials, webServiceApi);

        this.registrationCredentialFragment = registrationCredentialFragment;
        this.activity = activity;
        this.context = context;
        this.credentials = credentials;
    }

    @Override
    public void execute(){
        // A fresh task is built on each call, and the field keeps only the most recent one.
        processData = new ProcessData(registrationCredentialFragment);
        processData.execute(credentials);
    }

    public class ProcessData extends Download{

        private Fragment registrationCredentialFragment;
        public ProcessData(Fragment registrationCredentialFragment){
            this.registrationCredentialFragment = registrationCredentialFragment;
        }
        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            // String concatenation prints a null status as "null", but the unboxing in the check
            // below throws on it.
            Log.v(LOG_TAG, "Credentials Registered. Response: " + status);
            // A rejected or failed registration keeps the user on this screen.
            if (!status) {
                SweetAlertDialog pDialog = new SweetAlertDialog(activity);
                pDialog.setTitleText(activity.getString(R.string.help_message_title));
                pDialog.setContentText(activity.getString(mDownloadStatus == DownloadStatus.NO_INTERNET
                        ? R.string.no_internet_connection : R.string.help_message));
                pDialog.show();
                return;
            }
            // Credentials are saved only after a successful response, before the next screen is
            // built.
            appPreference.setRegistrationCredentials(credentials);
            SecurityQuestionsFragment secQuestionFragment = new SecurityQuestionsFragment();
            Bundle bundle = new Bundle();
            // The security-questions screen receives the username under the key "username".
            bundle.putString("username",credentials.getUserName());
            secQuestionFragment.setArguments(bundle);
            // The transaction is added to the back stack under the fragment's tag, so Back returns
            // to the credentials screen.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.loginactivity_framelayout, secQuestionFragment, Utils.getTagForFragment(secQuestionFragment))
                    .addToBackStack(Utils.getTagForFragment(secQuestionFragment))
                    .commit();
        }
    }

}
