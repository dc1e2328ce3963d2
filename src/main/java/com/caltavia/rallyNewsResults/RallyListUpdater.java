/*
 * Runnable that MainActivityReceiver posts to the UI thread; it passes the activity's stored rally
 * list to updateRallies.
 */
package com.caltavia.rallyNewsResults;

class RallyListUpdater implements Runnable {
    final MainActivityReceiver receiver;

    RallyListUpdater(MainActivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.updateRallies(receiver.activity.onlineRallys);
    }
}
