package com.calteria.pixelforce.billing;

/**
 * Checked failure for billing queries, such as asking about ownership before the inventory exists.
 */
public class BillingException extends Exception {

    public BillingException() {
    }

    /**
     * Constructs a new {@code Exception} with the given detail message.
     */
    public BillingException(String message) {
        super(message);
    }
}
