/*
 * Callbacks for a changed connection type and for a lost connection.
 */
package com.ta.util.netstate;

/**
 * 网络状态变化的观察者
 */
public interface TANetChangeObserver {

	void onNetworkChanged(TANetWorkUtil.netType type);

	void onNetworkDisconnected();
}
