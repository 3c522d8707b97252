package com.ta.mhav.utils;

/**
 * Maps four HTTP status names to their numeric codes, which getValue returns.
 */
public enum HttpResponseStatus {

    FORBIDDEN(403),
    UNAUTHORIZED(401),
    OK(200),
    ACCEPTED(202);

     private final int value;
     private HttpResponseStatus (int value) {
        this.value = value;
     }
     public int getValue() { return value; }
}
