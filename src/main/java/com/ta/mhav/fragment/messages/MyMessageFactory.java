/*
 * Holds the six values from the compose screen and copies them into a new MessageModel.
 */
package com.ta.mhav.fragment.messages;

import com.ta.mhav.model.MessageModel;

public class MyMessageFactory {
    private MessageModel messageModel;
    private String provider;
    private String subject;
    private String basketId;
    private String basketValue;
    private String categoryId;
    private String body;

    public MyMessageFactory(String provider, String subject, String basketId, String basketValue, String categoryId, String body) {
        this.provider = provider;
        this.subject = subject;
        this.basketId = basketId;
        this.basketValue = basketValue;
        this.categoryId = categoryId;
        this.body = body;
    }

    /**
     * Each call builds a fresh model and overwrites the field; the values are not checked here,
     * which is left to MessageValidation.
     */
    public MessageModel getMessageModel() {
        messageModel = new MessageModel();
        messageModel.setBasketId(basketId);
        messageModel.setBasketValue(basketValue);
        messageModel.setBody(body);
        messageModel.setCategoryId(categoryId);
        messageModel.setProvider(provider);
        messageModel.setSubject(subject);
        return messageModel;
    }
}
