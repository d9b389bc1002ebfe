/*
 * Declares only two getters, one for a field's name and one for its value.
 */
package messaging;

/**
 * A named field of a payment panel message, handed to ClientMessenger by its caller.
 */
public interface MessageField {

    String getName();

    String getValue();
}
