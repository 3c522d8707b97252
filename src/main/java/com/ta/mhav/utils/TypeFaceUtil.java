package com.ta.mhav.utils;

/**
 * Declares no fields or methods at all.
 */
public class TypeFaceUtil {
}
