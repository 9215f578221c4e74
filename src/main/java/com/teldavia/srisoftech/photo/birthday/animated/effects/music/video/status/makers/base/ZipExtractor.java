/*
 * Extracts each entry of a zip file into a directory, creating folders as needed and copying file
 * entries in 8 KB chunks. Each entry also writes its parent folder's name to
 * MediaFiles.lastExtractedFolder, so after the loop that field holds the last entry's folder.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

    public static void unzip(File zipfile, File directory) throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipfile)));
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            String targetPath = directory.getCanonicalPath();
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(directory, ze.getName());
                // Reject entries that would land outside the target directory
                String entryPath = file.getCanonicalPath();
                // Compares canonical paths: with target /a/b, entry "../c" resolves to /a/c and is
                // rejected, and the added separator keeps /a/bc from passing as a child of /a/b.
                if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + ze.getName());
                }
                MediaFiles.lastExtractedFolder = file.getParentFile().getName();
                // A directory entry creates itself; a file entry creates its parent, since a zip
                // may list files before their folders.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!(dir.isDirectory() || dir.mkdirs())) {
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                } else if (!ze.isDirectory()) {
                    try (FileOutputStream fout = new FileOutputStream(file)) {
                        while (true) {
                            count = zis.read(buffer);
                            if (count == -1) {
                                break;
                            }
                            fout.write(buffer, 0, count);
                        }
                    }
                }
            }
            zis.close();
        } catch (Throwable th) {
            zis.close();
            throw th;
        }
    }
}
