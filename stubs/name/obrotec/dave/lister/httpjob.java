// Stand-in for the OkHttpUtils2 class module HttpJob (written from this app's callers in googledrive and backupservice):
// one HTTP request and its result. The request is sent for real with the JDK (HttpURLConnection) by httputils2service
// on a background thread; when it completes the job is handed to the target module's "jobdone" sub, or to a
// Wait For jobdone whose sender is this job, on the main looper.
package name.obrotec.dave.lister;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class httpjob {
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	/** The module (Class) or class instance whose jobdone sub receives this job. */
	private Object target;
	private BA ba;
	HttpRequest request;
	/** The body of the response; null before the job completes and after Release. */
	byte[] response;

	public String _initialize(BA _ba, String _name, Object _target) throws Exception {
		this.ba = _ba;
		this._jobname = _name;
		this.target = _target;
		return "";
	}

	/** Sends a GET request to the link. */
	public String Get(String _link) throws Exception {
		return submit(new HttpRequest("GET", _link, null));
	}

	/** Sends a GET request to the link with the parameters (name, value, name, value, ...) as its URL-encoded query. */
	public String GetWithParams(String _link, String[] _parameters) throws Exception {
		StringBuilder sb = new StringBuilder(_link);
		for (int i = 0; i + 1 < _parameters.length; i += 2) {
			sb.append(i == 0 ? (_link.contains("?") ? "&" : "?") : "&");
			sb.append(URLEncoder.encode(_parameters[i], "UTF-8")).append("=").append(URLEncoder.encode(_parameters[i + 1], "UTF-8"));
		}
		return submit(new HttpRequest("GET", sb.toString(), null));
	}

	public String PostBytes(String _link, byte[] _data) throws Exception {
		return submit(new HttpRequest("POST", _link, _data));
	}

	public String PutBytes(String _link, byte[] _data) throws Exception {
		return submit(new HttpRequest("PUT", _link, _data));
	}

	public String Delete(String _link) throws Exception {
		return submit(new HttpRequest("DELETE", _link, null));
	}

	/**
	 * The request is handed to httputils2service on the next turn of the main looper, so headers and the content type
	 * set through GetRequest right after the calls above still go out with it. Like those calls it returns "".
	 */
	private String submit(HttpRequest r) {
		request = r;
		_success = false;
		_errormessage = "";
		response = null;
		BA.handler.post(new Runnable() {
			public void run() {
				httputils2service._submitjob(httpjob.this);
			}
		});
		return "";
	}

	/**
	 * This returns the stub's own request type, which offers only SetHeader and SetContentType,
	 * while OkHttpUtils2's OkHttpRequest also has other settings such as a timeout.
	 */
	public HttpRequest GetRequest() {
		return request;
	}

	/** The response body as UTF-8 text. */
	public String GetString() throws Exception {
		return new String(response, StandardCharsets.UTF_8);
	}

	/** A stream over the response body. */
	public File.InputStreamWrapper GetInputStream() throws Exception {
		File.InputStreamWrapper w = new File.InputStreamWrapper();
		w.setObject((InputStream) new ByteArrayInputStream(response));
		return w;
	}

	/** Drops the response body. */
	public String Release() throws Exception {
		// This only drops the body held in memory, while OkHttpUtils2 keeps the response body in a
		// temporary file that Release deletes.
		response = null;
		return "";
	}

	/** Called by httputils2service on its thread when the request has completed: posts jobdone to the main looper. */
	void complete(boolean success, String errorMessage, byte[] body) {
		_success = success;
		_errormessage = errorMessage;
		response = body;
		targetBA().raiseEventFromUI(this, "jobdone", this);
	}

	/** The BA of the target: a class instance's own BA, a module's process BA, else the BA the job was made with. */
	private BA targetBA() {
		BA targetBA = null;
		if (target instanceof B4AClass) {
			targetBA = ((B4AClass) target).getBA();
		} else if (target instanceof Class) {
			try {
				Field f = ((Class<?>) target).getDeclaredField("processBA");
				f.setAccessible(true);
				targetBA = (BA) f.get(null);
			} catch (ReflectiveOperationException e) {
				targetBA = null;
			}
		}
		return targetBA != null ? targetBA : ba;
	}

	/** The request of a job: method, link, body, and the headers and content type set on it. */
	public static class HttpRequest {
		final String method;
		final String link;
		final byte[] body;
		final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
		String contentType;

		HttpRequest(String method, String link, byte[] body) {
			this.method = method;
			this.link = link;
			this.body = body;
		}

		public void SetHeader(String name, String value) {
			headers.put(name, value);
		}

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}
	}
}
