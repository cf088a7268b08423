// Build tool (run by build/prepare.py): adds a public static field to classes already in a
// directory, with ASM. Stands in for the static buffer-pool fields that the company's ExoPlayer
// fork declares on served ExoPlayer classes (see stubs/com/google/android/exoplayer2/util/ByteArrayPool).
// Usage: java -cp asm.jar AddFields.java <classes dir> <field type descriptor> <pkg/Class.FIELD>...
import java.nio.file.*;
import org.objectweb.asm.*;

public class AddFields {
    public static void main(String[] a) throws Exception {
        for (int i = 2; i < a.length; i++) {
            String cls = a[i].substring(0, a[i].lastIndexOf('.')), field = a[i].substring(cls.length() + 1);
            Path path = Paths.get(a[0], cls + ".class");
            ClassReader reader = new ClassReader(Files.readAllBytes(path));
            boolean[] present = {false};
            ClassWriter writer = new ClassWriter(reader, 0);
            reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                @Override public FieldVisitor visitField(int acc, String name, String desc, String sig, Object v) {
                    present[0] |= name.equals(field);
                    return super.visitField(acc, name, desc, sig, v);
                }
                @Override public void visitEnd() {
                    if (!present[0]) super.visitField(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC, field, a[1], null, null).visitEnd();
                    super.visitEnd();
                }
            }, 0);
            if (!present[0]) Files.write(path, writer.toByteArray());
        }
    }
}
