// Stand-in for the game: a plain replacement that lets the mod run here, see README.md.
package net.minecraft.client;

import net.minecraft.util.Session;

public class Minecraft {

	private static Minecraft theMinecraft;

	private final Session session;

	public Minecraft(Session session) {
		this.session = session;
		theMinecraft = this;
	}

	/**
	 * @return the running game
	 */
	public static Minecraft func_71410_x() {
		return theMinecraft;
	}

	/**
	 * @return the player's session
	 */
	public Session func_110432_I() {
		return session;
	}
}
