/*
 * Gives typed, non-null access to the twelve child views of the activity_camera layout and to its
 * RelativeLayout root. Either inflate overload builds the view tree from R.layout.activity_camera
 * and hands it to bind, which can also be called on a tree inflated elsewhere. bind looks up each
 * child by id in a fixed order and only then calls the private constructor. So every instance
 * holds real views, never nulls. If any id is absent, bind throws instead of returning a partial
 * binding.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class CameraBinding implements ViewBinding {
    /**
     * Root of the inflated layout; kept private and exposed only through getRoot, as the
     * ViewBinding contract requires.
     */
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView albumImage;

    @androidx.annotation.NonNull
    public final ImageView backImage;

    /**
     * The only FrameLayout child; bind casts the view under m_camera_preview_fl to FrameLayout, so
     * the layout must use that class or a subclass there.
     */
    @androidx.annotation.NonNull
    public final FrameLayout cameraPreview;

    @androidx.annotation.NonNull
    public final ImageView changeImage;

    @androidx.annotation.NonNull
    public final ImageView copyImage;

    @androidx.annotation.NonNull
    public final RelativeLayout languageLayout;

    @androidx.annotation.NonNull
    public final TextView languageText;

    @androidx.annotation.NonNull
    public final ImageView lightImage;

    @androidx.annotation.NonNull
    public final RelativeLayout photoLayout;

    @androidx.annotation.NonNull
    public final ImageView takePhotoImage;

    @androidx.annotation.NonNull
    public final ImageView translateImage;

    /**
     * Filled from the view with id m_save_iv, the last lookup in bind.
     */
    @androidx.annotation.NonNull
    public final ImageView closeButton;

    /**
     * Private, so bind is the only way to build an instance; it stores each reference without
     * checks of its own.
     */
    private CameraBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull ImageView albumImage, @androidx.annotation.NonNull ImageView backImage, @androidx.annotation.NonNull FrameLayout cameraPreview, @androidx.annotation.NonNull ImageView changeImage, @androidx.annotation.NonNull ImageView copyImage, @androidx.annotation.NonNull RelativeLayout languageLayout, @androidx.annotation.NonNull TextView languageText, @androidx.annotation.NonNull ImageView lightImage, @androidx.annotation.NonNull RelativeLayout photoLayout, @androidx.annotation.NonNull ImageView takePhotoImage, @androidx.annotation.NonNull ImageView translateImage, @androidx.annotation.NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.albumImage = albumImage;
        this.backImage = backImage;
        this.cameraPreview = cameraPreview;
        this.changeImage = changeImage;
        this.copyImage = copyImage;
        this.languageLayout = languageLayout;
        this.languageText = languageText;
        this.lightImage = lightImage;
        this.photoLayout = photoLayout;
        this.takePhotoImage = takePhotoImage;
        this.translateImage = translateImage;
        this.closeButton = closeButton;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        // Returns the same view bind received, already narrowed to RelativeLayout so callers need
        // no cast.
        return this.rootView;
    }

    @androidx.annotation.NonNull
    public static CameraBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller must place getRoot() into the view
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CameraBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // parent; when parent is given, LayoutInflater still uses it to build the root's layout
        // params.
        View root = inflater.inflate(R.layout.activity_camera, parent, false);
        // Attaching needs a non-null parent; passing null with attachToParent true throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CameraBinding bind(@androidx.annotation.NonNull View rootView2) {
        // id always holds the id of the lookup in progress, so a null result lets the exception
        // below name that view. Lookups stop at the first missing view, and later ids are not
        // checked.
        int id = R.id.m_album_iv;
        ImageView albumImage2 = (ImageView) rootView2.findViewById(R.id.m_album_iv);
        if (albumImage2 != null) {
            id = R.id.m_back_iv;
            ImageView backImage2 = (ImageView) rootView2.findViewById(R.id.m_back_iv);
            if (backImage2 != null) {
                id = R.id.m_camera_preview_fl;
                FrameLayout cameraPreview2 = (FrameLayout) rootView2.findViewById(R.id.m_camera_preview_fl);
                if (cameraPreview2 != null) {
                    id = R.id.m_change_iv;
                    ImageView changeImage2 = (ImageView) rootView2.findViewById(R.id.m_change_iv);
                    if (changeImage2 != null) {
                        id = R.id.m_copy_iv;
                        ImageView copyImage2 = (ImageView) rootView2.findViewById(R.id.m_copy_iv);
                        if (copyImage2 != null) {
                            id = R.id.m_language_ll;
                            RelativeLayout languageLayout2 = (RelativeLayout) rootView2.findViewById(R.id.m_language_ll);
                            if (languageLayout2 != null) {
                                id = R.id.m_language_tv;
                                TextView languageText2 = (TextView) rootView2.findViewById(R.id.m_language_tv);
                                if (languageText2 != null) {
                                    id = R.id.m_light_iv;
                                    ImageView lightImage2 = (ImageView) rootView2.findViewById(R.id.m_light_iv);
                                    if (lightImage2 != null) {
                                        id = R.id.m_photo_rl;
                                        RelativeLayout photoLayout2 = (RelativeLayout) rootView2.findViewById(R.id.m_photo_rl);
                                        if (photoLayout2 != null) {
                                            id = R.id.m_take_photo_iv;
                                            ImageView takePhotoImage2 = (ImageView) rootView2.findViewById(R.id.m_take_photo_iv);
                                            if (takePhotoImage2 != null) {
                                                id = R.id.m_translate_iv;
                                                ImageView translateImage2 = (ImageView) rootView2.findViewById(R.id.m_translate_iv);
                                                if (translateImage2 != null) {
                                                    id = R.id.m_save_iv;
                                                    ImageView closeButton2 = (ImageView) rootView2.findViewById(R.id.m_save_iv);
                                                    if (closeButton2 != null) {
                                                        // The root cast comes only after all twelve children
                                                        // are found; a root that is not a RelativeLayout
                                                        // throws ClassCastException here, not the
                                                        // missing-view exception.
                                                        return new CameraBinding((RelativeLayout) rootView2, albumImage2, backImage2, cameraPreview2, changeImage2, copyImage2, languageLayout2, languageText2, lightImage2, photoLayout2, takePhotoImage2, translateImage2, closeButton2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: if m_back_iv is absent, id still
        // holds R.id.m_back_iv, getResourceName gives a name of the form package:id/m_back_iv, and
        // the message ends with it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
