// Stand-in for the game: a plain replacement that lets the mod run here, see README.md.
package com.mojang.patchy;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The game fetches its list of blocked servers; here it is the comma-separated system property
 * blockedServers.
 */
public class BlockedServers {

	public static final Set<String> BLOCKED_SERVERS = new HashSet<>(Arrays.asList(System.getProperty("blockedServers", "").split(",")));

	static {
		BLOCKED_SERVERS.remove("");
	}
}
