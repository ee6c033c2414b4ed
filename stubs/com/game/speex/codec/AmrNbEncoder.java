// Stand-in for the device's AMR-NB encoder that android.media.AmrInputStream asks MediaCodec for.
package com.game.speex.codec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A plain encoder: each 160 samples of 16-bit little-endian PCM in (320 bytes) give one frame of
 * the 12.2 kbit/s mode's size out, its header byte 0x3C then 31 bytes, the high bytes of 31
 * samples spread evenly over the 160.
 */
public class AmrNbEncoder {
	public static final String MIME = "audio/3gpp";
	public static final int SAMPLES_PER_FRAME = 160;
	public static final int PCM_FRAME_BYTES = SAMPLES_PER_FRAME * 2;
	public static final int AMR_FRAME_BYTES = 32;

	public static void encode(ByteBuffer in, ByteBuffer out) {
		ByteBuffer pcm = in.slice().order(ByteOrder.LITTLE_ENDIAN);
		short[] samples = new short[SAMPLES_PER_FRAME];
		while (pcm.remaining() >= PCM_FRAME_BYTES) {
			pcm.asShortBuffer().get(samples);
			pcm.position(pcm.position() + PCM_FRAME_BYTES);
			out.put((byte) 0x3C);
			for (int i = 0; i < AMR_FRAME_BYTES - 1; i++) {
				out.put((byte) (samples[i * SAMPLES_PER_FRAME / (AMR_FRAME_BYTES - 1)] >> 8));
			}
		}
		in.position(in.position() + pcm.position());
	}
}
