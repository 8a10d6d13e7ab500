// Stand-in for Google User Messaging Platform consent (ad service, not available here): no consent form is needed.
package com.google.android.ump;

/** Stand-in: an error of the consent form. */
public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
