/*
 * Binds the video_item layout. inflate creates the FrameLayout root, attaches it to the parent
 * only when asked, and looks up the thumbnail ImageView once for the holder that uses it.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.bindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.R;

/**
 * View binding of layout video_item.xml, written by hand in the form ViewBinding generates.
 */
public final class VideoItemBinding {
    private final FrameLayout rootView;

    public final ImageView thumbnail;

    private VideoItemBinding(FrameLayout rootView, ImageView thumbnail) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static VideoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent with false, so it builds layout params from parent without
        // attaching. The addView below then adds the root only when attachToParent is true.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.video_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout without a view of id thumbnail leaves the thumbnail field null.
        return new VideoItemBinding(
                root,
                root.findViewById(R.id.thumbnail));
    }
}
