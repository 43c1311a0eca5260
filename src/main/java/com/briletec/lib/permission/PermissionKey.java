/*
 * String constants that tag each PermissionType with the kind of permission it asks for.
 */
package com.briletec.lib.permission;

public class PermissionKey {
    /**
     * Several PermissionType constants share one key, so a key names a permission kind rather than
     * a single request.
     */
    public static final String LOCATION      = "permission_location";
    public static final String PHONE         = "permission_phone";
    public static final String PHONE_STATE   = "permission_phone_state";
    public static final String STORAGE       = "permission_storage";
    public static final String CAMERA        = "permission_camera";
    public static final String MICROPHONE    = "permission_microphone";

}
