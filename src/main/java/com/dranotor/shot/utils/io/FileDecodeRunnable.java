/*
 * Replaces a file with the decoded bytes of Base64 text and reports the outcome through
 * FileIOCallbackManager, which delivers it to the callback on the main thread.
 */
package com.dranotor.shot.utils.io;

import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileDecodeRunnable implements Runnable{
	
	private String content;
	private File file;
	private FileIOCallbackManager.FileIOCallback callback;
	
	public FileDecodeRunnable(String content, File file, FileIOCallbackManager.FileIOCallback cb){
		this.content=content;
		this.file=file;
		this.callback=cb;
	}
	
	
	@Override
	public void run() {
		// If an existing file cannot be deleted, nothing is written and the error names the file.
		if (file.exists() && !file.delete()){
			callback.error = new Exception("Error deleting file: " + file.getName());
			FileIOCallbackManager.getInstance().handleState(FileIOCallbackManager.WRITE_ERROR, callback);
		}else{
			FileOutputStream stream=null;
			try{
				stream=new FileOutputStream(file);
				stream.write(Base64.decode(content, Base64.DEFAULT));
				FileIOCallbackManager.getInstance().handleState(FileIOCallbackManager.WRITE_FINISH, callback);
			}catch(Exception e){
				Log.e("FileDecodeRunnable", e.getMessage());
				callback.error=e;
				FileIOCallbackManager.getInstance().handleState(FileIOCallbackManager.WRITE_ERROR, callback);
			}finally{
				if (stream!=null){
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
