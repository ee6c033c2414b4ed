/*
 * Keeps one shared recorder and one shared player behind static methods, each running on its own
 * thread. init must set the activity first, since the recorder's permission dialog is shown on it.
 * Recorded PCM or AMR data has to be fetched before stopRecord, which drops the recorder so that
 * later getters return null.
 */
package com.game.speex;

import com.game.AppActivity;

public class HandleSpeexData {
	public static AppActivity context = null;
	private static SpeexRecord speexRecorder = null;
	private static SpeexDecord speexDecoder = null;
	
	public static void init(AppActivity app) {
		context = app;
	}
	
	public static void startRecord() {

		// A call made while a recording already exists is ignored.
		if(speexRecorder == null) {
			speexRecorder = new SpeexRecord(context);
			speexRecorder.setRecording(true);
			new Thread(speexRecorder).start();
		}
	}

	public static byte[] getPCMData() {
		byte[] ret = null;
		if (speexRecorder != null) {
			ret = speexRecorder.getPCMData();
		}
		return ret;
	}
	
	public static byte[] getAmrData() {
		byte[] ret = null;
		if (speexRecorder != null) {
			ret = speexRecorder.getAmrData();
		}
		return ret;
	}
	
	public static byte[] stopRecord() {
		byte[] ret = null;
		if(speexRecorder != null) {
			ret = speexRecorder.stopRecord();
			speexRecorder = null;
		}
		return ret;
	}
	
	public static void playAudio(byte[] encodedData, int size, float volume) {
		// Starting a new clip first stops the one that is playing.
		if(speexDecoder != null) {
			speexDecoder.stopPlay();
			speexDecoder = null;
		}
		speexDecoder = new SpeexDecord(encodedData, size, volume);
		speexDecoder.setPlaying(true);
		new Thread(speexDecoder).start();
	}
	
	public static void stopAudio() {
		if(speexDecoder != null) {
			speexDecoder.stopPlay();
			speexDecoder = null;
		}
	}
}
