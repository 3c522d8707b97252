/*
 * Kinds of outgoing message; each picks its own validation rules and request.
 */
package com.ta.mhav.fragment.messages;

public enum MyMessageType {
    NEW, FORWARD, REPLY;
}
