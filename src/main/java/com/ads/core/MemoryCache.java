package com.ads.core;

/**
 * getContentItemId and getContentViewType take a content position, not an adapter position.
 */
public interface MemoryCache {
    void refresh();

    long getContentItemId(int position);

    int getAdViewType();

    int getContentCount();

    int getContentViewType(int position);
}
