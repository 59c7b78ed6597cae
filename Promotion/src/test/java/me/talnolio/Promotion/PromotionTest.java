/*
 * Drives the Promotion plug-in end to end through Server.main: each test writes YAML into a fresh
 * temporary folder, feeds console lines on System.in and captures System.out. Assertions compare
 * the printed text, often a slice after the "Finished!" line, and re-read config.yml and
 * permissions.yml from disk. Tests that call start twice share one folder, so the second run reads
 * what the first one saved.
 */
package me.talnolio.Promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in in the stand-in server as the start command does: files in a temporary folder,
 * console lines in, what the server prints out.
 */
public class PromotionTest {
	/**
	 * bob starts in Guest, carol in Member and alice in Staff with rankup.ru.setword as her own
	 * node; groups() returns a user's group list as text, such as "[Guest]" for bob.
	 */
	private static final String PERMISSIONS = "groups:\n"
			+ "  Guest: {permissions: [rankup.rankup.default]}\n"
			+ "  Member: {}\n"
			+ "  Staff: {permissions: ['rankup.rankup.*', rankup.signplace]}\n"
			+ "users:\n"
			+ "  alice: {group: [Staff], permissions: [rankup.ru.setword]}\n"
			+ "  bob: {group: [Guest]}\n"
			+ "  carol: {group: [Member]}\n";
	/**
	 * default moves Guest to Member with every channel on; vip ends at Ghost, which PERMISSIONS
	 * never defines, and has signs and mcMMO off; shut has the command off.
	 */
	private static final String CONFIG = "default: {startingGroup: Guest, endingGroup: Member, rankup_command_enabled: true,"
			+ " rankup_word_enabled: true, rankup_word: promote, rankup_sign_enabled: true,"
			+ " rankup_mcmmo_enabled: true, rankup_mcmmo_level: 10, rankup_mcmmo_message: Promoted by mcMMO}\n"
			+ "vip: {startingGroup: Member, endingGroup: Ghost, rankup_command_enabled: true, rankup_sign_enabled: false,"
			+ " rankup_mcmmo_enabled: false, rankup_mcmmo_level: 20}\n"
			+ "shut: {startingGroup: Guest, endingGroup: Member, rankup_command_enabled: false}\n";

	/**
	 * JUnit gives each test a new empty folder and deletes it afterwards, so saved files never
	 * pass between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void writePermissions() throws Exception {
		write("plugins/PermissionsEx/permissions.yml", PERMISSIONS);
	}

	/**
	 * Parent folders are made first because Files.writeString does not create them.
	 */
	private void write(String path, String text) throws Exception {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	/**
	 * Loads from disk on each call, so it sees what the plug-in has saved.
	 */
	private FileConfiguration read(String path) {
		return FileConfiguration.load(new File(folder.getRoot(), path));
	}

	private String groups(String user) {
		return read("plugins/PermissionsEx/permissions.yml").getString("users." + user + ".group");
	}

	/**
	 * Runs one server until its input ends and returns all it printed; standIns follow the folder
	 * in the arguments, and the server's PluginManager reports exactly those names as enabled.
	 */
	private String start(String lines, String... standIns) throws Exception {
		PrintStream out = System.out;
		InputStream in = System.in;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The swap must come before Server.main because the server binds its console to
		// System.out::println when it is built, which captures the stream current at that moment;
		// autoflush keeps every line in the buffer.
		System.setOut(new PrintStream(printed, true));
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		try {
			String[] args = new String[standIns.length + 1];
			args[0] = folder.getRoot().getPath();
			System.arraycopy(standIns, 0, args, 1, standIns.length);
			Server.main(args);
		} finally {
			System.setOut(out);
			System.setIn(in);
		}
		return printed.toString();
	}

	@Test
	public void startSeedsDefaultPackageAndDisablesWithoutPermissionsEx() throws Exception {
		// With no config.yml yet, the next assertion checks the default package that the plug-in
		// seeds and saves, which holds no rankup_mcmmo keys.
		String printed = start("cmd console ru\n", "PermissionsEx");
		assertTrue(printed, printed.contains("[Promotion] V1.0\n"));
		assertEquals("{startingGroup=, endingGroup=, rankup_command_enabled=false, rankup_word_enabled=false,"
				+ " rankup_word=, rankup_sign_enabled=false}", read("plugins/Promotion/config.yml").getString("default"));

		write("plugins/Promotion/config.yml", CONFIG);
		// This run names no PermissionsEx, and the expected output shows the plug-in disabling
		// itself; alice then gets only the /rankup usage and bob stays in Guest.
		printed = start("cmd alice rankup bob\nlevelup bob 10\n");
		assertTrue(printed, printed.contains("PermissionsEx could not be detected.\n[Promotion] Disabling plugin...\n[Promotion] Disabled!"));
		assertTrue(printed, printed.contains("[to alice] /rankup <player> [package]"));
		assertEquals("[Guest]", groups("bob"));
	}

	@Test
	public void rankupMovesTargetAndTellsThem() throws Exception {
		write("plugins/Promotion/config.yml", CONFIG);
		// bob chats first because only the second word of a line brings a player online; the
		// second rankup is refused because bob is already Member.
		String printed = start("chat bob hi\nlevelup bob 10\ncmd alice rankup bob\ncmd alice rankup bob\n", "PermissionsEx");
		assertTrue(printed, printed.contains("[to alice] [RankUp] bob's rank has been successfully changed.\n"
				+ "[to bob] [RankUp] Your rank has successfully changed to Member\n"
				+ "[to alice] [RankUp] Target <player> is not in the correct Rank"));
		assertEquals("[Member]", groups("bob"));
	}

	@Test
	public void rankupRefusals() throws Exception {
		write("plugins/Promotion/config.yml", CONFIG);
		String printed = start("cmd console rankup bob\ncmd alice rankup bob shut\ncmd alice rankup bob nope\n"
				+ "cmd carol rankup bob\ncmd alice rankup carol vip\ncmd alice rankup\n", "PermissionsEx");
		// "Finished!\n" is 10 characters, so the slice starts right after it and ends before the
		// disabling message, leaving one reply per command: console, shut, nope, carol without the
		// node, vip's undefined Ghost, and no target.
		assertEquals("[Promotion] This command can only be used from in-game.\n"
				+ "[to alice] [RankUp] The /rankup command is disabled, or an incorrect package name was entered.\n"
				+ "[to alice] [RankUp] The /rankup command is disabled, or an incorrect package name was entered.\n"
				+ "[to carol] [RankUp] You don't have permission to use this command.\n"
				+ "[to alice] [RankUp] There is an issue with config.yml. Ask those who can, to check it.\n"
				+ "[to alice] /rankup <player> [package]\n", printed.substring(printed.indexOf("Finished!\n") + 10, printed.indexOf("[Promotion] Disabled!")));
		assertEquals("[Guest]", groups("bob"));
		assertEquals("[Member]", groups("carol"));
	}

	@Test
	public void ruEditsPackagesAndKeepsThemAcrossStarts() throws Exception {
		write("plugins/Promotion/config.yml", CONFIG);
		// Commands that name no package act on default; alice edits shut through her own setword
		// node.
		String printed = start("cmd console ru setword hello\ncmd console ru enable word shut\ncmd console ru disable command\n"
				+ "cmd console ru setstarting Member shut\ncmd console ru setending Staff shut\ncmd console ru addpackage extra\n"
				+ "cmd console ru removepackage vip\ncmd alice ru setword hi shut\n", "PermissionsEx");
		assertTrue(printed, printed.contains("You successfully added package: extra\n[Promotion] You successfully remove package: vip\n"
				+ "[to alice] [RankUp] The word in package shut has been changed to hi"));
		FileConfiguration config = read("plugins/Promotion/config.yml");
		assertEquals("hello", config.getString("default.rankup_word"));
		assertFalse(config.getBoolean("default.rankup_command_enabled"));
		assertEquals("{startingGroup=Member, endingGroup=Staff, rankup_command_enabled=false, rankup_word_enabled=true, rankup_word=hi}", config.getString("shut"));
		// vip is gone and extra comes last, in insertion order.
		assertEquals("[default, shut, extra]", config.getKeys(false).toString());

		// The second run reads the saved file: extra already exists, and bob's "hello" is now
		// default's word.
		printed = start("cmd console ru addpackage extra\nchat bob hello\n", "PermissionsEx");
		assertTrue(printed, printed.contains("That package already exists.\n[to bob] [RankUp] Your rank has successfully changed to Member."));
	}

	@Test
	public void ruRefusals() throws Exception {
		write("plugins/Promotion/config.yml", CONFIG);
		String printed = start("cmd console ru setword x nope\ncmd console ru removepackage default\ncmd console ru removepackage nope\n"
				+ "cmd console ru enable command\ncmd console ru enable bogus\ncmd bob ru setword x\ncmd alice ru enable word\n"
				+ "cmd console ru bogus x\n", "PermissionsEx");
		// The slice stops at the first "[Promotion] /ru enable" line, so later output is not
		// compared; the last assertion shows that default's word is unchanged.
		assertEquals("[Promotion] Not a valid package name.\n"
				+ "[Promotion] You can not remove the default package\n"
				+ "[Promotion] Package: nope is not currently listed in the config.yml.\n"
				+ "[Promotion] The command in package default was already enabled.\n"
				+ "[Promotion] Incorrect sub-command, or you may not have permission to use that command.\n"
				+ "[Promotion] V1.0\n", printed.substring(printed.indexOf("Finished!\n") + 10, printed.indexOf("[Promotion] /ru enable")));
		assertEquals("promote", read("plugins/Promotion/config.yml").getString("default.rankup_word"));
	}

	@Test
	public void rankupWordPromotesAndIsHiddenFromChat() throws Exception {
		write("plugins/Promotion/config.yml", CONFIG);
		// bob's "promote" is not echoed while "hello" is, and carol, already Member, is refused.
		String printed = start("chat bob promote\nchat bob hello\nchat carol promote\n", "PermissionsEx");
		assertTrue(printed, printed.contains("[to bob] [RankUp] Your rank has successfully changed to Member.\n<bob> hello\n"
				+ "[to carol] [RankUp] You are not in the correct Rank to use this word.\n[Promotion] Disabled!"));
		assertEquals("[Member]", groups("bob"));
	}

	@Test
	public void rankupSignPromotesClickerAndNeedsNodeToPlace() throws Exception {
		write("plugins/Promotion/config.yml", CONFIG);
		// Sign text splits on "|" into four lines, so "[RankUp]||vip|" gives "[RankUp]", "",
		// "vip", "" with the package third; any case of [RankUp] counts, and bob, now Member
		// without rankup.signplace, may not place one.
		String printed = start("click carol [RankUp]||vip|\nclick carol [rankup]|||\nclick bob [RANKUP]|||\n"
				+ "place bob [RankUp]|||\nplace bob Hello|||\nplace alice [RankUp]||vip|\n", "PermissionsEx");
		assertTrue(printed, printed.contains("[to carol] [RankUp] Signs are not enabled for this package.\n"
				+ "[to carol] [RankUp] You are not in the correct Rank to use this sign.\n"
				+ "[to bob] [RankUp] Your rank has successfully been changed to Member.\n"
				+ "[to bob] [RankUp] You do not have permission to place [RankUp] signs.\n"
				+ "bob placed the sign\nalice placed the sign\n"));
		assertEquals("[Member]", groups("bob"));
	}

	@Test
	public void mcmmoLevelPromotesOnlyAtAnEnabledPackagesLevel() throws Exception {
		write("plugins/Promotion/config.yml", CONFIG);
		// Naming mcMMO enables the level-up path; vip, the package starting at Member, has mcMMO
		// off, and bob's 9 is below default's 10, so only level 10 promotes.
		String printed = start("levelup carol 20\nlevelup bob 9\nlevelup bob 10\n", "PermissionsEx", "mcMMO");
		assertTrue(printed, printed.contains("Finished!\n[to bob] [RankUp] Promoted by mcMMO\n[Promotion] Disabled!"));
		assertEquals("[Member]", groups("bob"));
		assertEquals("[Member]", groups("carol"));
	}
}
