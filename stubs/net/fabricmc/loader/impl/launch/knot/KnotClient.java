// Stand-in for Fabric Loader's client launcher (Knot) and for Mixin. It loads the game's and the mods'
// classes through a class loader that weaves in the mixins that fabric.mod.json's mixin configs list, runs
// the main and client entrypoints, then hands over to the stand-in game's console. Of Mixin it does what
// this mod uses: @Inject at HEAD, TAIL (before the last return) and RETURN (before every return); every other
// member of a mixin but its @Shadow ones moves into the target, the mixin's name renamed to the target's, so
// that shadowed and inherited members resolve there.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.GameConsole;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class KnotClient extends ClassLoader implements Opcodes {
    private static final String CALLBACK_INFO = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";

    private final ClassLoader source = KnotClient.class.getClassLoader();
    private final Map<String, List<ClassNode>> mixins = new HashMap<>();

    private KnotClient() throws IOException {
        super(getPlatformClassLoader());
        for (JsonElement configName : json("fabric.mod.json").getAsJsonArray("mixins")) {
            JsonObject config = json(configName.getAsString());
            String pkg = config.get("package").getAsString();
            for (String side : List.of("mixins", "client")) {
                if (!config.has(side)) continue;
                for (JsonElement name : config.getAsJsonArray(side)) {
                    ClassNode mixin = new ClassNode();
                    new ClassReader(bytes(pkg + "." + name.getAsString())).accept(mixin, 0);
                    // Only the first class in @Mixin's value is used. Real Mixin applies a mixin
                    // to every listed target, including targets named as strings.
                    Type target = (Type) ((List<?>) values(mixin.invisibleAnnotations, "Mixin").get("value")).get(0);
                    mixins.computeIfAbsent(target.getClassName(), k -> new ArrayList<>()).add(mixin);
                }
            }
        }
    }

    /** Weaves every mixin target first, so that a target or an injection that does not match fails the start. */
    public static void main(String[] args) throws Exception {
        KnotClient knot = new KnotClient();
        // All targets are loaded up front. Real Mixin weaves a target only when the game first
        // loads that class.
        for (String target : knot.mixins.keySet()) Class.forName(target, true, knot);
        knot.loadClass(KnotClient.class.getName()).getMethod("launch", String[].class).invoke(null, (Object) args);
    }

    /** Runs inside the knot class loader. */
    public static void launch(String[] args) throws IOException {
        int gameDir = Arrays.asList(args).indexOf("--gameDir");
        System.setProperty("fabric.gameDir", gameDir >= 0 ? args[gameDir + 1] : ".");
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        GameConsole.run(System.in);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            byte[] bytes = bytes(name);
            if (mixins.containsKey(name)) bytes = weave(bytes, mixins.get(name));
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    @Override
    protected URL findResource(String name) { return source.getResource(name); }

    private byte[] bytes(String className) throws IOException {
        try (InputStream in = source.getResourceAsStream(className.replace('.', '/') + ".class")) {
            if (in == null) throw new FileNotFoundException(className);
            return in.readAllBytes();
        }
    }

    private JsonObject json(String resource) throws IOException {
        try (Reader in = new InputStreamReader(source.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static byte[] weave(byte[] bytes, List<ClassNode> mixins) {
        ClassNode target = new ClassNode();
        new ClassReader(bytes).accept(target, 0);
        for (ClassNode original : mixins) {
            ClassNode mixin = new ClassNode();
            original.accept(new ClassRemapper(mixin, new SimpleRemapper(original.name, target.name)));
            for (FieldNode field : mixin.fields) {
                if (values(field.invisibleAnnotations, "Shadow") == null) target.fields.add(field);
            }
            for (MethodNode method : mixin.methods) {
                if (method.name.startsWith("<") || values(method.invisibleAnnotations, "Shadow") != null) continue;
                target.methods.add(method);
                Map<String, Object> inject = values(method.invisibleAnnotations, "Inject");
                if (inject != null) inject(target, method, inject);
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        target.accept(writer);
        return writer.toByteArray();
    }

    private static void inject(ClassNode target, MethodNode handler, Map<String, Object> inject) {
        // The first attribute of the first @At is taken as the injection point, so value must be
        // written first; real Mixin looks it up by name.
        String at = (String) ((AnnotationNode) ((List<?>) inject.get("at")).get(0)).values.get(1);
        for (Object selector : (List<?>) inject.get("method")) {
            String method = (String) selector;
            int descriptor = method.indexOf('(');
            String name = descriptor < 0 ? method : method.substring(0, descriptor);
            int matched = 0;
            for (MethodNode candidate : target.methods) {
                if (!candidate.name.equals(name)
                        || descriptor >= 0 && !candidate.desc.equals(method.substring(descriptor))) continue;
                matched++;
                List<AbstractInsnNode> returns = new ArrayList<>();
                for (AbstractInsnNode insn : candidate.instructions) {
                    if (insn.getOpcode() >= IRETURN && insn.getOpcode() <= RETURN) returns.add(insn);
                }
                switch (at) {
                    case "HEAD" -> candidate.instructions.insert(call(target, candidate, handler));
                    case "TAIL" -> candidate.instructions.insertBefore(returns.get(returns.size() - 1),
                            call(target, candidate, handler));
                    case "RETURN" -> returns.forEach(r -> candidate.instructions.insertBefore(r,
                            call(target, candidate, handler)));
                    default -> throw new IllegalStateException("@At(\"" + at + "\") is not supported");
                }
            }
            if (matched == 0) {
                throw new IllegalStateException("@Inject " + handler.name + ": no " + method + " in " + target.name);
            }
        }
    }

    /** Calls the handler with the target method's arguments and a new CallbackInfo. */
    private static InsnList call(ClassNode target, MethodNode method, MethodNode handler) {
        InsnList call = new InsnList();
        boolean instance = (handler.access & ACC_STATIC) == 0;
        if (instance) call.add(new VarInsnNode(ALOAD, 0));
        int slot = (method.access & ACC_STATIC) == 0 ? 1 : 0;
        for (Type argument : Type.getArgumentTypes(method.desc)) {
            call.add(new VarInsnNode(argument.getOpcode(ILOAD), slot));
            slot += argument.getSize();
        }
        // A plain CallbackInfo is always passed, even for non-void targets where real Mixin passes
        // a CallbackInfoReturnable. It is never checked afterwards, so a cancel does nothing here,
        // unlike real Mixin with cancellable set.
        call.add(new TypeInsnNode(NEW, CALLBACK_INFO));
        call.add(new InsnNode(DUP));
        call.add(new MethodInsnNode(INVOKESPECIAL, CALLBACK_INFO, "<init>", "()V", false));
        // The handler keeps its own name in the target, whereas real Mixin renames merged handler
        // methods.
        call.add(new MethodInsnNode(instance ? INVOKESPECIAL : INVOKESTATIC, target.name, handler.name,
                handler.desc, false));
        return call;
    }

    private static Map<String, Object> values(List<AnnotationNode> annotations, String name) {
        if (annotations == null) return null;
        for (AnnotationNode annotation : annotations) {
            if (!annotation.desc.endsWith("/" + name + ";")) continue;
            Map<String, Object> values = new HashMap<>();
            for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
                values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
            }
            return values;
        }
        return null;
    }
}
