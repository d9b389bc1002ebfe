/*
 * Captures the text of a dialog from a field map at construction and fills in fallbacks for
 * missing fields: a header of "Error", a generic retry body, and empty button labels. The values
 * are read once and exposed through getters with no setters, so later changes to the map don't
 * show up here. ClientMessenger builds one for one- and two-button dialogs when native dialogs are
 * shown.
 */
package com.garsafen.mobile.android.ui;

import java.util.Map;

import messaging.MessageField;

public final class DialogMessage {

    private String header;
    private String body;
    private String button1Label;
    private String button2Label;
    private MessageType messageType;

    public DialogMessage(Map<String, MessageField> messageFieldMap, MessageType messageType) {
        this.messageType = messageType;

        MessageField headerField = messageFieldMap.get("DIALOG_HEADER");
        this.header = headerField != null ? headerField.getValue() : "Error";

        MessageField bodyField = messageFieldMap.get("DIALOG_BODY");
        this.body = bodyField != null ? bodyField.getValue() : "An unknown error occurred. Try again later.";

        MessageField button1Field = messageFieldMap.get("DIALOG_BUTTON1");
        this.button1Label = button1Field != null ? button1Field.getValue() : "";

        MessageField button2Field = messageFieldMap.get("DIALOG_BUTTON2");
        this.button2Label = button2Field != null ? button2Field.getValue() : "";
    }

    public final String getHeader() {
        return header;
    }

    public final String getBody() {
        return body;
    }

    public final String getButton1Label() {
        return button1Label;
    }

    public final String getButton2Label() {
        return button2Label;
    }

    public final MessageType getMessageType() {
        return messageType;
    }
}
