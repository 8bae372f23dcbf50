/*
 * Copies compiled classes and resource files out of each AAR into two folder trees. It reads the
 * AAR and its nested classes.jar as streams, so the jar is never written to disk.
 */
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/**
 * Build step: unpacks each AAR in a folder. The classes of its classes.jar go into the classes
 * folder (so they are on the compile and test class paths) and its res/ into resDir/<aar name>/res.
 * It also makes the folder that aapt writes R into.
 * Usage: java UnpackAars.java <aar dir> <classes dir> <res dir> <R dir>
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path classes = Paths.get(args[1]);
        Path res = Paths.get(args[2]);
        Files.createDirectories(Paths.get(args[3]));
        File[] aars = new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"));
        // listFiles gives null when the folder is missing or is not a directory, so the step then
        // unpacks nothing; the R folder is still created.
        if (aars == null) return;
        for (File aar : aars) {
            // Drops the four-character ".aar" suffix, so libfoo.aar puts its resources under
            // resDir/libfoo/res/.
            String base = aar.getName().substring(0, aar.getName().length() - 4);
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(aar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.getName().equals("classes.jar")) {
                        // Wrapping the outer stream reads the nested jar in place. The wrapper is
                        // never closed, because closing it would also close the AAR stream the
                        // loop is still reading.
                        unzip(new ZipInputStream(in), classes);
                    } else if (e.getName().startsWith("res/") && !e.isDirectory()) {
                        copy(in, res.resolve(base).resolve(e.getName()));
                    }
                }
            }
        }
    }

    private static void unzip(ZipInputStream jar, Path to) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (!e.isDirectory() && e.getName().endsWith(".class")) copy(jar, to.resolve(e.getName()));
        }
    }

    private static void copy(InputStream in, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        // REPLACE_EXISTING lets a rerun overwrite earlier output, and a class that appears in two
        // AARs ends up as the copy made last.
        Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
    }
}
