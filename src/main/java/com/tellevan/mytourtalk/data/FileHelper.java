package com.tellevan.mytourtalk.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Use to read text files and manipulate the data
 *
 */
public class FileHelper {
	
	private static String[] parseStatements(BufferedReader reader) throws IOException {

		StringBuilder statements =  new StringBuilder();
		String line, commentType = null;

		while ((line = reader.readLine()) != null) {

			line = line.trim();

			if (commentType != null) {
				if (commentType.equals("/*")) {
					if (line.endsWith("*/"))
						commentType = null;
					continue;

				} else if (commentType.equals("{")) {
					if (line.endsWith("}"))
						commentType = null;
					continue;
				}
			}

			if (line.startsWith("/*")) {
				if (!line.endsWith("*/"))
					commentType = "/*";

				continue;

			} else if (line.startsWith("{")) {
				if (!line.endsWith("}"))
					commentType = "{";

				continue;
			}

			// strip out -- stuff
			if (!line.startsWith("--") && !line.equals("")) {
				// Lines are joined with a space, so "SELECT a" followed by "FROM t" becomes
				// " SELECT a FROM t".
				statements.append(' ').append(line);
			}
		}

		reader.close();

		// Java's split drops trailing empty strings, so a final ';' adds no empty statement.
		return statements.toString().split(";");
	}

	/**
	 * Reads the statements of a script, skipping comments and blocks
	 * 
	 * @param inputStream InputStream
	 * @return String[]
	 * @throws IOException
	 */
	public static String[] readStatements(InputStream inputStream) throws IOException {

		return parseStatements(new BufferedReader(new InputStreamReader(inputStream)));
	}
	
}
