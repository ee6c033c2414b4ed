/*
 * Records 8 kHz mono microphone audio on its own thread, storing each frame both Speex-encoded and
 * as raw 16-bit PCM in fixed buffers. The loop runs while the recording flag is set, which must
 * happen before the thread starts. It ends on stop, a full encoded buffer, a read error or a
 * zero-length read; the zero case shows a dialog on the activity held by HandleSpeexData.
 * stopRecord returns the encoded bytes, while getPCMData and getAmrData copy the PCM recorded so
 * far under the same mutex the loop uses.
 */
package com.game.speex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AmrInputStream;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.game.AppActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class SpeexRecord implements Runnable {
	static final int frequency = 8000;
	static final int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	volatile boolean isRecording = false;
	private final Object mutex = new Object();

	private Speex speex = new Speex();

	/**
	 * Capacity of the encoded buffer in bytes; the PCM buffer is 32 times larger, 655360 bytes.
	 */
	int maxlen = 20480;
	int nowindex = 0;
	byte[] encodedData = new byte[maxlen];
	
	int pcmindex = 0;
	//保存pcm格式的数据
	byte[] pcmdata = new byte[maxlen * 32];
	
	int recBufSize;
	AudioRecord audioRecord;

	public static AppActivity context;
	

	public SpeexRecord(AppActivity app) {
		recBufSize = AudioRecord.getMinBufferSize(frequency,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
				channelConfiguration, audioEncoding,
				recBufSize * 10);
		
		context = app;
	}
	
	public void run() {
		try {
			audioRecord.startRecording();
			speex.init();
			
			int framesize = speex.getFrameSize();
			short[] bufferRead = new short[framesize];
			byte[] processedData = new byte[framesize];
			
			while (isRecording) {
				int bufferReadResult = audioRecord.read(bufferRead, 0, framesize);
				
				if(bufferReadResult == 0) {
					// The flag is cleared here, so a later stopRecord returns null for this
					// recording.
					isRecording = false;
					
					HandleSpeexData.context.runOnUiThread(new Runnable() {
						public void run() {
							new AlertDialog.Builder(HandleSpeexData.context)
							.setTitle("系统提示")
							.setMessage("无法打开录音，请在\"权限管理\"检查是否授予录音权限!")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
								}
							})
							.show();
						}
					});
					break;
				} else if (bufferReadResult > 0) {
					synchronized (mutex) {
						
						// Once nowindex reaches maxlen the loop ends, keeping both buffers as they
						// are.
						if(nowindex < maxlen) {
							int encodedSize = speex.encode(bufferRead, 0, processedData, bufferReadResult);
							System.arraycopy(processedData, 0, encodedData, nowindex, encodedSize);
							nowindex += encodedSize;	
							
							short[] tmppcm = new short[bufferReadResult];
							System.arraycopy(bufferRead, 0, tmppcm, 0, bufferReadResult);
							byte[] retbuf = shortArray2ByteArray(tmppcm);
							// Each sample adds two bytes, so a read of 160 samples advances
							// pcmindex by 320.
							System.arraycopy(retbuf, 0, pcmdata, pcmindex, bufferReadResult * 2);
							pcmindex += bufferReadResult * 2;
						} else {
							break;
						}
					}
				} else {
					// A read error ends the recording, keeping what was recorded.
					break;
				}
			}
			
			// Runs after a normal stop, a full buffer or a read error; the recorder is released and
			// nulled so no later call reuses it.
			speex.close();
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
			
		} catch (Throwable t) {
			setRecording(false);
			t.printStackTrace();
			if(audioRecord != null) {
				audioRecord.release();
				audioRecord = null;
			}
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

	public byte[] stopRecord() {
		// Returns null once the flag is off, so only the first of two calls gets the data.
		if (!isRecording) {
			return null;
		}
		
		setRecording(false);
		synchronized (mutex) {
			// Taking the mutex waits out a frame being stored, then copies exactly the nowindex
			// encoded bytes.
			byte[] retbuf = new byte[nowindex];
			System.arraycopy(encodedData, 0, retbuf, 0, nowindex);
			return retbuf;
		}
	}
	
	public byte[] getPCMData() {
		// Only the pcmindex bytes recorded are returned, under the lock the recording loop holds.
		synchronized (mutex) {
			return Arrays.copyOf(pcmdata, pcmindex);
		}
	}

	public byte[] getAmrData() {
		byte[] buf = new byte[pcmdata.length];
		byte[] result = null;
		try {
		    ByteArrayInputStream bis = new ByteArrayInputStream(getPCMData());
		    AmrInputStream ais = new AmrInputStream(bis);
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();

		    // Write the 6-byte header.
		    bos.write('#');
		    bos.write('!');
		    bos.write('A');
		    bos.write('M');
		    bos.write('R');
		    bos.write('\n');
		    
		    int len;
		    // The AMR stream encodes the PCM copy as it is read, and its output follows the
		    // header; on an IOException the method returns null.
		    while ((len = ais.read(buf)) != -1) {
		        bos.write(buf, 0, len);
		    }
		    result = bos.toByteArray();

		    bis.close();
		    bos.close();
		    ais.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}	
	
	/**
	 * Splits a short into two bytes, low byte first: 0x1234 gives {0x34, 0x12}, and -1 gives {-1,
	 * -1} because the arithmetic shift keeps the sign bits.
	 */
	public static byte[] shortToByte(short number) {  
	    int temp = number;  
	    byte[] b = new byte[2];  
	    for (int i = 0; i < b.length; i++) {  
	        b[i] = (byte) (temp & 0xff);// 将最低位保存在最低位  
	        temp = temp >> 8; // 向右移8位  
	    }  
	    return b;  
	} 
	
	/**
	 * Packs samples little-endian at two bytes each, so an array of n shorts yields 2n bytes in
	 * the same order.
	 */
	public static byte[] shortArray2ByteArray(short[] b){  
        byte[] rebt = new byte[b.length * 2];  
        int index = 0;  
        for(int i=0;i<b.length; i++){  
            short st = b[i];  
            byte[] bt = shortToByte(st);
            rebt[index] = bt[0];
            rebt[index + 1] = bt[1];
            index += 2;
        }
        return rebt;  
    }  
	
	public boolean isRecording() {
		synchronized (mutex) {
			return isRecording;
		}
	}
	
}
