/*
 * Holds a form field key, a file name and a File.
 */
package com.solbetix.net;

import java.io.File;

public class UploadFile {
	public String key;
	public String fileName;
	public File file;
}
