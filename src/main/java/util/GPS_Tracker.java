/*
 * Declares a class with no members; it has only the implicit no-argument constructor.
 */
package util;

public class GPS_Tracker{
}
