/*
 * Outcomes the link screen matches by constant name against server results.
 */
package com.ta.mhav.fragment.registration;

public enum RegistrationStatus {
    AGE_RESTRICTED,
    PATIENT,
    NON_PATIENT,
    UNKNOWN,
    DUPLICATE,
    DECEASED
}
