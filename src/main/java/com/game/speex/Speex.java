package com.game.speex;

import org.xiph.speex.SpeexDecoder;
import org.xiph.speex.SpeexEncoder;

import java.io.StreamCorruptedException;

/**
 * The Speex codec, handed on to JSpeex: 8 kHz narrowband at quality 1, so each 160-sample frame
 * encodes to 10 bytes.
 */
public class Speex {
	static final int NARROWBAND = 0;
	static final int QUALITY = 1;
	static final int SAMPLE_RATE = 8000;
	static final int CHANNELS = 1;

	/**
	 * Both are null before init() and after close(), so encode, decode and getFrameSize throw
	 * NullPointerException then.
	 */
	private SpeexEncoder encoder;
	private SpeexDecoder decoder;

	/**
	 * Calling init again replaces the encoder and decoder, and any data they had buffered.
	 */
	public void init() {
		encoder = new SpeexEncoder();
		encoder.init(NARROWBAND, QUALITY, SAMPLE_RATE, CHANNELS);
		decoder = new SpeexDecoder();
		decoder.init(NARROWBAND, SAMPLE_RATE, CHANNELS, false);
	}

	public int getFrameSize() {
		return encoder.getFrameSize();
	}

	/**
	 * Encodes the size samples from lin[offset] in whole frames; returns the bytes written to
	 * encoded.
	 */
	public int encode(short[] lin, int offset, byte[] encoded, int size) {
		int frameSize = encoder.getFrameSize();
		// lin must hold whole frames: with a frame size of 160, a size of 200 processes two
		// frames, 320 samples from offset.
		for (int i = 0; i < size; i += frameSize) {
			encoder.processData(lin, offset + i, frameSize);
		}
		// Drains every frame processed since the last drain into encoded from index 0, so encoded
		// needs 10 bytes per frame.
		return encoder.getProcessedData(encoded, 0);
	}

	/**
	 * Decodes the first size bytes of encoded into lin; returns the samples decoded.
	 */
	public int decode(byte[] encoded, short[] lin, int size) throws StreamCorruptedException {
		// Always reads from encoded[0]. lin needs 160 samples for each frame in the input.
		decoder.processData(encoded, 0, size);
		return decoder.getProcessedData(lin, 0);
	}

	public void close() {
		encoder = null;
		decoder = null;
	}
}
