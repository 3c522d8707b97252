/*
 * Holds nine nullable Boolean permission flags and a map of extra named values. Each getter turns
 * an unset flag into a fixed default: false for eight of them, and true for
 * isPersonalInformationEditable. Setters store whatever they are given, null included. Extra
 * properties go into a mutable HashMap that its getter hands out directly.
 */
package com.ta.mhav.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-feature access flags. Unset flags are read through getters that apply a default, so callers
 * never see the raw null.
 */
public class AccessRights {
	
    /**
     * Each flag stays null until its setter runs, and only the matching getter resolves that null
     * to a default.
     */
    private Boolean canViewDGI;
    private Boolean isMessagingAccessAllowed;
    private Boolean isBillingAccessAllowed;
    private Boolean isViewAppointmentAccessAllowed;
    private Boolean isRxNotificationAccessAllowed;
    private Boolean isPersonalInformationEditable;
    private Boolean isPersonalInformationAccessAllowed;
    private Boolean canViewPatientCompletedForms;
    private Boolean isLabsAccessAllowed;
    /**
     * Created empty at construction, so a put never meets a null map; keys are property names.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * 
     * @return
     *     The canViewDGI
     */
    public Boolean getCanViewDGI() {
        // Example: a flag that was never set, or was set to null, reads as false, and an explicit
        // true reads as true.
        return (canViewDGI == null) ? false : canViewDGI;
    }

    /**
     * 
     * @param canViewDGI
     *     The canViewDGI
     */
    public void setCanViewDGI(Boolean canViewDGI) {
        // Passing null is accepted and makes the getter fall back to its default again.
        this.canViewDGI = canViewDGI;
    }

    /**
     * 
     * @return
     *     The isMessagingAccessAllowed
     */
    public Boolean getIsMessagingAccessAllowed() {
        return (isMessagingAccessAllowed == null) ? false : isMessagingAccessAllowed;
    }

    /**
     * 
     * @param isMessagingAccessAllowed
     *     The isMessagingAccessAllowed
     */
    public void setIsMessagingAccessAllowed(Boolean isMessagingAccessAllowed) {
        this.isMessagingAccessAllowed = isMessagingAccessAllowed;
    }

    /**
     * 
     * @return
     *     The isBillingAccessAllowed
     */
    public Boolean getIsBillingAccessAllowed() {
        return (isBillingAccessAllowed == null ) ? false : isBillingAccessAllowed ;
    }

    /**
     * 
     * @param isBillingAccessAllowed
     *     The isBillingAccessAllowed
     */
    public void setIsBillingAccessAllowed(Boolean isBillingAccessAllowed) {
        this.isBillingAccessAllowed = isBillingAccessAllowed;
    }

    /**
     * 
     * @return
     *     The isViewAppointmentAccessAllowed
     */
    public Boolean getIsViewAppointmentAccessAllowed() {
        return (isViewAppointmentAccessAllowed == null )?false:isViewAppointmentAccessAllowed;
    }

    /**
     * 
     * @param isViewAppointmentAccessAllowed
     *     The isViewAppointmentAccessAllowed
     */
    public void setIsViewAppointmentAccessAllowed(Boolean isViewAppointmentAccessAllowed) {
        this.isViewAppointmentAccessAllowed = isViewAppointmentAccessAllowed;
    }

    /**
     * 
     * @return
     *     The isRxNotificationAccessAllowed
     */
    public Boolean getIsRxNotificationAccessAllowed() {
        return (isRxNotificationAccessAllowed == null) ?false : isRxNotificationAccessAllowed;
    }

    /**
     * 
     * @param isRxNotificationAccessAllowed
     *     The isRxNotificationAccessAllowed
     */
    public void setIsRxNotificationAccessAllowed(Boolean isRxNotificationAccessAllowed) {
        this.isRxNotificationAccessAllowed = isRxNotificationAccessAllowed;
    }

    /**
     * 
     * @return
     *     The isPersonalInformationEditable
     */
    public Boolean getIsPersonalInformationEditable() {
        // Unlike every other flag here, an unset value reads as true, so editing is allowed unless
        // false is stored explicitly.
        return (isPersonalInformationEditable == null) ? true : isPersonalInformationEditable;
    }

    /**
     * 
     * @param isPersonalInformationEditable
     *     The isPersonalInformationEditable
     */
    public void setIsPersonalInformationEditable(Boolean isPersonalInformationEditable) {
        this.isPersonalInformationEditable = isPersonalInformationEditable;
    }

    /**
     * 
     * @return
     *     The isPersonalInformationAccessAllowed
     */
    public Boolean getIsPersonalInformationAccessAllowed() {
        // Defaults to false even though the editable flag defaults to true, so an object with
        // neither set reports editable but not accessible.
        return (isPersonalInformationAccessAllowed == null) ? false : isPersonalInformationAccessAllowed;
    }

    /**
     * 
     * @param isPersonalInformationAccessAllowed
     *     The isPersonalInformationAccessAllowed
     */
    public void setIsPersonalInformationAccessAllowed(Boolean isPersonalInformationAccessAllowed) {
        this.isPersonalInformationAccessAllowed = isPersonalInformationAccessAllowed;
    }

    /**
     * 
     * @return
     *     The canViewPatientCompletedForms
     */
    public Boolean getCanViewPatientCompletedForms() {
        return (canViewPatientCompletedForms == null) ? false : canViewPatientCompletedForms;
    }

    /**
     * 
     * @param canViewPatientCompletedForms
     *     The canViewPatientCompletedForms
     */
    public void setCanViewPatientCompletedForms(Boolean canViewPatientCompletedForms) {
        this.canViewPatientCompletedForms = canViewPatientCompletedForms;
    }

    /**
     * 
     * @return
     *     The isLabsAccessAllowed
     */
    public Boolean getIsLabsAccessAllowed() {
        return (isLabsAccessAllowed == null) ? false : isLabsAccessAllowed;
    }

    /**
     * 
     * @param isLabsAccessAllowed
     *     The isLabsAccessAllowed
     */
    public void setIsLabsAccessAllowed(Boolean isLabsAccessAllowed) {
        this.isLabsAccessAllowed = isLabsAccessAllowed;
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        // Returns the map itself, not a copy, so changes the caller makes show up in this object.
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        // This is a HashMap put, so a repeated name replaces the earlier value, and null keys and
        // values are accepted.
        this.additionalProperties.put(name, value);
    }

}
