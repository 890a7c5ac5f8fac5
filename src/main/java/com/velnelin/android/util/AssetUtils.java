package com.velnelin.android.util;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class AssetUtils {

	private AssetManager assetManager;
	
	public AssetUtils(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	/**
	 * Gets the list of all entries in assets/folder
	 * @return a list of the entries
	 */ 
	public List<String> getAssetsFrom(String folder) {
		// The empty fallback makes a failed listing return an empty list instead of throwing.
		String[] list = new String[0];
		try {
			list = assetManager.list(folder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Arrays.asList(list);
	}
	
	/**
	 * Returns a list of all the lines of text inside folder/filename
	 */
	public List<String> loadFile(String folder, String filename) {
		
		String lineSeperator = System.getProperty("line.separator");
		String loadThisFilename = folder + "/" + filename;
		String loadedFile = loadFileFromAsset(loadThisFilename);
		// The text is split on the platform line separator. An unreadable file gives "" and so a
		// one-element list holding an empty string.
		return Arrays.asList(loadedFile.split(lineSeperator));
	}

	/**
	 * Loads a file within an asset folder and returns the content as a string
	 */
	public String loadFileFromAsset(String filename) {
		
		String text = "";
		try {
			InputStream input = assetManager.open(filename);
			// The whole file is read in one call, using available() as the buffer size.
			int size = input.available();
			byte[] buffer = new byte[size];
			input.read(buffer);
			input.close();
			// Decoded with the platform default charset.
			text = new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}

	
}
