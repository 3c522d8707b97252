/*
 * Starts the outgoing-message request that matches the type on the shared MessagesManager, then
 * shows or hides the given progress layout according to whether any create, forward or reply
 * request is still running. The message id is passed only for reply and forward.
 */
package com.ta.mhav.fragment.messages;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ta.mhav.managers.MessagesManager;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.model.MessageModel;

public class MessagesApiCaller {
    public MessagesApiCaller() {

    }

    public void call(MyMessageType type, Activity activity, MessageModel messageModel, String messageId, RelativeLayout rlProgress) {
        MessagesManager manager = ObjectFactory.getInstance().getMessagesManager(activity);
        switch (type) {
            case REPLY:
                manager.initiateMessageReply(messageId, messageModel);
                break;
            case FORWARD:
                manager.initiateMessageForward(messageId, messageModel);
                break;
            case NEW:
                manager.initiateCreateMessage(messageModel);
                break;
        }
        // Checked right after starting, so the loader appears as soon as the manager marks the
        // request in progress; callers call notifyStatus again to hide it.
        notifyStatus(rlProgress, activity);
    }

    public void notifyStatus(RelativeLayout rlProgress, Activity activity) {
        MessagesManager manager = ObjectFactory.getInstance().getMessagesManager(activity);
        if (manager.isMessageCreateInProgress() || manager.isMessageForwardInProgress() || manager.isMessageReplyInProgress()) {
            rlProgress.setVisibility(View.VISIBLE);
        } else {
            rlProgress.setVisibility(View.GONE);
        }
    }
}
