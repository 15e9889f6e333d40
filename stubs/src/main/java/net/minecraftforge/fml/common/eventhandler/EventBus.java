// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Registers a class (its static handlers) or an object (its instance handlers); post calls the
 * handlers whose parameter type fits the event, HIGHEST first. Once an event is cancelled, the
 * later handlers are skipped unless they receive cancelled events. Handlers marked @SideOnly for
 * the other side are left out, as FML strips them.
 */
public class EventBus {
    private static final class Listener {
        final Object owner;
        final Method method;
        final Class<?> eventType;
        final Type genericArg;
        final SubscribeEvent info;
        final long order;

        Listener(Object owner, Method method, long order) {
            this.owner = owner;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            Type param = method.getGenericParameterTypes()[0];
            this.genericArg = param instanceof ParameterizedType ? ((ParameterizedType) param).getActualTypeArguments()[0] : null;
            this.info = method.getAnnotation(SubscribeEvent.class);
            this.order = order;
        }

        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) {
                return false;
            }
            if (event instanceof GenericEvent && genericArg instanceof Class) {
                return genericArg.equals(((GenericEvent<?>) event).getGenericType());
            }
            return true;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final List<Object> registered = new ArrayList<>();

    public void register(Object target) {
        for (Object known : registered) {
            if (known == target) {
                return;
            }
        }
        registered.add(target);
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            // Methods without exactly one parameter are skipped silently in this stub; Forge
            // throws IllegalArgumentException for them and for a parameter that is not an Event.
            if (!method.isAnnotationPresent(SubscribeEvent.class) || method.getParameterCount() != 1
                    || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            SideOnly only = method.getAnnotation(SideOnly.class);
            if (only != null && only.value() != Loader.instance().getSide()) {
                continue;
            }
            method.setAccessible(true);
            listeners.add(new Listener(isClass ? null : target, method, listeners.size()));
        }
        listeners.sort(Comparator.<Listener>comparingInt(l -> l.info.priority().ordinal()).thenComparingLong(l -> l.order));
    }

    /** Returns true when the event ended cancelled. */
    public boolean post(Event event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            if (!listener.accepts(event) || event.isCanceled() && !listener.info.receiveCanceled()) {
                continue;
            }
            try {
                listener.method.invoke(listener.owner, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
