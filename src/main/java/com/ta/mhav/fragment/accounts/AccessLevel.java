/*
 * Three access levels, declared in the order full, limited, non-patient.
 */
package com.ta.mhav.fragment.accounts;

public enum AccessLevel {
    FullAccess, LimitedAccess, NonPatient;
}
