/*
 * Moves file-write results onto the main thread: handleState wraps a state and a callback in a
 * Message for a main-looper Handler, which sets the callback's error and then invokes call().
 */
package com.dranotor.shot.utils.io;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

public class FileIOCallbackManager {
	private static FileIOCallbackManager mInstance = null;
	
	static final int WRITE_FINISH = 0;
	static final int WRITE_ERROR = 1;
	
	private FileIOCallbackManager(){
		
	}
	
	public static FileIOCallbackManager getInstance(){
		if (mInstance==null) mInstance=new FileIOCallbackManager();
		
		return mInstance;
	}
	
	

	private Handler mHandler=new Handler(Looper.getMainLooper()){
		
		@Override
		public void handleMessage(Message msg){
			if (!FileIOCallbackManager.this.handleMessage(msg)){
				super.handleMessage(msg);
			}
		}
		
	};
	
	/**
	 * Returns false for messages that do not carry a FileIOCallback, so the Handler's default
	 * handling runs. A finished write clears error, and a failed one keeps the worker's exception
	 * or gets a generic one, so for these two states error is non-null exactly on failure.
	 */
	private boolean handleMessage(Message msg){
		if(msg.obj instanceof FileIOCallback){
			FileIOCallback fic=(FileIOCallback)msg.obj;
			
			switch(msg.what){
			case WRITE_FINISH:
				fic.error=null;
				break;
			case WRITE_ERROR:
				if(fic.error == null) {
					fic.error = new Exception("FileIOCallbackManager: I/O Error");
				}
				break;
			}
			fic.call();
			
			return true;
		}
		return false;
	}
	
	void handleState(int state, FileIOCallback fic){
		Message msg = mHandler.obtainMessage(state, fic);
		msg.sendToTarget();
	}
	
	public static abstract class FileIOCallback{
		public File file;
		public String extension;
		public Exception error;
		
		public abstract void call();
	}
}
