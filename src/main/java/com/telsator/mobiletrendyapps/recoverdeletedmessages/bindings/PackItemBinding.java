/*
 * Binds the pack_item layout. inflate builds its FrameLayout root and attaches it to the parent
 * only when asked. It then looks up the card, the three image views and the title once and hands
 * them to the private constructor, so a list holder reads them as final fields tied to that root.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.bindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.R;

/**
 * View binding of layout pack_item.xml, written by hand in the form ViewBinding generates.
 */
public final class PackItemBinding {
    private final FrameLayout rootView;

    /**
     * Public final fields, set once by inflate; each refers to a view inside this binding's root
     * and never changes.
     */
    public final LinearLayout cardView;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final TextView titleView;

    private PackItemBinding(FrameLayout rootView, LinearLayout cardView, ImageView firstImage, ImageView secondImage, ImageView thirdImage, TextView titleView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.titleView = titleView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static PackItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast requires pack_item's root element to be a FrameLayout; any other root type
        // makes this line throw ClassCastException.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.pack_item, parent, false);
        // The attach happens here instead of inside inflate, so parent still supplies layout
        // params above and the root is added at most once.
        if (attachToParent) {
            parent.addView(root);
        }
        // Each lookup searches under root in the constructor's argument order. An id missing from
        // the layout leaves its field null rather than failing here.
        return new PackItemBinding(
                root,
                root.findViewById(R.id.cardView),
                root.findViewById(R.id.firstImage),
                root.findViewById(R.id.secondImage),
                root.findViewById(R.id.thirdImage),
                root.findViewById(R.id.titleView));
    }
}
