// Stand-in for Google User Messaging Platform consent (ad service, not available here): no consent form is needed.
package com.google.android.ump;

/** Stand-in: this device's consent state; consent is not required. */
public class ConsentInformation {
}
