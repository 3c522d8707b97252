/*
 * Turns a message result broadcast into a boolean. It updates the loader through the
 * MessagesApiCaller passed in, then reads the success flag from the intent.
 */
package com.ta.mhav.fragment.messages;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.ta.mhav.managers.MessagesManager;
import com.ta.mhav.managers.accounts.AccountsManager;
import com.ta.mhav.utils.Utils;

public class MessageHandler {

    private MessagesApiCaller messagesApiCaller;

    public MessageHandler(MessagesApiCaller messagesApiCaller) {
        this.messagesApiCaller = messagesApiCaller;
    }

    //handles a result broadcast; shows the error message and returns false on failure.
    public boolean handle(Intent intent, RelativeLayout rlLoader, Activity activity) {
        // Runs before the result check, so the loader is updated on success and on failure alike.
        messagesApiCaller.notifyStatus(rlLoader, activity);
        if (MessagesManager.isSuccessIfExist(intent)) {
            return true;
        } else {
            String message = AccountsManager.getMessageIfExist(intent);
            Utils.errorMessage(activity, message);
            return false;
        }
    }

}
