/*
 * Wraps the item_complete_learning layout, a LinearLayout root holding one GradientView. inflate
 * builds the tree and passes its root to bind. bind finds the GradientView, or throws a
 * NullPointerException naming its ID, and stores the root twice: as rootView and as the public
 * container field.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

/**
 * {@link ViewBinding} for {@code item_complete_learning.xml}.
 */
public final class ItemCompleteLearningBinding implements ViewBinding {
    /**
     * The root LinearLayout of the XML file.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
    * R.id.m_back_tv.
    */
    @NonNull
    public final GradientView gradientView;

    /**
    * root LinearLayout of the XML file.
    */
    @NonNull
    public final LinearLayout container;

    /**
     * rootView and container get the same LinearLayout.
     */
    private ItemCompleteLearningBinding(@NonNull LinearLayout rootView,
            @NonNull GradientView gradientView, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.gradientView = gradientView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCompleteLearningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCompleteLearningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is not allowed to attach, so it returns this layout's root rather than the
        // parent.
        View root = inflater.inflate(R.layout.item_complete_learning, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCompleteLearningBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out to report the missing view's ID.
        int id;
        missingId: {
            // The GradientView is looked up under R.id.m_back_tv. If nothing has that ID, id keeps
            // this value for the message below.
            id = R.id.m_back_tv;
            GradientView gradientView = rootView.findViewById(id);
            if (gradientView == null) {
                break missingId;
            }

            // The container is the root itself and needs no lookup. The cast throws
            // ClassCastException for any other root type.
            LinearLayout container = (LinearLayout) rootView;

            return new ItemCompleteLearningBinding((LinearLayout) rootView, gradientView,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
