/*
 * Holds two permission name strings as constants, one for cloud messaging and one for receiving
 * maps.
 */
package com.nornefen.identalcare;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.nornefen.identalcare.permission.C2D_MESSAGE";
        /**
         *  Permission to Access Google MAPS
         */
        public static final String MAPS_RECEIVE = "com.nornefen.healthcare.permission.MAPS_RECEIVE";
    }
}
