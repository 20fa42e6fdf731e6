package mx.com.jalretor.bussoftwareupdatercloud.functions;

import java.io.File;
import java.nio.file.Files;

public class Deleter {

    //Borra la carpeta con todo lo que contiene; un enlace simbólico se borra sin seguirlo
    public static void deleteFolder(File folder) {
        File[] files = Files.isSymbolicLink(folder.toPath()) ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFolder(file);
            }
        }
        folder.delete();
    }
}
