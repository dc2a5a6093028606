// Stand-in for the game: a plain replacement that lets the mod run here, see README.md.
package net.minecraft.launchwrapper;

import java.io.File;

public class Launch {

	public static File assetsDir;
	public static File minecraftHome;
}
