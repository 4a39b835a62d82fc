/*
 * Client-only handler that registers ModelAbby's body layer under its layer location, so a
 * renderer can bake that model from it; createBodyLayer builds the definition when the event calls
 * the supplier.
 */
package net.mcreator.playorperish.init;

import net.mcreator.playorperish.client.model.ModelAbby;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class PlayOrPerishModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(ModelAbby.LAYER_LOCATION, ModelAbby::createBodyLayer);
	}
}
