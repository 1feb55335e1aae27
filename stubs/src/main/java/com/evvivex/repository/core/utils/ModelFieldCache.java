// Stand-in for the in-house framework com.evvivex (not the real one): model mapping metadata.
package com.evvivex.repository.core.utils;

import com.evvivex.repository.core.Field;

import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * What a model class maps: its table (@Table(name), looked up the class hierarchy) and its columns
 * (every non-static instance field with @Column and without @Transient, the AbsModel audit
 * columns first, then each subclass's fields in declaration order; a subclass field with the same
 * column replaces the inherited one). Fields with neither annotation (child lists and the like)
 * are not mapped. Also converts values to a field's Java type (see {@link #convert}).
 */
public final class ModelFieldCache {

    private static final ModelFieldCache INSTANCE = new ModelFieldCache();

    private final Map<Class<?>, List<MappedColumn>> columns = new ConcurrentHashMap<>();

    private ModelFieldCache() {
    }

    public static ModelFieldCache getInstance() {
        return INSTANCE;
    }

    /** The mapped columns of the class as Fields (property = Java field name, column = @Column name). */
    public List<Field> getFieldMapper(Class<?> cls) {
        List<Field> out = new ArrayList<>();
        for (MappedColumn c : columns(cls)) {
            out.add(c.field);
        }
        return out;
    }

    /** The mapped columns with their reflective accessors. */
    public List<MappedColumn> columns(Class<?> cls) {
        return columns.computeIfAbsent(cls, ModelFieldCache::scan);
    }

    /** The mapped column with this column name (case-insensitive), or null. */
    public MappedColumn column(Class<?> cls, String column) {
        for (MappedColumn c : columns(cls)) {
            if (c.field.column().equalsIgnoreCase(column)) {
                return c;
            }
        }
        return null;
    }

    /** The @Table name of the class or of its nearest superclass that has one. */
    public String tableName(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Table t = c.getAnnotation(Table.class);
            if (t != null && !t.name().isEmpty()) {
                return t.name();
            }
        }
        throw new IllegalStateException(cls.getName() + " has no @Table(name=..), so it has no table");
    }

    private static List<MappedColumn> scan(Class<?> cls) {
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        Map<String, MappedColumn> byColumn = new LinkedHashMap<>();
        for (Class<?> c : chain) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col == null || Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Transient.class)) {
                    continue;
                }
                String name = col.name().isEmpty() ? f.getName() : col.name();
                f.setAccessible(true);
                byColumn.put(name.toLowerCase(Locale.ROOT), new MappedColumn(new Field(f.getName(), name), f, col));
            }
        }
        return Collections.unmodifiableList(new ArrayList<>(byColumn.values()));
    }

    /** One mapped column: its Field, the Java field behind it and the @Column flags. */
    public static final class MappedColumn {
        public final Field field;
        public final java.lang.reflect.Field javaField;
        public final boolean insertable;
        public final boolean updatable;

        MappedColumn(Field field, java.lang.reflect.Field javaField, Column col) {
            this.field = field;
            this.javaField = javaField;
            this.insertable = col.insertable();
            this.updatable = col.updatable();
        }

        public Class<?> type() {
            return javaField.getType();
        }

        public Object get(Object bean) {
            try {
                return javaField.get(bean);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Sets the field directly (no setter, so no change mark), converting to the field's type. */
        public void set(Object bean, Object value) {
            Object v = convert(value, type());
            if (v == null && type().isPrimitive()) {
                return;
            }
            try {
                javaField.set(bean, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---------------------------------------------------------------- value conversion

    private static final DateTimeFormatter DATE_TIME = new DateTimeFormatterBuilder()
            .appendPattern("yyyy[-][/]M[-][/]d")
            .optionalStart().optionalStart().appendLiteral('T').optionalEnd().optionalStart().appendLiteral(' ').optionalEnd()
            .appendPattern("H:m[:s]")
            .optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 1, 9, true).optionalEnd()
            .optionalEnd()
            .parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
            .toFormatter(Locale.ROOT);

    /**
     * Converts a value to the given type: String, the number types (Integer, Long, Double, Float,
     * BigDecimal and primitives), Boolean, java.util.Date, java.sql.Timestamp and enums (by name). Date strings may be
     * "yyyy-MM-dd[ HH:mm[:ss[.fff]]]" (also with '/' or 'T') or epoch milliseconds. A blank string
     * becomes null for non-String types. Throws IllegalArgumentException when it cannot convert.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T convert(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        Class<?> target = wrap(type);
        if (target == Object.class) {
            return (T) value;
        }
        if (target == String.class) {
            return (T) asString(value);
        }
        if (value instanceof String && !(Enum.class.isAssignableFrom(target)) && ((String) value).trim().isEmpty()) {
            return null;
        }
        if (target.isInstance(value) && !(value instanceof Timestamp && target == Date.class)) {
            return (T) value;
        }
        try {
            if (Number.class.isAssignableFrom(target)) {
                BigDecimal n = value instanceof Boolean ? ((Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO)
                        : value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString().trim());
                if (target == Integer.class) return (T) Integer.valueOf(n.intValue());
                if (target == Long.class) return (T) Long.valueOf(n.longValue());
                if (target == Double.class) return (T) Double.valueOf(n.doubleValue());
                if (target == Float.class) return (T) Float.valueOf(n.floatValue());
                if (target == BigDecimal.class) return (T) n;
            }
            if (target == Boolean.class) {
                String s = value.toString().trim();
                return (T) Boolean.valueOf("true".equalsIgnoreCase(s) || "1".equals(s) || "Y".equalsIgnoreCase(s));
            }
            if (Enum.class.isAssignableFrom(target)) {
                return (T) Enum.valueOf((Class<? extends Enum>) target, value.toString().trim());
            }
            if (Date.class.isAssignableFrom(target)) {
                Instant instant = toInstant(value);
                if (target == Timestamp.class) return (T) Timestamp.from(instant);
                return (T) new Date(instant.toEpochMilli());
            }
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("cannot convert " + value.getClass().getSimpleName() + " '" + value + "' to " + type.getSimpleName(), e);
        }
        throw new IllegalArgumentException("cannot convert " + value.getClass().getSimpleName() + " to " + type.getName());
    }

    private static String asString(Object value) {
        if (value instanceof String) return (String) value;
        if (value instanceof BigDecimal) return ((BigDecimal) value).toPlainString();
        if (value instanceof byte[]) return new String((byte[]) value, StandardCharsets.UTF_8);
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Date && !(value instanceof java.sql.Date)) {
            return LocalDateTime.ofInstant(((Date) value).toInstant(), ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }
        return value.toString();
    }

    private static Instant toInstant(Object value) {
        if (value instanceof java.sql.Date) return ((java.sql.Date) value).toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant();
        if (value instanceof Date) return ((Date) value).toInstant();
        if (value instanceof LocalDateTime) return ((LocalDateTime) value).atZone(ZoneId.systemDefault()).toInstant();
        if (value instanceof LocalDate) return ((LocalDate) value).atStartOfDay(ZoneId.systemDefault()).toInstant();
        if (value instanceof Number) return Instant.ofEpochMilli(((Number) value).longValue());
        String s = value.toString().trim();
        if (s.matches("\\d{9,}")) return Instant.ofEpochMilli(Long.parseLong(s));
        return LocalDateTime.parse(s, DATE_TIME).atZone(ZoneId.systemDefault()).toInstant();
    }

    private static Class<?> wrap(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == boolean.class) return Boolean.class;
        if (t == char.class) return Character.class;
        return t;
    }
}
