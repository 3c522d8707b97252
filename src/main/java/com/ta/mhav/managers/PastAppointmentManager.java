/*
 * Passes every argument unchanged to AppointmentManager and adds nothing, so a second instance can
 * carry its own sortAscending. Both types send the same broadcast action names.
 */
package com.ta.mhav.managers;

import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.managers.accounts.IBroadcaster;
import com.ta.mhav.managers.accounts.Logout;
import com.ta.mhav.utils.AppPreference;

public class PastAppointmentManager extends AppointmentManager {

    public PastAppointmentManager(AppPreference appPreference,
                                  IBroadcaster broadcaster, AccountsManager accountsManager, Logout logout, boolean sortAscending) {
        super(appPreference, broadcaster, accountsManager, logout, sortAscending);
    }

}
