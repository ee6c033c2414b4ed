/*
 * Robolectric tests of HandleSpeexData and SpeexRecorder. A fake microphone plays a 440 Hz sine
 * sampled at 8 kHz, and a listener collects the bytes each AudioTrack plays. Expected data is
 * rebuilt with a separate Speex codec, which gives 10 bytes per 160-sample frame. The tests cover
 * recording to Speex, raw PCM and AMR, the 2048-frame cap, a refused microphone, playback volume
 * and stopping, and a loopback through the codec.
 */
package com.game.speex;

import static java.nio.ByteOrder.LITTLE_ENDIAN;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.*;
import android.os.Looper;
import com.game.AppActivity;
import com.game.speex.codec.AmrNbEncoder;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeexTest.PcmTrack.class)
public class SpeexTest {
	// ShadowAudioTrack takes byte writes only: pass 16-bit writes on as bytes
	@Implements(AudioTrack.class)
	public static class PcmTrack extends ShadowAudioTrack {
		@Implementation
		protected int native_write_short(short[] s, int off, int n, int fmt, boolean block) {
			// Each sample becomes two little-endian bytes, and the byte count returned is halved
			// back into samples.
			byte[] b = new byte[n * 2];
			ByteBuffer.wrap(b).order(LITTLE_ENDIAN).asShortBuffer().put(s, off, n);
			return native_write_byte(b, 0, b.length, fmt, block) / 2;
		}
	}

	final AtomicInteger reads = new AtomicInteger();
	final Map<AudioTrack, ByteArrayOutputStream> played = Collections.synchronizedMap(new LinkedHashMap<>());

	static short tone(int i) {
		// A sine of amplitude 8000 at 440 Hz, sampled 8000 times a second; i=0 gives 0.
		return (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000));
	}

	// the microphone hears frames of a 440 Hz tone, then reads fail (none heard: reads give 0)
	void mic(int frames) {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] a, int off, int n, boolean b) {
				int r = reads.getAndIncrement();
				// Read r fills sample positions r*n to r*n+n-1, so the tone runs without a gap
				// across reads. With 50 frames of 160 samples, reads 0 to 49 give 8000 samples and
				// read 50 onwards returns -3. With frames=0, every read returns 0.
				for (int i = 0; i < n && r < frames; i++) a[off + i] = tone(r * n + i);
				return r < frames ? n : frames == 0 ? 0 : -3;
			}
		});
	}

	void record() throws Exception {
		mic(50);
		HandleSpeexData.startRecord();
		// Waiting past read 50 means all 50 frames have been taken.
		await(() -> reads.get() > 50);
	}

	static void await(BooleanSupplier c) throws Exception {
		// Runs up to 1000 rounds of 10 ms, about ten seconds, running the main looper's tasks in
		// each round. It fails if the condition is still false at the end.
		for (int i = 0; i < 1000 && !c.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(c.getAsBoolean());
	}

	static byte[] encodedTone(int frames) {
		Speex s = new Speex();
		s.init();
		// out holds 10 bytes per frame, and e is scratch space for one frame's output.
		byte[] out = new byte[frames * 10], e = new byte[160];
		short[] f = new short[160];
		for (int k = 0; k < frames; k++) {
			for (int i = 0; i < 160; i++) f[i] = tone(k * 160 + i);
			// One encoder handles every frame in turn, and each frame's 10 bytes are copied to
			// offset k*10.
			System.arraycopy(e, 0, out, k * 10, s.encode(f, 0, e, 160));
		}
		return out;
	}

	static byte[] decoded(byte[] clip) throws Exception {
		Speex s = new Speex();
		s.init();
		// Each 10-byte frame decodes to 160 samples, which is 320 bytes, hence 32 bytes per
		// encoded byte.
		ByteBuffer out = ByteBuffer.allocate(clip.length * 32).order(LITTLE_ENDIAN);
		short[] f = new short[160];
		for (int i = 0; i < clip.length; i += 10) {
			s.decode(Arrays.copyOfRange(clip, i, i + 10), f, 10);
			for (short v : f) out.putShort(v);
		}
		return out.array();
	}

	AudioTrack track(int i) {
		synchronized (played) {
			// Tracks come in the order they first played data, because the map is a LinkedHashMap;
			// the key set is copied under the map's lock.
			return new ArrayList<>(played.keySet()).get(i);
		}
	}

	byte[] out(int i) {
		return played.get(track(i)).toByteArray();
	}

	void stopped(int i) throws Exception {
		await(() -> track(i).getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
		// A shorter output means the clip was cut short: a full 500-frame clip would be 500 × 320
		// = 160000 bytes.
		assertTrue(out(i).length < 160000);
	}

	@Before
	public void setUp() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// Every chunk written to any AudioTrack is appended to that track's buffer.
		ShadowAudioTrack.addAudioDataListener((t, d, f) ->
				played.computeIfAbsent(t, k -> new ByteArrayOutputStream()).write(d, 0, d.length));
	}

	@After
	public void tearDown() {
		// Stops any recording or playback a test left running.
		HandleSpeexData.stopRecord();
		HandleSpeexData.stopAudio();
	}

	@Test
	public void recordGivesTenBytesPerFrame() throws Exception {
		// Stopping when nothing has been recorded gives null.
		assertNull(HandleSpeexData.stopRecord());
		record();
		// A start while recording is already running has no effect.
		HandleSpeexData.startRecord(); // ignored
		assertArrayEquals(encodedTone(50), HandleSpeexData.stopRecord());
		// A second stop, after the data has been taken, gives null.
		assertNull(HandleSpeexData.stopRecord());
	}

	@Test
	public void fullRecordingStopsAtMaxlenAndKeepsAllFrames() throws Exception {
		mic(2100);
		HandleSpeexData.startRecord();
		// The microphone offers 2100 frames, but recording ends at 2048. The PCM is then 2048 ×
		// 320 = 655360 bytes, and the Speex data holds all 2048 frames.
		await(() -> reads.get() > 2048);
		assertEquals(2048 * 320, HandleSpeexData.getPCMData().length);
		assertArrayEquals(encodedTone(2048), HandleSpeexData.stopRecord());
	}

	@Test
	public void pcmIsTheSamplesHeard() throws Exception {
		record();
		ByteBuffer want = ByteBuffer.allocate(16000).order(LITTLE_ENDIAN);
		// 50 frames of 160 samples make 8000 samples, or 16000 bytes.
		for (int i = 0; i < 8000; i++) want.putShort(tone(i));
		assertArrayEquals(want.array(), HandleSpeexData.getPCMData());
	}

	@Test
	public void amrIsHeaderThenFrames() throws Exception {
		MediaFormat f = new MediaFormat();
		f.setString(MediaFormat.KEY_MIME, AmrNbEncoder.MIME);
		ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("amrnb").setIsEncoder(true)
				.setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(f)
						.setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build()).build());
		// Registers a fake AMR-NB encoder with 320-byte input and 32-byte output buffers, one PCM
		// frame each, which runs AmrNbEncoder.encode.
		ShadowMediaCodec.addEncoder("amrnb", new ShadowMediaCodec.CodecConfig(320, 32, AmrNbEncoder::encode));
		record();
		// The expected data is the 6-byte AMR header followed by 50 frames of 32 bytes.
		ByteBuffer want = ByteBuffer.allocate(6 + 50 * 32).put("#!AMR\n".getBytes());
		AmrNbEncoder.encode(ByteBuffer.wrap(HandleSpeexData.getPCMData()), want);
		assertArrayEquals(want.array(), HandleSpeexData.getAmrData());
	}

	@Test
	public void refusedMicEndsRecordingWithDialog() throws Exception {
		mic(0);
		HandleSpeexData.startRecord();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// A microphone whose reads give 0 ends the recording with an alert dialog of this title,
		// and nothing is kept.
		assertEquals("系统提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(HandleSpeexData.stopRecord());
	}

	@Test
	public void playWritesDecodedClipAtVolume() throws Exception {
		byte[] clip = encodedTone(50), longClip = encodedTone(500);
		HandleSpeexData.playAudio(longClip, 5000, 1f);
		await(() -> played.size() > 0);
		// Starting a second clip stops the first, and the second clip plays at half volume.
		HandleSpeexData.playAudio(clip, 500, 0.5f); // stops the first
		await(() -> played.size() > 1 && track(1).getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
		assertArrayEquals(decoded(clip), out(1));
		// The volume passed in appears as the new track's left volume.
		assertEquals(0.5f, (float) ReflectionHelpers.getField(track(1), "mLeftVolume"), 0);
		// The first, 500-frame clip was stopped before all of it was played.
		stopped(0);
		HandleSpeexData.playAudio(longClip, 5000, 1f);
		await(() -> played.size() > 2);
		// stopAudio stops a clip part way through as well.
		HandleSpeexData.stopAudio();
		stopped(2);
	}

	@Test
	public void loopbackPlaysEachFrameThroughTheCodec() throws Exception {
		mic(50);
		// The recorder runs directly on its own thread. Each frame it reads is encoded, decoded
		// and played, so the track's output equals the decoded reference.
		SpeexRecorder r = new SpeexRecorder();
		r.setRecording(true);
		Thread t = new Thread(r);
		t.start();
		await(() -> reads.get() > 50);
		r.stop();
		t.join(5000);
		assertFalse(t.isAlive());
		assertArrayEquals(decoded(encodedTone(50)), out(0));
		// After stop, both the recorder and the track are released and report uninitialised.
		assertEquals(AudioRecord.STATE_UNINITIALIZED, r.audioRecord.getState());
		assertEquals(AudioTrack.STATE_UNINITIALIZED, r.audioTrack.getState());
	}
}
