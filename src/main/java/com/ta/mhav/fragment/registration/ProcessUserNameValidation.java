/*
 * Checks whether the chosen username is available and, if it is, goes straight on to credential
 * registration. execute starts a ProcessData task, a subclass of the inherited Download, with the
 * username. onPostExecute hides the optional progress overlay and reads the Boolean result. On
 * true, a ProcessCredentialRegistration is built from the same fragment, context, activity,
 * credentials and API and then run, so the registration request only starts after a successful
 * check. On false, a non-cancelable dialog explains the reason.
 */
package com.ta.mhav.fragment.registration;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ta.mhav.R;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.registration.UserNameValidateManager;
import com.ta.mhav.model.registration.RegistrationCredentials;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.Utils;

public class ProcessUserNameValidation extends UserNameValidateManager {

    private RestClient.WebServiceApi webServiceApi;
    private static final String LOG_TAG =  ProcessUserNameValidation.class.getSimpleName();
    private ProcessData processData;
    private Fragment registrationCredentialFragment;
    private FragmentActivity activity;
    private Context context;
    private AppPreference appPreference;
    private RegistrationCredentials credentials;
    private RelativeLayout rlProgress;
    /**
     * credentials must not be null, because its username is read here for the superclass and again
     * in execute.
     */
    public ProcessUserNameValidation(Fragment registrationCredentialFragment, Context context,FragmentActivity activity,RegistrationCredentials credentials, RestClient.WebServiceApi webServiceApi, AppPreference appPreference, RelativeLayout rlProgress) {

        super(context,credentials.getUserName(), webServiceApi);

        this.registrationCredentialFragment = registrationCredentialFragment;
        this.activity = activity;
        this.context = context;
        this.credentials = credentials;
        this.webServiceApi = webServiceApi;
        this.appPreference = appPreference;
        this.rlProgress = rlProgress;

    }

    @Override
    public void execute(){
        processData = new ProcessData(registrationCredentialFragment);
        processData.execute(credentials.getUserName());
    }

    public class ProcessData extends Download{

        private Fragment registrationCredentialFragment;
        public ProcessData(Fragment registrationCredentialFragment){
            this.registrationCredentialFragment = registrationCredentialFragment;
        }
        @Override
        protected void onPostExecute(Boolean validatedUsername) {
            super.onPostExecute(validatedUsername);

            if(rlProgress!=null)
                rlProgress.setVisibility(View.GONE);


            Log.v(LOG_TAG, "Validated username. Response: " + validatedUsername);
            // The Boolean is unboxed, so a null result throws. False means the name is taken, or
            // the check failed (FAILED or NO_INTERNET): a dialog says which and registration stops.
            if(!validatedUsername){
                // failed separates a request that did not complete from a server answer that the
                // name is taken.
                boolean failed = mDownloadStatus == DownloadStatus.FAILED || mDownloadStatus == DownloadStatus.NO_INTERNET;
                SweetAlertDialog pDialog = new SweetAlertDialog(activity);
                // Examples: NO_INTERNET gives the help title with the no-internet text, and FAILED
                // gives the help title with the help text. Any other status with a false result
                // gives the username-taken title and text.
                pDialog.setTitleText(context.getResources().getString(failed ? R.string.help_message_title : R.string.title_username_taken));
                pDialog.setCancelable(false);
                pDialog.setContentText(context.getResources().getString(mDownloadStatus == DownloadStatus.NO_INTERNET
                        ? R.string.no_internet_connection : failed ? R.string.help_message : R.string.content_username_taken));

                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if(activity!=null)
                        Utils.hideKeyboard(activity, registrationCredentialFragment.getView());
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                pDialog.show();
            }
            else{
                // The credentials registered here are the same object whose username was just
                // checked, and the kept API handle is reused.
                ProcessCredentialRegistration credentialRegistration = new ProcessCredentialRegistration(registrationCredentialFragment,context,activity,credentials,webServiceApi);
                credentialRegistration.execute();

            }

        }
    }

}
