/*
 * Keeps the app's session values and cached health-record data in one private SharedPreferences
 * file named after the app_name string resource. Plain strings go through Base64 in get and add.
 * The auth token, refresh token, PIN and user ID are encrypted by getEncodeData and read back by
 * getDecodedData, and model objects and lists are stored as Gson JSON. Each cached record category
 * pairs a data key with a fetch-time key: a caller asks fetchX whether the cache is stale, saves
 * new data with the setter, then stamps setXFetchTime, while resetXFetchTime removes the stamp to
 * force the next fetch. clear wipes every key at once.
 */
package com.ta.mhav.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ta.mhav.R;
import com.ta.mhav.model.Grantor;
import com.ta.mhav.model.Login;
import com.ta.mhav.model.MyAllergy;
import com.ta.mhav.model.MyImmunization;
import com.ta.mhav.model.MyLabs;
import com.ta.mhav.model.MyMedication;
import com.ta.mhav.model.MyProblem;
import com.ta.mhav.model.MyReport;
import com.ta.mhav.model.MyVisitSummaries;
import com.ta.mhav.model.MyVital;
import com.ta.mhav.model.UserAccount;
import com.ta.mhav.model.registration.NonPatientInfo;
import com.ta.mhav.model.registration.RegistrationCredentials;
import com.ta.mhav.model.registration.RegistrationPersonalInfo;
import com.ta.mhav.model.registration.SecurityQuestions;

import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * All state lives in the preferences file, not in fields. Any instance built with the same context
 * sees and changes the same data, so several instances can be created across screens without
 * syncing them.
 */
public class AppPreference {

    /**
     * One default-configured Gson serves every JSON read and write here; some getters create their
     * own local default Gson, which shadows this field but produces the same mapping.
     */
    private Gson gson;
    /**
     * Kept only so getString can resolve string resources; the preferences handle itself is opened
     * once in the constructor.
     */
    private final Context context;

    /**
     * Backing store for every key in this class; the key names are literal strings repeated in
     * each getter and setter, so a getter and its setter must use identical text.
     */
    private SharedPreferences mSharedPreferences;

    public AppPreference(Context context) {
        this.gson = new Gson();
        this.context = context;
        // The file name comes from R.string.app_name, so changing that resource points every
        // instance at a different, empty file and earlier stored values are no longer found.
        // MODE_PRIVATE limits the file to this app.
        mSharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    public String get(String key) {
        // A missing key yields the default "", which decodes to zero bytes and so returns "". This
        // is only Base64 encoding, which any reader of the file can undo, unlike the keyed round
        // trip in getEncodeData and getDecodedData.
        return new String(Base64.decode(mSharedPreferences.getString(key, ""), Base64.DEFAULT));
    }

    public void add(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // value.getBytes() uses the platform default charset, which is UTF-8 on Android, matching
        // the new String in get; a null value throws NullPointerException here.
        editor.putString(key, Base64.encodeToString(value.getBytes(), Base64.DEFAULT));
        // apply updates the in-memory map at once and writes to disk in the background, unlike the
        // commit used by most setters below, which blocks until the write finishes.
        editor.apply();
    }

    public void clear() {
        // Removes every key in the file, including tokens, PIN, login status, cached lists and
        // fetch stamps. Afterwards each fetchX returns true, list getters return empty lists and
        // object getters return null.
        mSharedPreferences.edit().clear().apply();
    }

    // True when no fetch time is stored or the stored one is more than 15 minutes old.
    private boolean timePastInterval(String fetchTime) {
        // Starts as stale, so a missing or blank stamp always means the data should be fetched
        // again.
        boolean fetch = true;
        // The stamp counts as missing both when it is null and when it is only whitespace.
        if(fetchTime != null && !fetchTime.trim().equalsIgnoreCase("")) {
            // The stamp must be the ISO 8601 text written by a setXFetchTime method; any other
            // text makes DateTime.parse throw IllegalArgumentException, which this method does not
            // catch.
            DateTime dt1 = DateTime.parse(fetchTime);
            // minutesBetween counts whole minutes and drops the remaining seconds, so a stamp 4
            // minutes 59 seconds old gives 4. A stamp later than now, for example after the device
            // clock is moved back, gives a negative count and stays fresh until the clock catches
            // up.
            Minutes m = Minutes.minutesBetween(dt1, new DateTime());
            // Because the test is less-than-or-equal, with an interval of N a stamp N minutes 59
            // seconds old still gives false, and only at N+1 whole minutes does the method return
            // true.
            if(m.getMinutes() <= AppPrefConsts.DATA_REFRESH_INTERVAL_MINS)
                fetch = false;
        }
        return fetch;
    }

    private void addToSharedPrefernce(String key, String value) {
        // Unlike add, the value is stored raw with no Base64. Passing null for the value removes
        // the key in SharedPreferences, which is how resetGrantorsListFetchTime clears its stamp.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk before the caller goes on; it is
        // used only by the grantor methods, while the other setters repeat the same editor steps
        // inline.
        editor.commit();
    }

    public boolean fetchGrantorsList() {
        // The "" default sends a missing stamp into timePastInterval's blank branch, so the first
        // call after install or clear returns true.
        String fetchTime =  mSharedPreferences.getString("KEY_GRANTORS_FETCH_TIME", "");
        return timePastInterval(fetchTime);
    }

    public void resetGrantorsListFetchTime() {
        String resetTime = null;
        // Storing null deletes the stamp, so the next fetchGrantorsList reads the "" default and
        // asks for a fetch.
        addToSharedPrefernce("KEY_GRANTORS_FETCH_TIME", resetTime);
    }

    public void setGrantorsListFetchTime() {
        // DateTime().toString() gives ISO 8601 text with the device's current zone offset, the
        // form DateTime.parse reads back. Stamp only after setGrantorsList has stored the list, so
        // a fresh stamp never covers a list that was not saved.
        String setFetchTime = new DateTime().toString();
        addToSharedPrefernce("KEY_GRANTORS_FETCH_TIME", setFetchTime);
    }

    public List<Grantor> getGrantorsList() {

        // The empty default appears only when the key is missing; in that case an empty list is
        // built rather than parsing.
        String json = mSharedPreferences.getString("KEY_GRANTORS_LIST", "");

        List<Grantor> myList;

        if (json.isEmpty()) {
            myList = new ArrayList<>();
        } else {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds Grantor objects instead of generic maps.
            Type type = new TypeToken<List<Grantor>>() {
            }.getType();
            // If the setter was given null, Gson stored the text "null", and this returns null
            // rather than an empty list.
            myList = gson.fromJson(json, type);
        }

        return myList;
    }

    public void setGrantorsList(List<Grantor> myList) {
        // Replaces the whole stored list with the new JSON; nothing is merged with the earlier
        // list.
        addToSharedPrefernce("KEY_GRANTORS_LIST", gson.toJson(myList));
    }

    public void setUserAgreementRead(boolean read){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stored as a real boolean, not text, so it must be read with getBoolean under the same
        // key.
        editor.putBoolean("READ_USER_AGREEMENT", read);
        editor.commit();
    }

    public boolean hasReadUserAgreement(){
        // Defaults to false on a fresh install or after clear, so the agreement is treated as
        // unread.
        return mSharedPreferences.getBoolean("READ_USER_AGREEMENT",false);
    }

    public void setSelectedSecurityQuestion(SecurityQuestions securityQuestion){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The whole object is serialized; a null argument is stored as the JSON text "null".
        String securityQuestionObject  = gson.toJson(securityQuestion);
        editor.putString("SECURITY_QUESTION_OBJ", securityQuestionObject);
        editor.commit();
    }

    public SecurityQuestions getSelectedSecurityQuestion(){
        // A missing key gives "", for which Gson returns null, so callers must handle null until a
        // question has been set or resetSecurityQuestionsObj has run.
        String securityQuestionObject = mSharedPreferences.getString("SECURITY_QUESTION_OBJ","");
        Gson gson = new Gson();
        return gson.fromJson(securityQuestionObject, SecurityQuestions.class);
    }

    public void setNonPatientPersonalInfo(NonPatientInfo nonPatientInfo){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        String nonPatientPersonalInfo  = gson.toJson(nonPatientInfo);
        // Overwrites any earlier non-patient info; stored as plain JSON with no Base64 or
        // encryption.
        editor.putString("REGISTRATION_NON_PATIENT_INFO", nonPatientPersonalInfo);
        editor.commit();
    }

    public RegistrationCredentials getRegistrationCredentials(){
        // Reads the credentials saved by setRegistrationCredentials; they are plain JSON, not
        // passed through getEncodeData, and the result is null when nothing was saved.
        String creds = mSharedPreferences.getString("REGISTRATION_CREDENTIALS","");
        Gson gson = new Gson();
        return gson.fromJson(creds, RegistrationCredentials.class);
    }

    public void setRegistrationCredentials(RegistrationCredentials creds){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Serializes every non-transient field of the credentials object into the same plain-text
        // file.
        String registrationCreds  = gson.toJson(creds);
        editor.putString("REGISTRATION_CREDENTIALS", registrationCreds);
        editor.commit();
    }

    public NonPatientInfo getNonPatientPersonalInfo(){
        // Returns null when the key is missing, for the same empty-input Gson rule as the other
        // single-object getters.
        String nonPatientInfo = mSharedPreferences.getString("REGISTRATION_NON_PATIENT_INFO","");
        Gson gson = new Gson();
        return gson.fromJson(nonPatientInfo, NonPatientInfo.class);
    }

    public void setInitialRegistrationInfo(RegistrationPersonalInfo registrationPersonalInfo){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stores the personal info from the first registration step so later steps can read it
        // back with getInitialRegistrationInfo.
        String initialRegistrationInfo  = gson.toJson(registrationPersonalInfo);
        editor.putString("INITIAL_REGISTRATION_INFO", initialRegistrationInfo);
        editor.commit();
    }

    public RegistrationPersonalInfo getInitialRegistrationInfo(){
        // Returns null until setInitialRegistrationInfo has been called or after clear.
        String registrationPersonalInfo = mSharedPreferences.getString("INITIAL_REGISTRATION_INFO","");
        Gson gson = new Gson();
        return gson.fromJson(registrationPersonalInfo, RegistrationPersonalInfo.class);
    }

    public void resetSecurityQuestionsObj(){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Writes a default-constructed SecurityQuestions instead of removing the key, so
        // getSelectedSecurityQuestion then returns a non-null object whose fields hold that
        // class's defaults rather than null.
        SecurityQuestions tempSecurityObj = new SecurityQuestions();
        String obj = gson.toJson(tempSecurityObj);
        editor.putString("SECURITY_QUESTION_OBJ", obj);
        editor.commit();
    }

    public void setSelfLoginInfo(Login.LoginResponse loginInfo){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The login response is kept as plain JSON under SELF_LOGIN_INFO; only setAuth and
        // setRefreshToken store token text through getEncodeData.
        String loginInfoStr  = gson.toJson(loginInfo);
        editor.putString("SELF_LOGIN_INFO", loginInfoStr);
        editor.commit();
    }

    public Login.LoginResponse getSelfLoginInfo(){
        String loginInfoStr = mSharedPreferences.getString("SELF_LOGIN_INFO","");
        // A TypeToken of a non-generic type yields the same Type as Login.LoginResponse.class, so
        // this reads the same as passing the class directly.
        Type type = new TypeToken<Login.LoginResponse>() {
        }.getType();
        // Returns null when no login info is stored.
        Login.LoginResponse loginInfo = gson.fromJson(loginInfoStr,type);
        return loginInfo;
    }

    public void setSelfUserAccount(UserAccount userAccount){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Overwrites the previous account JSON in full.
        String userAccountStr  = gson.toJson(userAccount);
        editor.putString("SELF_USER_ACCOUNT", userAccountStr);
        editor.commit();
    }

    public UserAccount getSelfUserAccount(){
        String loginInfoStr = mSharedPreferences.getString("SELF_USER_ACCOUNT","");
        Type type = new TypeToken<UserAccount>() {
        }.getType();
        // Returns null when SELF_USER_ACCOUNT is missing, for example after clear.
        UserAccount userAccount = gson.fromJson(loginInfoStr,type);
        return userAccount;
    }
    public void setAuth(String value) {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // If encryption fails, getEncodeData returns "", and that empty string is what gets
        // stored.
        String temp = getEncodeData(value);
        editor.putString("KEY_AUTH", temp);
        editor.commit();
    }

    public String getAuth() {
        // A missing key passes "" to getDecodedData, which decodes it to an empty byte array
        // before decryption.
        return getDecodedData(mSharedPreferences.getString("KEY_AUTH", ""));
    }


    public String getString(int resId) {
        // Resolves an app string resource through the retained context; it does not touch the
        // preferences file.
        return context.getString(resId);
    }

    public void setRefreshToken(String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Encrypted like the auth token, but saved with apply: the value is visible to
        // getRefreshToken at once in this process while the disk write finishes later.
        editor.putString("KEY_REFRESH", getEncodeData(value));
        editor.apply();
    }

    public String getRefreshToken() {
        return getDecodedData(mSharedPreferences.getString("KEY_REFRESH", ""));
    }

    public boolean haveRefreshToken() {
        // Checks only that the key exists, so it is true even when the stored text is "" from a
        // failed encryption; within this class only clear removes KEY_REFRESH.
        return mSharedPreferences.contains("KEY_REFRESH");
    }

    public boolean hasDeepLink() {
        // Depends on getDeepLink defaulting to null rather than "".
        return getDeepLink() != null;
    }

    public String getDeepLink() {
        // The null default is what lets hasDeepLink tell "no link" apart from a stored value.
        return mSharedPreferences.getString("KEY_DEEP_LINK", null);
    }

    // Only "messages" and "labs" deep links are stored.
    public void setDeepLink(String deepLink) {

        // A null link is ignored, and any rejected value leaves an earlier stored link in place.
        if (deepLink != null) {
            String temp = deepLink.toLowerCase();
            // The match is done on a lower-cased copy but the original string is stored, so "Labs"
            // is accepted and read back as "Labs"; readers should compare without regard to case.
            if ("messages".equals(temp) || "labs".equals(temp)) {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString("KEY_DEEP_LINK", deepLink);
                editor.commit();
            }
        }
    }

    public void resetDeepLink() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Storing null removes the key, so hasDeepLink returns false afterwards.
        editor.putString("KEY_DEEP_LINK", null);
        editor.commit();
    }
    public void setLoginStatus(boolean status){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Read back by getLoginStatus, which defaults to false when the key is missing.
        editor.putBoolean("KEY_LOGIN_STATUS", status);
        editor.commit();
    }

    public boolean fetchLabs() {
        // Same staleness test as timePastInterval, written out inline for KEY_LABS_FETCH_TIME; a
        // change to the rule must be made in each fetchX method.
        boolean fetch = true;

        String fetchTime =  mSharedPreferences.getString("KEY_LABS_FETCH_TIME", "");
        if(fetchTime != null && !fetchTime.trim().equalsIgnoreCase("") ) {
            DateTime dt1 = DateTime.parse(fetchTime);
            Minutes m = Minutes.minutesBetween(dt1, new DateTime());
            if(m.getMinutes() <= AppPrefConsts.DATA_REFRESH_INTERVAL_MINS)
                fetch = false;
        }

        return fetch;
    }

    public void resetLabsFetchTime() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removes the labs stamp so the next fetchLabs returns true.
        editor.putString("KEY_LABS_FETCH_TIME", null);
        editor.commit();
    }

    public void setLabsFetchTime() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // ISO 8601 text with zone offset, as read by fetchLabs; call after setMyLabs has saved the
        // data.
        String setLabsFetchTime = new DateTime().toString();
        editor.putString("KEY_LABS_FETCH_TIME", setLabsFetchTime);
        editor.commit();
    }

    public List<MyLabs> getLabs() {

        // KEY_LABS is written by setMyLabs; when missing, an empty list is returned instead of
        // parsing.
        String json = mSharedPreferences.getString("KEY_LABS", "");

        List<MyLabs> myList;

        if (json.isEmpty()) {
            myList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<MyLabs>>() {
            }.getType();
            // The TypeToken keeps MyLabs as the element type; a stored "null" returns null.
            myList = gson.fromJson(json, type);
        }

        return myList;
    }

    public void setMyLabs(List<MyLabs> myList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Replaces the entire cached labs list.
        String json = gson.toJson(myList);
        editor.putString("KEY_LABS", json);
        editor.commit();
    }

    public boolean fetchImmunizations() {
        // Inline staleness test for immunizations with the same whole-minute and
        // less-than-or-equal behavior as timePastInterval.
        boolean fetch = true;

        String fetchTime =  mSharedPreferences.getString("KEY_IMMUNIZATIONS_FETCH_TIME", "");
        if(fetchTime != null && !fetchTime.trim().equalsIgnoreCase("")) {
            DateTime dt1 = DateTime.parse(fetchTime);
            Minutes m = Minutes.minutesBetween(dt1, new DateTime());
            if(m.getMinutes() <= AppPrefConsts.DATA_REFRESH_INTERVAL_MINS)
                fetch = false;
        }

        return fetch;
    }

    public void resetImmunizationsFetchTime() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Deleting the stamp forces the next fetchImmunizations to return true.
        editor.putString("KEY_IMMUNIZATIONS_FETCH_TIME", null);
        editor.commit();
    }

    public void setImmunizationsFetchTime() {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stamp after setImmunizations has stored the list.
        String setImmunizationsFetchTime = new DateTime().toString();
        editor.putString("KEY_IMMUNIZATIONS_FETCH_TIME", setImmunizationsFetchTime);
        editor.commit();
    }

    public List<MyImmunization> getImmunizations() {

        // Empty list when KEY_IMMUNIZATIONS is missing; otherwise Gson builds MyImmunization
        // elements from the stored JSON.
        String json = mSharedPreferences.getString("KEY_IMMUNIZATIONS", "");

        List<MyImmunization> myList;

        if (json.isEmpty()) {
            myList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<MyImmunization>>() {
            }.getType();
            myList = gson.fromJson(json, type);
        }

        return myList;
    }

    public boolean fetchReports() {
        // Same staleness test for reports, keyed on KEY_REPORTS_FETCH_TIME.
        boolean fetch = true;

        String fetchTime =  mSharedPreferences.getString("KEY_REPORTS_FETCH_TIME", "");
        if(fetchTime != null && !fetchTime.trim().equalsIgnoreCase("")) {
            DateTime dt1 = DateTime.parse(fetchTime);
            Minutes m = Minutes.minutesBetween(dt1, new DateTime());
            if(m.getMinutes() <= AppPrefConsts.DATA_REFRESH_INTERVAL_MINS)
                fetch = false;
        }

        return fetch;
    }

    public void resetReportsFetchTime() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removing the stamp makes fetchReports return true on its next call.
        editor.putString("KEY_REPORTS_FETCH_TIME", null);
        editor.commit();
    }

    public void setReportsFetchTime() {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Written as ISO 8601 text so fetchReports can parse it.
        String setReportsFetchTime = new DateTime().toString();
        editor.putString("KEY_REPORTS_FETCH_TIME", setReportsFetchTime);
        editor.commit();
    }

    public List<MyReport> getReports() {

        // Empty list when KEY_REPORTS is missing.
        String json = mSharedPreferences.getString("KEY_REPORTS", "");

        List<MyReport> myList;

        if (json.isEmpty()) {
            myList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<MyReport>>() {
            }.getType();
            myList = gson.fromJson(json, type);
        }

        return myList;
    }

    public void setImmunizations(List<MyImmunization> myList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Writes the list read back by getImmunizations under the same KEY_IMMUNIZATIONS key.
        String json = gson.toJson(myList);
        editor.putString("KEY_IMMUNIZATIONS", json);
        editor.commit();
    }

    public void setReports(List<MyReport> myList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Writes KEY_REPORTS, which getReports reads.
        String json = gson.toJson(myList);
        editor.putString("KEY_REPORTS", json);
        editor.commit();
    }

    public void setGeneInformation(Map myList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Takes a raw Map, but getGeneInformation reads it back as a map from String to a map from
        // String to String, so callers should pass nested maps of that shape.
        String json = gson.toJson(myList);
        editor.putString("KEY_GENE_INFORMATION", json);
        editor.commit();
    }

    public boolean fetchGeneInformation() {
        // Same staleness test for gene information.
        boolean fetch = true;

        String fetchTime =  mSharedPreferences.getString("KEY_GENE_INFORMATION_FETCH_TIME", "");
        if(fetchTime != null && !fetchTime.trim().equalsIgnoreCase("")) {
            DateTime dt1 = DateTime.parse(fetchTime);
            Minutes m = Minutes.minutesBetween(dt1, new DateTime());
            if(m.getMinutes() <= AppPrefConsts.DATA_REFRESH_INTERVAL_MINS)
                fetch = false;
        }

        return fetch;
    }

    public void setGeneInformationFetchTime() {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stamp for gene information, read by fetchGeneInformation.
        String setGeneInformationFetchTime = new DateTime().toString();
        editor.putString("KEY_GENE_INFORMATION_FETCH_TIME", setGeneInformationFetchTime);
        editor.commit();
    }

    public void resetGeneInformationFetchTime() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removes the gene information stamp to force a refetch.
        editor.putString("KEY_GENE_INFORMATION_FETCH_TIME", null);
        editor.commit();
    }

    public boolean fetchVitals() {
        // Same staleness test for vitals, keyed on KEY_VITALS_FETCH_TIME.
        boolean fetch = true;

        String fetchTime =  mSharedPreferences.getString("KEY_VITALS_FETCH_TIME", "");
        if(fetchTime != null && !fetchTime.trim().equalsIgnoreCase("")) {
            DateTime dt1 = DateTime.parse(fetchTime);
            Minutes m = Minutes.minutesBetween(dt1, new DateTime());
            if(m.getMinutes() <= AppPrefConsts.DATA_REFRESH_INTERVAL_MINS)
                fetch = false;
        }

        return fetch;
    }

    public Map<String,Map<String,String>> getGeneInformation() {
        String json = mSharedPreferences.getString("KEY_GENE_INFORMATION", "");
        Map<String,Map<String,String>> myList;
        if (json.isEmpty()) {
            // When nothing is stored, an empty HashMap is returned rather than null.
            myList = new HashMap<>();
        } else {
            // The nested TypeToken makes Gson build inner maps with String values to match the
            // declared return type.
            Type type = new TypeToken<Map<String,Map<String,String>>>() {
            }.getType();
            myList = gson.fromJson(json, type);
        }
        return myList;
    }

    public void resetVitalsFetchTime() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Deleting the vitals stamp makes fetchVitals return true.
        editor.putString("KEY_VITALS_FETCH_TIME", null);
        editor.commit();
    }

    public void setVitalsFetchTime() {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stamp after setVitals has saved the list.
        String setVitalsFetchTime = new DateTime().toString();
        editor.putString("KEY_VITALS_FETCH_TIME", setVitalsFetchTime);
        editor.commit();
    }

    public List<MyVital> getVitals() {

        // Empty list when KEY_VITALS is missing.
        String json = mSharedPreferences.getString("KEY_VITALS", "");

        List<MyVital> myList;

        if (json.isEmpty()) {
            myList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<MyVital>>() {
            }.getType();
            myList = gson.fromJson(json, type);
        }

        return myList;
    }

    public void setVitals(List<MyVital> myList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Replaces the cached vitals list in full.
        String json = gson.toJson(myList);
        editor.putString("KEY_VITALS", json);
        editor.commit();
    }

    public boolean fetchVisitSummaries() {
        // Same staleness test for visit summaries.
        boolean fetch = true;

        String fetchTime =  mSharedPreferences.getString("KEY_VISIT_SUMMARIES_FETCH_TIME", "");
        if(fetchTime != null && !fetchTime.trim().equalsIgnoreCase("")) {
            DateTime dt1 = DateTime.parse(fetchTime);
            Minutes m = Minutes.minutesBetween(dt1, new DateTime());
            if(m.getMinutes() <= AppPrefConsts.DATA_REFRESH_INTERVAL_MINS)
                fetch = false;
        }

        return fetch;
    }

    public void resetVisitSummariesFetchTime() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removes the visit summaries stamp so the next check asks for a fetch.
        editor.putString("KEY_VISIT_SUMMARIES_FETCH_TIME", null);
        editor.commit();
    }

    public void setVisitSummariesFetchTime() {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // ISO 8601 stamp read by fetchVisitSummaries.
        String setVisitSummariesFetchTime = new DateTime().toString();
        editor.putString("KEY_VISIT_SUMMARIES_FETCH_TIME", setVisitSummariesFetchTime);
        editor.commit();
    }

    public List<MyVisitSummaries> getVisitSummaries() {

        // KEY_VISIT_SUMMARIES is written by setMyVisitSummaries; an empty list is returned when it
        // is missing.
        String json = mSharedPreferences.getString("KEY_VISIT_SUMMARIES", "");

        List<MyVisitSummaries> myList;

        if (json.isEmpty()) {
            myList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<MyVisitSummaries>>() {
            }.getType();
            myList = gson.fromJson(json, type);
        }

        return myList;
    }

    public void setMyVisitSummaries(List<MyVisitSummaries> myList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stores the whole list, replacing the earlier one.
        String json = gson.toJson(myList);
        editor.putString("KEY_VISIT_SUMMARIES", json);
        editor.commit();
    }

    public boolean fetchHistoricalMedications() {
        // Same staleness test for historical medications; current medications keep a separate
        // stamp.
        boolean fetch = true;

        String fetchTime = mSharedPreferences.getString("KEY_HISTORICAL_MEDICATIONS_FETCH_TIME", "");
        if(fetchTime != null && !fetchTime.trim().equalsIgnoreCase("")) {
            DateTime dt1 = DateTime.parse(fetchTime);
            Minutes m = Minutes.minutesBetween(dt1, new DateTime());
            if(m.getMinutes() <= AppPrefConsts.DATA_REFRESH_INTERVAL_MINS)
                fetch = false;
        }

        return fetch;
    }

    public void resetHistoricalMedicationsFetchTime() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Only the historical medications stamp is removed; the current medications stamp is
        // untouched.
        editor.putString("KEY_HISTORICAL_MEDICATIONS_FETCH_TIME", null);
        editor.commit();
    }

    public void setHistoricalMedicationsFetchTime() {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Whatever the local name, this writes KEY_HISTORICAL_MEDICATIONS_FETCH_TIME.
        String setMyLabsFetchTime = new DateTime().toString();
        editor.putString("KEY_HISTORICAL_MEDICATIONS_FETCH_TIME", setMyLabsFetchTime);
        editor.commit();
    }

    public List<MyMedication> getMyHistoricalMedications() {

        // Empty list when KEY_HISTORICAL_MEDICATIONS is missing.
        String json = mSharedPreferences.getString("KEY_HISTORICAL_MEDICATIONS", "");

        List<MyMedication> myMedicationList;

        if (json.isEmpty()) {
            myMedicationList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<MyMedication>>() {
            }.getType();
            myMedicationList = gson.fromJson(json, type);
        }

        return myMedicationList;
    }

    public void setMyHistoricalMedications(List<MyMedication> myMedicationList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Historical and current medications share the MyMedication type but are kept under
        // separate keys, so saving one list never replaces the other.
        String json = gson.toJson(myMedicationList);
        editor.putString("KEY_HISTORICAL_MEDICATIONS", json);
        editor.commit();
    }

    public boolean fetchCurrentMedications() {
        // Same staleness test for current medications.
        boolean fetch = true;

        String fetchTime = mSharedPreferences.getString("KEY_CURRENT_MEDICATIONS_FETCH_TIME", "");
        if(fetchTime != null && !fetchTime.trim().equalsIgnoreCase("")) {
            DateTime dt1 = DateTime.parse(fetchTime);
            Minutes m = Minutes.minutesBetween(dt1, new DateTime());
            if(m.getMinutes() <= AppPrefConsts.DATA_REFRESH_INTERVAL_MINS)
                fetch = false;
        }

        return fetch;
    }

    public void resetCurrentMedicationsFetchTime() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Forces the next fetchCurrentMedications to return true.
        editor.putString("KEY_CURRENT_MEDICATIONS_FETCH_TIME", null);
        editor.commit();
    }

    public void setCurrentMedicationsFetchTime() {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Whatever the local name, this writes KEY_CURRENT_MEDICATIONS_FETCH_TIME.
        String setMyLabsFetchTime = new DateTime().toString();
        editor.putString("KEY_CURRENT_MEDICATIONS_FETCH_TIME", setMyLabsFetchTime);
        editor.commit();
    }

    public List<MyMedication> getMyCurrentMedications() {

        // Empty list when KEY_CURRENT_MEDICATIONS is missing.
        String json = mSharedPreferences.getString("KEY_CURRENT_MEDICATIONS", "");

        List<MyMedication> myMedicationList;

        if (json.isEmpty()) {
            myMedicationList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<MyMedication>>() {
            }.getType();
            myMedicationList = gson.fromJson(json, type);
        }

        return myMedicationList;
    }

    public void setMyCurrentMedications(List<MyMedication> myMedicationList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Writes KEY_CURRENT_MEDICATIONS, read by getMyCurrentMedications.
        String json = gson.toJson(myMedicationList);
        editor.putString("KEY_CURRENT_MEDICATIONS", json);
        editor.commit();
    }

    public boolean fetchCurrentAllergies() {
        // Same staleness test for current allergies.
        boolean fetch = true;

        String fetchTime = mSharedPreferences.getString("KEY_CURRENT_ALLERGIES_FETCH_TIME", "");
        if(fetchTime != null && !fetchTime.trim().equalsIgnoreCase("")) {
            DateTime dt1 = DateTime.parse(fetchTime);
            Minutes m = Minutes.minutesBetween(dt1, new DateTime());
            if(m.getMinutes() <= AppPrefConsts.DATA_REFRESH_INTERVAL_MINS)
                fetch = false;
        }

        return fetch;
    }

    public void resetCurrentAllergiesFetchTime() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removes the current allergies stamp.
        editor.putString("KEY_CURRENT_ALLERGIES_FETCH_TIME", null);
        editor.commit();
    }

    public void setCurrentAllergiesFetchTime() {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stamp after setMyCurrentAllergies has stored the list.
        String currentAllergyFetchTime = new DateTime().toString();
        editor.putString("KEY_CURRENT_ALLERGIES_FETCH_TIME", currentAllergyFetchTime);
        editor.commit();
    }

    public List<MyAllergy> getMyCurrentAllergies() {

        // Empty list when KEY_CURRENT_ALLERGIES is missing.
        String json = mSharedPreferences.getString("KEY_CURRENT_ALLERGIES", "");

        List<MyAllergy> myAllergyList;

        if (json.isEmpty()) {
            myAllergyList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<MyAllergy>>() {
            }.getType();
            myAllergyList = gson.fromJson(json, type);
        }

        return myAllergyList;
    }

    public void setMyCurrentAllergies(List<MyAllergy> myCurrentAllergyList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Current and historical allergies share MyAllergy but use separate keys and stamps.
        String json = gson.toJson(myCurrentAllergyList);
        editor.putString("KEY_CURRENT_ALLERGIES", json);
        editor.commit();
    }

    public boolean fetchHistoricalAllergies() {
        // Same staleness test for historical allergies.
        boolean fetch = true;

        String fetchTime = mSharedPreferences.getString("KEY_HISTORICAL_ALLERGIES_FETCH_TIME", "");
        if(fetchTime != null && !fetchTime.trim().equalsIgnoreCase("")) {
            DateTime dt1 = DateTime.parse(fetchTime);
            Minutes m = Minutes.minutesBetween(dt1, new DateTime());
            if(m.getMinutes() <= AppPrefConsts.DATA_REFRESH_INTERVAL_MINS)
                fetch = false;
        }

        return fetch;
    }

    public void resetHistoricalAllergiesFetchTime() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removes the historical allergies stamp.
        editor.putString("KEY_HISTORICAL_ALLERGIES_FETCH_TIME", null);
        editor.commit();
    }

    public void setHistoricalAllergiesFetchTime() {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // ISO 8601 stamp read by fetchHistoricalAllergies.
        String historicalAllergyFetchTime = new DateTime().toString();
        editor.putString("KEY_HISTORICAL_ALLERGIES_FETCH_TIME", historicalAllergyFetchTime);
        editor.commit();
    }

    public List<MyAllergy> getMyHistoricalAllergies() {

        // Empty list when KEY_HISTORICAL_ALLERGIES is missing.
        String json = mSharedPreferences.getString("KEY_HISTORICAL_ALLERGIES", "");

        List<MyAllergy> myAllergyList;

        if (json.isEmpty()) {
            myAllergyList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<MyAllergy>>() {
            }.getType();
            myAllergyList = gson.fromJson(json, type);
        }

        return myAllergyList;
    }

    public void setMyHistoricalAllergies(List<MyAllergy> myCurrentAllergyList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Writes KEY_HISTORICAL_ALLERGIES, whatever the parameter's name.
        String json = gson.toJson(myCurrentAllergyList);
        editor.putString("KEY_HISTORICAL_ALLERGIES", json);
        editor.commit();
    }

    public boolean fetchCurrentProblems() {
        // Same staleness test for current problems.
        boolean fetch = true;

        String fetchTime = mSharedPreferences.getString("KEY_CURRENT_PROBLEMS_FETCH_TIME", "");
        // With a "" default, getString cannot return null here, because storing null removes the
        // key instead, so the blank check alone covers a missing stamp.
        if(!fetchTime.trim().equalsIgnoreCase("")) {
            DateTime dt1 = DateTime.parse(fetchTime);
            Minutes m = Minutes.minutesBetween(dt1, new DateTime());
            if(m.getMinutes() <= AppPrefConsts.DATA_REFRESH_INTERVAL_MINS)
                fetch = false;
        }

        return fetch;
    }

    public void resetCurrentProblemsFetchTime() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removes the current problems stamp.
        editor.putString("KEY_CURRENT_PROBLEMS_FETCH_TIME", null);
        editor.commit();
    }

    public void setCurrentProblemsFetchTime() {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stamp after setMyCurrentProblems has stored the list.
        String currentProblemFetchTime = new DateTime().toString();
        editor.putString("KEY_CURRENT_PROBLEMS_FETCH_TIME", currentProblemFetchTime);
        editor.commit();
    }

    public List<MyProblem> getMyCurrentProblems() {

        // Empty list when KEY_CURRENT_PROBLEMS is missing.
        String json = mSharedPreferences.getString("KEY_CURRENT_PROBLEMS", "");

        List<MyProblem> myProblemList;

        if (json.isEmpty()) {
            myProblemList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<MyProblem>>() {
            }.getType();
            myProblemList = gson.fromJson(json, type);
        }

        return myProblemList;
    }

    public void setMyCurrentProblems(List<MyProblem> myProblemList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Replaces the cached current problems list.
        String json = gson.toJson(myProblemList);
        editor.putString("KEY_CURRENT_PROBLEMS", json);
        editor.commit();
    }

    public boolean fetchHistoricalProblems() {
        // Same staleness test for historical problems.
        boolean fetch = true;

        String fetchTime = mSharedPreferences.getString("KEY_HISTORICAL_PROBLEMS_FETCH_TIME", "");
        if(fetchTime != null && !fetchTime.trim().equalsIgnoreCase("")) {
            DateTime dt1 = DateTime.parse(fetchTime);
            Minutes m = Minutes.minutesBetween(dt1, new DateTime());
            if(m.getMinutes() <= AppPrefConsts.DATA_REFRESH_INTERVAL_MINS)
                fetch = false;
        }

        return fetch;
    }

    public void resetHistoricalProblemsFetchTime() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removes the historical problems stamp.
        editor.putString("KEY_HISTORICAL_PROBLEMS_FETCH_TIME", null);
        editor.commit();
    }

    public void setHistoricalProblemsFetchTime() {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // ISO 8601 stamp read by fetchHistoricalProblems.
        String historicalProblemFetchTime = new DateTime().toString();
        editor.putString("KEY_HISTORICAL_PROBLEMS_FETCH_TIME", historicalProblemFetchTime);
        editor.commit();
    }

    public List<MyProblem> getMyHistoricalProblems() {

        // Empty list when KEY_HISTORICAL_PROBLEMS is missing.
        String json = mSharedPreferences.getString("KEY_HISTORICAL_PROBLEMS", "");

        List<MyProblem> myProblemList;

        if (json.isEmpty()) {
            myProblemList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<MyProblem>>() {
            }.getType();
            myProblemList = gson.fromJson(json, type);
        }

        return myProblemList;
    }

    public void setMyHistoricalProblems(List<MyProblem> myProblemList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Writes KEY_HISTORICAL_PROBLEMS, kept apart from the current problems key.
        String json = gson.toJson(myProblemList);
        editor.putString("KEY_HISTORICAL_PROBLEMS", json);
        editor.commit();
    }

    public boolean getLoginStatus(){
        // False on a fresh install or after clear.
        boolean status = mSharedPreferences.getBoolean("KEY_LOGIN_STATUS", false);
        return status;
    }

    public HashSet<String> getCookies(){
        // Returns the stored set, or a new empty HashSet when the key is missing. The set handed
        // back by SharedPreferences must not be changed in place; to change cookies, write a new
        // set.
        HashSet<String> cookies = (HashSet<String>) mSharedPreferences.getStringSet("COOKIES", new HashSet<String>());
       return cookies;
    }

    public void putCookies(){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Always stores an empty set, so the effect is to clear the stored cookies; no cookie
        // values are accepted.
        editor.putStringSet("COOKIES", new HashSet<String>());
        editor.commit();
    }

    public void setPinCodeStatus(boolean value){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Stored as a boolean flag, separate from the PIN value itself.
        editor.putBoolean("KEY_PINCODE_STATUS", value);
        editor.commit();
    }
    public boolean getPinCodeStatus(){
        // False until setPinCodeStatus(true) is called.
        return mSharedPreferences.getBoolean("KEY_PINCODE_STATUS", false);
    }

    public void setPinCode(String value){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The PIN is kept only in encrypted form; a failed encryption stores "".
        editor.putString("KEY_PINCODE", getEncodeData(value));
        editor.commit();
    }
    public String getPinCode(){
        // A missing key sends "" through getDecodedData.
        return getDecodedData(mSharedPreferences.getString("KEY_PINCODE", ""));
    }

    public void setUserID(String value){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Encrypted with the same derived key as the tokens and PIN.
        editor.putString("KEY_USER_ID", getEncodeData(value));
        editor.commit();
    }
    public String getUserID(){
        // Decrypts KEY_USER_ID, which is written by setUserID.
        return getDecodedData(mSharedPreferences.getString("KEY_USER_ID", ""));
    }

    // Encrypts the value and returns it Base64-encoded; empty string on failure.
    public String getEncodeData(String value){

        // Starts empty so that any caught failure, including a null value throwing
        // NullPointerException on getBytes, returns "".
        String stringSaveSharedPrefs = "";
        try {

            // The key is derived again on every call from Constants.SECURITY_KEY through
            // Utils.generateKey, and the encrypted bytes are turned into text with Base64.DEFAULT
            // flags, which wrap lines and add a trailing newline.
            stringSaveSharedPrefs = Base64.encodeToString(Utils.encodeFile(Utils.generateKey(Constants.SECURITY_KEY), value.getBytes()), Base64.DEFAULT);
        }catch (NoSuchAlgorithmException e){

            e.printStackTrace();
        }
        catch (InvalidKeySpecException e){

            // The specific catches must come before the catch of Exception, since Java rejects a
            // catch made unreachable by an earlier broader one.
            e.printStackTrace();
        }catch (Exception e){

            e.printStackTrace();
        }

        return stringSaveSharedPrefs;
    }

    // Reverses getEncodeData; empty string on failure.
    public String getDecodedData(String stringFromSharedPrefs){

        // Starts empty so every caught failure returns "".
        String newDecodedString = "";
        // Base64.decode runs before the try, so text that is not valid Base64 throws
        // IllegalArgumentException to the caller instead of returning "". An empty input decodes
        // to an empty array.
        byte[] encryptedBytes = Base64.decode(stringFromSharedPrefs, Base64.DEFAULT);
        try {
            // Uses the same key derivation as getEncodeData, so stored tokens, PIN and user ID are
            // readable only while Constants.SECURITY_KEY and Utils.generateKey stay unchanged.
            byte[] decryptedBytes = Utils.decodeFile(Utils.generateKey(Constants.SECURITY_KEY),encryptedBytes);
            // The default charset here matches value.getBytes() in getEncodeData, so the text
            // round-trips unchanged.
            newDecodedString = new String(decryptedBytes);
        }catch (NoSuchAlgorithmException e){

            e.printStackTrace();
        }catch (InvalidKeySpecException e){

            e.printStackTrace();
        }catch (Exception e){

            e.printStackTrace();
        }
        return newDecodedString;
    }
}
