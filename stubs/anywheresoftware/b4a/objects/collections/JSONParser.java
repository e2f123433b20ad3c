// Stands in for B4A's JSONParser and JSONGenerator (collections library), on org.json, written from this app's calls.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import anywheresoftware.b4a.ObjectWrapper;

/**
 * Only Initialize and NextObject are here; the B4A parser also has NextArray and NextValue, and
 * its JSONGenerator also has Initialize2 for a List and ToPrettyString.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class JSONParser {
	private JSONTokener tokener;

	public void Initialize(String text) {
		tokener = new JSONTokener(text);
	}

	/** Parses the next JSON object; nested objects become java.util.Map, arrays java.util.List. */
	public Map NextObject() throws JSONException {
		Map m = new Map();
		m.setObject((java.util.Map) toJava(new JSONObject(tokener)));
		return m;
	}

	private static Object toJava(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject o = (JSONObject) value;
			LinkedHashMap<Object, Object> m = new LinkedHashMap<Object, Object>();
			Iterator<String> keys = o.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				m.put(k, toJava(o.get(k)));
			}
			return m;
		}
		if (value instanceof JSONArray) {
			JSONArray a = (JSONArray) value;
			ArrayList<Object> l = new ArrayList<Object>();
			for (int i = 0; i < a.length(); i++)
				l.add(toJava(a.get(i)));
			return l;
		}
		if (value == JSONObject.NULL)
			return null;
		return value;
	}

	public static class JSONGenerator {
		private JSONObject json;

		public void Initialize(Map map) throws JSONException {
			json = (JSONObject) toJson(map.getObject());
		}

		public String ToString() {
			return json.toString();
		}

		private static Object toJson(Object value) throws JSONException {
			if (value instanceof ObjectWrapper)
				value = ((ObjectWrapper) value).getObject();
			if (value instanceof java.util.Map) {
				JSONObject o = new JSONObject();
				for (Object e : ((java.util.Map) value).entrySet()) {
					java.util.Map.Entry en = (java.util.Map.Entry) e;
					o.put(String.valueOf(en.getKey()), toJson(en.getValue()));
				}
				return o;
			}
			if (value instanceof java.util.List) {
				JSONArray a = new JSONArray();
				for (Object item : (java.util.List) value)
					a.put(toJson(item));
				return a;
			}
			if (value != null && value.getClass().isArray()) {
				JSONArray a = new JSONArray();
				for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++)
					a.put(toJson(java.lang.reflect.Array.get(value, i)));
				return a;
			}
			if (value == null)
				return JSONObject.NULL;
			return value;
		}
	}
}
