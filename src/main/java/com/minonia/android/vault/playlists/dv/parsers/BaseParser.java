package com.minonia.android.vault.playlists.dv.parsers;

import com.minonia.containers.Path;
import com.minonia.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base class for XML parsers with easy stream handling and helpful utilities.
 * 
 */
public abstract class BaseParser {

	protected final Log log;
	protected InputStream input;

	public BaseParser(Log log, InputStream input) {
		this.log = log;
		this.input = input;
	}

	/**
	 * Closes the input when one was given. A failing close is ignored, so a finished parse still
	 * returns its result.
	 */
	protected final void closeStream() {
		try {
			if (input != null) {
				input.close();
			}
		} catch (IOException exception) {
			// eat I/O exceptions
		}
	}

	/**
	 * Converts URL strings to Path objects for more readable conversion code.
	 */
	public static Path toPath(String url) {
		return new Path(url);
	}
	
}
