/*
 * Renders AbbyStandingEntity mobs just as AbaddonRenderer renders its mobs, with the same
 * ModelAbby layer, shadow size and texture, so the two look alike.
 */
package net.mcreator.playorperish.client.renderer;

import net.mcreator.playorperish.client.model.ModelAbby;
import net.mcreator.playorperish.entity.AbbyStandingEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class AbbyStandingRenderer extends MobRenderer<AbbyStandingEntity, ModelAbby<AbbyStandingEntity>> {

	public AbbyStandingRenderer(EntityRendererProvider.Context context) {
		// The model is built from the part the context supplies for ModelAbby.LAYER_LOCATION, and
		// 0.5F sets the shadow radius.
		super(context, new ModelAbby<>(context.m_174023_(ModelAbby.LAYER_LOCATION)), 0.5F);
	}

	@Override
	public ResourceLocation m_5478_(AbbyStandingEntity entity) {
		// Every entity gets this same texture path, whatever its state.
		return new ResourceLocation("play_or_perish:textures/entities/abby_texture.png");
	}

}
