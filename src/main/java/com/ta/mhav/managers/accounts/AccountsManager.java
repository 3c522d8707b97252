/*
 * Holds the signed-in account state and starts the background work that fills it. A single
 * LoginInfo object is the shared state: TokenAuthorizer is built with it, each ThreadWrapper call
 * receives it, and the getters here read from it. Login, user-account and personal-info methods
 * only delegate to ThreadWrapper, while token checks go to TokenAuthorizer. reset swaps in a fresh
 * LoginInfo and a matching authorizer, so those two must stay paired.
 */
package com.ta.mhav.managers.accounts;

import android.content.Intent;
import android.text.TextUtils;

import com.ta.mhav.managers.RestClient;
import com.ta.mhav.managers.accounts.authorizer.ITokenAuthorizer;
import com.ta.mhav.managers.accounts.authorizer.TokenAuthorizer;
import com.ta.mhav.model.Grantor;
import com.ta.mhav.model.Login;
import com.ta.mhav.model.PersonalInfo;
import com.ta.mhav.utils.AppPreference;

import java.util.ArrayList;
import java.util.List;

public class AccountsManager {

    public static final String KEY_MESSAGE = "KEY_MESSAGE";
    public static final String KEY_IS_SUCCESS = "KEY_IS_SUCCESS";
    private final AppPreference appPreference;
    private LoginInfo loginInfo;
    private List<Grantor> grantors = new ArrayList<>();
    private boolean isSelf;
    private String contextMhpid;
    private ThreadWrapper threadWrapper;
    private ITokenAuthorizer tokenAuthorizer;
    private Logout logout;
    private final RestClient restClient;
    private ResponseValidator responseValidator;

    public AccountsManager(AppPreference appPreference, IBroadcaster broadcaster, RestClient restClient, Logout logout) {
        this.appPreference = appPreference;
        this.restClient = restClient;
        this.threadWrapper = new ThreadWrapper(this.appPreference,broadcaster);
        this.loginInfo = new LoginInfo();
        this.logout=logout;
        tokenAuthorizer =new TokenAuthorizer(loginInfo,appPreference);
        responseValidator = new ResponseValidator();
    }

    /**
     * Falls back to the signed-in user's own id until a context is set. reset puts the field back
     * to null, so the fallback then applies again.
     */
    public String getContextMhpid() {
        return contextMhpid == null ? getMhpId() : contextMhpid;
    }

    /**
     * Compares the two ids held in loginInfo. setContextMhpid changes only this manager's field,
     * not the values read here.
     */
    public boolean isSelf() {
        return loginInfo.getContextMhpid().equals(loginInfo.getSelfMhpId());
    }

    public LoginInfo getLoginInfoDetails(){
        return loginInfo;
    }

    /**
     * Unlike reset, this does not rebuild tokenAuthorizer, which keeps the LoginInfo it was built
     * with.
     */
    public void setLoginInfoDetails(LoginInfo loginInfoDetails){
        loginInfo=loginInfoDetails;
    }

    public void setContextMhpid(String contextMhpid) {
        this.contextMhpid = contextMhpid;
    }

    public List<Grantor> getGrantors() {
        return loginInfo.getGrantorList();
    }

    /**
     * List.toArray fills the larger array and sets the slot after the last element to null. For
     * example, two grantors give an array of length 3 whose last entry is null.
     */
    public Grantor[] getGrantorsToDisplay() {
        return getGrantors().toArray(new Grantor[getGrantors().size() + 1]);
    }

    /**
     * Discards login state and the chosen context. The token authorizer follows the new login
     * state, and ThreadWrapper is reset too, so its in-progress flags are cleared.
     */
    public void reset() {
        loginInfo = new LoginInfo();
        // Must follow the line above, so that the authorizer is built with the new LoginInfo
        // rather than the discarded one.
        tokenAuthorizer = new TokenAuthorizer(loginInfo, appPreference);
        contextMhpid = null;
        threadWrapper.reset();
    }

    public void setGrantors(List<Grantor> grantors) {
        this.grantors = grantors;
    }

    public void initiateNewAuthTokenIfRequired(boolean requestFromLogin){
        tokenAuthorizer.refreshAuthToken(requestFromLogin);
    }

    public boolean isAuthTokenExpired(){
        return tokenAuthorizer.authTokenExpired();
    }

    public boolean isLogging(){
        return threadWrapper.isLogging();
    }

    public boolean isFetchingUserAccounts(){
        return threadWrapper.isFetchingUserAccounts();
    }

    public boolean isFetchingPersonalInfo() {
        return threadWrapper.isFetchingPersonalInfo();
    }
    public boolean isFetchingPersonalInfoUpdate() {
        return threadWrapper.isFetchingPersonalInfoUpdate();
    }

    /**
     * Hands the credentials and the current loginInfo to ThreadWrapper. After reset, later calls
     * pass the new instance.
     */
    public void initiateLogin(String username, String passPhrase) {
        threadWrapper.startLoginThread(username, passPhrase,loginInfo);
    }

    public void fetchUserAccountDetails(){
        threadWrapper.startUserAccountThread(logout,loginInfo);
    }

    public void fetchPersonalInfo(){
        threadWrapper.startPersonalInfoThread(logout,loginInfo);
    }

    public void initiatePersonalInfoUpdate(PersonalInfo newPersonalInfo) {
        threadWrapper.startPersonalInfoUpdateThread(logout,loginInfo,newPersonalInfo);
    }

    public Login.LoginResponse getLoginInfo(){
        return loginInfo.getLoginResponse();
    }

    public boolean isPersonalInfoAvailable() {
        return loginInfo.getContextPersonalInfo()!=null;
    }

    public void resetPersonalInfo() {
        loginInfo.setContextPersonalInfo(null);
    }

    public PersonalInfo getPersonalInfo() {
        return loginInfo.getContextPersonalInfo();
    }


    /**
     * Reads the extra that Broadcaster stores under the same key string. A null intent or an
     * absent extra gives an empty string.
     */
    public static String getMessageIfExist(Intent intent) {
        String message = "";
        if (intent != null && intent.hasExtra(KEY_MESSAGE)) {
            message = intent.getStringExtra(KEY_MESSAGE);
        }
        return message;
    }

    /**
     * A null intent or a missing flag reads as false. The three-argument Broadcaster.sendBroadcast
     * always sets this flag.
     */
    public static boolean isSuccessIfExist(Intent intent) {
        boolean isSuccess = false;
        if (intent != null) {
            isSuccess = intent.getBooleanExtra(KEY_IS_SUCCESS, false);
        }
        return isSuccess;
    }

    public boolean isActionNeeded(){
        return loginInfo.isActionNeeded();
    }

    public void setActionNeeded(boolean actionNeeded){
        loginInfo.setActionNeeded(actionNeeded);
    }

    public String getMhpId() {
        return loginInfo.getSelfMhpId();
    }

    public boolean isMhpIdAvailable(){
        return !TextUtils.isEmpty(loginInfo.getSelfMhpId());
    }

    public boolean isFullAccess(){
        return loginInfo.isFullAccess();
    }

    public Logout getLogout() {
        return logout;
    }

    /**
     * Fetches only while the token is still valid and no own id is stored. TextUtils.isEmpty
     * treats both null and an empty string as missing.
     */
    public void fetchUserAccountDetailsIfRequired() {
        if(!tokenAuthorizer.authTokenExpired() && !isMhpIdAvailable()){
            fetchUserAccountDetails();
        }
    }
}
