/*
 * Names the failure reasons for loading or showing an ad, as constants with no fields.
 */
package unnamed;

public enum AdErrorCode {

    INTERNAL_ERROR,
    INVALID_REQUEST,
    NO_FILL,
    APP_ID_MISSING,

    NETWORK_ERROR,

    INVALID_AD_UNIT_ID,

    INVALID_AD_SIZE,

    MEDIATION_SHOW_ERROR,

    NOT_READY,

    AD_REUSED,

    APP_NOT_FOREGROUND,

    INTERNAL_SHOW_ERROR,

    MEDIATION_NO_FILL,
    
}
