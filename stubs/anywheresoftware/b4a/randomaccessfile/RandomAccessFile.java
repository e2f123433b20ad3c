// Stands in for B4A's RandomAccessFile (a file or a fixed byte array read and written at positions), written from this app's calls.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * WriteObject stores at the position a record: int payload length, one byte (1 = compressed), then
 * the object in B4XSerializator's format. On a byte array the record must fit in the array, or
 * the write throws (BufferOverflowException).
 */
public class RandomAccessFile {
	private java.io.RandomAccessFile file;
	private ByteBuffer buffer;
	private ByteOrder order = ByteOrder.BIG_ENDIAN;

	public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
		file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
		buffer = null;
		order = ByteOrder.BIG_ENDIAN;
	}

	/** Works on the given array, which keeps its size. */
	public void Initialize3(byte[] data, boolean littleEndian) {
		file = null;
		order = littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
		buffer = ByteBuffer.wrap(data).order(order);
	}

	public void WriteObject(Object object, boolean compress, long position) throws IOException {
		byte[] payload = B4XSerializator.encode(object);
		if (compress)
			payload = B4XSerializator.compress(payload);
		ByteBuffer record = ByteBuffer.allocate(5 + payload.length).order(order);
		record.putInt(payload.length).put((byte) (compress ? 1 : 0)).put(payload);
		if (file != null) {
			file.seek(position);
			file.write(record.array());
		} else {
			buffer.position((int) position);
			buffer.put(record.array());
		}
	}

	public Object ReadObject(long position) throws Exception {
		byte[] header = new byte[5];
		readBytes(position, header);
		ByteBuffer h = ByteBuffer.wrap(header).order(order);
		byte[] payload = new byte[h.getInt()];
		boolean compressed = h.get() == 1;
		readBytes(position + 5, payload);
		if (compressed)
			payload = B4XSerializator.decompress(payload);
		return B4XSerializator.decode(payload);
	}

	private void readBytes(long position, byte[] into) throws IOException {
		if (file != null) {
			file.seek(position);
			file.readFully(into);
		} else {
			buffer.position((int) position);
			buffer.get(into);
		}
	}

	public void Close() throws IOException {
		if (file != null)
			file.close();
		file = null;
		buffer = null;
	}
}
