/*
 * String constant that names this package's C2D_MESSAGE permission.
 */
package com.zenvebex.flygtdewatering;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenvebex.flygtdewatering.permission.C2D_MESSAGE";
    }
}
