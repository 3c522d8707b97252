/*
 * Sends the user's security-question answers and finishes registration once the server confirms
 * it. execute starts a ProcessData task, a subclass of the inherited Download, with the
 * SecurityQuestions. onPostExecute hides the optional progress overlay and checks the response
 * message. On a confirmed result the app preferences are cleared, and the login screen opens with
 * the registration status and the username. Otherwise a non-cancelable help dialog appears, and
 * the user stays on the form.
 */
package com.ta.mhav.fragment.registration;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ta.mhav.R;
import com.ta.mhav.fragment.LoginFragment;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.registration.RegisterSecurityQuestionsManager;
import com.ta.mhav.model.registration.RegistrationComplete;
import com.ta.mhav.model.registration.SecurityQuestions;
import com.ta.mhav.utils.AppPreference;
import com.ta.mhav.utils.Utils;

public class ProcessSecurityQuestions extends RegisterSecurityQuestionsManager {

    private RelativeLayout rlProgress;
    private String username;
    private static final String LOG_TAG =  ProcessSecurityQuestions.class.getSimpleName();
    private ProcessData processData;
    private Fragment registerSecurityQuestionsFragment;
    private FragmentActivity activity;
    private AppPreference appPreference;
    private SecurityQuestions securityQuestions;

    /**
     * The username is not sent with the answers; it is only passed on to the login screen.
     * rlProgress may be null.
     */
    public ProcessSecurityQuestions(Fragment registerSecurityQuestionsFragment, Context context,FragmentActivity activity, SecurityQuestions securityQuestions, RestClient.WebServiceApi webServiceApi, AppPreference appPreference, RelativeLayout rlProgress, String username) {

        super(context,securityQuestions,webServiceApi);

        this.registerSecurityQuestionsFragment = registerSecurityQuestionsFragment;
        this.activity = activity;
        this.securityQuestions = securityQuestions;
        this.appPreference = appPreference;
        this.rlProgress = rlProgress;
        this.username = username;
    }

    @Override
    public void execute(){
        processData = new ProcessData(registerSecurityQuestionsFragment);
        processData.execute(securityQuestions);
    }

    public class ProcessData extends Download{

        private Fragment registerSecurityQuestionsFragment;
        public ProcessData(Fragment registerSecurityQuestionsFragment){
            this.registerSecurityQuestionsFragment = registerSecurityQuestionsFragment;
        }
        @Override
        protected void onPostExecute(RegistrationComplete regComplete) {
            super.onPostExecute(regComplete);

            // The overlay is optional here, so a null rlProgress is skipped.
            if(rlProgress!=null){
                rlProgress.setVisibility(View.GONE);
            }

            Log.v(LOG_TAG, "Registered security questions. Response: " + (regComplete != null ? regComplete.getMessage() : null));
            // Success is decided only by the message text. It is trimmed and compared ignoring
            // case, so " REGCOMPLETE " also counts. A failed request (null result) shows the help
            // dialog below; a null message throws here.
            if(regComplete != null && regComplete.getMessage().trim().equalsIgnoreCase("regComplete")){

                // This runs only on confirmed completion and comes before the login screen is
                // built.
                ClearAppPreference.clear(appPreference);

                LoginFragment loginFragment = new LoginFragment();
                Bundle bundle = new Bundle();
                // The login screen receives "RegistrationStatus" set to "regComplete" and the
                // username, under these exact keys.
                bundle.putString("RegistrationStatus","regComplete");
                bundle.putString("username",username);
                loginFragment.setArguments(bundle);
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.loginactivity_framelayout,loginFragment, Utils.getTagForFragment(loginFragment))
                        .addToBackStack(Utils.getTagForFragment(loginFragment))
                        .commit();
            }
            else{
                SweetAlertDialog pDialog = new SweetAlertDialog(activity);
                pDialog.setTitleText(activity.getResources().getString(R.string.help_message_title));
                // The dialog cannot be cancelled, so the user must press confirm, which also hides
                // the keyboard.
                pDialog.setCancelable(false);
                // The text does not check mDownloadStatus, so every failure, including a lost
                // connection, shows the general help message.
                pDialog.setContentText(activity.getResources().getString(R.string.help_message));

                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The keyboard is hidden through the form fragment's view before the
                        // dialog is dismissed.
                        if(activity!=null)
                            Utils.hideKeyboard(activity, registerSecurityQuestionsFragment.getView());
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                pDialog.show();

            }
        }
    }

}
