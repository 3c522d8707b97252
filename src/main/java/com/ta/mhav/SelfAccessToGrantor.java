/*
 * Decides whether the current session may view labs, appointments, messages or personal
 * information, or edit personal information, for the record in context. Each method reads the
 * grantor list from the AccountsManager. When the list has entries, the first grantor whose mhpid
 * matches the context mhpid, ignoring case, supplies the flag, and no match yields false. When
 * ListPlus reports the list empty, the login's own rights decide instead. The accessRights field
 * is shared by all five checks.
 */
package com.ta.mhav;

import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.model.AccessRights;
import com.ta.mhav.model.Grantor;
import com.ta.mhav.model.UserAccount;
import com.ta.mhav.utils.ListPlus;
import com.ta.mhav.utils.StringUtils;

import java.util.List;

public class SelfAccessToGrantor {
    /**
     * Rights of the grantor matched by the most recent call. It is set only on a match, so it
     * keeps an older value when a later call falls back to self rights or finds no match.
     */
    AccessRights accessRights;

    public boolean myRecords(AccountsManager accountsManager) {
        List<Grantor> grantors = accountsManager.getGrantors();
        if (!ListPlus.isEmpty(grantors)) {
            String contextMhpid = accountsManager.getContextMhpid();
            for (Grantor grantor : grantors) {
                // The first match wins. If grantors A and B both match the context mhpid, only A's
                // rights are read.
                if (StringUtils.matchIgnoreCase(grantor.getMhpid(), contextMhpid)) {
                    accessRights = grantor.getAccessRights();
                    return accessRights.getIsLabsAccessAllowed();
                }
            }

        } else {
            // With no grantors, the self access rights from the login details decide.
            return accountsManager.getLoginInfoDetails().getSelfAccessRights().getIsLabsAccessAllowed();
        }

        // Reached only when grantors exist but none matches the context mhpid.
        return false;
    }

    public boolean appointments(AccountsManager accountsManager) {
        List<Grantor> grantors = accountsManager.getGrantors();
        if (!ListPlus.isEmpty(grantors)) {
            String contextMhpid = accountsManager.getContextMhpid();
            for (Grantor grantor : grantors) {
                if (StringUtils.matchIgnoreCase(grantor.getMhpid(), contextMhpid)) {
                    accessRights = grantor.getAccessRights();
                    return accessRights.getIsViewAppointmentAccessAllowed();
                }
            }

        } else {
            return accountsManager.getLoginInfoDetails().getSelfAccessRights().getIsViewAppointmentAccessAllowed();
        }

        return false;
    }

    public boolean messages(AccountsManager accountsManager) {
        List<Grantor> grantors = accountsManager.getGrantors();
        UserAccount userAccount = getUserAccount(accountsManager);
        // Unlike the other checks, messages first requires the login's user account and its access
        // rights to be non-null. Otherwise it returns false, even when a grantor would match.
        if (userAccount != null && userAccount.getAccessRights() != null) {
            if (!ListPlus.isEmpty(grantors)) {
                String contextMhpid = accountsManager.getContextMhpid();
                for (Grantor grantor : grantors) {
                    if (StringUtils.matchIgnoreCase(grantor.getMhpid(), contextMhpid)) {
                        accessRights = grantor.getAccessRights();
                        return accessRights.getIsMessagingAccessAllowed();
                    }
                }
            } else {
                // The fallback reads messaging from the user account's rights, not from the self
                // access rights that the other checks use.
                return userAccount.getAccessRights().getIsMessagingAccessAllowed();
            }
        }
        return false;
    }

    public boolean editPersonalInformation(AccountsManager accountsManager) {
        List<Grantor> grantors = accountsManager.getGrantors();
        if (!ListPlus.isEmpty(grantors)) {
            String contextMhpid = accountsManager.getContextMhpid();
            for (Grantor grantor : grantors) {
                if (StringUtils.matchIgnoreCase(grantor.getMhpid(), contextMhpid)) {
                    accessRights = grantor.getAccessRights();
                    return accessRights.getIsPersonalInformationEditable();
                }
            }

        } else {
            return accountsManager.getLoginInfoDetails().getSelfAccessRights().getIsPersonalInformationEditable();
        }

        return false;
    }

    public boolean viewPersonalInformation(AccountsManager accountsManager) {
        List<Grantor> grantors = accountsManager.getGrantors();
        if (!ListPlus.isEmpty(grantors)) {
            String contextMhpid = accountsManager.getContextMhpid();
            for (Grantor grantor : grantors) {
                if (StringUtils.matchIgnoreCase(grantor.getMhpid(), contextMhpid)) {
                    accessRights = grantor.getAccessRights();
                    return accessRights.getIsPersonalInformationAccessAllowed();
                }
            }

        } else {
            return accountsManager.getLoginInfoDetails().getSelfAccessRights().getIsPersonalInformationAccessAllowed();
        }

        return false;
    }
    /**
     * Used only by messages.
     */
    private UserAccount getUserAccount(AccountsManager accountsManager) {
        return accountsManager.getLoginInfoDetails().getUserAccount();
    }
}
