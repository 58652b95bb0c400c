/*
 * Binds layout_input, a LinearLayout that holds an EditText and two text views. bind finds
 * m_clear_tv, m_input_et and m_size_tv in that order and builds the binding only when all three
 * exist; otherwise it throws a NullPointerException that names the first missing id. The inflate
 * overloads inflate the layout and delegate to bind.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
 * <p>
 * record: 输入框布局
 */
public final class InputLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView clearText;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final TextView sizeText;

    private InputLayoutBinding(@NonNull LinearLayout root,
                               @NonNull TextView clearText,
                               @NonNull EditText inputEdit,
                               @NonNull TextView sizeText) {
        this.root = root;
        this.clearText = clearText;
        this.inputEdit = inputEdit;
        this.sizeText = sizeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static InputLayoutBinding bind(@NonNull View view) {
        // i is moved to each id before its lookup, so the failure message matches the view that
        // was absent, for example m_size_tv when only the last lookup fails.
        int i = R.id.m_clear_tv;
        TextView clearText = view.findViewById(R.id.m_clear_tv);
        if (clearText != null) {
            i = R.id.m_input_et;
            EditText inputEdit = view.findViewById(R.id.m_input_et);
            if (inputEdit != null) {
                i = R.id.m_size_tv;
                TextView sizeText = view.findViewById(R.id.m_size_tv);
                if (sizeText != null) {
                    // The cast needs layout_input's top element to be a LinearLayout, or it throws
                    // ClassCastException.
                    return new InputLayoutBinding((LinearLayout) view, clearText, inputEdit, sizeText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static InputLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static InputLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false; when attachToParent is true, the view is added to
        // viewGroup afterwards, so viewGroup must then be non-null.
        View view = layoutInflater.inflate(R.layout.layout_input, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
