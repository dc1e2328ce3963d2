package com.ads.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds ad row views and fills them with an ad.
 */
interface AdRenderer {
    View createView(ViewGroup parent);

    void render(View view, AdModel model);
}
