/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.selnonix.cashji;

public final class AppPermissions {

    public static final class GcmPermission {
        public static final String C2D_MESSAGE = "com.selnonix.cashji.permission.C2D_MESSAGE";
    }

}
