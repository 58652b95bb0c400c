/*
 * Wraps the adapter_studying_word_dict layout, whose root is a SwipeRevealLayout that holds image,
 * text and SeekBar children. inflate builds the tree and passes its root to bind. bind checks
 * eight child IDs in order and throws a NullPointerException naming the first one with no view.
 * The root itself is exposed twice, through getRoot and the public swipeLayout field, and both
 * refer to one object. Because the constructor is private and reached only after every check, each
 * field of a returned instance refers to a real view.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

/**
 * {@link ViewBinding} for {@code adapter_studying_word_dict.xml}.
 */
public final class AdapterStudyingWordDictBinding implements ViewBinding {
    /**
     * The root SwipeRevealLayout of the XML file.
     */
    @NonNull
    private final SwipeRevealLayout rootView;

    /**
    * R.id.m_delete_iv.
    */
    @NonNull
    public final ImageView deleteIv;

    /**
    * R.id.m_dict_iv.
    */
    @NonNull
    public final ImageView dictIv;

    /**
    * R.id.m_dict_name_tv.
    */
    @NonNull
    public final TextView dictNameTv;

    /**
    * R.id.m_review_num_tv.
    */
    @NonNull
    public final TextView reviewNumTv;

    /**
    * R.id.m_review_tv.
    */
    @NonNull
    public final TextView reviewTv;

    /**
    * R.id.m_studying_num_tv.
    */
    @NonNull
    public final TextView studyingNumTv;

    /**
    * R.id.m_studying_sb.
    */
    @NonNull
    public final SeekBar studyingSb;

    /**
    * R.id.m_studying_start_tv.
    */
    @NonNull
    public final TextView studyingStartTv;

    /**
    * root SwipeRevealLayout of the XML file.
    */
    @NonNull
    public final SwipeRevealLayout swipeLayout;

    /**
     * rootView and swipeLayout receive the same SwipeRevealLayout. One is read through getRoot,
     * the other as a public field.
     */
    private AdapterStudyingWordDictBinding(@NonNull SwipeRevealLayout rootView,
            @NonNull ImageView deleteIv, @NonNull ImageView dictIv,
            @NonNull TextView dictNameTv, @NonNull TextView reviewNumTv,
            @NonNull TextView reviewTv, @NonNull TextView studyingNumTv,
            @NonNull SeekBar studyingSb, @NonNull TextView studyingStartTv,
            @NonNull SwipeRevealLayout swipeLayout) {
        this.rootView = rootView;
        this.deleteIv = deleteIv;
        this.dictIv = dictIv;
        this.dictNameTv = dictNameTv;
        this.reviewNumTv = reviewNumTv;
        this.reviewTv = reviewTv;
        this.studyingNumTv = studyingNumTv;
        this.studyingSb = studyingSb;
        this.studyingStartTv = studyingStartTv;
        this.swipeLayout = swipeLayout;
    }

    @Override
    @NonNull
    public SwipeRevealLayout getRoot() {
        // Returns the view passed to bind, which is also the object held in swipeLayout.
        return rootView;
    }

    @NonNull
    public static AdapterStudyingWordDictBinding inflate(@NonNull LayoutInflater inflater) {
        // Neither attaches the row nor gives it layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterStudyingWordDictBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the row's own root rather than the parent. A
        // non-null parent only lends its layout params.
        View root = inflater.inflate(R.layout.adapter_studying_word_dict, parent, false);
        // parent has to be non-null whenever attachToParent is true, since addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterStudyingWordDictBinding bind(@NonNull View rootView) {
        // Each lookup that fails breaks out to report the missing view's ID.
        int id;
        // id is overwritten before each lookup, so after a break it names the failed view. For
        // example, if the first four lookups succeed and m_review_tv returns null, the throw
        // reports R.id.m_review_tv.
        missingId: {
            id = R.id.m_delete_iv;
            ImageView deleteIv = rootView.findViewById(id);
            if (deleteIv == null) {
                break missingId;
            }

            id = R.id.m_dict_iv;
            ImageView dictIv = rootView.findViewById(id);
            if (dictIv == null) {
                break missingId;
            }

            id = R.id.m_dict_name_tv;
            TextView dictNameTv = rootView.findViewById(id);
            if (dictNameTv == null) {
                break missingId;
            }

            id = R.id.m_review_num_tv;
            TextView reviewNumTv = rootView.findViewById(id);
            if (reviewNumTv == null) {
                break missingId;
            }

            id = R.id.m_review_tv;
            TextView reviewTv = rootView.findViewById(id);
            if (reviewTv == null) {
                break missingId;
            }

            id = R.id.m_studying_num_tv;
            TextView studyingNumTv = rootView.findViewById(id);
            if (studyingNumTv == null) {
                break missingId;
            }

            id = R.id.m_studying_sb;
            SeekBar studyingSb = rootView.findViewById(id);
            if (studyingSb == null) {
                break missingId;
            }

            id = R.id.m_studying_start_tv;
            TextView studyingStartTv = rootView.findViewById(id);
            if (studyingStartTv == null) {
                break missingId;
            }

            // The swipe layout is the root itself, not a child, so it needs no lookup or null
            // check. The cast throws ClassCastException if the root is some other type.
            SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

            // The same root is cast again for the rootView argument, so both fields end up
            // identical.
            return new AdapterStudyingWordDictBinding((SwipeRevealLayout) rootView, deleteIv,
                    dictIv, dictNameTv, reviewNumTv, reviewTv, studyingNumTv, studyingSb,
                    studyingStartTv, swipeLayout);
        }
        // Converts the numeric ID left in id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
