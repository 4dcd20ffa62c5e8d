/*
 * Reads and sets the accessible flag on the Java reflection objects that back Kotlin callables.
 * Both methods resolve a property's backing field, getter and, for mutable properties, setter
 * through ReflectAccessor, and skip any that resolve to null. isAccessible only reads flags, while
 * makeAccessible changes them and also handles getters, setters and functions passed on their own,
 * including a function's default-caller member and a constructor behind its caller.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;

import kotlin.reflect.KCallable;
import kotlin.reflect.KFunction;
import kotlin.reflect.KMutableProperty;
import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.KCallableImpl;
import kotlin.reflect.jvm.internal.KPropertyImpl;
import kotlin.reflect.jvm.internal.UtilKt;
import kotlin.reflect.jvm.internal.calls.Caller;

/**
 * Reflection accessibility checks and "accessible flag" mutation.
 */

public abstract class ReflectionAccessibility {
    /**
     * Checks if a given property is accessible via reflection, i.e.
     * its getter and, if it's mutable, the setter, as well as field (if present)
     * are all accessible.
     */
    public static final boolean isAccessible(final KPropertyImpl<?> property) {
        // A mutable property is checked on field, getter and setter, while the else branch checks
        // only field and getter; a null lookup means there is no such Java member and does not
        // count as inaccessible.
        if (property instanceof KMutableProperty) {
            AccessibleObject reflField = ReflectAccessor.backingField(property);
            if (reflField != null && !reflField.isAccessible()) {
                return false;
            }
            AccessibleObject reflGetter = ReflectAccessor.javaMember(property.getGetter());
            if (reflGetter != null && !reflGetter.isAccessible()) {
                return false;
            }
            AccessibleObject reflSetter = ReflectAccessor.javaMember(((KMutableProperty<?>) property).getSetter());
            if (reflSetter != null && !reflSetter.isAccessible()) {
                return false;
            }
        } else {
            AccessibleObject reflField = ReflectAccessor.backingField(property);
            if (reflField != null && !reflField.isAccessible()) {
                return false;
            }
            AccessibleObject reflGetter = ReflectAccessor.javaMember(property.getGetter());
            if (reflGetter != null && !reflGetter.isAccessible()) {
                return false;
            }
        }
        // Reached only when every object that was found has its flag set, so a property with no
        // Java field or accessor members also yields true.
        return true;
    }

    /**
     * Makes all members of the callable accessible, i.e. key entry points for reflective
     * calls. For properties it's their getters, setters and field (if present).
     */

    public static final void makeAccessible(final KCallable<?> callable) {
        // Mutable properties must be tested before plain KProperty, because a mutable property is
        // also a KProperty and would otherwise lose its setter.
        if (callable instanceof KMutableProperty) {
            KProperty<?> property = (KProperty<?>) callable;
            AccessibleObject reflField = ReflectAccessor.backingField(property);
            if (reflField != null) {
                reflField.setAccessible(true);
            }
            AccessibleObject reflGetter2 = ReflectAccessor.javaMember(property.getGetter());
            if (reflGetter2 != null) {
                reflGetter2.setAccessible(true);
            }
            AccessibleObject reflSetter = ReflectAccessor.javaMember(((KMutableProperty<?>) callable).getSetter());
            if (reflSetter != null) {
                reflSetter.setAccessible(true);
                return;
            }
            return;
        }
        // Read-only properties get only their backing field and getter opened.
        if (callable instanceof KProperty) {
            KProperty<?> property2 = (KProperty<?>) callable;
            AccessibleObject reflField2 = ReflectAccessor.backingField(property2);
            if (reflField2 != null) {
                reflField2.setAccessible(true);
            }
            AccessibleObject reflGetter4 = ReflectAccessor.javaMember(property2.getGetter());
            if (reflGetter4 != null) {
                reflGetter4.setAccessible(true);
                return;
            }
            return;
        }
        // Accessors are handled before the generic KFunction branch because getters and setters
        // are functions too; the owning property's backing field is opened alongside the accessor
        // itself.
        if (callable instanceof KProperty.Getter) {
            AccessibleObject reflField3 = ReflectAccessor.backingField(((KProperty.Getter<?>) callable).getProperty());
            if (reflField3 != null) {
                reflField3.setAccessible(true);
            }
            // The cast relies on a KProperty.Getter also being a KFunction in kotlin.reflect.
            AccessibleObject reflGetter5 = ReflectAccessor.javaMember((KFunction<?>) callable);
            if (reflGetter5 != null) {
                reflGetter5.setAccessible(true);
                return;
            }
            return;
        }
        if (callable instanceof KMutableProperty.Setter) {
            AccessibleObject reflField4 = ReflectAccessor.backingField(((KMutableProperty.Setter<?>) callable).getProperty());
            if (reflField4 != null) {
                reflField4.setAccessible(true);
            }
            AccessibleObject reflGetter6 = ReflectAccessor.javaMember((KFunction<?>) callable);
            if (reflGetter6 != null) {
                reflGetter6.setAccessible(true);
                return;
            }
            return;
        }
        // Any callable that is neither a property, an accessor nor a function is rejected, with
        // its class named in the message.
        if (!(callable instanceof KFunction)) {
            throw new UnsupportedOperationException("Unknown callable: " + callable + " (" + callable.getClass() + ")");
        }
        KFunction<?> function = (KFunction<?>) callable;
        AccessibleObject reflFunction = ReflectAccessor.javaMember(function);
        if (reflFunction != null) {
            reflFunction.setAccessible(true);
        }
        // When a KCallableImpl form exists, the member behind its default caller is opened too,
        // but only if it is an AccessibleObject; a null anywhere along this chain skips the step.
        KCallableImpl<?> kCallableImplAsKCallableImpl = UtilKt.asKCallableImpl(callable);
        Caller<?> defaultCaller = kCallableImplAsKCallableImpl == null ? null : kCallableImplAsKCallableImpl.getDefaultCaller();
        Member defaultMember = defaultCaller == null ? null : defaultCaller.getMember();
        AccessibleObject reflDefault = defaultMember instanceof AccessibleObject ? (AccessibleObject) defaultMember : null;
        if (reflDefault != null) {
            reflDefault.setAccessible(true);
        }
        // The regular caller's member is opened only when it is a Constructor; other member kinds
        // are left unchanged here.
        KCallableImpl<?> kCallableImplAsKCallableImpl2 = UtilKt.asKCallableImpl(function);
        Caller<?> caller = kCallableImplAsKCallableImpl2 == null ? null : kCallableImplAsKCallableImpl2.getCaller();
        Member callerMember = caller == null ? null : caller.getMember();
        Constructor<?> reflConstructor = callerMember instanceof Constructor ? (Constructor<?>) callerMember : null;
        if (reflConstructor != null) {
            reflConstructor.setAccessible(true);
        }
    }
}
