/*
 * Extracts every entry of the zip file at source under destination, creating folders as it goes
 * and overwriting files that exist. Progress and failure are only printed, and the method returns
 * normally either way.
 */
package mx.com.jalretor.bussoftwareupdatercloud.functions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Unzipper {

    public static void unzip(String source, String destination) {
        System.out.println("Descomprimiendo: " + source);
        System.out.println("Localmente en: " + destination);

        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(source))) {
            ZipEntry entry;
            // Files.copy reads only the current entry, because the zip stream reports end of data
            // at each entry's end. getNextEntry then moves on to the next one.
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are created even when the archive has no directory entry for
                    // them.
                    file.getParentFile().mkdirs();
                    Files.copy(zis, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            System.out.println("---- Descompresión del archivo: " + source + " finalizada ----");
        } catch (IOException e) {
            System.out.println("---- Descompresión del archivo: " + source + " falló ----");
            e.printStackTrace();
        }
    }
}
