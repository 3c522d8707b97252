package com.ta.mhav.fragment.registration;

/**
 * This class represents enum to store gender name.
 */
public enum Gender {
	/**
	 * The constant names are the stored gender strings, and the form matches them ignoring case.
	 */
	M, F //male or female
}
