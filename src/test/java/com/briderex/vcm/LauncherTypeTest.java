/*
 * Checks how LauncherType classifies launcher folders. The path tests expect a Technic match to
 * beat a Curse one regardless of letter case, no match to give UNKNOWN and a null path to give
 * null. The detection test expects the assets folder, when set, to decide over the game home
 * folder.
 */
package com.briderex.vcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;

import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LauncherTypeTest {

	/**
	 * Launch's folder fields are static and shared by every test, so they are reset after each one
	 * to keep one test's folders from leaking into the next.
	 */
	@AfterEach
	void clearFolders() {
		Launch.assetsDir = null;
		Launch.minecraftHome = null;
	}

	@Test
	void technicWinsOverCurseAndCaseIsIgnored() {
		assertEquals(LauncherType.TECHNIC, LauncherType.getLauncherFromAssetDir("/home/a/Curse/TECHNIC/assets"));
		assertEquals(LauncherType.CURSE, LauncherType.getLauncherFromGameHomeDir("/home/a/CurseForge/Instances/vcm"));
		assertEquals(LauncherType.UNKNOWN, LauncherType.getLauncherFromAssetDir("/home/a/.minecraft/assets"));
		assertNull(LauncherType.getLauncherFromGameHomeDir(null));
	}

	@Test
	void gameFolderCountsOnlyWithoutAssetsFolder() {
		Launch.minecraftHome = new File("/home/a/technic/modpacks/vcm");
		assertEquals(LauncherType.TECHNIC, LauncherType.detectLauncherType());

		// With both folders set, the plain .minecraft assets path decides and gives UNKNOWN,
		// though the home folder alone gave TECHNIC just above.
		Launch.assetsDir = new File("/home/a/.minecraft/assets");
		assertEquals(LauncherType.UNKNOWN, LauncherType.detectLauncherType());

		Launch.minecraftHome = null;
		Launch.assetsDir = null;
		assertEquals(LauncherType.UNKNOWN, LauncherType.detectLauncherType());
	}
}
