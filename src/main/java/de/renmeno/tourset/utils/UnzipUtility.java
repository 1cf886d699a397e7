package de.renmeno.tourset.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts zip entries into a directory and skips any entry whose path resolves outside it.
 */
public class UnzipUtility {
    private static final int BUFFER_SIZE = 4096;
    /**
     * Extracts a zip file specified by the zipStream to a directory specified by
     * destDirectory (will be created if does not exists)
     *
     */
    public void unzip(ZipInputStream zipStream, String destDirectory) throws IOException {
        File destDir = new File(destDirectory);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        ZipEntry entry = zipStream.getNextEntry();
        // iterates over entries in the zip file
        while (entry != null) {
            String filePath = destDirectory + File.separator + entry.getName();
            // Entry names can contain ".." or absolute parts, so each resolved path is checked
            // before anything is written.
            if (!isInsideDirectory(destDir, filePath)) {
                // skip entries that would be written outside the target directory
                zipStream.closeEntry();
                entry = zipStream.getNextEntry();
                continue;
            }
            if (!entry.isDirectory()) {
                // if the entry is a file, extracts it
                String foldersInZipPath = filePath.substring(0, filePath.lastIndexOf("/"));
                File directoriesToCreate = new File(foldersInZipPath);
                if(!directoriesToCreate.exists())
                    directoriesToCreate.mkdirs();
                // An existing file at this path is overwritten.
                extractFile(zipStream, filePath);
            } else {
                // if the entry is a directory, make the directory
                File dir = new File(filePath);
                dir.mkdir();
            }
            zipStream.closeEntry();
            entry = zipStream.getNextEntry();
        }
        zipStream.close();
    }

    private boolean isInsideDirectory(File dir, String filePath) throws IOException {
        // The trailing separator stops a sibling like "/data/out2" from matching the prefix
        // "/data/out".
        String dirPath = dir.getCanonicalPath() + File.separator;
        return new File(filePath).getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Extracts a zip entry (file entry)
     *
     * @param zipStream
     * @param filePath
     * @throws IOException
     */
    private void extractFile(ZipInputStream zipStream, String filePath) throws IOException {
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) {
            byte[] bytesIn = new byte[BUFFER_SIZE];
            int read = 0;
            while ((read = zipStream.read(bytesIn)) != -1) {
                bos.write(bytesIn, 0, read);
            }
        }
    }
}
