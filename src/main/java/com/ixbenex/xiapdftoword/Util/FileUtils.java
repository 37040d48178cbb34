/*
 * Reads a whole file into memory and decodes its bytes as UTF-8; any IOException from reading
 * reaches the caller.
 */
package com.ixbenex.xiapdftoword.Util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {

    /**
     * 读取整个文本文件（UTF-8）
     */
    public static String readFileToString(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
