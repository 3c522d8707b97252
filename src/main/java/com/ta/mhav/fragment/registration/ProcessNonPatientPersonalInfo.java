/*
 * Fetches non-patient personal information and opens the non-patient registration screen with it.
 * execute starts a ProcessData task, a subclass of the inherited DownloadPersonalInfo. Its
 * onPostExecute hides the progress overlay that was passed in. It then either shows a help dialog
 * on a null result or hands the NonPatientInfo to a new NonPatientRegistrationFragment. The dialog
 * text follows the inherited mDownloadStatus.
 */
package com.ta.mhav.fragment.registration;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ta.mhav.R;
import com.ta.mhav.managers.DownloadStatus;
import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.registration.NonPatientPersonalInfoManager;
import com.ta.mhav.model.registration.NonPatientInfo;
import com.ta.mhav.utils.Utils;

public class ProcessNonPatientPersonalInfo extends NonPatientPersonalInfoManager {
    private Fragment registrationLinkRecordFragment;
    private FragmentActivity activity;
    private RestClient.WebServiceApi webServiceApi;
    private RelativeLayout rlProgress;

    /**
     * rlProgress is hidden without a null check when the result arrives, so it must not be null.
     */
    public ProcessNonPatientPersonalInfo(Fragment registrationLinkRecordFragment, Context context, RestClient.WebServiceApi webServiceApi, FragmentActivity activity, RelativeLayout rlProgress) {
        super(context, webServiceApi);
        this.registrationLinkRecordFragment = registrationLinkRecordFragment;
        this.activity = activity;
        this.webServiceApi = webServiceApi;
        this.rlProgress = rlProgress;
    }

    @Override
    public void execute(){

        // A new task is built on every call, and nothing is kept between calls.
        ProcessData processData = new ProcessData(registrationLinkRecordFragment, webServiceApi);
        processData.execute();

    }

    public class ProcessData extends DownloadPersonalInfo {
        private Fragment registrationLinkRecordFragment;
        private RestClient.WebServiceApi webServiceApi;
        public ProcessData(Fragment registrationLinkRecordFragment, RestClient.WebServiceApi webServiceApi) {
            super();
            this.registrationLinkRecordFragment = registrationLinkRecordFragment;
            this.webServiceApi = webServiceApi;
        }

        @Override
        protected void onPostExecute(NonPatientInfo nonPatientInfo) {
            super.onPostExecute(nonPatientInfo);
            // The overlay is hidden before the branch, so it goes away on success and on failure
            // alike.
            rlProgress.setVisibility(View.GONE);
            // A failed request (null result) shows the help dialog, and the user stays on this
            // screen.
            if (nonPatientInfo == null) {
                SweetAlertDialog pDialog = new SweetAlertDialog(activity);
                pDialog.setTitleText(activity.getString(R.string.help_message_title));
                // Example: with mDownloadStatus at NO_INTERNET the dialog shows the no-internet
                // text, while any other status shows the general help text.
                pDialog.setContentText(activity.getString(mDownloadStatus == DownloadStatus.NO_INTERNET
                        ? R.string.no_internet_connection : R.string.help_message));
                pDialog.show();
                return;
            }
            Bundle bundle = new Bundle();
            // NonPatientInfo must be Serializable, as putSerializable requires.
            bundle.putSerializable("NonPatientInfo", nonPatientInfo);
            NonPatientRegistrationFragment nonPatientRegistrationFragment = new NonPatientRegistrationFragment();
            nonPatientRegistrationFragment.setArguments(bundle);
            // Back-stacked, so Back returns to the screen this replaces. It may arrive while the app
            // is in the background.
            activity.getSupportFragmentManager().beginTransaction().
                    replace(R.id.loginactivity_framelayout,nonPatientRegistrationFragment,Utils.getTagForFragment(nonPatientRegistrationFragment)).
                    addToBackStack(Utils.getTagForFragment(nonPatientRegistrationFragment)).commitAllowingStateLoss();
        }
    }


}
