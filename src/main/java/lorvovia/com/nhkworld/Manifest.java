/*
 * Holds the package-qualified C2D_MESSAGE permission name as a string constant.
 */
package lorvovia.com.nhkworld;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="lorvovia.com.nhkworld.permission.C2D_MESSAGE";

    }
}
