/*
 * Reads and writes whole files as UTF-8 text. writeFile creates the file or replaces its content,
 * and both methods let any IOException reach the caller.
 */
package com.game;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {
	/**
	 * 将文本写入文件（UTF-8），覆盖原有内容。
	 */
	public static void writeFile(String content, File file) throws IOException {
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * 读取文件的全部文本（UTF-8）。
	 */
	public static String readFile(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
