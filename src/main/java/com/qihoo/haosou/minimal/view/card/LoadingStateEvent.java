/*
 * Event pairing two booleans with a reference to a HomeCardManager.
 */
package com.qihoo.haosou.minimal.view.card;

/**
 * Event carrying two independent booleans.
 */
public class LoadingStateEvent {
    /**
     * Package-private, so only code in this package can read the manager.
     */
    final HomeCardManager manager;

    public LoadingStateEvent(HomeCardManager manager, boolean firstFlag, boolean secondFlag) {
        this.manager = manager;

        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    public boolean firstFlag;
    public boolean secondFlag;
}
