// Stand-in for the dedicated server's entry point: loads the mod, starts the server, then takes one player action a line from standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike Minecraft's server Main, this parses no options and runs no tick loop. Time passes only
 * through tick lines or the sneak, look up and spin actions, which each tick the server
 * themselves.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		MinecraftServer server = start(Path.of(args.length > 0 ? args[0] : "world"), Dist.DEDICATED_SERVER);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;)
			act(server, line);
		server.stop();
	}

	public static MinecraftServer start(Path world, Dist dist) throws Exception {
		ModLoader.load(dist);
		MinecraftServer server = new MinecraftServer(world);
		server.start();
		return server;
	}

	public static void act(MinecraftServer server, String line) {
		String[] words = line.trim().split(" +", 2);
		String rest = words.length > 1 ? words[1] : "";
		ServerPlayer player = server.m_6846_().getPlayerByName(words[0]);
		try {
			if (words[0].equals("join"))
				server.join(rest);
			else if (words[0].equals("tick"))
				for (int i = Integer.parseInt(rest); i > 0; i--)
					server.tick();
			else if (player != null)
				act(server, player, rest);
			else if (!line.isBlank())
				System.out.println("Unknown player or action: " + line);
		} catch (RuntimeException e) {
			System.out.println("Error: " + e);
		}
	}

	private static void act(MinecraftServer server, ServerPlayer player, String action) {
		String name = player.m_7755_().getString();
		if (action.startsWith("/")) {
			server.m_129892_().m_230957_(player.m_20203_(), action);
		} else if (action.startsWith("say ")) {
			System.out.println("<" + name + "> " + action.substring(4));
			MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, Component.m_237113_(action.substring(4))));
		} else if (action.startsWith("use ")) {
			Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(action.substring(4)));
			if (item == null) {
				System.out.println("Unknown item: " + action.substring(4));
				return;
			}
			ItemStack stack = new ItemStack(item, 1);
			MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, stack));
			if (stack.m_41613_() < 1)
				System.out.println(name + " used up 1 " + item);
		} else {
			switch (action) {
				case "jump" -> MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));
				case "punch" -> MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
				case "drop" -> MinecraftForge.EVENT_BUS.post(new ItemTossEvent(player));
				case "sneak" -> {
					player.crouching = true;
					server.tick();
					player.crouching = false;
				}
				case "look up" -> {
					player.xRot = -90.0F;
					server.tick();
					player.xRot = 0.0F;
				}
				case "spin" -> {
					for (int i = 0; i < 8; i++) {
						player.yRot = Mth.m_14177_(player.yRot + 45.0F);
						server.tick();
					}
				}
				default -> System.out.println("Unknown action: " + action);
			}
		}
	}
}
