/*
 * Registers two monster entity types in a deferred registry under the "play_or_perish" namespace,
 * and answers two mod-bus events that need them: common setup queues each entity's static init,
 * and attribute creation attaches each type's attribute set.
 */
package net.mcreator.playorperish.init;

import net.mcreator.playorperish.entity.AbaddonEntity;
import net.mcreator.playorperish.entity.AbbyStandingEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class PlayOrPerishModEntities {
	/**
	 * Must be declared before the fields below, whose static initializers call register() and
	 * would otherwise read null.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "play_or_perish");
	/**
	 * Both types share these settings: tracking range 64, updates every 3 ticks, velocity updates
	 * sent, and a hitbox 0.6 wide by 1.8 tall.
	 */
	public static final RegistryObject<EntityType<AbbyStandingEntity>> ABBY_STANDING = register("abby_standing",
			EntityType.Builder.<AbbyStandingEntity>m_20704_(AbbyStandingEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AbbyStandingEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<AbaddonEntity>> ABADDON = register("abaddon",
			EntityType.Builder.<AbaddonEntity>m_20704_(AbaddonEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(AbaddonEntity::new).m_20699_(0.6f, 1.8f));

	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// The builder is finished inside the supplier, only when the registry fires, under the
		// same name as its id.
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Defers both calls to the main thread, since setup handlers may run in parallel.
		event.enqueueWork(() -> {
			AbbyStandingEntity.init();
			AbaddonEntity.init();
		});
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		event.put(ABBY_STANDING.get(), AbbyStandingEntity.createAttributes().m_22265_());
		event.put(ABADDON.get(), AbaddonEntity.createAttributes().m_22265_());
	}
}
