// Stand-in for the Amazon in-app purchasing SDK: the store's answer to a purchase updates
// request, with the user's entitled skus as receipts and the skus revoked from him.
package com.amazon.inapp.purchasing;

import java.util.Set;

public class PurchaseUpdatesResponse {

	private final String requestId;
	private final String userId;
	private final Set<Receipt> receipts;
	private final Set<String> revokedSkus;

	PurchaseUpdatesResponse(String requestId, String userId, Set<Receipt> receipts, Set<String> revokedSkus) {
		this.requestId = requestId;
		this.userId = userId;
		this.receipts = receipts;
		this.revokedSkus = revokedSkus;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getUserId() {
		return userId;
	}

	public Set<Receipt> getReceipts() {
		return receipts;
	}

	public Set<String> getRevokedSkus() {
		return revokedSkus;
	}
}
