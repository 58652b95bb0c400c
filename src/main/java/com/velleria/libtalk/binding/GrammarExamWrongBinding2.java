/*
 * Binds the adapter_grammar_exam_wrong layout: a LinearLayout root with seven required children,
 * namely one LinearLayout, five TextViews and one RecyclerView. inflate builds the tree and
 * delegates to bind, which resolves each child by id before calling the private constructor. A
 * returned instance therefore never holds a null view, and a missing id ends in an exception that
 * names it.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class GrammarExamWrongBinding2 implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout answerLayout;

    @androidx.annotation.NonNull
    public final TextView answerTipText;

    @androidx.annotation.NonNull
    public final TextView answerText;

    @androidx.annotation.NonNull
    public final TextView explainText;

    @androidx.annotation.NonNull
    public final TextView numText;

    @androidx.annotation.NonNull
    public final RecyclerView optionsList;

    @androidx.annotation.NonNull
    public final TextView questionText;

    /**
     * Reachable only from bind, after every lookup has succeeded; it stores the references
     * unchecked.
     */
    private GrammarExamWrongBinding2(@androidx.annotation.NonNull LinearLayout rootView2, @androidx.annotation.NonNull LinearLayout answerLayout2, @androidx.annotation.NonNull TextView answerTipText2, @androidx.annotation.NonNull TextView answerText2, @androidx.annotation.NonNull TextView explainText2, @androidx.annotation.NonNull TextView numText2, @androidx.annotation.NonNull RecyclerView optionsList2, @androidx.annotation.NonNull TextView questionText2) {
        this.rootView = rootView2;
        this.answerLayout = answerLayout2;
        this.answerTipText = answerTipText2;
        this.answerText = answerText2;
        this.explainText = explainText2;
        this.numText = numText2;
        this.optionsList = optionsList2;
        this.questionText = questionText2;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @androidx.annotation.NonNull
    public static GrammarExamWrongBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static GrammarExamWrongBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so the returned root is the layout's own; a given parent
        // only supplies layout params until the root is added below.
        View root = inflater.inflate(R.layout.adapter_grammar_exam_wrong, parent, false);
        // Requires a non-null parent; with null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static GrammarExamWrongBinding2 bind(@androidx.annotation.NonNull View rootView2) {
        // Each step sets id before its lookup, so the exception can report the first child for
        // which findViewById returns null; children after it are never looked up.
        int id = R.id.m_answer_ll;
        LinearLayout answerLayout2 = (LinearLayout) rootView2.findViewById(R.id.m_answer_ll);
        if (answerLayout2 != null) {
            id = R.id.m_answer_tip_tv;
            TextView answerTipText2 = (TextView) rootView2.findViewById(R.id.m_answer_tip_tv);
            if (answerTipText2 != null) {
                id = R.id.m_answer_tv;
                TextView answerText2 = (TextView) rootView2.findViewById(R.id.m_answer_tv);
                if (answerText2 != null) {
                    id = R.id.m_explain_tv;
                    TextView explainText2 = (TextView) rootView2.findViewById(R.id.m_explain_tv);
                    if (explainText2 != null) {
                        id = R.id.m_num_tv;
                        TextView numText2 = (TextView) rootView2.findViewById(R.id.m_num_tv);
                        if (numText2 != null) {
                            id = R.id.m_options_rv;
                            // bind only finds this list; it sets no adapter or layout manager on
                            // it.
                            RecyclerView optionsList2 = (RecyclerView) rootView2.findViewById(R.id.m_options_rv);
                            if (optionsList2 != null) {
                                id = R.id.m_question_tv;
                                TextView questionText2 = (TextView) rootView2.findViewById(R.id.m_question_tv);
                                if (questionText2 != null) {
                                    // The root is cast to LinearLayout only after the child
                                    // checks, so a wrong root type shows up as ClassCastException
                                    // rather than as a missing view.
                                    return new GrammarExamWrongBinding2((LinearLayout) rootView2, answerLayout2, answerTipText2, answerText2, explainText2, numText2, optionsList2, questionText2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: a layout lacking m_num_tv passes the first four checks, leaves id at
        // R.id.m_num_tv, and the message ends with that view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
