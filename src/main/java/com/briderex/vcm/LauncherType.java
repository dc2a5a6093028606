/*
 * Guesses which launcher started the game by looking for a launcher name in its folder paths.
 * `detectLauncherType` tries the assets folder first and falls back to the game home folder. Only
 * a null path moves it on to the next source. A readable path with no known name yields `UNKNOWN`
 * right away.
 */
package com.briderex.vcm;

import net.minecraft.launchwrapper.Launch;

public enum LauncherType {

	TECHNIC,
	CURSE,
	UNKNOWN;

	/**
	 * If both paths are null, this returns `UNKNOWN`; any exception while resolving a canonical
	 * path is printed and also gives `UNKNOWN`, so the result is never null.
	 */
	public static LauncherType detectLauncherType() {
		LauncherType type = null;
		try {
			if (Launch.assetsDir != null) {
				type = getLauncherFromAssetDir(Launch.assetsDir.getCanonicalPath());
			}
			if (type == null && Launch.minecraftHome != null) {
				type = getLauncherFromGameHomeDir(Launch.minecraftHome.getCanonicalPath());
			}
			if (type == null) {
				type = LauncherType.UNKNOWN;
			}
		} catch (Exception e) {
			e.printStackTrace();
			type = LauncherType.UNKNOWN;
		}
		return type;
	}

	/**
	 * Matching ignores case, and "technic" is checked before "curse", so a path containing both
	 * yields `TECHNIC`. Null input returns null rather than `UNKNOWN`, which `detectLauncherType`
	 * reads as "try the next source".
	 */
	public static LauncherType getLauncherFromAssetDir(String assetDir) {
		return assetDir != null ? (assetDir.toLowerCase().contains("technic") ? TECHNIC
				: (assetDir.toLowerCase().contains("curse")) ? CURSE : UNKNOWN) : null;
	}

	public static LauncherType getLauncherFromGameHomeDir(String gameHomeDir) {
		return gameHomeDir != null
				? (gameHomeDir.toLowerCase().contains("technic") ? TECHNIC
						: (gameHomeDir.toLowerCase().contains("curse")) ? CURSE : UNKNOWN)
				: null;
	}

}
