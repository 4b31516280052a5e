// Stand-in for NeoForge's mixin service: the build runs it after compile to apply the mods' declared mixins to the classes.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.MethodRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies what the mods' mixins use: each {@code @Inject} at {@code HEAD} of a void method is copied into its
 * target class and called first with a {@link CallbackInfo}; the target returns when it is cancelled.
 */
public final class MixinApplier {
    private static final String CALLBACK = Type.getInternalName(CallbackInfo.class);

    private MixinApplier() {
    }

    /** Takes the classes folder, which holds the mods' {@code neoforge.mods.toml} and mixin configs. */
    public static void main(String[] args) throws IOException {
        // Rewrites compiled class files on disk, whereas Mixin transforms classes as the JVM loads
        // them.
        Path classes = Path.of(args[0]);
        Config mods = new TomlParser().parse(Files.readString(classes.resolve("META-INF/neoforge.mods.toml")));
        for (Config declared : mods.<List<Config>>getOrElse("mixins", List.of())) {
            JsonObject config = JsonParser.parseString(Files.readString(classes.resolve(declared.<String>get("config")))).getAsJsonObject();
            String pkg = config.get("package").getAsString().replace('.', '/');
            for (JsonElement mixin : config.getAsJsonArray("mixins")) {
                apply(classes, read(classes.resolve(pkg + "/" + mixin.getAsString() + ".class")));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void apply(Path classes, ClassNode mixin) throws IOException {
        for (Type type : (List<Type>) value(annotation(mixin.invisibleAnnotations, Mixin.class), "value")) {
            Path file = classes.resolve(type.getInternalName() + ".class");
            ClassNode target = read(file);
            for (MethodNode handler : mixin.methods) {
                AnnotationNode inject = annotation(handler.visibleAnnotations, Inject.class);
                // Mixin gives merged handlers generated unique names; here the name is the mixin's
                // internal name with slashes turned to $, then $ and the handler name, which is
                // what the rerun check below looks for.
                String name = mixin.name.replace('/', '$') + '$' + handler.name;
                // An earlier build may have applied it already, when the target was not compiled again.
                if (inject == null || target.methods.stream().anyMatch(method -> method.name.equals(name))) {
                    continue;
                }
                if (!"HEAD".equals(value(((List<AnnotationNode>) value(inject, "at")).getFirst(), "value"))) {
                    throw new IllegalStateException("Only HEAD injections are applied: " + mixin.name + "." + handler.name);
                }
                Type[] arguments = Type.getArgumentTypes(handler.desc);
                // Strips the trailing CallbackInfo and fixes a void return, so only void targets
                // are found; Mixin also injects into value-returning methods through
                // CallbackInfoReturnable.
                String desc = Type.getMethodDescriptor(Type.VOID_TYPE, Arrays.copyOf(arguments, arguments.length - 1));
                for (String methodName : (List<String>) value(inject, "method")) {
                    MethodNode method = target.methods.stream().filter(m -> m.name.equals(methodName) && m.desc.equals(desc))
                            .findFirst().orElseThrow(() -> new IllegalStateException("No " + methodName + desc + " in " + target.name));
                    method.instructions.insert(call(target.name, name, handler.desc, method, Boolean.TRUE.equals(value(inject, "cancellable"))));
                }
                // The handler's own references to the mixin class now name the target.
                handler.accept(new MethodRemapper(target.visitMethod(handler.access, name, handler.desc, handler.signature, null),
                        new SimpleRemapper(mixin.name, target.name)));
            }
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
            target.accept(writer);
            Files.write(file, writer.toByteArray());
        }
    }

    /** {@code CallbackInfo info = new CallbackInfo(name, cancellable); handler(args..., info); if (info.isCancelled()) return;} */
    private static InsnList call(String owner, String handler, String handlerDesc, MethodNode method, boolean cancellable) {
        InsnList call = new InsnList();
        int info = method.maxLocals;
        call.add(new TypeInsnNode(Opcodes.NEW, CALLBACK));
        call.add(new InsnNode(Opcodes.DUP));
        call.add(new LdcInsnNode(method.name));
        call.add(new InsnNode(cancellable ? Opcodes.ICONST_1 : Opcodes.ICONST_0));
        call.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, CALLBACK, "<init>", "(Ljava/lang/String;Z)V"));
        call.add(new VarInsnNode(Opcodes.ASTORE, info));
        // Slot 0 is loaded as this, so only instance targets fit; Mixin also injects into static
        // methods.
        call.add(new VarInsnNode(Opcodes.ALOAD, 0));
        int slot = 1;
        for (Type argument : Type.getArgumentTypes(method.desc)) {
            call.add(new VarInsnNode(argument.getOpcode(Opcodes.ILOAD), slot));
            slot += argument.getSize();
        }
        call.add(new VarInsnNode(Opcodes.ALOAD, info));
        call.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, owner, handler, handlerDesc));
        call.add(new VarInsnNode(Opcodes.ALOAD, info));
        call.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CALLBACK, "isCancelled", "()Z"));
        LabelNode go = new LabelNode();
        call.add(new JumpInsnNode(Opcodes.IFEQ, go));
        call.add(new InsnNode(Opcodes.RETURN));
        call.add(go);
        return call;
    }

    private static ClassNode read(Path file) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(file)).accept(node, 0);
        return node;
    }

    /** {@code @Mixin} is kept in the class file only (invisible), {@code @Inject} at run time too (visible). */
    private static AnnotationNode annotation(List<AnnotationNode> annotations, Class<?> type) {
        return annotations == null ? null : annotations.stream()
                .filter(annotation -> annotation.desc.equals(Type.getDescriptor(type))).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) {
                return annotation.values.get(i + 1);
            }
        }
        return null;
    }
}
