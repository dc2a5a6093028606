// Stand-in for the game and its mod loader: a plain replacement that loads the mod as they do and
// lets it run here, see README.md.
package standin;

import com.mojang.patchy.BlockedServers;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.relauncher.Side;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.network.NetworkManager;
import net.minecraft.util.Session;

/**
 * Started from the game's folder with --username NAME --uuid 32HEX [--assetsDir DIR] [--gameDir DIR]
 * [--server HOST:PORT]; runs until a line or the end of standard input.
 */
public class Game {

	public static void main(String[] args) throws Exception {
		Map<String, String> options = new HashMap<>();
		for (int i = 0; i + 1 < args.length; i += 2) {
			options.put(args[i], args[i + 1]);
		}
		if (options.containsKey("--assetsDir")) {
			Launch.assetsDir = new File(options.get("--assetsDir"));
		}
		if (options.containsKey("--gameDir")) {
			Launch.minecraftHome = new File(options.get("--gameDir"));
		}
		new Minecraft(new Session(options.get("--username"), options.get("--uuid")));

		// What the mod loader does with a mod: create it, fill its instance and proxy fields, then
		// hand it the pre-init, init and post-init events in that order.
		Class<?> cls = Class.forName("com.briderex.vcm.VCM");
		Mod mod = cls.getAnnotation(Mod.class);
		System.out.println("Loading " + mod.name() + " " + mod.version() + " (" + mod.modid() + ")");
		Object instance = cls.getDeclaredConstructor().newInstance();
		for (Field field : cls.getFields()) {
			Mod.Instance modInstance = field.getAnnotation(Mod.Instance.class);
			SidedProxy proxy = field.getAnnotation(SidedProxy.class);
			if (modInstance != null && modInstance.value().equals(mod.modid())) {
				field.set(instance, instance);
			} else if (proxy != null) {
				field.set(instance, Class.forName(proxy.clientSide()).getDeclaredConstructor().newInstance());
			}
		}
		for (Object event : new Object[] { new FMLPreInitializationEvent(), new FMLInitializationEvent(Side.CLIENT),
				new FMLPostInitializationEvent() }) {
			for (Method method : cls.getMethods()) {
				if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(instance, event);
				}
			}
		}
		System.out.println("Blocked servers: " + BlockedServers.BLOCKED_SERVERS);

		EventBus bus = FMLCommonHandler.instance().bus();
		String server = options.get("--server");
		if (server != null) {
			int colon = server.lastIndexOf(':');
			InetSocketAddress address = new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
			bus.post(new FMLNetworkEvent.ClientConnectedToServerEvent(new NetworkManager(address)));
			System.out.println("Connected to " + address);
		}
		new BufferedReader(new InputStreamReader(System.in)).readLine();
		if (server != null) {
			bus.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
		}
		System.exit(0);
	}
}
