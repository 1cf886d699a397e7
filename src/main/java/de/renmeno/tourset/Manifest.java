package de.renmeno.tourset;

/**
 * Holds permission name strings declared under the de.renmeno.tourset package.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "de.renmeno.tourset.permission.C2D_MESSAGE";
    }
}
