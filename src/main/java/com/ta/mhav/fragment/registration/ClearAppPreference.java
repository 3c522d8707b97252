package com.ta.mhav.fragment.registration;

import com.ta.mhav.model.registration.RegistrationCredentials;
import com.ta.mhav.model.registration.RegistrationPersonalInfo;
import com.ta.mhav.utils.AppPreference;

/**
 * This class provides a way to clear any saved data in appPreference.
 */
public class ClearAppPreference {

    /**
     * The non-patient info is set to null, which the non-patient form treats as nothing saved. The
     * initial info and the credentials get fresh empty objects instead.
     */
    public static void clear(AppPreference appPreference) {

        // Clear non-patient registration.
        appPreference.setNonPatientPersonalInfo(null);
        
        // Clear initial registration info.
        appPreference.setInitialRegistrationInfo(new RegistrationPersonalInfo());

        // Clear user agreement read flag.
        appPreference.setUserAgreementRead(false);

        // Clear registration credentials.
        appPreference.setRegistrationCredentials(new RegistrationCredentials());
    }
}
