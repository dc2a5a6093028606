// Stand-in for the game: a plain replacement that lets the mod run here, see README.md.
package net.minecraft.util;

public class Session {

	private final String username;
	private final String playerID;

	public Session(String username, String playerID) {
		this.username = username;
		this.playerID = playerID;
	}

	/**
	 * @return the player's id as 32 hex digits
	 */
	public String func_148255_b() {
		return playerID;
	}

	/**
	 * @return the player's name
	 */
	public String func_111285_a() {
		return username;
	}
}
