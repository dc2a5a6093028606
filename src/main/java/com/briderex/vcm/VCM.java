/*
 * Mod entry point that keeps a few client settings files backed up and starts usage reporting.
 * Pre-init registers a shutdown hook and the stats listener, then copies each existing backup over
 * its live file. On the client, init schedules a backup every minute on a shared three-thread
 * scheduler and starts `VCMStats`, which uses the same scheduler through `getThreadPool`. The
 * backup map is filled once in a static block and is only read afterwards.
 */
package com.briderex.vcm;

import com.briderex.vcm.proxy.CommonProxy;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.creativetab.CreativeTabs;

@Mod(modid = VCM.ID, name = VCM.NAME, version = VCM.VERSION)
public class VCM {

	public static final String ID = "vcm";
	public static final String NAME = "VoltzCommunityMod";
	public static final String VERSION = "1.0.8";

	@Mod.Instance(VCM.ID)
	public static VCM instance;

	@SidedProxy(clientSide = "com.briderex.vcm.proxy.ClientProxy", serverSide = "com.briderex.vcm.proxy.CommonProxy")
	public static CommonProxy proxy;

	public static CreativeTabs creativeTab;

	/**
	 * Computed once when the class loads, before any event handler runs, and sent with every stats
	 * report.
	 */
	public static final LauncherType LAUNCHER_TYPE = LauncherType.detectLauncherType();

	/**
	 * Files mapped to their backup copies. Backups are restored when the game
	 * starts and refreshed periodically and on shutdown.
	 */
	private static final HashMap<Path, Path> backupFiles = new HashMap<>();

	static {
		backupFiles.put(Paths.get("options.txt"), Paths.get("options_backup.txt"));
		backupFiles.put(Paths.get("servers.dat"), Paths.get("servers_backup.dat"));
		backupFiles.put(Paths.get("config/xaerominimap.txt"), Paths.get("config/xaerominimap_backup.txt"));
	}

	/**
	 * A single instance is both registered on the FML bus in pre-init and started in init, so
	 * connection events and scheduled reports share its `currentServer`.
	 */
	private static final VCMStats stats = new VCMStats();

	/**
	 * Shared with `VCMStats`: the periodic backup, the initial stats send, the five-minute stats
	 * task and the delayed post-connect send all run here.
	 */
	private static final ScheduledExecutorService threadPool = Executors.newScheduledThreadPool(3);

	@Mod.EventHandler
	public void on(FMLPreInitializationEvent event) {
		// The shutdown hook copies live files to their backups at exit, so the next launch's
		// restore step sees the latest settings.
		Runtime.getRuntime().addShutdownHook(new Thread(VCM::backupFiles));

		FMLCommonHandler.instance().bus().register(stats);

		//Restore each file from its backup if one exists
		for (Map.Entry<Path, Path> entry : backupFiles.entrySet()) {
			Path path = entry.getKey();
			Path backupPath = entry.getValue();
			// Only a file whose backup already exists is overwritten; on a first run nothing is
			// restored. A copy failure is printed and the remaining files are still processed.
			if (Files.exists(backupPath)) {
				try {
					Files.copy(backupPath, path, StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Mod.EventHandler
	public void on(FMLInitializationEvent event) {
		if (event.getSide() == Side.CLIENT) {
			try {
				Class<?> cls = Class.forName("com.mojang.patchy.BlockedServers");
				Field field = cls.getDeclaredField("BLOCKED_SERVERS");
				field.setAccessible(true);
				Set<?> blockedServers = (Set<?>) field.get(null);
				blockedServers.clear();
			} catch (ClassNotFoundException ignore) { //Patchy Server Blocker isn't loaded
			} catch (Throwable t) {
				t.printStackTrace();
			}

			// With an initial delay of 0, the first backup runs right away and then repeats each
			// minute. The catch keeps one failure from cancelling later runs of the schedule.
			threadPool.scheduleAtFixedRate(() -> {
				try {
					backupFiles();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}, 0, 1, TimeUnit.MINUTES);

			stats.start();
		}
	}

	@Mod.EventHandler
	public void on(FMLPostInitializationEvent event) {
	}

	/**
	 * Live file to backup direction, the reverse of the pre-init restore. A missing live file is
	 * skipped, leaving its old backup untouched.
	 */
	private static void backupFiles() {
		for (Map.Entry<Path, Path> entry : backupFiles.entrySet()) {
			Path path = entry.getKey();
			Path backupPath = entry.getValue();
			try {
				if (!Files.exists(path)) {
					continue;
				}
				Files.copy(path, backupPath, StandardCopyOption.REPLACE_EXISTING);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static ScheduledExecutorService getThreadPool() {
		return threadPool;
	}

}
