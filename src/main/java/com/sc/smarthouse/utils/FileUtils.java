/*
 * Converts between files and byte arrays using plain file streams. The two readers return the
 * bytes of a path, or null when the file does not exist, and the writer stores a byte array at a
 * path. Errors are printed, not thrown.
 */
package com.sc.smarthouse.utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {


    /**
     * 读取到byte字节数组文件
     */
    public static byte[] file2BetyArray(String filePath) {
        // Stays null if the file does not exist or reading throws, so callers must handle null.
        byte[] buffer = null;
        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream fis = null;
            ByteArrayOutputStream bos = null;
            try {
                fis = new FileInputStream(file);
                bos = new ByteArrayOutputStream(1000);
                // Copies in 1000-byte chunks. A 2500-byte file takes reads of 1000, 1000 and 500,
                // and then -1 ends the loop.
                byte[] b = new byte[1000];
                int n;
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
                buffer = bos.toByteArray();

            } catch (Exception e) {
                System.out.println(e.toString());
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * 读取文件到字节数组
     */
    public static byte[] fileToBetyArray(String filePath) {
        // Sizes the array from file.length() up front and fills it in place, without growing a
        // buffer.
        File file = new File(filePath);
        FileInputStream fis = null;
        byte[] bFile = null;
        try {
            //init array with file length
            bFile = new byte[(int) file.length()];
            fis = new FileInputStream(file);
            //read file into bytes[]
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so off moves forward by each count until the
            // array is full or the stream ends. If the file shrinks during the read, the tail
            // stays zero.
            while (off < bFile.length && (n = fis.read(bFile, off, bFile.length - off)) != -1) {
                off += n;
            }
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                bFile.clone();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bFile;
    }


    /**
     * 将字节数组转换为文件
     */
    public static File betyToFile(byte[] bFile, String filePath) {
        // FileOutputStream creates or overwrites the file. The File is returned even when the
        // write fails.
        File file = new File(filePath);
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bFile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    // The buffered stream is closed first so its pending bytes are flushed to the
                    // file stream before that is closed.
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
