/*
 * Callback with a single notification that an ad has loaded.
 */
package com.galsatix.mahjong2.free.ads;

public interface AdsHelperDelegate {
    void adLoaded();
}
