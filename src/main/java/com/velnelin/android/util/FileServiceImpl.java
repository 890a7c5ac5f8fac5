/*
 * Reads and writes line-based text files under a base path, and reads raw streams into one string.
 * Every file name is joined to the path with a slash, so an empty path yields a name such as
 * /favorites.txt. Failures are logged or swallowed instead of thrown. A load gives an empty or
 * partial list, a raw read gives null and a save reports false.
 */
package com.velnelin.android.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileServiceImpl implements FileService {

	private String path = "";
	private String appName;
	
	/**
	 * Package-private; leaves the path empty and uses the shared log tag.
	 */
	FileServiceImpl() {
		appName = MagicStrings.APP_NAME_LOG;
	}
	
    public FileServiceImpl(String path, String appName) {
    	this.appName = appName;
		this.path = path;
	}
    
    @Override
	public List<String> loadFile(String filenameNoPath){
    	
    	List<String> file_content = new ArrayList<String>();
    	try {
        	String filename = path + MagicStrings.PATH_SEPERATOR + filenameNoPath;
			FileInputStream fileIS = new FileInputStream(filename);
        	InputStreamReader in = new InputStreamReader(fileIS);
        	BufferedReader reader = new BufferedReader(in);
        	
			if (fileIS!= null) {
				String line;
				while ((line = reader.readLine()) != null) {
					file_content.add(line);
				}
				fileIS.close();
			}
		} catch (FileNotFoundException e) {
			Log.e(appName,  e.getMessage());
		} catch (IOException e) {
			Log.e(appName,  e.getMessage());
		}
    	return file_content;
    }

	@Override
	public String readRawTextFile(InputStream inputStream) {
		  InputStreamReader in = new InputStreamReader(inputStream);
		  BufferedReader buf = new BufferedReader(in);
		  String line;
		  StringBuilder text = new StringBuilder();
		  try {
		    while (( line = buf.readLine()) != null) text.append(line);
		  } catch (IOException e) {
		    return null;
		  }
		  return text.toString();
	}
	
	@Override
	public void delete(String filename) {
		File file = new File(path + MagicStrings.PATH_SEPERATOR + filename);
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	public boolean saveFile(List<String> lines, String filenameNoPath) {
    	
		boolean saved = false;
		
        try {
        	String filenameWithPath = path + MagicStrings.PATH_SEPERATOR + filenameNoPath;
            File file= new File(filenameWithPath);
            FileWriter writer= new FileWriter(file);
	    	for (String line : lines) {
	    		// Each line, the last included, is followed by a newline; FileWriter replaces any
	    		// existing file content.
	    		writer.write(line + MagicStrings.LINE_BREAK);
	    	}
	    	writer.close();
	    	// Reached only when every write and the close succeed.
	    	saved = true;
        } 
        catch( FileNotFoundException fnf) {
            Log.d(MagicStrings.APP_NAME_LOG, MagicStrings.ERROR_FILE_NOT_FOUND + fnf.getMessage());
        } 
        catch( IOException ioe) {
        	Log.d(MagicStrings.APP_NAME_LOG, MagicStrings.ERROR_IO_ERROR + ioe.getMessage());
        } 

        return saved;
    }
}
