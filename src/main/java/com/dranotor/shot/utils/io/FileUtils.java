package com.dranotor.shot.utils.io;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {
	
	/**
	 * Dots are stripped, so ".mp4" and "mp4" give the same result. A null or unknown extension
	 * gives "multipart/".
	 */
	public static String getType(String fileExtension){
		String type=null;
		if (fileExtension!=null){
			String extension = fileExtension.replace(".","");
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
		}
		if (type==null) type="multipart/";
		return type;
	}
	
	/**
	 * Returns the DATA path from the first row of the query, or null when the query gives no
	 * cursor, no row or no path.
	 */
	public static File getBitmapFile(ContentResolver contentResolver, Uri selectedImage){
		File file=null;
		
		Cursor cursor = contentResolver.query(selectedImage, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				String selectedImagePath = cursor.getString(idx);
				if (selectedImagePath != null) file=new File(selectedImagePath);
			}
			cursor.close();
		}
		
		return file;
	}
}
