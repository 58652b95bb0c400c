// Stand-in for ViewBindingKTX's ViewBindingUtil (com.github.DylanCaiCoding, not served by a registry):
// inflates the ViewBinding class that the owner's class hierarchy names as a generic type argument.
package com.dylanc.viewbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ViewBindingUtil {

    private ViewBindingUtil() {
    }

    /** Calls the binding's static inflate(LayoutInflater). */
    @NonNull
    public static <VB extends ViewBinding> VB inflateWithGeneric(@NonNull Object genericOwner,
            @NonNull LayoutInflater layoutInflater) {
        return invoke(genericOwner, new Class<?>[]{LayoutInflater.class}, layoutInflater);
    }

    /** Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean). */
    @NonNull
    public static <VB extends ViewBinding> VB inflateWithGeneric(@NonNull Object genericOwner,
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return invoke(genericOwner, new Class<?>[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                layoutInflater, parent, attachToParent);
    }

    @SuppressWarnings("unchecked")
    private static <VB extends ViewBinding> VB invoke(Object genericOwner, Class<?>[] parameterTypes,
            Object... args) {
        Class<?> bindingClass = findBindingClass(genericOwner.getClass());
        try {
            Method inflate = bindingClass.getMethod("inflate", parameterTypes);
            return (VB) inflate.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No inflate method on " + bindingClass.getName(), e);
        }
    }

    /** The first ViewBinding class given as a type argument, walking up from the owner's class. */
    private static Class<?> findBindingClass(Class<?> ownerClass) {
        for (Class<?> c = ownerClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        throw new IllegalArgumentException("No ViewBinding type argument on " + ownerClass.getName());
    }
}
