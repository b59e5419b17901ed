// Stand-in for com.rupins.drawercardbehaviour.CardDrawerLayout, an outside "drawer card behaviour"
// library: a DrawerLayout that, as a drawer slides open, turns the content view into a card
// (shrunk, raised, with round corners, moved aside). Each look is set per drawer gravity.
package com.rupins.drawercardbehaviour;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class CardDrawerLayout extends DrawerLayout {
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;

    private final SparseArray<Card> cards = new SparseArray<>();
    private float defaultDrawerElevation;

    /** The card look for one drawer; sizes are in pixels. */
    private class Card {
        float scale = 1f;
        float elevation = 0f;
        float radius = 0f;
        int scrimColor = DEFAULT_SCRIM_COLOR;
        float drawerElevation = defaultDrawerElevation;
    }

    public CardDrawerLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public CardDrawerLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardDrawerLayout(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        defaultDrawerElevation = getDrawerElevation();
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                applyCard(drawerView, slideOffset);
            }
        });
    }

    /** Scale of the content when the drawer is fully open (1 = not shrunk). */
    public void setViewScale(int gravity, float scale) {
        card(gravity).scale = scale;
    }

    /** Elevation (dp) of the content card when the drawer is fully open. */
    public void setViewElevation(int gravity, float elevation) {
        card(gravity).elevation = dp(elevation);
    }

    /** Scrim colour laid over the content while this drawer is open (0 = transparent). */
    public void setViewScrimColor(int gravity, int scrimColor) {
        card(gravity).scrimColor = scrimColor;
    }

    /** Elevation (dp) of the drawer itself. */
    public void setDrawerElevation(int gravity, float drawerElevation) {
        card(gravity).drawerElevation = dp(drawerElevation);
    }

    /** Corner radius (dp) of the content card when the drawer is fully open. */
    public void setRadius(int gravity, float radius) {
        card(gravity).radius = dp(radius);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private int side(int gravity) {
        return GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this))
                & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private Card card(int gravity) {
        Card card = cards.get(side(gravity));
        if (card == null) {
            card = new Card();
            cards.put(side(gravity), card);
        }
        return card;
    }

    private void applyCard(View drawerView, float offset) {
        int side = side(((LayoutParams) drawerView.getLayoutParams()).gravity);
        Card card = cards.get(side, new Card());
        setScrimColor(card.scrimColor);
        setDrawerElevation(card.drawerElevation);
        for (int i = 0; i < getChildCount(); i++) {
            View content = getChildAt(i);
            if (((LayoutParams) content.getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
                continue;
            }
            float scale = 1f - (1f - card.scale) * offset;
            final float radius = card.radius * offset;
            content.setScaleX(scale);
            content.setScaleY(scale);
            content.setElevation(card.elevation * offset);
            content.setTranslationX((side == Gravity.LEFT ? 1 : -1) * drawerView.getWidth() * offset);
            content.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            content.setClipToOutline(radius > 0);
        }
    }
}
