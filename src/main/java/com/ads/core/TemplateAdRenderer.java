package com.ads.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Fallback renderer used when the app sets no layout: a plain vertical row with headline,
 * description and image, built in code.
 */
class TemplateAdRenderer implements AdRenderer {
    final AdPlacement owner;

    /**
     * The server's placement layout (may be null) is not interpreted; every ad gets the same row.
     */
    TemplateAdRenderer(AdPlacement owner, JSONObject placementLayout) {
        this.owner = owner;
    }

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        int padding = Utils.dpToPx(8, context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Children in render's order: headline, description, image.
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(image);
        return row;
    }

    @Override
    public void render(View view, final AdModel model) {
        ViewGroup row = (ViewGroup) view;
        ((TextView) row.getChildAt(0)).setText(model.getHeadline());
        ((TextView) row.getChildAt(1)).setText(model.getSubHeadline());
        // Shows the main image, or the icon when the ad has none.
        String url = model.getImage().hasUrl() ? model.getImage().getUrl() : model.getIconImage().getUrl();
        owner.imageLoader.loadImage(url, (ImageView) row.getChildAt(2));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                owner.handleClick(model, clicked);
            }
        });
    }
}
