/*
 * Holds the signed-in user's session state and the profile currently being viewed, which is either
 * the user's own or another account from the grantor list. The context id falls back to the self
 * id while no context is set. The display name, access rights and patient lookups all follow that
 * choice: self data when viewing self, and data from the grantor found by a case-insensitive id
 * match otherwise. The login and personal-info threads write the login response, refresh time,
 * grantor list and personal info here, and the getters expect those values to have been set first.
 */
package com.ta.mhav.managers.accounts;

import com.google.gson.Gson;
import com.ta.mhav.fragment.accounts.AccessLevel;
import com.ta.mhav.model.AccessRights;
import com.ta.mhav.model.Grantor;
import com.ta.mhav.model.Login;
import com.ta.mhav.model.PersonalInfo;
import com.ta.mhav.model.UserAccount;
import com.ta.mhav.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

public class LoginInfo {

	/**
	 * Overrides the shown name when non-empty; otherwise the name comes from the context personal
	 * info, which must then be non-null.
	 */
	private String displayName;
	private UserAccount userAccount;
	private AccessRights selfAccessRights;
	private List<Grantor> grantorList;
	/**
	 * Null means the user is viewing their own data, and the getters then use selfMhpId and the
	 * user account instead.
	 */
	private String contextMhpid;
	/**
	 * Read only while contextMhpid is set; with no context, the patient flag comes from
	 * userAccount.
	 */
	private boolean contextIsPatient;	
	private PersonalInfo selfPersonalInfo;
	private Login.LoginResponse loginResponse;
	private String selfMhpId;
	private Gson gson;
	/**
	 * Returned only when the context id differs from the self id, so the user's own info is kept
	 * apart in selfPersonalInfo.
	 */
	private PersonalInfo contextPersonalInfo;
	
    /**
     * Wall-clock time of the last successful login, set by the login thread; 0 means no login has
     * completed yet.
     */
    private Long refreshTimeInMillis = 0L;
    private boolean actionNeeded = false;
    private boolean fullAccess = false;

    /**
     * Starts with no login response and no context info; selfMhpId starts empty, which
     * isMhpIdAvailable in the thread base counts as not yet known.
     */
    public LoginInfo() {
    	gson = new Gson();
    	loginResponse = null;
    	selfMhpId = "";
    	contextPersonalInfo = null;
		refreshTimeInMillis = 0L;
		actionNeeded = false;
	}
	
	public String getDisplayName() {
		return StringUtils.isEmpty(displayName) ? getContextPersonalInfo().getFirstAndLastName() : displayName;
	}

    public String getDisplayFirstName(){
        return StringUtils.isEmpty(displayName) ? getContextPersonalInfo().getFirstName() : displayName;
    }

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Grantor getSelectedGrantor() {
		if (grantorList != null) {
			for (Grantor grantor : grantorList) {
				// The id comparison ignores case; null is returned when the list is null or
				// nothing matches.
				if (StringUtils.matchIgnoreCase(getContextMhpid(), grantor.getMhpid())) {
					return grantor;
				}
			}
		}
		return null;
	}
	
	public String getSelfAccessLevel() {
		// Requires setUserAccount to have run first, as do isContextIsPatient with no context,
		// isFullAccess and isNonPatient.
		return userAccount.getAccessLevel();
	}
	
	public UserAccount getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(UserAccount userAccount) {
		this.userAccount = userAccount;
	}

	public AccessRights getSelectedGrantorAccessRight() {
		// Self view, or no grantors loaded, uses the user's own rights; otherwise it returns the
		// rights of the grantor whose id matches the context id, or null when none matches.
		if(grantorList==null || grantorList.size()==0 || isSelf()){
			return getSelfAccessRights();
		}
		else if (grantorList != null) {
			for (Grantor grantor : grantorList) {
				if (StringUtils.matchIgnoreCase(getContextMhpid(), grantor.getMhpid())) {
					return grantor.getAccessRights();
				}
			}
		}
		return null;
	}
	
	public AccessRights getSelfAccessRights() {
		return selfAccessRights;
	}

	public boolean selectedGrantorAccessToViewPersonalInfo() {
		AccessRights accessRights = getSelectedGrantorAccessRight();
		// Requires self view or a matching grantor, because the rights are read here without a
		// null check.
		return accessRights.getIsPersonalInformationAccessAllowed();
	}
	
	public boolean selectedGrantorAccessToEditPersonalInfo() {
		AccessRights accessRights = getSelectedGrantorAccessRight();
		return accessRights.getIsPersonalInformationEditable();
	}	

	public void setSelfAccessRights(String selfAccessRights) {
		// Parses JSON text into AccessRights; a null input leaves the field null.
		this.selfAccessRights = gson.fromJson(selfAccessRights, AccessRights.class);
	}
	
	public List<Grantor> getGrantorList() {
		return grantorList;
	}

	public void setGrantorList(List<Grantor> grantorList) {
		this.grantorList = grantorList;
	}
	
	public String getContextMhpid() {
		// Example: with selfMhpId "A1" and no context set, this returns "A1"; after
		// setContextMhpid("B2") it returns "B2".
		return (contextMhpid == null) ? selfMhpId : contextMhpid;
	}
	
	public void setContextMhpid(String mhpid) {
		this.contextMhpid = mhpid;
	}
	
	public boolean isContextIsPatient() {
		return contextMhpid == null ? userAccount.getIsPatient() : contextIsPatient;
	}

	public void setContextIsPatient(boolean contextIsPatient) {
		this.contextIsPatient = contextIsPatient;
	}
	
	public boolean isSelf() {
		// True when a self id exists and no context is set, or when the two ids match ignoring
		// case.
		return (((selfMhpId != null) && (contextMhpid == null))
				|| StringUtils.matchIgnoreCase(selfMhpId, contextMhpid));
	}

	public PersonalInfo getSelfPersonalInfo() {
		return selfPersonalInfo;
	}

	public void setSelfPersonalInfo(PersonalInfo selfPersonalInfo) {
		this.selfPersonalInfo = selfPersonalInfo;
	}
	
	public Login.LoginResponse getLoginResponse() {
		return loginResponse;
	}

	public void setLoginResponse(Login.LoginResponse loginResponse) {
		this.loginResponse = loginResponse;
	}
	
	public String getSelfMhpId() {
		return selfMhpId;
	}
	
	public void setSelfMhpId(String mhpid) {
		this.selfMhpId = mhpid;
	}
	
	public PersonalInfo getContextPersonalInfo() {
		// Chooses between the two stored infos by comparing the raw fields ignoring case, not
		// through getContextMhpid's fallback.
		return StringUtils.matchIgnoreCase(selfMhpId, contextMhpid) ? selfPersonalInfo : contextPersonalInfo;
	}

	public void setContextPersonalInfo(PersonalInfo contextPersonalInfo) {
		this.contextPersonalInfo = contextPersonalInfo;
	}

	public Long getRefreshTimeInMillis() {
		return refreshTimeInMillis;
	}

	public void setRefreshTimeInMillis(Long refreshTimeInMillis) {
		this.refreshTimeInMillis = refreshTimeInMillis;
	}

	public boolean isActionNeeded() {
		return actionNeeded;
	}

	public void setActionNeeded(boolean actionNeeded) {
		this.actionNeeded = actionNeeded;
	}

	public boolean isFullAccess() {
		// Recomputed on every call by comparing the account's access level with the FullAccess
		// enum name, ignoring case.
		return StringUtils.matchIgnoreCase(AccessLevel.FullAccess.name(), getUserAccount().getAccessLevel());
	}

	public void setFullAccess(boolean fullAccess) {
		this.fullAccess = fullAccess;
	}

	public boolean isNonPatient() {
		return (StringUtils.matchIgnoreCase(getUserAccount().getAccessLevel(), AccessLevel.NonPatient.name()));
	}
}
