/*
 * Inflates the adapter_chat_record layout and holds typed references to fourteen child views plus
 * the LinearLayout root, so callers read fields instead of repeating findViewById. Both inflate
 * overloads end in bind. bind looks each id up in a fixed order, then either builds the instance
 * through the private constructor or throws naming the first id it could not find. Every field is
 * final and set once, so a binding stays tied to the view tree it was built from, and another tree
 * needs its own bind call.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the inflated tree through
 * getRoot.
 */
public final class ChatRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView answerSpeakIv;

    @NonNull
    public final ImageView answerTransIv;

    @NonNull
    public final TextView answerTransTv;

    @NonNull
    public final TextView answerTv;

    @NonNull
    public final LinearLayout evaLl;

    @NonNull
    public final TextView grammarTv;

    @NonNull
    public final ImageView issueSpeakIv;

    @NonNull
    public final ImageView issueTransIv;

    @NonNull
    public final TextView issueTransTv;

    @NonNull
    public final TextView issueTv;

    @NonNull
    public final LinearLayout leftLl;

    @NonNull
    public final LinearLayout rightLl;

    @NonNull
    public final TextView scoreTv;

    @NonNull
    public final ImageView statusIv;

    /**
     * Private, so instances come only from bind, which passes each argument only after its null
     * check.
     */
    private ChatRecordBinding(@NonNull LinearLayout root, @NonNull ImageView answerSpeakIv,
            @NonNull ImageView answerTransIv, @NonNull TextView answerTransTv,
            @NonNull TextView answerTv, @NonNull LinearLayout evaLl, @NonNull TextView grammarTv,
            @NonNull ImageView issueSpeakIv, @NonNull ImageView issueTransIv,
            @NonNull TextView issueTransTv, @NonNull TextView issueTv, @NonNull LinearLayout leftLl,
            @NonNull LinearLayout rightLl, @NonNull TextView scoreTv, @NonNull ImageView statusIv) {
        this.root = root;
        this.answerSpeakIv = answerSpeakIv;
        this.answerTransIv = answerTransIv;
        this.answerTransTv = answerTransTv;
        this.answerTv = answerTv;
        this.evaLl = evaLl;
        this.grammarTv = grammarTv;
        this.issueSpeakIv = issueSpeakIv;
        this.issueTransIv = issueTransIv;
        this.issueTransTv = issueTransTv;
        this.issueTv = issueTv;
        this.leftLl = leftLl;
        this.rightLl = rightLl;
        this.scoreTv = scoreTv;
        this.statusIv = statusIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChatRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes have no container to build
        // layout params from; use the three-argument form when the view goes into a ViewGroup.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, even when attachToParent is true. Attaching would make inflate
        // return parent instead of the layout's own root, and bind would search and cast the wrong
        // view. A non-null parent still turns the root's layout_ attributes into matching layout
        // params.
        View root = inflater.inflate(R.layout.adapter_chat_record, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is added to parent before bind runs, so if bind throws, the view stays
        // attached.
        return bind(root);
    }

    @NonNull
    public static ChatRecordBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        // Any null lookup breaks out of this labeled block, skipping the constructor call and
        // falling through to the throw with id still holding the failed value. If m_grammar_tv is
        // absent, the five earlier lookups succeed and id ends as R.id.m_grammar_tv. The message
        // then names that resource even if later ids are also missing.
        missingId: {
            id = R.id.m_answer_speak_iv;
            ImageView answerSpeakIv = rootView.findViewById(id);
            if (answerSpeakIv == null) {
                break missingId;
            }
            id = R.id.m_answer_trans_iv;
            ImageView answerTransIv = rootView.findViewById(id);
            if (answerTransIv == null) {
                break missingId;
            }
            id = R.id.m_answer_trans_tv;
            TextView answerTransTv = rootView.findViewById(id);
            if (answerTransTv == null) {
                break missingId;
            }
            id = R.id.m_answer_tv;
            TextView answerTv = rootView.findViewById(id);
            if (answerTv == null) {
                break missingId;
            }
            id = R.id.m_eva_ll;
            LinearLayout evaLl = rootView.findViewById(id);
            if (evaLl == null) {
                break missingId;
            }
            id = R.id.m_grammar_tv;
            TextView grammarTv = rootView.findViewById(id);
            if (grammarTv == null) {
                break missingId;
            }
            id = R.id.m_issue_speak_iv;
            ImageView issueSpeakIv = rootView.findViewById(id);
            if (issueSpeakIv == null) {
                break missingId;
            }
            id = R.id.m_issue_trans_iv;
            ImageView issueTransIv = rootView.findViewById(id);
            if (issueTransIv == null) {
                break missingId;
            }
            id = R.id.m_issue_trans_tv;
            TextView issueTransTv = rootView.findViewById(id);
            if (issueTransTv == null) {
                break missingId;
            }
            id = R.id.m_issue_tv;
            TextView issueTv = rootView.findViewById(id);
            if (issueTv == null) {
                break missingId;
            }
            id = R.id.m_left_ll;
            LinearLayout leftLl = rootView.findViewById(id);
            if (leftLl == null) {
                break missingId;
            }
            id = R.id.m_right_ll;
            LinearLayout rightLl = rootView.findViewById(id);
            if (rightLl == null) {
                break missingId;
            }
            id = R.id.m_score_tv;
            TextView scoreTv = rootView.findViewById(id);
            if (scoreTv == null) {
                break missingId;
            }
            id = R.id.m_status_iv;
            ImageView statusIv = rootView.findViewById(id);
            if (statusIv == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException here instead of the missing-view error.
            return new ChatRecordBinding((LinearLayout) rootView, answerSpeakIv, answerTransIv,
                    answerTransTv, answerTv, evaLl, grammarTv, issueSpeakIv, issueTransIv,
                    issueTransTv, issueTv, leftLl, rightLl, scoreTv, statusIv);
        }
        // getResourceName returns the package:type/entry form, so the message carries a readable
        // id name rather than the bare int.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull return contract for every caller
        // of bind and inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
