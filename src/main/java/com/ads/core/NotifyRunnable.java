/*
 * Posted task that refreshes the recycler wrapper and drops any exception the notification throws.
 */
package com.ads.core;

class NotifyRunnable implements Runnable {
    final InstreamRecyclerAdapter adapter;

    NotifyRunnable(InstreamRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {}
    }
}
