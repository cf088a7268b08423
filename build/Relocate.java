// Build tool (run by build/prepare.py): copies the classes of a jar into a directory, moving one
// package prefix to another with ASM, as a shading plugin's relocation does.
// Usage: java -cp asm.jar:asm-commons.jar Relocate.java <in.jar> <out dir> <from/> <to/>
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Relocate {
    public static void main(String[] a) throws IOException {
        String from = a[2], to = a[3];
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                return name.startsWith(from) ? to + name.substring(from.length()) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (!n.endsWith(".class") || !n.startsWith(from)) continue;
                ClassReader reader = new ClassReader(in.readAllBytes());
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                Path out = Paths.get(a[1], remapper.map(n.substring(0, n.length() - 6)) + ".class");
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
