// Stand-in for Minecraft's EntityArgument: player selectors (@a @r @p @s) and names, resolved against the server's player list.
package net.minecraft.commands.arguments;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
	private static final Random RANDOM = new Random();
	private static final String TOO_MANY = "Only one player is allowed, but the provided selector allows more than one";
	private final boolean single;

	private EntityArgument(boolean single) {
		this.single = single;
	}

	public static EntityArgument m_91466_() {
		return new EntityArgument(true);
	}

	public static EntityArgument m_91470_() {
		return new EntityArgument(false);
	}

	@Override
	public String parse(String word) throws CommandSyntaxException {
		// Only a bare @a is rejected for a single target. Minecraft parses full selector syntax,
		// including [...] options, which here falls through to a name lookup and finds no player.
		if (single && word.equals("@a"))
			throw new CommandSyntaxException(TOO_MANY);
		return word;
	}

	public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
		Collection<ServerPlayer> players = m_91477_(ctx, name);
		if (players.size() > 1)
			throw new CommandSyntaxException(TOO_MANY);
		return players.iterator().next();
	}

	public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
		CommandSourceStack source = ctx.getSource();
		String selector = ctx.getArgument(name, String.class);
		// Every online player is a candidate, and names match case-insensitively; Minecraft also
		// accepts UUIDs and @e-style selectors, which this stub treats as player names.
		List<ServerPlayer> all = List.copyOf(source.server.m_6846_().m_11314_());
		List<ServerPlayer> found = switch (selector) {
			case "@a" -> all;
			case "@r" -> all.isEmpty() ? all : List.of(all.get(RANDOM.nextInt(all.size())));
			case "@p" -> all.stream().min(Comparator.comparingDouble(p -> Math.pow(p.m_20185_() - source.x, 2) + Math.pow(p.m_20186_() - source.y, 2) + Math.pow(p.m_20189_() - source.z, 2))).stream().toList();
			case "@s" -> source.player == null ? List.of() : List.of(source.player);
			default -> all.stream().filter(p -> p.m_7755_().getString().equalsIgnoreCase(selector)).toList();
		};
		if (found.isEmpty())
			throw new CommandSyntaxException("No player was found");
		return found;
	}
}
