/*
 * Turns maps of named message fields into messages for an Android Handler. sendPrepareMessaging
 * posts the whole map as JSON and then the SENDING_ORDER value. sendUpdateMessaging picks a
 * message type from which keys are present, then posts either a progress string, a DialogMessage
 * or JSON. toJson builds the JSON, passing every field value through the injected sanitizer. The
 * handler, dialog controller and sanitizer are supplied once at construction and never replaced.
 */
package com.garsafen.mobile.android.ui;

import android.net.UrlQuerySanitizer;
import android.os.Handler;

import java.util.Collection;
import java.util.Map;

import logging.BokuLog;
import messaging.MessageField;
import org.json.JSONObject;

public final class ClientMessenger {

    private Handler handler;
    private DialogController dialogController;
    private UrlQuerySanitizer.IllegalCharacterValueSanitizer sanitizer;

    public ClientMessenger(DialogController dialogController, Handler handler, UrlQuerySanitizer.IllegalCharacterValueSanitizer sanitizer) {
        this.dialogController = dialogController;
        this.handler = handler;
        this.sanitizer = sanitizer;
    }

    /**
     * Builds {"type": ..., "updates": {...}} with one key per field name, and a repeated name
     * keeps the last value. Any exception while building is logged and yields "{}", so callers
     * still get a string.
     */
    private String toJson(Collection messageFields, MessageType messageType) {
        String json;

        try {

            JSONObject fields = new JSONObject();

            for (MessageField messageField : (Collection<MessageField>) messageFields) {
                fields.put(messageField.getName(), sanitizer.sanitize(messageField.getValue()));
            }

            JSONObject message = new JSONObject();

            message.put("type", messageType.toString());
            message.put("updates", fields);

            json = message.toString();

        }
        catch (Exception e) {

            BokuLog.log("Boku Client Messaging", "Exception converting client messaging to JSON: " + e);
            json = "{}";

        }

        return json;
    }

    public final void sendPrepareMessaging(Map<String, MessageField> messageFieldMap) {
        String prepareMessagingJson = toJson(messageFieldMap.values(), MessageType.PanelInitialization);

        BokuLog.log("Boku Client Messaging", "Handling prepare messaging: " + prepareMessagingJson);

        handler.obtainMessage(5, prepareMessagingJson).sendToTarget();

        MessageField message = messageFieldMap.get("SENDING_ORDER");
        // A map without SENDING_ORDER still sends code 42, carrying an empty string; the progress
        // branch of sendUpdateMessaging uses the same code for its string.
        String displayTimeMessageField = message != null ? message.getValue() : "";

        handler.obtainMessage(42, displayTimeMessageField).sendToTarget();
    }

    public final void sendUpdateMessaging(Map<String, MessageField> messageFieldMap) {
        MessageType messageType;
        String updateMessageJson;

        // INPROGRESS takes precedence over DIALOG_BUTTON2, and a map with neither key, even an
        // empty one, is treated as a one-button dialog.
        if (messageFieldMap.containsKey("INPROGRESS")) {
            messageType = MessageType.Progress;
        }
        else if (messageFieldMap.containsKey("DIALOG_BUTTON2")) {
            messageType = MessageType.TwoButtonDialog;
        }
        else {
            messageType = MessageType.OneButtonDialog;
        }

        BokuLog.log("Boku Client Messaging", "Handling messaging update of type: " + messageType);

        if (messageType == MessageType.Progress) {

            String progressMessageField = messageFieldMap.get("INPROGRESS").getValue();
            handler.obtainMessage(42, progressMessageField).sendToTarget();

        }
        else {

            // Native dialogs receive the field map wrapped in a DialogMessage under code 43;
            // otherwise the same fields go out as JSON under code 41.
            if (dialogController.showsNativeDialogs()) {

                DialogMessage dialogMessage = new DialogMessage(messageFieldMap, messageType);
                handler.obtainMessage(43, dialogMessage).sendToTarget();

            }
            else {

                updateMessageJson = toJson(messageFieldMap.values(), messageType);
                handler.obtainMessage(41, updateMessageJson).sendToTarget();

            }

        }
    }
}
