// Stand-in for Forge's mod loader: finds the mod by META-INF/mods.toml, wires its @Mod class and subscribers, and registers its content.
package net.minecraftforge.fml;

import java.lang.invoke.MethodHandles;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
	public static final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

	public static void load(Dist dist) throws Exception {
		MethodHandles.lookup().ensureInitialized(Items.class);
		MethodHandles.lookup().ensureInitialized(MobEffects.class);
		ClassLoader loader = ModLoader.class.getClassLoader();
		URL toml = loader.getResource("META-INF/mods.toml");
		if (toml == null)
			throw new IllegalStateException("No META-INF/mods.toml on the class path");
		Path tomlPath = Path.of(toml.toURI());
		// Only the first modId in the file is used; Forge loads every mod listed there, from every
		// mod file it finds.
		Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(tomlPath));
		if (!modId.find())
			throw new IllegalStateException("No modId in " + toml);
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		Path root = tomlPath.getParent().getParent();
		Class<?> modClass = null;
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
				String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
				Class<?> type = Class.forName(name, false, loader);
				Mod mod = type.getAnnotation(Mod.class);
				if (mod != null && mod.value().equals(modId.group(1)))
					modClass = type;
				Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
				if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist))
					(subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
			}
		}
		if (modClass == null)
			throw new IllegalStateException("No @Mod(\"" + modId.group(1) + "\") class beside " + toml);
		modClass.getConstructor().newInstance();
		// One RegisterEvent is posted for all content, whereas Forge posts one for each registry
		// and names that registry in the event.
		for (Event event : List.of(new RegisterEvent(), new FMLCommonSetupEvent(), new EntityAttributeCreationEvent()))
			modBus.post(event);
		if (dist == Dist.CLIENT) {
			EntityRenderersEvent.RegisterLayerDefinitions layers = modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
			EntityRendererProvider.Context context = new EntityRendererProvider.Context(layers.layers);
			modBus.post(new EntityRenderersEvent.RegisterRenderers()).providers.forEach((type, provider) -> renderers.put(type, provider.m_174009_(context)));
		}
	}
}
