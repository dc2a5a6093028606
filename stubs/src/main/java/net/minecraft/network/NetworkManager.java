// Stand-in for the game: a plain replacement that lets the mod run here, see README.md.
package net.minecraft.network;

import java.net.SocketAddress;

public class NetworkManager {

	private final SocketAddress address;

	public NetworkManager(SocketAddress address) {
		this.address = address;
	}

	/**
	 * @return the server's socket address
	 */
	public SocketAddress func_74430_c() {
		return address;
	}
}
