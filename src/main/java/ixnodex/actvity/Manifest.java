/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package ixnodex.actvity;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "ixnodex.actvity.permission.C2D_MESSAGE";
	}
}
