/*
 * Send-button handler for the compose, reply and forward screens. It keeps the subject and body
 * views plus fixed ids, builds a MessageModel from the current text on each click, validates it
 * with MessageValidation for its type, hides the keyboard, starts the matching MessagesManager
 * request and shows the progress layout while any send is running. Nothing is sent when validation
 * fails.
 */
package com.ta.mhav.fragment.messages;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ta.mhav.managers.MessagesManager;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.model.MessageModel;
import com.ta.mhav.utils.Utils;

public class MyMessagesSendClickListener implements View.OnClickListener {
    private MyMessageType type;
    private Activity activity;
    private String messageId;
    private RelativeLayout rlProgress;
    private TextView etSubject;
    private String basketId;
    private String basketValue;
    private String categoriesId;
    private TextView etMessage;
    private String provider;
    private MessageValidation messageValidation;

    public MyMessagesSendClickListener(MyMessageType type, Activity activity, String messageId, RelativeLayout rlProgress, String provider, TextView etSubject, String basketId, String basketValue, String categoriesId, TextView etMessage) {
        this.type = type;
        this.basketId = basketId;
        this.etSubject = etSubject;
        this.activity = activity;
        this.categoriesId = categoriesId;
        this.messageId = messageId;
        this.provider = provider;
        this.basketValue = basketValue;
        this.etMessage = etMessage;
        this.rlProgress = rlProgress;
        // The validator is fixed to the type given here.
        this.messageValidation = new MessageValidation(type, activity);
    }


    private MessageModel getMessageModel() {
        // Subject and body are read from the views at click time; provider, basket and category
        // stay as passed to the constructor, so a changed selection needs a new listener.
        MyMessageFactory factory = new MyMessageFactory(provider, etSubject.getText().toString(), basketId, basketValue, categoriesId, etMessage.getText().toString());
        return factory.getMessageModel();
    }

    @Override
    public void onClick(View v) {
        // The model is built twice, so the validated and the sent models are separate instances
        // made from the same text.
        if (! messageValidation.isValid(getMessageModel())) {
            return;
        }
        // The keyboard is hidden only after validation passes, so it stays open while a warning
        // shows.
        Utils.hideKeyboard(activity, v);
        callAPI(getMessageModel());

    }

    private void callAPI(MessageModel messageModel) {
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
        notifyStatus();
    }

    /**
     * Loader shown while any create, forward or reply request is in progress, hidden otherwise.
     */
    private void notifyStatus() {
        MessagesManager manager = ObjectFactory.getInstance().getMessagesManager(activity);
        if (manager.isMessageCreateInProgress() || manager.isMessageForwardInProgress() || manager.isMessageReplyInProgress()) {
            rlProgress.setVisibility(View.VISIBLE);
        } else {
            rlProgress.setVisibility(View.GONE);
        }
    }

}
