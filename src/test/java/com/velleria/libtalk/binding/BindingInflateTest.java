/*
 * Checks that every ViewBinding class inflates its layout. It lists the directory that holds
 * TitleBinding's class file, loads each top-level class in it that implements ViewBinding, and
 * calls its static inflate(LayoutInflater, ViewGroup, boolean) by reflection. Failures are
 * collected rather than stopping the loop. At the end at least 258 bindings must have been found
 * and none may have failed.
 */
package com.velleria.libtalk.binding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/** Every binding class inflates its own layout: each bound view is there, with its declared type. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Wrapped in the app theme so theme attributes used in the layouts resolve.
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        String pkg = TitleBinding.class.getPackage().getName();
        // Requires the classes as files on disk; from a jar the URI is not a file URI and new File
        // throws.
        File dir = new File(TitleBinding.class.getResource("TitleBinding.class").toURI()).getParentFile();
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String file : dir.list()) {
            // Skips nested classes, whose names contain $, and anything that is not a class file.
            if (!file.endsWith(".class") || file.contains("$")) continue;
            // Removes the 6 characters of ".class": "TitleBinding.class" becomes "TitleBinding".
            Class<?> type = Class.forName(pkg + "." + file.substring(0, file.length() - 6));
            if (!ViewBinding.class.isAssignableFrom(type)) continue;
            count++;
            try {
                type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, new FrameLayout(context), false);
            } catch (InvocationTargetException e) {
                // getCause gives the exception inflate threw; other reflection errors, such as a
                // missing method, are not caught and fail the test at once.
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        // The minimum count fails the test if the directory listing finds too few bindings.
        assertTrue("bindings found: " + count, count >= 258);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
