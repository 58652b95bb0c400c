/*
 * Shows quiz options through a BaseQuickAdapter and remembers one tapped position. A tap stores
 * that position and rebinds the old and new rows so convert recolours them. It then tells the
 * listener whether the option matches correctAnswer.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velleria.libtalk.R;

/**
 * Answer options of the letter quiz. A tap checks the option against the correct answer, marks it
 * (theme colour when right, red when wrong) and reports it to the listener.
 */
public class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public interface OnAnswerCheckedListener {
        void onAnswerChecked(String item, boolean isCorrect, int position);
    }

    private final Context context;
    private String correctAnswer;
    private OnAnswerCheckedListener listener;
    /**
     * -1 until an option is tapped.
     */
    private int checkedPosition = -1;

    public OptionAdapter(Context context) {
        super(R.layout.adapter_letter_quiz_options);
        this.context = context;
    }

    /**
     * Resets the tapped position for a new question; it does not rebind any rows by itself.
     */
    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
        checkedPosition = -1;
    }

    public void setOnAnswerCheckedListener(OnAnswerCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        // The holder's position is compared with checkedPosition to pick the colour; every
        // untapped row gets the title colour.
        int position = holder.getBindingAdapterPosition();
        TextView optionText = holder.getView(R.id.m_options_tv);
        optionText.setText(item);
        if (position == checkedPosition) {
            optionText.setTextColor(isCorrect(item) ? ContextCompat.getColor(context, R.color.theme_color) : Color.parseColor("#FA5555"));
        } else {
            optionText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        }
        holder.itemView.setOnClickListener(v -> {
            int clicked = holder.getBindingAdapterPosition();
            // A holder that is being removed reports a negative position, and the tap is ignored.
            if (clicked < 0) {
                return;
            }
            int previous = checkedPosition;
            checkedPosition = clicked;
            // Example: with row 1 tapped, a tap on row 3 rebinds row 1 back to the title colour
            // and row 3 in the theme colour or red. Tapping the same row twice rebinds it and
            // reports it again.
            if (previous >= 0) {
                notifyItemChanged(previous);
            }
            notifyItemChanged(clicked);
            if (listener != null) {
                listener.onAnswerChecked(getItem(clicked), isCorrect(getItem(clicked)), clicked);
            }
        });
    }

    /**
     * A null option is never correct, and while no correct answer is set, no option is.
     */
    private boolean isCorrect(String item) {
        return item != null && item.equals(correctAnswer);
    }
}
