/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.quatenex.patient;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.quatenex.patient.permission.JPUSH_MESSAGE";
    }
}
