/*
 * Bottom-sheet dialog: the caller sets the title, the choice text and the listener, then shows it.
 * onCreate builds the grid from that text only once, so the setters must be called before the
 * first show. A tap marks the choice in TableAdapter, passes its text to the listener and
 * dismisses the dialog.
 */
package com.velleria.libtalk.ui.table.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.DialogTableBinding;
import com.velleria.libtalk.callback.MessageListener;
import com.velleria.libtalk.ui.adapter.write.TableAdapter;

/**
 * Bottom dialog that offers the choices of a form field as a grid. The choices come as one text
 * separated by commas (half or full width); tapping one reports it through onMessageError, the
 * form's pick callback, and closes the dialog.
 */
public class TableDialog extends Dialog {

    private final Context context;
    private String dialogTitle;
    private String tableNames;
    private MessageListener listener;

    public TableDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setTableNames(String tableNames) {
        this.tableNames = tableNames;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogTableBinding binding = DialogTableBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Applied after setContentView so the window spans the full width and sits at the bottom.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        binding.nameTv.setText(dialogTitle);
        binding.closeIv.setOnClickListener(v -> {
            dismiss();
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
        });

        // Splits on half- or full-width commas and strips the spaces around them, so "A, B，C"
        // gives A, B and C. A null text gives no choices; an empty text gives a single empty
        // choice.
        String[] items = tableNames == null ? new String[0] : tableNames.split("\\s*[,，]\\s*");
        TableAdapter adapter = new TableAdapter(context);
        adapter.setItems(items);
        binding.tableGv.setAdapter(adapter);
        binding.tableGv.setOnItemClickListener((parent, view, position, id) -> {
            // The choice is marked before the dialog closes, and the listener receives the text at
            // the tapped index.
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onMessageError(items[position]);
            }
            dismiss();
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        });
    }
}
