// Stand-in for Minecraft's Commands: the dispatcher, a prefixed command run, and the one vanilla command the mod issues (playsound).
package net.minecraft.commands;

import java.util.Locale;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public Commands() {
		// The tree stops at volume: pitch and minimum volume, which Minecraft's playsound accepts
		// after it, are not registered here.
		dispatcher.register(m_82127_("playsound").then(m_82129_("sound", ResourceLocation::new).then(m_82129_("source", word -> SoundSource.valueOf(word.toUpperCase(Locale.ROOT)))
				.then(m_82129_("targets", EntityArgument.m_91470_()).then(m_82129_("x", String::valueOf).then(m_82129_("y", String::valueOf).then(m_82129_("z", String::valueOf)
						.executes(Commands::playSound).then(m_82129_("volume", Float::valueOf).executes(Commands::playSound)))))))));
	}

	public static ArgumentBuilder<CommandSourceStack> m_82127_(String name) {
		return ArgumentBuilder.literal(name);
	}

	public static <T> ArgumentBuilder<CommandSourceStack> m_82129_(String name, ArgumentType<T> type) {
		return ArgumentBuilder.argument(name, type);
	}

	public CommandDispatcher<CommandSourceStack> m_82094_() {
		return dispatcher;
	}

	public int m_230957_(CommandSourceStack source, String command) {
		try {
			return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
		} catch (CommandSyntaxException e) {
			source.m_81352_(Component.m_237113_(e.getMessage()));
		} catch (RuntimeException e) {
			source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
		}
		return 0;
	}

	/**
	 * Only prints a line per target and plays nothing, unlike Minecraft, which sends the sound to
	 * each listed player.
	 */
	private static int playSound(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		CommandSourceStack source = ctx.getSource();
		String at = coordinate(ctx, "x", source.x) + " " + coordinate(ctx, "y", source.y) + " " + coordinate(ctx, "z", source.z);
		int count = 0;
		for (ServerPlayer player : EntityArgument.m_91477_(ctx, "targets")) {
			System.out.println("Sound " + ctx.getArgument("sound", ResourceLocation.class) + " (" + ctx.getArgument("source", SoundSource.class).m_12676_() + ") played to "
					+ player.m_7755_().getString() + " at " + at);
			count++;
		}
		int played = count;
		source.m_288197_(() -> Component.m_237113_("Played sound " + ctx.getArgument("sound", ResourceLocation.class) + " to " + played + " players"), true);
		return count;
	}

	/**
	 * Only absolute numbers and "~" offsets are handled; a "^" local coordinate, which Minecraft
	 * accepts, fails here with a parse error.
	 */
	private static double coordinate(CommandContext<CommandSourceStack> ctx, String name, double origin) {
		String word = ctx.getArgument(name, String.class);
		if (!word.startsWith("~"))
			return Double.parseDouble(word);
		return word.length() == 1 ? origin : origin + Double.parseDouble(word.substring(1));
	}
}
