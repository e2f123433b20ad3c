// Stand-in for the Google sign-in (OAuth2) class module googleoauth2 that googledrive uses; not a rebuild of it.
// Written from googledrive's calls: RequestAccessToken raises <eventName>_AccessTokenAvailable(success, token) and
// TestAccessToken raises <eventName>_TestFinish(result) on the target, on the main looper. No Google account is asked:
// the person "signs in" when standInGrants is true (the default) and receives standInToken, which the Drive stand-in
// server (DriveStandIn) accepts; with standInGrants false the sign-in fails.
package name.obrotec.dave.lister;

import org.json.JSONObject;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class googleoauth2 {
	/** The access token the stand-in sign-in hands out. */
	public static final String standInToken = "stand-in-token";
	/** Whether the stand-in sign-in is granted (a test sets false for a refused sign-in). */
	public static boolean standInGrants = true;

	private BA ba;
	private Object target;
	private String eventName;
	private String scope;
	/** The token granted to this helper; null before sign-in or after a refused one. */
	private _tokeninformation token;

	/** The token information handed to <eventName>_AccessTokenAvailable. */
	public static class _tokeninformation {
		public String AccessToken = "";
		public String RefreshToken = "";
	}

	/**
	 * The client ID argument is ignored here, while the real GoogleOAuth2 class uses it to build
	 * its sign-in request.
	 */
	public String _initialize(BA _ba, Object _target, String _eventname, String _clientid, String _scope) throws Exception {
		this.ba = _ba;
		this.target = _target;
		this.eventName = _eventname.toLowerCase(BA.cul);
		this.scope = _scope;
		return "";
	}

	/** Signs in (see standInGrants) and raises <eventName>_AccessTokenAvailable(success, token). */
	public String _requestaccesstoken() throws Exception {
		_tokeninformation t = new _tokeninformation();
		token = null;
		if (standInGrants) {
			t.AccessToken = standInToken;
			token = t;
		}
		targetBA().raiseEventFromUI(this, eventName + "_accesstokenavailable", token != null, t);
		return "";
	}

	/** Raises <eventName>_TestFinish with the granted token's information as JSON, or "" when no token is held. */
	public String _testaccesstoken() throws Exception {
		String result = "";
		if (token != null)
			result = new JSONObject().put("access_token", token.AccessToken).put("scope", scope).toString();
		targetBA().raiseEventFromUI(this, eventName + "_testfinish", result);
		return "";
	}

	private BA targetBA() {
		BA targetBA = target instanceof B4AClass ? ((B4AClass) target).getBA() : null;
		return targetBA != null ? targetBA : ba;
	}
}
