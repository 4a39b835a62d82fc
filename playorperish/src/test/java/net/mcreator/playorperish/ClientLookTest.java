/*
 * Checks what a client load of the mod sets up, using resources on the test classpath. After
 * ModLoader.load(Dist.CLIENT), each entity type must map in ModLoader.renderers to its own
 * renderer class, with a ModelAbby model and the shared abby_texture.png, and that file must
 * exist. sounds.json and en_us.json are read as plain text, and the test only checks that the
 * expected quoted keys occur in them, without parsing the JSON.
 */
package net.mcreator.playorperish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.playorperish.client.model.ModelAbby;
import net.mcreator.playorperish.client.renderer.AbaddonRenderer;
import net.mcreator.playorperish.client.renderer.AbbyStandingRenderer;
import net.mcreator.playorperish.init.PlayOrPerishModEntities;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

class ClientLookTest {
	private final ClassLoader resources = getClass().getClassLoader();

	private String read(String path) throws Exception {
		// A missing resource makes getResourceAsStream return null, so the test fails with a
		// NullPointerException rather than an assertion message.
		return new String(resources.getResourceAsStream(path).readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	void theClientGetsRenderersModelTextureSoundsAndNames() throws Exception {
		ModLoader.load(Dist.CLIENT);
		ResourceLocation texture = new ResourceLocation("play_or_perish:textures/entities/abby_texture.png");
		Map.of(PlayOrPerishModEntities.ABBY_STANDING.get(), AbbyStandingRenderer.class, PlayOrPerishModEntities.ABADDON.get(), AbaddonRenderer.class).forEach((type, rendererClass) -> {
			MobRenderer<?, ?> renderer = (MobRenderer<?, ?>) ModLoader.renderers.get(type);
			assertInstanceOf(rendererClass, renderer);
			assertInstanceOf(ModelAbby.class, renderer.m_7200_());
			// The texture is asked for with a null entity, so it must not depend on the entity
			// instance.
			assertEquals(texture, renderer.m_5478_(null));
		});
		assertNotNull(resources.getResource("assets/play_or_perish/textures/entities/abby_texture.png"));

		String sounds = read("assets/play_or_perish/sounds.json");
		for (String sound : List.of("abby_cries", "abby_laughs")) {
			// Each sound must appear both as a quoted name and in quoted namespaced form, e.g.
			// "abby_cries" and "play_or_perish:abby_cries"; the sound name is the failure message.
			assertTrue(sounds.contains("\"" + sound + "\"") && sounds.contains("\"play_or_perish:" + sound + "\""), sound);
			assertNotNull(resources.getResource("assets/play_or_perish/sounds/" + sound + ".ogg"), sound);
		}
		String names = read("assets/play_or_perish/lang/en_us.json");
		for (String key : List.of("entity.play_or_perish.abby_standing", "entity.play_or_perish.abaddon", "item.play_or_perish.abby_standing_spawn_egg", "item.play_or_perish.abaddon_spawn_egg",
				"effect.play_or_perish.childs_sadness"))
			assertTrue(names.contains("\"" + key + "\""), key);
	}
}
