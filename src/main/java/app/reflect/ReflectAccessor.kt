package app.reflect

import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaMethod

/**
 * The Java members behind a Kotlin callable that ReflectionAccessibility opens, looked up through
 * kotlin-reflect's own mapping.
 */
object ReflectAccessor {
    /** The property's backing field, or null when it has none. */
    @JvmStatic
    fun backingField(property: KProperty<*>): Field? = property.javaField

    /** The Java method of a function, getter or setter, or null when it has none (a constructor). */
    @JvmStatic
    fun javaMember(function: KFunction<*>): Method? = function.javaMethod
}
