// Stand-in for the in-house framework com.evvivex (not the real one): reflection by property name.
package com.evvivex.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Reads and writes a bean property through its getter/setter, else through the field. */
public final class ClassUtils {

    private ClassUtils() {
    }

    public static Object getProperty(Object bean, String property) {
        if (bean == null || property == null) {
            return null;
        }
        String cap = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        try {
            for (String name : new String[]{"get" + cap, "is" + cap}) {
                for (Method m : bean.getClass().getMethods()) {
                    if (m.getName().equals(name) && m.getParameterCount() == 0 && !Modifier.isStatic(m.getModifiers())) {
                        return m.invoke(bean);
                    }
                }
            }
            Field f = field(bean.getClass(), property);
            return f == null ? null : f.get(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + property + " of " + bean.getClass().getName(), e);
        }
    }

    public static void setProperty(Object bean, String property, Object value) {
        if (bean == null || property == null) {
            return;
        }
        String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        try {
            for (Method m : bean.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())
                        && (value == null ? !m.getParameterTypes()[0].isPrimitive()
                                : org.springframework.util.ClassUtils.isAssignableValue(m.getParameterTypes()[0], value))) {
                    m.invoke(bean, value);
                    return;
                }
            }
            Field f = field(bean.getClass(), property);
            if (f == null) {
                throw new IllegalArgumentException("no property " + property + " on " + bean.getClass().getName());
            }
            f.set(bean, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot write " + property + " of " + bean.getClass().getName(), e);
        }
    }

    private static Field field(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}
