// Stand-in for the in-house framework com.evvivex (not the real one): zip and unzip.
package com.evvivex.utils;

import com.evvivex.logger.Ulog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** zip's I/O failures come out as UncheckedIOException; unzip's as IOException, which its callers catch. */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Packs the files under srcDir (recursively, paths relative to srcDir) whose names end with
     * one of the suffixes (case ignored; none given means all files) into zipFile, creating its
     * folder. Returns the path of the zip file.
     */
    public static String zip(String srcDir, String zipFile, String... suffixes) {
        Path src = Paths.get(srcDir).toAbsolutePath().normalize();
        Path target = Paths.get(zipFile).toAbsolutePath().normalize();
        try {
            if (target.getParent() != null) {
                Files.createDirectories(target.getParent());
            }
            List<Path> files;
            if (Files.isDirectory(src)) {
                try (Stream<Path> walk = Files.walk(src)) {
                    files = walk.filter(Files::isRegularFile).filter(p -> !p.equals(target))
                            .filter(p -> matches(p.getFileName().toString(), suffixes)).sorted()
                            .collect(Collectors.toList());
                }
            } else {
                files = List.of();
            }
            try (OutputStream out = Files.newOutputStream(target); ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Path p : files) {
                    zip.putNextEntry(new ZipEntry(src.relativize(p).toString().replace(File.separatorChar, '/')));
                    Files.copy(p, zip);
                    zip.closeEntry();
                }
            }
            Ulog.debug("zipped " + files.size() + " files of " + src + " into " + target);
            return target.toString();
        } catch (IOException e) {
            throw new UncheckedIOException("zip of " + srcDir + " failed", e);
        }
    }

    private static boolean matches(String name, String... suffixes) {
        if (suffixes == null || suffixes.length == 0) {
            return true;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String s : suffixes) {
            if (s != null && lower.endsWith(s.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Extracts a zip stream into destDir (created when missing). A stream that holds no zip extracts
     * nothing; a damaged zip, or an entry whose path would leave destDir, is refused with an IOException.
     * The stream is read to its end but not closed.
     */
    public static void unzip(InputStream in, String destDir) throws IOException {
        Path dest = Paths.get(destDir).toAbsolutePath().normalize();
        Files.createDirectories(dest);
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
            Path out = dest.resolve(e.getName()).normalize();
            if (!out.startsWith(dest)) {
                throw new IOException("zip entry outside the target folder: " + e.getName());
            }
            if (e.isDirectory()) {
                Files.createDirectories(out);
            } else {
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            zip.closeEntry();
        }
    }
}
