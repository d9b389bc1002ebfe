/*
 * Runs under Robolectric and checks how ClientMessenger turns a map of named fields into messages
 * on a main-looper Handler. Each test sends the map as a prepare or an update, then idles the
 * looper so that every delivered message lands in got as a what and obj pair. The asserts fix the
 * message codes, the JSON type and updates, angle brackets turned into spaces, and which field
 * wins when several are present.
 */
package com.garsafen.mobile.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.UrlQuerySanitizer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import messaging.MessageField;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientMessengerTest {

    /**
     * Components named getName and getValue generate accessors with those names, so the record
     * meets MessageField without method bodies.
     */
    record Field(String getName, String getValue) implements MessageField {}

    /**
     * Holds every delivered message as {what, obj}; send returns this same list, so messages from
     * one test accumulate here.
     */
    private final List<Object[]> got = new ArrayList<>();
    /**
     * Bound to the main looper, so handleMessage runs when send idles that looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message m) {
            got.add(new Object[] {m.what, m.obj});
        }
    };

    /**
     * Builds an insertion-ordered map from alternating name and value arguments, so fields keep
     * the order given; an odd argument count throws ArrayIndexOutOfBoundsException on the missing
     * value.
     */
    private static Map<String, MessageField> fields(String... nameValues) {
        Map<String, MessageField> map = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            map.put(nameValues[i], new Field(nameValues[i], nameValues[i + 1]));
        }
        return map;
    }

    // Sends through a messenger whose caller shows native dialogs or not; returns the delivered messages.
    private List<Object[]> send(boolean nativeDialogs, boolean prepare, Map<String, MessageField> map) {
        // The lambda reports whether native dialogs are shown, and the sanitizer is built to treat
        // NUL and angle brackets as illegal.
        ClientMessenger messenger = new ClientMessenger(() -> nativeDialogs, handler,
                new UrlQuerySanitizer.IllegalCharacterValueSanitizer(
                        UrlQuerySanitizer.IllegalCharacterValueSanitizer.ALL_BUT_NUL_AND_ANGLE_BRACKETS_LEGAL));
        if (prepare) {
            messenger.sendPrepareMessaging(map);
        } else {
            messenger.sendUpdateMessaging(map);
        }
        // Runs the pending main-looper messages so that got is filled before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    /**
     * Parses obj as a JSON string, then compares the type field and the exact string form of the
     * updates object.
     */
    private static void assertJson(Object json, String type, String updates) throws Exception {
        JSONObject o = new JSONObject((String) json);
        assertEquals(type, o.getString("type"));
        assertEquals(updates, o.getJSONObject("updates").toString());
    }

    @Test
    public void prepareSendsSanitizedPanelJsonThenSendingOrder() throws Exception {
        List<Object[]> m = send(false, true, fields("PRICE", "<1 EUR>", "SENDING_ORDER", "Sending..."));
        assertEquals(2, m.size());
        assertEquals(5, m.get(0)[0]);
        // The angle brackets of <1 EUR> are expected back as spaces, giving " 1 EUR ".
        assertJson(m.get(0)[1], "PanelInitialization", "{\"PRICE\":\" 1 EUR \",\"SENDING_ORDER\":\"Sending...\"}");
        // After the panel JSON, a second message carries the SENDING_ORDER text on its own, and it
        // is empty when that field is absent.
        assertEquals(42, m.get(1)[0]);
        assertEquals("Sending...", m.get(1)[1]);
    }

    @Test
    public void prepareWithoutSendingOrderSendsEmptyText() {
        List<Object[]> m = send(false, true, fields("PRICE", "1"));
        assertEquals(42, m.get(1)[0]);
        assertEquals("", m.get(1)[1]);
    }

    @Test
    public void progressGoesBeforeAnyDialog() {
        // With both a progress field and a dialog button present, only the progress message is
        // delivered.
        List<Object[]> m = send(true, false, fields("DIALOG_BUTTON2", "No", "INPROGRESS", "Paying..."));
        assertEquals(1, m.size());
        assertEquals(42, m.get(0)[0]);
        assertEquals("Paying...", m.get(0)[1]);
    }

    @Test
    public void secondButtonMakesTwoButtonDialogJson() throws Exception {
        List<Object[]> m = send(false, false, fields("DIALOG_BUTTON1", "<Yes>", "DIALOG_BUTTON2", "No"));
        assertEquals(1, m.size());
        assertEquals(41, m.get(0)[0]);
        // A DIALOG_BUTTON2 field selects TwoButtonDialog, and button text is sanitized the same
        // way as panel values.
        assertJson(m.get(0)[1], "TwoButtonDialog", "{\"DIALOG_BUTTON1\":\" Yes \",\"DIALOG_BUTTON2\":\"No\"}");
    }

    @Test
    public void otherFieldsMakeOneButtonDialogJson() throws Exception {
        List<Object[]> m = send(false, false, fields("DIALOG_BODY", "Failed"));
        assertEquals(41, m.get(0)[0]);
        assertJson(m.get(0)[1], "OneButtonDialog", "{\"DIALOG_BODY\":\"Failed\"}");
    }

    @Test
    public void nativeDialogGetsDialogMessageWithDefaults() {
        List<Object[]> m = send(true, false, fields("DIALOG_HEADER", "Oops", "DIALOG_BUTTON2", "No"));
        assertEquals(1, m.size());
        assertEquals(43, m.get(0)[0]);
        DialogMessage d = (DialogMessage) m.get(0)[1];
        assertEquals("Oops", d.getHeader());
        // A missing body falls back to a fixed error text, and a missing first button falls back
        // to an empty label.
        assertEquals("An unknown error occurred. Try again later.", d.getBody());
        assertEquals("", d.getButton1Label());
        assertEquals("No", d.getButton2Label());
        assertEquals(MessageType.TwoButtonDialog, d.getMessageType());
    }
}
