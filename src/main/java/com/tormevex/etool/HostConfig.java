/*
 * Holds one constant, a colon-prefixed port suffix.
 */
package com.tormevex.etool;

public class HostConfig {
	public final static String portSuffix = ":1180";
}
