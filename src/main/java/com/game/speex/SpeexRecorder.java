/*
 * Loops microphone audio back to the speaker through the Speex codec. Each frame read is encoded,
 * decoded at once and written to an 8 kHz mono track, so the sound heard carries the codec's
 * effect. The flag must be set true before the thread starts, or run sees it false and ends at
 * once. stop clears it, and the loop exits after the current frame.
 */
package com.game.speex;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

public class SpeexRecorder implements Runnable {
	static final int frequency = 8000;
	static final int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	volatile boolean isRecording = false;
	private final Object mutex = new Object();

	private Speex speex = new Speex();

	int recBufSize;
	int playBufSize;
	AudioRecord audioRecord;
	AudioTrack audioTrack;
	
	public SpeexRecorder() {
		recBufSize = AudioRecord.getMinBufferSize(frequency,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		playBufSize= AudioTrack.getMinBufferSize(frequency,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		// Both buffers are ten times the platform minimum for 8 kHz mono 16-bit.
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
				channelConfiguration, audioEncoding,
				recBufSize * 10);
		audioTrack=new AudioTrack(AudioManager.STREAM_MUSIC, frequency,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT, 
				playBufSize*10, AudioTrack.MODE_STREAM);
	}

	public void run() {
		try {
			audioRecord.startRecording();
			audioTrack.play();
			speex.init();
			
			int framesize = speex.getFrameSize();
			short[] bufferRead = new short[framesize];
			byte[] processedData = new byte[framesize];
			short[] rawdata = new short[framesize];
			short[] decdata = new short[framesize];
			
			while (isRecording) {
				int bufferReadResult = audioRecord.read(bufferRead, 0, framesize);
				// A zero-length read loops again; only a negative result, an error code, ends the
				// loop.
				if (bufferReadResult > 0) {
					synchronized (audioRecord) {
						
						// The samples are copied into rawdata first, and only the bufferReadResult
						// samples read are encoded.
						System.arraycopy(bufferRead, 0, rawdata, 0, bufferReadResult);
						int encodedSize = speex.encode(rawdata, 0, processedData, bufferReadResult);
						int decodedSize = speex.decode(processedData, decdata,encodedSize);		   
						// Writes only the decodedSize decoded samples, which may be fewer than
						// framesize.
						audioTrack.write(decdata, 0, decodedSize);
					}
				} else if (bufferReadResult < 0) {
					break;
				}
			}
			
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			// The loop has ended, after a stop or an error: the recorder, track and codec are released.
			speex.close();
			// The recorder and track are released rather than just stopped, so each instance
			// records for one run only.
			audioRecord.release();
			audioTrack.release();
		}
	}

	public void setRecording(boolean shouldContinue) {
		synchronized (mutex) {
			isRecording = shouldContinue;
			if (isRecording) {
				mutex.notify();
			}
		}
	}

	public void stop() {
		setRecording(false);
	}

	public boolean isRecording() {
		synchronized (mutex) {
			return isRecording;
		}
	}
	
}
