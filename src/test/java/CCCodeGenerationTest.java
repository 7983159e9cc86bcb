import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs CCCodeGeneration.main and answers its dialogs as a user would. */
class CCCodeGenerationTest {
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private CompletableFuture<Void> program;

    @BeforeEach
    void start() {
        System.setOut(new PrintStream(out, true));
        program = CompletableFuture.runAsync(() -> CCCodeGeneration.main(new String[0]));
    }

    @AfterEach
    void restore() throws Exception {
        // A failed test leaves the program in a dialog: end it so that the next test runs alone.
        while (!program.isDone()) {
            answer("end");
            try { program.get(1, TimeUnit.SECONDS); } catch (Exception stillRunning) { }
        }
        System.setOut(console);
    }

    /**
     * Waits for the showing option pane, types value and closes it as OK, or as Cancel when value is null.
     * Returns the message of a pane that takes no input, such as the one that shows the code.
     */
    private Object answer(String value) throws Exception {
        JOptionPane pane = null;
        for (long end = System.currentTimeMillis() + 10000; pane == null; Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end, "no dialog showed");
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                }
            }
        }
        JOptionPane shown = pane;
        SwingUtilities.invokeAndWait(() -> {
            if (value != null) shown.setInputValue(value);
            shown.setValue(value == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
        });
        return shown.getWantsInput() ? null : shown.getMessage();
    }

    private String finish() throws Exception {
        answer("end");
        program.get(10, TimeUnit.SECONDS);
        return out.toString();
    }

    /** Types each answer, checks that the code dialog and the console show hex, then ends the program. */
    private void assertCode(String hex, String... typed) throws Exception {
        for (String value : typed) answer(value);
        assertEquals(hex, answer("").toString());
        assertTrue(finish().contains("code:" + hex));
    }

    @Test
    void blezalsEncodesRs() throws Exception {
        assertCode("0c71", "blezals", "3");
    }

    @Test
    void bgezalrEncodesRsRtRd() throws Exception {
        assertCode("fc221800", "bgezalr", "1", "2", "3");
    }

    @Test
    void bptalEncodesRs() throws Exception {
        assertCode("07f5", "bptal", "31");
    }

    @Test
    void registerThatIsNotZeroToThirtyOneEndsOnlyItsCommand() throws Exception {
        for (String value : new String[] {"x", "32", "-1"}) {
            answer("bptal");
            answer(value);
        }
        assertEquals("command:rs:\n----------------------------\n".repeat(3) + "command:Process terminated.\n",
                finish().replace(System.lineSeparator(), "\n"));
    }

    @Test
    void endEmptyCommandAndCancelledRegister() throws Exception {
        answer("");
        answer("bgezalr");
        answer("1");
        answer(null);
        assertEquals("command:\n----------------------------\ncommand:rs:rt:\n----------------------------\n"
                + "command:Process terminated.\n", finish().replace(System.lineSeparator(), "\n"));
    }
}
