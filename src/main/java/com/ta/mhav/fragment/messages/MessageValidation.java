/*
 * Checks that a composed message has the fields its type needs. On the first failing rule it shows
 * one warning through Utils and returns false; otherwise it returns true.
 */
package com.ta.mhav.fragment.messages;

import android.app.Activity;

import com.ta.mhav.model.MessageModel;
import com.ta.mhav.utils.Utils;

public class MessageValidation {
    private MyMessageType type;
    private Activity activity;

    public MessageValidation(MyMessageType type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }

    public boolean isValid(MessageModel messageModel) {
        boolean validMsg = false;
        // FORWARD needs a basket and subject, REPLY also a body, NEW also a category. Subject and
        // body are trimmed, so only-spaces counts as empty; ids are compared as they are. A null
        // field throws NullPointerException.
        if ((MyMessageType.FORWARD == type) && (messageModel.getBasketId().equals("") || messageModel.getSubject().trim().equals(""))) {
            Utils.warningMessage(activity, "Please select a provider.");
        } else if ((MyMessageType.REPLY == type) && (messageModel.getBasketId().equals("") || messageModel.getSubject().trim().equals("") || messageModel.getBody().trim().equals(""))) {
            Utils.warningMessage(activity, "Please enter a category.");
        } else if ((MyMessageType.NEW == type) && (messageModel.getCategoryId().equals("") || messageModel.getBasketId().equals("") || messageModel.getSubject().trim().equals("") || messageModel.getBody().trim().equals(""))) {
            Utils.warningMessage(activity, "All fields are mandatory.");
        } else {
            validMsg = true;
        }
        return validMsg;
    }
}
