/*
 * Decodes a buffer of encoded speech frame by frame on its own thread and streams the samples to
 * an 8 kHz mono 16-bit track. The caller sets playing to true before starting the thread. stopPlay
 * clears the flag, and the loop then ends after the current frame, closing the codec and stopping
 * the track.
 */
package com.game.speex;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class SpeexDecord implements Runnable {
	
	final static int frequency = 8000;
	final static int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	final static int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	boolean isPlaying = false;
	private final Object mutex = new Object();

	private Speex speex = new Speex();

	byte[] encodedData = null;
	/**
	 * Only the first datasize bytes of encodedData are played; handlelen counts the bytes consumed
	 * so far.
	 */
	int datasize = 0;
	int handlelen = 0;
	float volume = 1.0f;
	
	int playBufSize;
	AudioTrack audioTrack;

	public SpeexDecord(byte[] _encodedData, int _datasize, float _volume) {
		encodedData = _encodedData;
		datasize = _datasize;
		volume = _volume;
		playBufSize= AudioTrack.getMinBufferSize(frequency,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		// The stream buffer is ten times the minimum the platform reports for this format.
		audioTrack=new AudioTrack(AudioManager.STREAM_MUSIC, frequency,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT, 
				playBufSize*10, AudioTrack.MODE_STREAM);
	}
	
	public void run() {
		try {
			// The same gain goes to both channels of the track.
			audioTrack.setStereoVolume(volume, volume);
			audioTrack.play();
			speex.init();
			
			// encoded bytes consumed per decode call
			int encodedFrameSize = 10;
			
			int framesize = speex.getFrameSize();
			byte[] processedData = new byte[framesize];
			short[] decdata = new short[framesize];
			int decodedSize;
			// Each pass copies exactly encodedFrameSize bytes from handlelen, so datasize should be a
			// multiple of it; with datasize 25, the third pass starts at 20 and reads five bytes past it.
			while ((handlelen < datasize) && isPlaying) {
				Thread.sleep(5);
				// Decoding and writing hold the mutex, so a setPlaying call waits until the
				// current frame is written.
				synchronized (mutex) {
					System.arraycopy(encodedData, handlelen, processedData, 0, encodedFrameSize);
					decodedSize = speex.decode(processedData, decdata,encodedFrameSize);		   
					audioTrack.write(decdata, 0, decodedSize);
					
					handlelen += encodedFrameSize;
				}
			}
			speex.close();
			audioTrack.stop();
		}catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	public void setPlaying(boolean shouldContinue) {
		synchronized (mutex) {
			isPlaying = shouldContinue;
			if (isPlaying) {
				mutex.notify();
			}
		}
	}

	public void stopPlay() {
		setPlaying(false);
	}
	
	public boolean isPlaying() {
		synchronized (mutex) {
			return isPlaying;
		}
	}
}
