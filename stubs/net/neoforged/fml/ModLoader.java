// Stand-in for FML (NeoForge 21.1), written for this project; not FML's code.
package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Loads the mods on the classpath: each META-INF/neoforge.mods.toml names modIds under [[mods]],
 * and the classes in the same classpath folder give the @Mod class to construct and the client
 * @EventBusSubscriber classes to register.
 */
public class ModLoader {

    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");

    public static void loadMods() throws Exception {
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            // Only a toml in a classpath folder can be opened here, because Path.of cannot open a
            // jar: URI whose file system is not open; FML also loads mod jars.
            Path toml = Path.of(tomls.nextElement().toURI());
            List<Class<?>> classes = scan(toml.getParent().getParent());
            String section = "";
            for (String line : Files.readAllLines(toml)) {
                section = line.startsWith("[") ? line.trim() : section;
                Matcher modId = MOD_ID.matcher(line);
                if (section.equals("[[mods]]") && modId.find())
                    load(modId.group(1), classes);
            }
        }
    }

    private static void load(String modId, List<Class<?>> classes) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            // Only a public constructor taking exactly (IEventBus, ModContainer) is found;
            // NeoForge also accepts other constructor forms.
            if (mod != null && mod.value().equals(modId))
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)
                    && Arrays.asList(subscriber.value()).contains(Dist.CLIENT))
                NeoForge.EVENT_BUS.register(type);
        }
        modBus.post(new FMLClientSetupEvent());
    }

    private static List<Class<?>> scan(Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString();
                if (name.endsWith(".class") && !name.endsWith("module-info.class"))
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false,
                            ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
