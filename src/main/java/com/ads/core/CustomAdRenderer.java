/*
 * createView inflates the row, and render fills it with one ad. Texts go into TextViews, image
 * URLs go to the owner's imageLoader, and one shared click listener sends taps to
 * owner.handleClick. Each id is looked up inside the given view, so render can fill any view
 * inflated from layoutId, including a reused one.
 */
package com.ads.core;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Renders ads into the app's own row layout. Any view id that is -1 or not found in the row is
 * skipped.
 */
class CustomAdRenderer implements AdRenderer {
    final AdPlacement owner;
    final int layoutId;
    final int containerId;
    final int headlineId;
    final int descriptionId;
    final int iconId;
    final int imageId;
    final int buttonId;

    CustomAdRenderer(AdPlacement owner, int layoutId, int containerId, int headlineId, int descriptionId, int iconId, int imageId, int buttonId) {
        this.owner = owner;
        this.layoutId = layoutId;
        this.containerId = containerId;
        this.headlineId = headlineId;
        this.descriptionId = descriptionId;
        this.iconId = iconId;
        this.imageId = imageId;
        this.buttonId = buttonId;
    }

    @Override
    public View createView(ViewGroup parent) {
        // attachToRoot is false: the parent supplies layout params, and adding the view is left to
        // the caller.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void render(View view, final AdModel model) {
        setText(view, headlineId, model.getHeadline());
        setText(view, descriptionId, model.getSubHeadline());
        // The button keeps its layout text when the ad has no call to action.
        if (!TextUtils.isEmpty(model.getCtaText())) {
            setText(view, buttonId, model.getCtaText());
        }
        setImage(view, iconId, model.getIconImage().getUrl());
        setImage(view, imageId, model.getImage().getUrl());

        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                owner.handleClick(model, clicked);
            }
        };
        // A missing container, or an id of -1, makes the whole row the click target.
        View container = find(view, containerId);
        (container != null ? container : view).setOnClickListener(click);
        View button = find(view, buttonId);
        // The button gets the same listener because a clickable child handles its own taps, and
        // those taps would not reach the container's listener.
        if (button != null) {
            button.setOnClickListener(click);
        }
    }

    View find(View root, int id) {
        return id == -1 ? null : root.findViewById(id);
    }

    void setText(View root, int id, String text) {
        View child = find(root, id);
        // A view of another type under the id is skipped; a Button passes, since it is a TextView.
        if (child instanceof TextView) {
            ((TextView) child).setText(text);
        }
    }

    void setImage(View root, int id, String url) {
        View child = find(root, id);
        if (child instanceof ImageView) {
            owner.imageLoader.loadImage(url, (ImageView) child);
        }
    }
}
