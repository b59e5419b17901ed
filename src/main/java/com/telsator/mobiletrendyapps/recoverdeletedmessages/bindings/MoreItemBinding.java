/*
 * Binds the more_item layout. inflate builds the FrameLayout root, adds it to the parent only on
 * request, and looks up moreButton once, so a holder can use the button field without repeated
 * findViewById calls.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.bindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.R;

/**
 * View binding of layout more_item.xml, written by hand in the form ViewBinding generates.
 */
public final class MoreItemBinding {
    private final FrameLayout rootView;

    public final Button moreButton;

    private MoreItemBinding(FrameLayout rootView, Button moreButton) {
        this.rootView = rootView;
        this.moreButton = moreButton;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static MoreItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching. The addView below does the attaching, so the root is never added twice.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.more_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The button is looked up under root only; if the layout lacks moreButton, the field holds
        // null.
        return new MoreItemBinding(
                root,
                root.findViewById(R.id.moreButton));
    }
}
