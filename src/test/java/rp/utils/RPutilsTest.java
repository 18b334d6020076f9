/*
 * Checks who receives each of the mod's chat commands, by distance, operator level and sender.
 * Every test gets a fresh server with five players on the x axis at 0, 39.9, 40, 69.9 and 70, and
 * only Bea is at operator level 2. Mods load once before any instance exists, because each
 * server's command manager fires the registration callback while it is built. Lines run as "name
 * /command args", and replies are read back in printed form, with formattings in braces.
 */
package rp.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RPutilsTest {
    private final MinecraftServer server = new MinecraftServer();

    @BeforeAll
    static void loadMod() throws Exception {
        Main.loadMods();
    }

    RPutilsTest() {
        // Each spec is name,x,y,z,op level; the 39.9/40 and 69.9/70 pairs sit just inside and
        // exactly on 40 and 70 blocks from Alex.
        for (String spec : List.of("Alex,0,64,0,0", "Bea,39.9,64,0,2", "Cid,40,64,0,0", "Dan,69.9,64,0,0", "Eva,70,64,0,0")) {
            Main.join(server, spec);
        }
    }

    private List<String> got(String name) {
        // Messages print as text, then {formattings}, then appended texts, so "*Alex saluda*{red}"
        // is red text with nothing appended.
        return Main.player(server, name).received.stream().map(String::valueOf).toList();
    }

    private void assertNear(String line, String message) {
        Main.run(server, line);
        // Bea at 39.9 must get exactly this one line and Cid at exactly 40 nothing, so the
        // 40-block limit is exclusive.
        assertEquals(List.of(message), got("Bea"));
        assertEquals(List.of(), got("Cid"));
    }

    @Test
    void meReachesWithin40BlocksInPlaceOfTheGames() {
        // The game's /me would send "* Alex saluda" unformatted to all five players, Cid included,
        // so this passes only when the mod's handler answers.
        assertNear("Alex /me saluda", "*Alex saluda*{red}");
    }

    @Test
    void doReachesWithin40Blocks() {
        assertNear("Alex /do lleva capa", "Alex: lleva capa{aqua}");
    }

    @Test
    void thinkReachesWithin40Blocks() {
        // The prefix "THINK Alex: " carries bold and gold, and the appended "hmm" is yellow.
        assertNear("Alex /think hmm", "THINK Alex: {bold,gold}hmm{yellow}");
    }

    @Test
    void entornoOocAnuncioReachEveryone() {
        Main.run(server, "Alex /entorno llueve");
        Main.run(server, "Alex /ooc ya vuelvo");
        Main.run(server, "Alex /anuncio evento");
        assertEquals(List.of("ENTORNO {bold,gold}llueve{yellow}", "OOC Alex: ya vuelvo{gray}", "ANUNCIO {yellow,bold}evento{white}"), got("Eva"));
    }

    @Test
    void ckAndPkReachEveryoneFromOpsOnly() {
        for (String command : List.of("ck", "pk")) {
            Main.run(server, "Alex /" + command + " Bea");
            Main.run(server, "Bea /" + command + " Alex");
        }
        // Alex is at level 0, so only Bea's two calls, both naming Alex, reach Eva at 70 blocks.
        assertEquals(List.of("CK: Alex{gold,bold}", "PK: Alex{gold,bold}"), got("Eva"));
    }

    @Test
    void rollReachesWithin70BlocksFrom0ToN() {
        Main.run(server, "Alex /roll 0");
        assertEquals(List.of("Alex ha lanzado un 0!{gold}"), got("Dan"));
        assertEquals(List.of(), got("Eva"));
        Main.run(server, "Eva /roll -1");
        assertEquals(List.of("El primer número debe ser menor o igual al segundo número{red}"), got("Eva"));
        for (int i = 0; i < 200; i++) {
            Main.run(server, "Alex /roll");
        }
        // Strips every non-digit, so "Alex ha lanzado un 57!{gold}" becomes 57.
        List<Integer> rolls = got("Alex").stream().map(m -> Integer.valueOf(m.replaceAll("\\D", ""))).toList();
        assertTrue(rolls.stream().allMatch(r -> r <= 100) && rolls.stream().anyMatch(r -> r > 90));
    }

    @Test
    void infoAnswersTheSenderAlone() {
        Main.run(server, "Cid /info");
        assertTrue(got("Cid").get(0).startsWith("[Info] Este mod"));
        assertEquals(List.of(), got("Alex"));
    }

    @Test
    void ayudaReachesOpsOnlyAndConfirms() {
        Main.run(server, "Alex /ayuda socorro");
        assertEquals(List.of("[Ayuda] Alex: socorro{green}"), got("Bea"));
        assertEquals(List.of(), got("Cid"));
        assertEquals(List.of("Tu mensaje de ayuda ha sido enviado a los operadores.{green}"), got("Alex"));
    }

    @Test
    void consoleGetsTheModsError() {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console));
        try {
            for (String command : List.of("me", "do", "ooc")) {
                Main.run(server, "console /" + command + " hola");
                // The console source has no player, so its replies print as "console <- " plus the
                // message; the buffer only grows, which contains tolerates.
                assertTrue(console.toString().contains("console <- Error al ejecutar el comando /" + command + ".{red}"));
            }
        } finally {
            // Restored even after a failed assertion, so later tests print to the real console.
            System.setOut(out);
        }
    }
}
