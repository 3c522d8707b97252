/*
 * Declares an empty public class with no state or behaviour of its own.
 */
package com.ta.mhav.controller;

public class GeneInformationController {
}
