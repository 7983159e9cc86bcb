/*
 * Runs a dialog loop that turns a command name and register numbers into a machine-code word shown
 * in hex. main reads a name and dispatches to one of three encoders. Each encoder asks for its
 * registers and lays an opcode, five-bit register fields from tenToTwo and fixed bits into an int
 * array of bits. It then hands the array to twoToSixteen, which prints the hex and shows it in a
 * dialog. One Command object is reused across iterations, and each encoder overwrites the fields
 * it reads before using them.
 */
import java.util.Arrays;

import javax.swing.JOptionPane;

public class CCCodeGeneration {
    /**
     * Holds the text of one request: name is the command word, and first, second and third are the
     * raw register strings in the order rs, rt, rd.
     */
    private static class Command {
        String name;
        String first;
        String second;
        String third;
    }

    /**
     * Returns num as five bits, most significant first, so it only fits fields 0–31; any other num
     * is refused. Example: 6 gives stack [0,1,1] and code [0,0,1,1,0].
     */
    private static int[] tenToTwo(int num) {
        if (num < 0 || num > 31) throw new IllegalArgumentException("Out of range of num: " + num);
        int len = 0;
            int leng = 0;
            int rem = 0;
            int[] stack = new int[5];
            int[] code = new int[5];

            // Convert decimal to binary (store in stack in reverse order)
            do {
                rem = num % 2;
                stack[len++] = rem;
                num /= 2;
            } while (num != 0);

            // Fill code array with binary digits (right-aligned to 5 bits)
            leng = 5 - len;  // Pad with leading zeros
            // Only the last len slots are written, so the leading padding bits keep their default
            // 0 and the bits come back most significant first.
            for (int i = leng; i < 5; i++) {
                if (len > 0) {
                    code[i] = stack[--len];
                } else {
                    System.err.println("Out of range of num,Cheak here!");
                }
            }
            return code;
    }

    /**
     * Reads bits from the last element, the least significant, toward the first and packs each
     * four into one hex digit. The digits are stored low digit first and printed in reverse. The
     * 16- and 32-bit arrays passed here give 4 and 8 digits.
     */
    private static void twoToSixteen(int[] code){
        char[] hcode = new char[32];
        int hlen = 0;
        int hpos = 0;
        int res = 0;
        int base = 1;

        // Convert binary code to hexadecimal (from LSB to MSB)
        for (int i = code.length - 1; i > -1; i--) {
            // After processing 4 bits, convert nibble to hex
            if (hpos == 4) {
                hpos = 0;
                base = 1;
                if (res > 9) {
                    hcode[hlen++] = (char) (res - 10 + 'a');  // A-F → a-f
                } else {
                    hcode[hlen++] = (char) (res + '0');       // 0-9
                }
                res = 0;
            }

            // Accumulate current bit (positional weight)
            if (hpos == 0) {
                res += code[i];      // First bit: ×1
                base *= 2;
            } else {
                res += code[i] * base;  // Subsequent bits: ×2^position
                base *= 2;
            }

            hpos++;
        }

        // Final conversion for remaining bits
        if (res > 9) {
            hcode[hlen++] = (char) (res - 10 + 'a');  // A-F → a-f
        } else {
            hcode[hlen++] = (char) (res + '0');       // 0-9
        }

        System.out.print("code:");
        StringBuffer instruction = new StringBuffer();
        // Print hex instruction (MSB to LSB order)
        for (int i = hlen - 1; i > -1; i--) {
            System.out.printf("%c",hcode[i]);

            instruction.append(hcode[i]);
        }
        JOptionPane.showMessageDialog(null, instruction);
    }

    /**
     * Builds a 16-bit word: opcode 000011, rs in positions 6 to 10, then fixed 10001. With rs 6
     * the bits are 0000 1100 1101 0001, shown as 0cd1.
     */
    private static void blezalsFunc(Command command) {
        System.out.print("rs:");
        command.first = JOptionPane.showInputDialog(null, "请输入参数rs:");
        if (command.first == null) return;
        int[] instructionTwoCode = new int[0];

        //Opcode
        int[] op = new int[]{0 ,0, 0, 0, 1, 1};
        // copyOf pads to 16 with zeros, so the opcode fills positions 0 to 5 and the rest waits
        // for the fields.
        instructionTwoCode = Arrays.copyOf(op, 16);

        //rs
        int[] rs = tenToTwo(Integer.parseInt(command.first));
        System.arraycopy(rs, 0, instructionTwoCode, 6, 5);

        //random 10001
        int[] spacer = new int[]{1, 0, 0, 0, 1};
        System.arraycopy(spacer, 0, instructionTwoCode, 11, 5);

        twoToSixteen(instructionTwoCode);
    }

    /**
     * Builds a 32-bit word: opcode 111111, with rs, rt and rd at positions 6, 11 and 16, followed
     * by eleven zero bits. Registers are asked one at a time, so a cancel or bad value at rt or rd
     * discards what was already entered and prints no code.
     */
    private static void bgezalrFunc(Command command) {
        System.out.print("rs:");
        command.first = JOptionPane.showInputDialog(null, "请输入参数rs:");
        if (command.first == null) return;
        int[] instructionTwoCode = new int[0];

        //Opcode
        int[] op  = new int[]{1, 1, 1, 1, 1, 1};
        instructionTwoCode = Arrays.copyOf(op, 32);

        //rs
        int[] rs = tenToTwo(Integer.parseInt(command.first));
        System.arraycopy(rs, 0, instructionTwoCode, 6, 5);

        //rt
        System.out.print("rt:");
        command.second = JOptionPane.showInputDialog(null, "请输入参数rt:");
        if (command.second == null) return;
        int[] rt = tenToTwo(Integer.parseInt(command.second));
        System.arraycopy(rt, 0, instructionTwoCode, 11, 5);

        //rd
        System.out.print("rd:");
        command.third = JOptionPane.showInputDialog(null, "请输入参数rd:");
        if (command.third == null) return;
        int[] rd = tenToTwo(Integer.parseInt(command.third));
        System.arraycopy(rd, 0, instructionTwoCode, 16, 5);

        //random 00000
        int[] spacer = new int[]{0, 0, 0, 0, 0};
        System.arraycopy(spacer, 0, instructionTwoCode, 21, 5);

        //randomB 000000
        int[] func = new int[]{0, 0, 0, 0, 0, 0};
        System.arraycopy(func, 0, instructionTwoCode, 26, 6);

        twoToSixteen(instructionTwoCode);
    }

    /**
     * Uses the same 16-bit layout as blezals with opcode 000001 and trailing 10101. Here rs 6
     * gives 0000 0100 1101 0101, shown as 04d5.
     */
    private static void bptalFunc(Command command) {
        System.out.print("rs:");
        command.first = JOptionPane.showInputDialog(null, "请输入参数rs:");
        if (command.first == null) return;
        int[] instructionTwoCode = new int[0];

        //Opcode
        int[] op  = new int[]{0, 0, 0, 0, 0, 1};
        instructionTwoCode = Arrays.copyOf(op, 16);

        //rs
        int[] rs = tenToTwo(Integer.parseInt(command.first));
        System.arraycopy(rs, 0, instructionTwoCode, 6, 5);

        //random 10101
        int[] spacer = new int[]{1, 0, 1, 0, 1};
        System.arraycopy(spacer, 0, instructionTwoCode, 11, 5);

        twoToSixteen(instructionTwoCode);
    }
    
    public static void main(String[] args) {
        Command command = new Command();
        
        while (true) {
            System.out.print("command:");
            command.name = JOptionPane.showInputDialog(null, "请输入指令command:", "", JOptionPane.PLAIN_MESSAGE);
            // Cancelling or closing the command prompt returns null, which ends the program at
            // once instead of looping.
            if (command.name == null) {System.exit(0);}
            // A register that is not a number from 0 to 31 ends only this command.
            try {
                // Names match exactly and case-sensitively. Any other name encodes nothing and
                // only prints the separator.
                if (command.name.compareTo("end") == 0) {
                    System.out.println("Process terminated.");
                    break;
                } else if (command.name.compareTo("blezals") == 0) {
                    blezalsFunc(command);
                } else if (command.name.compareTo("bgezalr") == 0) {
                   bgezalrFunc(command);
                } else if (command.name.compareTo("bptal") == 0) {
                    bptalFunc(command);
                }
            } catch (IllegalArgumentException e) {
                System.err.println(e.getMessage());
            }
            System.out.println("\n----------------------------");
        }
        
    }
}
