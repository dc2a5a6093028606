// Stand-in for the game's mod loader: a plain replacement that lets the mod run here, see README.md.
package cpw.mods.fml.common.event;

import cpw.mods.fml.relauncher.Side;

public class FMLInitializationEvent {

	private final Side side;

	public FMLInitializationEvent(Side side) {
		this.side = side;
	}

	public Side getSide() {
		return side;
	}
}
