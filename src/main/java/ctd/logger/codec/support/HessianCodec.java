/*
 * Writes a sequence of objects into one Hessian 2 byte array, and reads such an array back into
 * the objects in the same order. An I/O failure while encoding becomes a LoggerException with code
 * CODEC_FAILED; so does an I/O or runtime failure while decoding.
 */
package ctd.logger.codec.support;

import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;

import ctd.logger.codec.LoggerCodec;
import ctd.logger.exception.LoggerException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Hessian 2: the objects are written one after another into one byte array.
 */
public class HessianCodec implements LoggerCodec {

	@Override
	public byte[] encode(Serializable... objects) throws LoggerException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Hessian2Output out = new Hessian2Output(bos);
		try {
			for (Serializable o : objects) {
				out.writeObject(o);
			}
			// Closing flushes the Hessian output buffer into bos; without it the returned array
			// could lack its tail.
			out.close();
		} catch (IOException e) {
			throw new LoggerException(LoggerException.CODEC_FAILED, e);
		}
		return bos.toByteArray();
	}

	@Override
	public Serializable[] decode(byte[] bs) throws LoggerException {
		Hessian2Input in = new Hessian2Input(new ByteArrayInputStream(bs));
		List<Serializable> objects = new ArrayList<Serializable>();
		try {
			// Reads until the input is used up, so the object count is never stored in the bytes.
			while (!in.isEnd()) {
				objects.add((Serializable) in.readObject());
			}
			in.close();
		} catch (IOException | RuntimeException e) {
			throw new LoggerException(LoggerException.CODEC_FAILED, e);
		}
		return objects.toArray(new Serializable[objects.size()]);
	}
}
