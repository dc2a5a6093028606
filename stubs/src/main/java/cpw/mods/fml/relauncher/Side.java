// Stand-in for the game's mod loader: a plain replacement that lets the mod run here, see README.md.
package cpw.mods.fml.relauncher;

public enum Side {
	CLIENT,
	SERVER
}
