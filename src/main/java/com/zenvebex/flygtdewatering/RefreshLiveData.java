/*
 * Callback interface with a single no-argument method, onRefrash.
 */
package com.zenvebex.flygtdewatering;

public interface RefreshLiveData {
    void onRefrash();
}
