/*
 * Holds a shared default MembershipType instance.
 */
package app.settings;

public abstract class Constants2
{
	/**
	 * Built once with argument 0 and shared by every reader.
	 */
	public static final MembershipType DEFAULT = new MembershipType(0);
}
