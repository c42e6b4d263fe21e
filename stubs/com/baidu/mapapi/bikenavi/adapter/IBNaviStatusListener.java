// Stand-in for the Baidu bike navigation SDK (not served by any registry): called members only; it has no route engine, so route planning fails.
package com.baidu.mapapi.bikenavi.adapter;

public interface IBNaviStatusListener {
    void onNaviExit();
}
