// Stand-in for Google Play in-app review (app-store service, not available here).
package com.google.android.play.core.review;

/** Stand-in: the in-app review manager type; nothing calls it. */
public interface ReviewManager {
}
