/*
 * Binds the fragment_create layout: inflate builds it, and bind looks up the RecyclerView
 * m_create_lv and the included m_empty_work view. The included view is wrapped in
 * ItemEmptyWorkBinding, and both are stored with the LinearLayout root. A missing child stops
 * binding with a NullPointerException that names its id.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
 * <p>
 * record: 创建视图
 */
public final class CreateFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RecyclerView createList;

    /**
     * Holds the wrapper from ItemEmptyWorkBinding.bind, not the raw view found under m_empty_work.
     */
    @NonNull
    public final ItemEmptyWorkBinding emptyWork;

    private CreateFragmentBinding(@NonNull LinearLayout root,
                                  @NonNull RecyclerView createList,
                                  @NonNull ItemEmptyWorkBinding emptyWork) {
        this.root = root;
        this.createList = createList;
        this.emptyWork = emptyWork;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static CreateFragmentBinding bind(@NonNull View view) {
        // i follows the id being checked, so the message names m_create_lv or m_empty_work,
        // whichever is absent first.
        int i = R.id.m_create_lv;
        RecyclerView createList = view.findViewById(R.id.m_create_lv);
        if (createList != null) {
            i = R.id.m_empty_work;
            View emptyWorkView = view.findViewById(R.id.m_empty_work);
            if (emptyWorkView != null) {
                // The root cast needs fragment_create's top element to be a LinearLayout.
                return new CreateFragmentBinding((LinearLayout) view, createList, ItemEmptyWorkBinding.bind(emptyWorkView));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static CreateFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CreateFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching; when attachToParent is true, the view is then added to
        // viewGroup, which must be non-null.
        View view = layoutInflater.inflate(R.layout.fragment_create, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
