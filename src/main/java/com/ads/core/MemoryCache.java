package com.ads.core;

/**
 * getTimestamp and getSizeAt address entries by index, not by key.
 */
public interface MemoryCache {
    void clear();

    long getTimestamp(int i);

    int maxSize();

    int size();

    int getSizeAt(int i);
}
