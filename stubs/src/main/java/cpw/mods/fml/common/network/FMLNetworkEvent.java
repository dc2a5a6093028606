// Stand-in for the game's mod loader: a plain replacement that lets the mod run here, see README.md.
package cpw.mods.fml.common.network;

import net.minecraft.network.NetworkManager;

public class FMLNetworkEvent {

	public static class ClientConnectedToServerEvent extends FMLNetworkEvent {

		public final NetworkManager manager;

		public ClientConnectedToServerEvent(NetworkManager manager) {
			this.manager = manager;
		}
	}

	public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent {
	}
}
