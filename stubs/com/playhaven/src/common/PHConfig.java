package com.playhaven.src.common;

/** Stand-in for the PlayHaven SDK's configuration: the publisher's credentials. */
public class PHConfig {
	public static String token;
	public static String secret;
}
