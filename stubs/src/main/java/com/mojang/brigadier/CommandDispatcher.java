// Stand-in for Brigadier's CommandDispatcher: walks a typed line word by word through its literal and argument nodes.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
	private final ArgumentBuilder<S> root = ArgumentBuilder.literal("");

	public void register(ArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		ArgumentBuilder<S> node = root;
		Map<String, Object> arguments = new HashMap<>();
		// The input is split on runs of spaces, so each argument is one word, unlike Brigadier,
		// where an argument type reads as much input as it needs, quoted strings included.
		for (String word : input.trim().split(" +")) {
			ArgumentBuilder<S> next = null;
			CommandSyntaxException error = null;
			for (ArgumentBuilder<S> child : node.children) {
				if (child.type == null) {
					if (child.name.equals(word)) {
						next = child;
						break;
					}
					continue;
				}
				try {
					arguments.put(child.name, child.type.parse(word));
					next = child;
					break;
				} catch (CommandSyntaxException e) {
					error = e;
				} catch (RuntimeException e) {
					error = new CommandSyntaxException("Invalid " + child.name + ": " + word);
				}
			}
			if (next == null)
				throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command: " + input);
			node = next;
		}
		if (node.command == null)
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return node.command.run(new CommandContext<>(source, arguments));
	}
}
