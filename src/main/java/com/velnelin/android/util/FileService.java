/*
 * Declares loading, saving and deleting of named text files, plus reading a stream's text into one
 * string.
 */
package com.velnelin.android.util;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public interface FileService {
	
	List<String> loadFile(String filenameNoPath) throws FileNotFoundException;

	String readRawTextFile(InputStream inputStream);
	
	void delete(String filename);

	boolean saveFile(List<String> lines, String filenameNoPath);
}
