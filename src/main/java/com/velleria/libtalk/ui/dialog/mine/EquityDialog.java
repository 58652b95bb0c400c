/*
 * Shows a full-width, centered dialog with a single image and a close button, taking the image URL
 * from GrayControlManager. onCreate sets the layout and window size, then finds the views before
 * loading the image, because Glide binds its request to the image view found there. Close
 * dismisses the dialog, and every click is reported to the auto-track helper.
 */
package com.velleria.libtalk.ui.dialog.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.manager.GrayControlManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

public class EquityDialog extends Dialog implements View.OnClickListener {

    ImageView closeView;
    ImageView equityImage;


    public EquityDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    private void initViews() {
        equityImage = findViewById(R.id.show_equity_pic);
        closeView = findViewById(R.id.dialog_equity_close);
        closeView.setOnClickListener(this);
    }


    private void loadEquityImage(){
        String url= GrayControlManager.getInstance().getEquityPicUrl();
        // SIZE_ORIGINAL makes Glide decode the image at its full size instead of scaling it to the
        // view's measured size.
        Glide.with(equityImage)
                .load(url)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(equityImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_equity);

        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);

        // Must run before loadEquityImage, which needs equityImage to be non-null.
        initViews();

        loadEquityImage();


    }

    @Override
    public void onClick(View v) {
       if (v.getId()==R.id.dialog_equity_close){
           dismiss();
       }
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }
}
