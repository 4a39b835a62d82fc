// Stand-in for Forge's RegistryObject: answers once its entry is in the registry, and throws before, as Forge does.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Lacks Forge's getId and isPresent.
 */
public class RegistryObject<T> implements Supplier<T> {
	private final ResourceLocation name;
	private final IForgeRegistry<?> registry;

	RegistryObject(ResourceLocation name, IForgeRegistry<?> registry) {
		this.name = name;
		this.registry = registry;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T get() {
		return Objects.requireNonNull((T) registry.getValue(name), () -> "Registry Object not present: " + name);
	}
}
