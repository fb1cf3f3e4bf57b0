package com.caltebex.channel.probe;

import com.caltebex.sdk.manager.core.SDKChannel;
import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.PayParam;

/**
 * A channel for tests (meta-data SDK_CHANNEL_TAG "probe"): keeps what SDKManager hands it.
 */
public class Core extends SDKChannel {
	/**
	 * Static and overwritten on each call, so only the last value stays, even across tests.
	 */
	public static PayParam payParam;
	public static ComData comData;

	public void doPay(PayParam payParam) {
		Core.payParam = payParam;
	}

	public void doReport(ComData comData) {
		Core.comData = comData;
	}
}
