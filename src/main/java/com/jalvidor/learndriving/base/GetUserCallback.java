package com.jalvidor.learndriving.base;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Turns the /me answer of UserRequest into a User and hands it to the response handler.
 * A field missing from the answer stays null.
 */
public class GetUserCallback {

	public interface IGetUserResponse {
		void onCompleted(User user);
	}

	private IGetUserResponse mGetUserResponse;
	private GraphRequest.Callback mCallback;

	public GetUserCallback(final IGetUserResponse getUserResponse) {
		mGetUserResponse = getUserResponse;
		mCallback = new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				JSONObject json = response.getJSONObject();
				User user = new User(json.optString("name", null), json.optString("id", null),
						json.optString("email", null));
				mGetUserResponse.onCompleted(user);
			}
		};
	}

	public GraphRequest.Callback getCallback() {
		return mCallback;
	}
}
