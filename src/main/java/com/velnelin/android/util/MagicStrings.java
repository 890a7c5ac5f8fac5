/*
 * Holds shared constants: log tag, log message prefixes, file names, the text share type, a path
 * separator and web addresses.
 */
package com.velnelin.android.util;

public class MagicStrings {

	// MAGIC STRINGS
	public static final String APP_NAME_LOG = "GFnames";
	public static final String ERROR_FILE_NOT_FOUND = "Did not find file";
	public static final String ERROR_IO_ERROR = "IO Exception";
	
	/**
	 * Appended after each line by FileServiceImpl.saveFile.
	 */
	public static final String LINE_BREAK = "\n";
	public static final String DATABASENAME = "gfn.db";
	
	public static final String FILENAME_FAVORITES = "favorites.txt";

	// INTENTS (Send Text intents are for example "Drop Box")
	public static final String INTENT_TYPE = "text/plain";
	/**
	 * Joined between base path and file name by FileServiceImpl.
	 */
	public static final String PATH_SEPERATOR = "/";

	public static final String APP_STORE = "https://play.google.com/store/apps/details?id=com.velnelin.android.fng";

	public static final String url_save = "http://www.names-service.example/rpg/gfn/name_services.php";
	
}
