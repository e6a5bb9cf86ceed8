// Stand-in for the Amazon in-app purchasing SDK: the store's answer to an item data request,
// naming the skus that it does not sell.
package com.amazon.inapp.purchasing;

import java.util.Set;

public class ItemDataResponse {

	private final String requestId;
	private final Set<String> unavailableSkus;

	ItemDataResponse(String requestId, Set<String> unavailableSkus) {
		this.requestId = requestId;
		this.unavailableSkus = unavailableSkus;
	}

	public String getRequestId() {
		return requestId;
	}

	public Set<String> getUnavailableSkus() {
		return unavailableSkus;
	}
}
