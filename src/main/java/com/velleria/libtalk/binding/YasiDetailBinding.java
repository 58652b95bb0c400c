/*
 * Binds the activity_yasi_detail layout to a nested TitleBinding and six directly looked-up views,
 * including a GradientView and a ListView. bind first resolves the include_title view and wraps it
 * with TitleBinding.bind. It then checks m_name_tv through m_trans_tv in order, stopping at the
 * first null and throwing with that id's resource name. Both inflate overloads supply an
 * unattached root, so on that path the cast to ConstraintLayout applies to the layout's own top
 * view.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class YasiDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TitleBinding titleBar;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final ImageView picIv;

    /**
     * The view with id m_start_tv must be a GradientView, since bind assigns the lookup to this
     * type and any other class throws ClassCastException.
     */
    @NonNull
    public final GradientView startTv;

    @NonNull
    public final LinearLayout targetLl;

    @NonNull
    public final ListView targetLv;

    @NonNull
    public final TextView transTv;

    /**
     * Private; reached only from bind after every lookup is non-null.
     */
    private YasiDetailBinding(@NonNull ConstraintLayout root, @NonNull TitleBinding titleBar,
            @NonNull TextView nameTv, @NonNull ImageView picIv, @NonNull GradientView startTv,
            @NonNull LinearLayout targetLl, @NonNull ListView targetLv, @NonNull TextView transTv) {
        this.root = root;
        this.titleBar = titleBar;
        this.nameTv = nameTv;
        this.picIv = picIv;
        this.startTv = startTv;
        this.targetLl = targetLl;
        this.targetLv = targetLv;
        this.transTv = transTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static YasiDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YasiDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so bind sees the layout root rather than parent; parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_yasi_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YasiDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        missingId: {
            // Checked for null first so a missing view is reported by this id before
            // TitleBinding.bind, whose parameter is @NonNull, receives it.
            id = R.id.include_title;
            View includeTitle = rootView.findViewById(id);
            if (includeTitle == null) {
                break missingId;
            }
            // If TitleBinding.bind throws, the direct lookups below never run.
            TitleBinding titleBar = TitleBinding.bind(includeTitle);

            id = R.id.m_name_tv;
            TextView nameTv = rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }
            id = R.id.m_pic_iv;
            ImageView picIv = rootView.findViewById(id);
            if (picIv == null) {
                break missingId;
            }
            id = R.id.m_start_tv;
            GradientView startTv = rootView.findViewById(id);
            if (startTv == null) {
                break missingId;
            }
            id = R.id.m_target_ll;
            LinearLayout targetLl = rootView.findViewById(id);
            if (targetLl == null) {
                break missingId;
            }
            // targetLv follows targetLl, so with both missing the message names m_target_ll.
            id = R.id.m_target_lv;
            ListView targetLv = rootView.findViewById(id);
            if (targetLv == null) {
                break missingId;
            }
            id = R.id.m_trans_tv;
            TextView transTv = rootView.findViewById(id);
            if (transTv == null) {
                break missingId;
            }
            // Every argument has passed its check here; only the root cast can still fail, with
            // ClassCastException.
            return new YasiDetailBinding((ConstraintLayout) rootView, titleBar, nameTv, picIv,
                    startTv, targetLl, targetLv, transTv);
        }
        // The id left in the variable is the one whose lookup broke out of the block, so the name
        // reported matches the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
