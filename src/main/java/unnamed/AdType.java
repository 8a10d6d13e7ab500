/*
 * Lists three ad formats as plain constants with no fields or behavior.
 */
package unnamed;

public enum AdType {

    Rewarded,

    Interstitial,

    AppOpen

}
