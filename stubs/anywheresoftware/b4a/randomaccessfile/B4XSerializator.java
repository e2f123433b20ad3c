// Stands in for B4A's B4XSerializator (RandomAccessFile library): objects to bytes and back, in its own binary format.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import anywheresoftware.b4a.ObjectWrapper;

/**
 * Handles null, strings, boxed primitives, lists, maps, arrays and the project's Type objects
 * (classes with a public IsInitialized field: their public instance fields are written by name).
 * Lists and maps (plain or B4A wrappers) read back as java.util.ArrayList / LinkedHashMap; a Type
 * field declared as a B4A wrapper gets a new wrapper around the read value.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class B4XSerializator {
	private static final byte T_NULL = 0, T_STRING = 1, T_INT = 2, T_LONG = 3, T_DOUBLE = 4, T_FLOAT = 5,
			T_BOOLEAN = 6, T_SHORT = 7, T_BYTE = 8, T_CHAR = 9, T_LIST = 10, T_MAP = 11, T_TYPE = 12, T_ARRAY = 13;

	// The B4A class also has ConvertObjectToBytesAsync and ConvertBytesToObjectAsync, which finish
	// through events; this stub has only these two blocking calls.
	public byte[] ConvertObjectToBytes(Object object) throws IOException {
		return compress(encode(object));
	}

	public Object ConvertBytesToObject(byte[] bytes) throws Exception {
		return decode(decompress(bytes));
	}

	static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DeflaterOutputStream out = new DeflaterOutputStream(bos);
		out.write(data);
		out.close();
		return bos.toByteArray();
	}

	static byte[] decompress(byte[] data) throws IOException {
		InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) > 0)
			bos.write(buffer, 0, count);
		in.close();
		return bos.toByteArray();
	}

	static byte[] encode(Object object) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		write(out, object);
		out.flush();
		return bos.toByteArray();
	}

	static Object decode(byte[] data) throws Exception {
		return read(new DataInputStream(new ByteArrayInputStream(data)));
	}

	private static void writeString(DataOutputStream out, String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}

	private static String readString(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	private static void write(DataOutputStream out, Object o) throws IOException {
		if (o instanceof ObjectWrapper)
			o = ((ObjectWrapper) o).getObject();
		if (o == null) {
			out.writeByte(T_NULL);
		} else if (o instanceof String) {
			out.writeByte(T_STRING);
			writeString(out, (String) o);
		} else if (o instanceof Integer) {
			out.writeByte(T_INT);
			out.writeInt((Integer) o);
		} else if (o instanceof Long) {
			out.writeByte(T_LONG);
			out.writeLong((Long) o);
		} else if (o instanceof Double) {
			out.writeByte(T_DOUBLE);
			out.writeDouble((Double) o);
		} else if (o instanceof Float) {
			out.writeByte(T_FLOAT);
			out.writeFloat((Float) o);
		} else if (o instanceof Boolean) {
			out.writeByte(T_BOOLEAN);
			out.writeBoolean((Boolean) o);
		} else if (o instanceof Short) {
			out.writeByte(T_SHORT);
			out.writeShort((Short) o);
		} else if (o instanceof Byte) {
			out.writeByte(T_BYTE);
			out.writeByte((Byte) o);
		} else if (o instanceof Character) {
			out.writeByte(T_CHAR);
			out.writeChar((Character) o);
		} else if (o instanceof java.util.List) {
			java.util.List l = (java.util.List) o;
			out.writeByte(T_LIST);
			out.writeInt(l.size());
			for (Object item : l)
				write(out, item);
		} else if (o instanceof java.util.Map) {
			java.util.Map m = (java.util.Map) o;
			out.writeByte(T_MAP);
			out.writeInt(m.size());
			for (Object e : m.entrySet()) {
				write(out, ((java.util.Map.Entry) e).getKey());
				write(out, ((java.util.Map.Entry) e).getValue());
			}
		} else if (o.getClass().isArray()) {
			out.writeByte(T_ARRAY);
			writeString(out, o.getClass().getComponentType().getName());
			int n = Array.getLength(o);
			out.writeInt(n);
			for (int i = 0; i < n; i++)
				write(out, Array.get(o, i));
		} else if (isType(o.getClass())) {
			out.writeByte(T_TYPE);
			writeString(out, o.getClass().getName());
			ArrayList<Field> fields = new ArrayList<Field>();
			for (Field f : o.getClass().getFields())
				if (!Modifier.isStatic(f.getModifiers()))
					fields.add(f);
			out.writeInt(fields.size());
			try {
				for (Field f : fields) {
					writeString(out, f.getName());
					write(out, f.get(o));
				}
			} catch (IllegalAccessException e) {
				throw new IOException(e);
			}
		} else
			throw new IOException("Cannot serialize object of type: " + o.getClass().getName());
	}

	private static boolean isType(Class<?> c) {
		try {
			return c.getField("IsInitialized").getType() == boolean.class;
		} catch (NoSuchFieldException e) {
			return false;
		}
	}

	private static Object read(DataInputStream in) throws Exception {
		byte tag = in.readByte();
		switch (tag) {
			case T_NULL: return null;
			case T_STRING: return readString(in);
			case T_INT: return in.readInt();
			case T_LONG: return in.readLong();
			case T_DOUBLE: return in.readDouble();
			case T_FLOAT: return in.readFloat();
			case T_BOOLEAN: return in.readBoolean();
			case T_SHORT: return in.readShort();
			case T_BYTE: return in.readByte();
			case T_CHAR: return in.readChar();
			case T_LIST: {
				int n = in.readInt();
				ArrayList<Object> l = new ArrayList<Object>(n);
				for (int i = 0; i < n; i++)
					l.add(read(in));
				return l;
			}
			case T_MAP: {
				int n = in.readInt();
				LinkedHashMap<Object, Object> m = new LinkedHashMap<Object, Object>();
				for (int i = 0; i < n; i++) {
					Object k = read(in);
					m.put(k, read(in));
				}
				return m;
			}
			case T_ARRAY: {
				Class<?> component = classFor(readString(in));
				int n = in.readInt();
				Object a = Array.newInstance(component, n);
				for (int i = 0; i < n; i++)
					Array.set(a, i, read(in));
				return a;
			}
			case T_TYPE: {
				Class<?> c = classFor(readString(in));
				Object o = c.getDeclaredConstructor().newInstance();
				int n = in.readInt();
				for (int i = 0; i < n; i++) {
					Field f = c.getField(readString(in));
					Object value = read(in);
					if (ObjectWrapper.class.isAssignableFrom(f.getType())) {
						ObjectWrapper w = (ObjectWrapper) f.getType().getDeclaredConstructor().newInstance();
						if (value != null)
							w.setObject(value);
						value = w;
					}
					f.set(o, value);
				}
				return o;
			}
			default:
				throw new IOException("Unknown data tag: " + tag);
		}
	}

	private static Class<?> classFor(String name) throws ClassNotFoundException {
		switch (name) {
			case "int": return int.class;
			case "long": return long.class;
			case "double": return double.class;
			case "float": return float.class;
			case "boolean": return boolean.class;
			case "short": return short.class;
			case "byte": return byte.class;
			case "char": return char.class;
			default: return Class.forName(name, true, B4XSerializator.class.getClassLoader());
		}
	}
}
