// Stand-in for the Amazon in-app purchasing SDK: the store's answer to a user id request.
package com.amazon.inapp.purchasing;

public class GetUserIdResponse {

	public enum GetUserIdRequestStatus {
		SUCCESSFUL, FAILED
	}

	private final String requestId;
	private final String userId;

	GetUserIdResponse(String requestId, String userId) {
		this.requestId = requestId;
		this.userId = userId;
	}

	public String getRequestId() {
		return requestId;
	}

	public GetUserIdRequestStatus getUserIdRequestStatus() {
		return userId == null ? GetUserIdRequestStatus.FAILED : GetUserIdRequestStatus.SUCCESSFUL;
	}

	public String getUserId() {
		return userId;
	}
}
