// Stand-in for Forge/FML for Minecraft 1.7.10 (not their code): only the members this mod calls.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Calls the @SubscribeEvent methods of registered objects whose parameter type the posted event is, by priority. */
public class EventBus {
    private static final class Listener {
        final Object owner;
        final Method method;
        final SubscribeEvent info;

        Listener(Object owner, Method method) { this.owner = owner; this.method = method; this.info = method.getAnnotation(SubscribeEvent.class); }
    }

    private final List<Listener> listeners = new ArrayList<Listener>();

    public synchronized void register(Object target) {
        for (Listener l : listeners) if (l.owner == target) return;
        for (Method method : target.getClass().getMethods()) {
            // Methods whose parameters are not a single Event subtype are skipped silently here,
            // whereas Forge's register throws IllegalArgumentException for an annotated method
            // with the wrong parameter count.
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                listeners.add(new Listener(target, method));
            }
        }
        Collections.sort(listeners, new Comparator<Listener>() {
            public int compare(Listener a, Listener b) { return a.info.priority().compareTo(b.info.priority()); }
        });
    }

    public synchronized void unregister(Object target) {
        for (int i = listeners.size() - 1; i >= 0; i--) if (listeners.get(i).owner == target) listeners.remove(i);
    }

    /** Returns true when the event was canceled. */
    public boolean post(Event event) {
        List<Listener> copy;
        synchronized (this) { copy = new ArrayList<Listener>(listeners); }
        for (Listener l : copy) {
            if (!l.method.getParameterTypes()[0].isInstance(event)) continue;
            if (event.isCanceled() && !l.info.receiveCanceled()) continue;
            try {
                l.method.invoke(l.owner, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
