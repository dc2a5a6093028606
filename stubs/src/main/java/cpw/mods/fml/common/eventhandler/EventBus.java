// Stand-in for the game's mod loader: a plain replacement that lets the mod run here, see README.md.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

	private final List<Object> listeners = new CopyOnWriteArrayList<>();

	public void register(Object listener) {
		listeners.add(listener);
	}

	/**
	 * Calls each listener's @SubscribeEvent methods whose one parameter takes the event.
	 */
	public void post(Object event) throws ReflectiveOperationException {
		for (Object listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
}
